/*
 * Firearms perk with two ranks, needing skill 3 and 5, that grants the Magic Bullet ability and
 * sets its headshot bonus.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.MagicBulletAbility;

import java.util.ArrayList;

public class MagicBulletPerk extends Perk{

	public MagicBulletPerk(){
		super(FIREARMS, "Magic Bullet");
		addRank(3, "Receive ability that increases headshot bonus by 100% for the next bullet.");
		addRank(5, "Receive ability that increases headshot bonus by 200% for the next bullet.");
	}
	
	/**
	 * Gives 100 at one point and 200 at two, as percent headshot bonus, and 0 before any rank.
	 */
	public float getMagicBulletBonus(){
		return (pointsAllocated==1 ? 100f : 
				(pointsAllocated==2 ? 200f : 
					0f));
	}
	
	/**
	 * Adds one MagicBulletAbility item on every call, then spends the point through Perk.
	 */
	public void modifyPlayer(ROFPlayer player){
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new MagicBulletAbility().create(1)));
		player.receiveItems(items);
		super.modifyPlayer(player);
	}
}
