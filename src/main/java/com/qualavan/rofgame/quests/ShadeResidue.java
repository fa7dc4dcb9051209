/*
 * Defines a level-14 job-board quest that needs three shade residue achievements and rewards a
 * stack of shade residue potions in place of gold.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.ShadeResiduePotion;

import java.util.ArrayList;

public class ShadeResidue extends StandardQuest {

	public ShadeResidue(){
		super(14,1.0f,"shade residue",NPCId.JOB_BOARD);
	}

	protected void populateInfo(){
		counterInfo=new ArrayList<AchievementCounterInfo>();
		// With a requirement of 3, the description shows a count such as "2/3 SHADE RESIDUE"
		// rather than a checkbox.
		counterInfo.add(new AchievementCounterInfo("SHADE RESIDUE",3,AchievementId.SHADE_RESIDUE_FOUND));
	}
	
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		GameItem itm=new ShadeResiduePotion().create(8,false);
		// Raises the stack by 2 over whatever quantity create gave the item.
		itm.addQuantity(2);
		rewards.add(new InventoryItem(itm));
		return rewards;
	}
	
}
