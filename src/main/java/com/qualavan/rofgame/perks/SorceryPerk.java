/*
 * Spell-tree perk whose three ranks unlock sorcery spells; PerkManager exposes its rank, not a
 * bonus.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class SorceryPerk extends Perk {
    public SorceryPerk() {
        super(Perk.SPELLS,"Sorcery");

        addRank(3,"You are able to cast Rank 1 (adept) sorcery spells.");
        addRank(5,"You are able to cast Rank 2 (expert) sorcery spells.");
        addRank(7,"You are able to cast Rank 3 (master) sorcery spells.");
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    public void modifyPlayer(ROFPlayer player ) {

        super.modifyPlayer(player);
    }
}
