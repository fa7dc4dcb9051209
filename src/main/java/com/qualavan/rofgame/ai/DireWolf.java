/*
 * Defines the level-7 dire wolf mini-boss: a winter-skinned wolf at double scale with an ice claw,
 * ice resist 40 and fire resist -20. It drops nothing on death and never counts as ZOMBIEABLE.
 * Looting its corpse records the kill achievement and quest world state and returns an empty list.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.IceAnimalClaw;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

public class DireWolf extends BaseWolf{

	public DireWolf() {
		name = "DIRE WOLF";
		level = 7;
		peltLevelBonus = 2;
		this.setModel(WolfAnim.MODEL, WolfAnim.WINTER_SKIN);
		this.customSpeed = 0.5f;
		isMiniBoss = true;
		scaleCreature(2, false);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new IceAnimalClaw().create(level), null);
	}
	
	protected void initializeStatus(){
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 40);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);
	}
	
	public boolean isType(int typeCheck){
		// Blocks zombie raising even after death, unlike the goblin enemies.
		if(typeCheck == Entity.ZOMBIEABLE){
			return false;
		}
		return super.isType(typeCheck);
	}
	
	protected void onDeath(Player player){
		// No loot
	}
	
	public ArrayList<InventoryItem> takeContents(){
		// The kill is recorded here on looting, since onDeath is empty, and both records are
		// repeated on each call.
		itemsTaken = true;
		gameEnv.getPlayer().processAchievement(AchievementId.DIRE_WOLF_KILLED);
		gameEnv.setWorldState(QuestWorldStateId.SLAY_DIRE_WOLF_COMPLETE, "true");
		return new ArrayList<>();
	}
}
