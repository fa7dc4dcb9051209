package com.qualavan.rofgame.items;

/**
 * A quest item with its own name and description that also counts as SEXTANT_CAT. Every other
 * category falls through to QuestItem, which answers false.
 */
public class SextantOfCirestia extends QuestItem {   
    public SextantOfCirestia() {
        name = "SEXTANT OF CIRESTIA";
        description = "A MYSTERIOUS SEXTANT. PERHAPS SOMEONE WOULD BE INTERESTED IN BUYING IT.";
    }
    @Override
    public boolean isCategory(int cat) {
        return cat == SEXTANT_CAT ? true : super.isCategory(cat);
    }    
}
