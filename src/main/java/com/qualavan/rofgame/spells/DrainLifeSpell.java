/*
 * Configures BasePowerSpell as a necromancy drain spell with a 25 percent over-time share, and
 * sends seeking casts down the parent's aimed path.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class DrainLifeSpell extends BasePowerSpell
{
	
	protected void setPowerSpellValues()
	{
		spellSphere = NECROMANCY_SPHERE;
		rank = 1;
		
		actionProps.modIcon1 = 110;
		actionProps.modIcon2 = 111;
		
		// 25 PERCENT
		actionEffectProps.eotPct = 25;
		actionEffectProps.def1.type = DirectEffect.DRAIN;
		actionEffectProps.soundId = ActionEffectProps.ICEWIND_SOUND;
		
		name = "DRAIN LIFE";
		desc = "STEALS YOUR OPONENTS LIFEFORCE.";
	}
	
	
	public void generateSeekingEffect(GameEnvironment env,EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, int targetId)
	{
		// targetId is not passed on, so the effect is built only from position and direction, as
		// in an aimed cast.
		super.generateAimedEffect(env,status, sourceId, pos, dir);
	}
	
}
