/*
 * Rarity-3 fish meat that grants permanent elemental resistance instead of healing. Eating it adds
 * three boons of 2 each: fire, ice and lightning. Its desc replaces the parent's healing text.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FishMeatURare1 extends FishMeat {
	
	
	public FishMeatURare1() {		
		name = "FISH MEAT";
		desc = "EAT TO RECEIVE A PERMANENT +2% ELEMENTAL RESISTANCE.";
		rarity = 3;
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		// Without a perk manager no boon is added, but the sound still plays.
		if (status.perkman != null) {
			status.perkman.addBoon(new Boon(AttributeEnum.FIRE_RESIST, 2f));
			status.perkman.addBoon(new Boon(AttributeEnum.ICE_RESIST, 2f));
			status.perkman.addBoon(new Boon(AttributeEnum.LIT_RESIST, 2f));
		}
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
}
