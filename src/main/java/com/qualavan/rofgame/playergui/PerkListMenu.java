/*
 * Lists the perks whose skill type matches the one given, each as a button showing allocated and
 * maximum points, and opens a PerkDetailMenu for the chosen perk. The list is rebuilt from the
 * player's perk data whenever a child menu closes, so the point counts stay current after a point
 * is added.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.perks.Perk;

import java.util.ArrayList;

class PerkListMenu extends MultiMenu
{
    int skillType;
    String title;
    String desc;

    public PerkListMenu(GameEnvironment gameEnv, String title, String desc, int skillType)
    {
        super(gameEnv);
        this.skillType = skillType;
        this.title = title;
        this.desc = desc;
        populateItems();
    }
    
    private void populateItems()
    {
        setHeaderText(title);
        
        int perksAdded = 0;
        
        ArrayList<Perk> perks = player.status.perkman.perks;         
        for (int i=0, perksSize = perks.size() ; i < perksSize; i++)
        {
            Perk perk = perks.get(i);
            if (perk.getSkillType() == skillType)
            {
                perksAdded++;
                
                // The data is i, the position in the full perks list rather than among matching
                // perks, because PerkDetailMenu looks the perk up in that same list; a label
                // ending "3/5" means three of five points allocated.
                addButton("perk", new Integer(i), GUIUtil.twoPartMenuString(perk.getName(), perk.getPointsAllocated() + "/" + perk.getMaxPoints(), MultiMenuItemComponent.BTN_MAX_CHARS), true);
            }
    
            // Inside the loop, so the description follows the first matching perk; it is added
            // only once, right after that perk.
            if (perksAdded == 1 && perk.getSkillType() == skillType)
            {
                // If no perk matches the skill type, no description is added at all.
                addTextArea(" \n \n" + desc.toUpperCase());
            }
        }

        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);  
        if ("perk".equals(mmi.id))
        {
            int perkIdx = ((Integer)mmi.data).intValue();
            menuManager.pushMenu(new PerkDetailMenu(gameEnv, perkIdx));
        }
    }
    
    public void handleChildClosed(MultiMenu childMenu)
    {
        // Items are cleared first because populateItems only appends.
        items.clear();
        populateItems();
    }
    
}
/* PerkListMenu.java */
