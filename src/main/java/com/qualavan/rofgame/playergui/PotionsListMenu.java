package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class PotionsListMenu extends InventoryListMenu
{
    public PotionsListMenu(GameEnvironment gameEnv)
    {
        super(gameEnv, "POTIONS");
    }
    
    
    // Return true if the item should be shown in the list.
    boolean showInList(InventoryItem itm)
    {
        // Group 2 is the sort group this menu treats as potions.
        return itm.info.getMenuSortGroup() == GameItem.POTION_SG;
    }
}
/* PotionsListMenu.java */
