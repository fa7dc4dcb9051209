/*
 * Top-level skills menu: three sections, each headed by the player's unspent points for that
 * category, list the skills with their base values, and each skill button opens the perk menu for
 * that skill. Button ids are the only link between the list and handleMenuPress, so an id added in
 * populateItems needs a matching branch there. Closing a child menu rebuilds the whole list so
 * point pools and skill values refresh.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class PerksMenu extends MultiMenu
{    
    public PerksMenu(GameEnvironment gameEnv)
    {
        super(gameEnv);
        populateItems();
    }
    private void populateItems()
    {
        setHeaderText("SKILLS");

        // The primary section shows combat1SkillPoints, the secondary combat2SkillPoints and the
        // trade section tradeSkillPoints; the leading " \n " puts a blank line above each section
        // header.
        addSecHeader(" \n PRIMARY SKILLS (" + player.status.combat1SkillPoints + ")");        
        // The leading character of each label is a glyph in the menu font, not a letter of the
        // name; BTN_MAX_CHARS is the shared column width for the two-part label.
        addButton("swords", null, GUIUtil.twoPartMenuString("d SWORDS", player.status.getBaseSwordSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);
        addButton("spells", null, GUIUtil.twoPartMenuString("g SPELLS", player.status.getBaseSpellSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);
        
        addSecHeader(" \n SECONDARY SKILLS (" + player.status.combat2SkillPoints + ")");
        addButton("guns", null, GUIUtil.twoPartMenuString("e FIREARMS", player.status.getBaseFirearmSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);
        addButton("alchemy", null, GUIUtil.twoPartMenuString("c ALCHEMY", player.status.getBaseAlchemySkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);

        addSecHeader(" \n TRADE SKILLS (" + player.status.tradeSkillPoints + ")");
        addButton("archaeology", null, GUIUtil.twoPartMenuString("Ù ARCHAEOLOGY", player.status.getBaseArchaeologySkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);
        addButton("gamekeeping", null, GUIUtil.twoPartMenuString("× GAMEKEEPING", player.status.getBaseGamekeepingSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);
        addButton("smithing", null, GUIUtil.twoPartMenuString("Ø SMITHING", player.status.getBaseSmithingSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS), true);
        
        setFooterText("");
    }
    
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);    
        
        // Dispatch is by id string; an item with any other id does nothing.
        if ("swords".equals(mmi.id))
        {
            menuManager.pushMenu(new SwordPerkMenu(gameEnv));
        }
        else if ("guns".equals(mmi.id))
        {
            menuManager.pushMenu(new FirearmPerkMenu(gameEnv));
        }
        else if ("spells".equals(mmi.id))
        {
            menuManager.pushMenu(new SpellPerkMenu(gameEnv));
        }        
        else if ("alchemy".equals(mmi.id))
        {
            menuManager.pushMenu(new AlchemyPerkMenu(gameEnv));
        }    
        else if ("archaeology".equals(mmi.id))
        {
            menuManager.pushMenu(new ArchaeologyPerkMenu(gameEnv));
        }  
        else if ("gamekeeping".equals(mmi.id))
        {
            menuManager.pushMenu(new GamekeepingPerkMenu(gameEnv));
        }
        else if ("smithing".equals(mmi.id))
        {
            menuManager.pushMenu(new SmithingPerkMenu(gameEnv));
        }
    }

    public void handleChildClosed(MultiMenu childMenu)
    {
        // Items are cleared first because populateItems only appends, so without this every close
        // would duplicate the list.
        items.clear();
        populateItems();
    }

}
/* PerksMenu.java */
