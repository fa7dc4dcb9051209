/*
 * Firearms perk with three ranks, needing skill 5, 7 and 9, that grants the Gunslinger ability for
 * dual pistols.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.GunslingerAbility;

import java.util.ArrayList;

public class GunslingerPerk extends Perk{

	public GunslingerPerk(){
		super(FIREARMS, "Gunslinger");
		// Appended to every rank description, since the two-pistol condition holds at every rank.
		String desc = " You must have two pistols equipped for ability to work.";
		addRank(5, "Allows you to wield two pistols at once for 3 seconds."+desc);
		addRank(7, "Allows you to wield two pistols at once for 5 seconds."+desc);
		addRank(9, "Allows you to wield two pistols at once for 7 seconds."+desc);
	}
	
	/**
	 * Maps 1, 2 or 3 points to 3, 5 or 7 seconds, and 0 when nothing is allocated.
	 */
	public int getDuration(){
		return (pointsAllocated==1 ? 3 : 
				(pointsAllocated==2 ? 5 : 
					(pointsAllocated==3 ? 7 : 
						0)));
	}
	
	/**
	 * Each call adds one GunslingerAbility item, then lets Perk spend the point and recalculate
	 * attributes.
	 */
	public void modifyPlayer(ROFPlayer player){
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new GunslingerAbility().create(1)));
		player.receiveItems(items);
		super.modifyPlayer(player);
	}
}
