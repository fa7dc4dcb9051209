/*
 * Rarity-5 fish meat that raises the trade, first combat and second combat skill point counters by
 * one each.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FishMeatURare3 extends FishMeat {

	
	
	public FishMeatURare3() {
		
		name = "FISH MEAT";
		desc = "EAT TO GAIN A SKILL POINT FOR PRIMARY, SECONDARY, AND TRADE SKILLS.";
		rarity = 5;
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		// All three counters rise together and are written straight to the status.
		status.tradeSkillPoints++;
		status.combat1SkillPoints++;
		status.combat2SkillPoints++;
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
	
}
