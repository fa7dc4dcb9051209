/*
 * Rarity-4 fish meat whose effect adds one trade skill point to the eater's status, then plays the
 * sound.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FishMeatURare2 extends FishMeat {

	
	
	public FishMeatURare2() {
		
		name = "FISH MEAT";
		desc = "EAT TO GAIN 1 TRADE SKILL POINT.";
		rarity = 4;
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		// Unlike the boon kinds, this writes the counter on the status directly, without a perk
		// manager.
		status.tradeSkillPoints++;
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
	
}
