/*
 * Narrows FormulaListMenu to poison formulas: an item is listed only if its info is a BasePotion
 * in the poisoner sphere and the parent's showInList also accepts it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BasePotion;

class PoisonFormulaListMenu extends FormulaListMenu
{
    public PoisonFormulaListMenu(GameEnvironment gameEnv)
    {
        super(gameEnv, "POISONS");
    }
    
    protected boolean showInList(InventoryItem itm)
    {
        // The type check comes before the cast below, so non-potion items are rejected without a
        // ClassCastException.
        if (!(itm.info instanceof BasePotion))
        {
            return false;
        }
        
        BasePotion potion = (BasePotion)itm.info;
        if (potion.alcSphere != BasePotion.POISONER_SPHERE)
        {
            return false;
        }
        
        return super.showInList(itm);
    }
}
/* PoisonFormulaListMenu.java */
