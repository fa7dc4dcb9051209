/*
 * Holds static item lists for inspection and prints each potion formula in allPotions with its
 * ingredients to standard output.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;

import java.util.ArrayList;

public class ItemDebugUtil {
    public static ArrayList<GameItem> allPotions = new ArrayList<GameItem>();
    public static ArrayList<GameItem> allSpells = new ArrayList<GameItem>();
    public static ArrayList<GameItem> specialItems = new ArrayList<GameItem>();
    
    /**
     * Every entry must return non-null FormulaProps. The amount array is read by the same index as
     * ingredient, so it must be at least as long. An empty allPotions prints nothing.
     */
    public static void printPotionInfo() {
        for(int i=0;i<allPotions.size();i++) {
            GameItem formula = allPotions.get(i);
            FormulaProps fprops = formula.getFormulaProps();
            System.out.println("formula="+formula.getDisplayName());
            for(int j=0;j<fprops.ingredient.length;j++) {
                GameItem ing = fprops.ingredient[j];
                System.out.println("   "+fprops.amount[j]+" "+ing.getDisplayName());
            }
        }
    }

}
