/*
 * Shows one perk from the player's perk list, found by its index, with either an ADD POINT button
 * when every requirement is met or the unmet-requirement text otherwise, followed by the perk
 * description. Pressing the button lets the perk modify the player and then closes this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.perks.Perk;

class PerkDetailMenu extends MultiMenu
{
    int perkIdx;

    public PerkDetailMenu(GameEnvironment gameEnv, int perkIdx)
    {
        super(gameEnv);
        this.perkIdx = perkIdx;
        populateItems();
    }
    
    private void populateItems()
    {

        // perkIdx is a position in perkman.perks, the same list PerkListMenu walked when it built
        // its buttons.
        Perk perk = player.status.perkman.perks.get(perkIdx);      
        setHeaderText(perk.getName());
        
        
        // allRequirementsMet returns the literal string "true" when the player qualifies; any
        // other string is shown as the reason.
        String reqText = perk.allRequirementsMet(player);
        String txt = "";
        if ("true".equals(reqText))
        {
            addButton("add", null, "ADD POINT", true);
            txt += " \n ";
            
        }
        else
        {
            addTextArea(reqText);
        }
        txt += perk.getDesc();

        addTextArea(txt);

        setFooterText("");
    }
    
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        if ("add".equals(items.get(idx).id))
        {
            Perk perk = player.status.perkman.perks.get(perkIdx);      
            perk.modifyPlayer(player, gameEnv);
            menuManager.popMenu();
        }
    }
}
/* PerkDetailMenu.java */
