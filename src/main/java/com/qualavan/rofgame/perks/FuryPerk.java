/*
 * Swords perk with three ranks, needing skill 3, 5 and 7, that grants the Fury ability and scales
 * its duration.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.FuryAbility;

import java.util.ArrayList;

public class FuryPerk extends Perk{

	public FuryPerk(){
		super(SWORDS, "Fury");
		// Shared tail of every rank description; each rank only prefixes its own duration.
		String txt=", each swing of your blade will let you to hit your target twice, once for 100% damage and once for 50% damage.";
		addRank(3, "For 3 seconds"+txt);
		addRank(5, "For 4 seconds"+txt);
		addRank(7, "For 5 seconds"+txt);
	}
	
	public int getDuration(){
		return (pointsAllocated==1 ? 3 : 
				(pointsAllocated==2 ? 4 : 
					(pointsAllocated==3 ? 5 : 
						0)));
	}
	
	/**
	 * Returns 0 at every rank; the rank only changes getDuration.
	 */
	public float getBonus(){
		return 0f;
	}
	
	/**
	 * Each call adds one FuryAbility item before the shared bookkeeping, so each rank bought
	 * passes the player another item.
	 */
	public void modifyPlayer(ROFPlayer player){
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FuryAbility().create(1)));
		player.receiveItems(items);
		super.modifyPlayer(player);
	}
}
