/*
 * Configures a long-range seeking projectile attack for a creature and overrides how its aimed
 * effect is spawned. init fills the inherited action properties, and generateAimedEffect then
 * places a WebBallEffect built from those same actionEffectProps into the game environment. The
 * secondary effect is a one-cycle debuff on the MOVE_MOD attribute.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.WebBallEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

public class WebBall extends BaseCreatureWeapon {

	@Override
	protected void init() {
		
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 25f;
		actionProps.chargeTime = 800;
		
		actionEffectProps.speedFactor = 1f;
		actionEffectProps.seeking = true;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.PHY;
		// Direct damage is half the level's base creature weapon damage.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.5f;
		
		actionEffectProps.eotPct = 100;
		// A new EffectOverTime is created for each instance, so instances never share one debuff
		// object.
		actionEffectProps.eot = new EffectOverTime();				
		// A negative amount is applied to MOVE_MOD over a single cycle lasting 5000.
		actionEffectProps.eot.effectAmnt = -75f;  
		actionEffectProps.eot.cycles = 1;  
		actionEffectProps.eot.duration = 5000;
		actionEffectProps.eot.eotType = EffectOverTime.DEBUF;			
		actionEffectProps.eot.attributeType = AttributeEnum.MOVE_MOD;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;

		
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
	
	}

	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir) {
		// The effect receives this weapon's own actionEffectProps object, so the values set in
		// init carry into the projectile; status is not used.
		env.addObject(new WebBallEffect().create(sourceId, pos,dir,actionEffectProps));
	}

	
	

}
