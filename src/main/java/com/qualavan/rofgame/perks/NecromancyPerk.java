/*
 * Spells perk with three ranks, needing skill 3, 5 and 7, that gates the necromancy spell tiers
 * through its point count alone.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class NecromancyPerk extends Perk {

	public NecromancyPerk() {
		super(SPELLS, "Necromancy");
		addRank(3, "You are able to cast Rank 1 (adept) necromancy spells.");
		addRank(5, "You are able to cast Rank 2 (expert) necromancy spells.");
		addRank(7, "You are able to cast Rank 3 (master) necromancy spells.");
	}
	

	/**
	 * Only delegates to the shared point bookkeeping.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player) {
		super.modifyPlayer(player);
	}
}
