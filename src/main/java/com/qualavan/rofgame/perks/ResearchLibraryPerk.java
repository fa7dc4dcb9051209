/*
 * Single-rank archaeology perk that records its effect as a world state flag instead of a numeric
 * bonus.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

public class ResearchLibraryPerk extends Perk {
    public static String RESEARCH_LIBRARY_STATE_ID = "RESEARCH_LIBRARY_STATE_ID";

    public ResearchLibraryPerk() {
        super(Perk.ARCHAEOLOGY,"Research Library");

        addRank(7,"Gain a research library at base camp. The library will allow you to identify items with 100% accuracy. You will also be able to find power runes by re-examining artifacts.");
    }

    /**
     * Sets the flag to the string "true" before the base class applies its own changes; nothing
     * here sets it back.
     */
    public void modifyPlayer(ROFPlayer player, GameEnvironment env) {
        env.setWorldState(RESEARCH_LIBRARY_STATE_ID,"true");

        super.modifyPlayer(player,env);
    }
}
