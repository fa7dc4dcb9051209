/*
 * Configures BaseRangeSpell as a fire bolt whose projectile is a FireballEffect, and refuses
 * seeking casts while the caster is under water.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.FireballEffect;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FireballSpell extends BaseRangeSpell
{

	protected RangedEffect getEffect()
	{
		// Creates a new effect object on every call, so each cast gets its own projectile object.
		return new FireballEffect();
	}

	protected void setRangedSpellValues()
	{
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 106;
		actionEffectProps.def1.type = DirectEffect.FIRE;
		actionEffectProps.soundId = ActionEffectProps.FIREBALL_SOUND;
		
		name = "FIRE BOLT";
		desc = "SHOOT A BOLT OF FIRE AT AN ENEMY.";
	}

	public void generateSeekingEffect(GameEnvironment env,
			EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, int targetId) 
	{
		// Under water nothing is launched; a player caster is told why, and any other caster gets
		// no message.
		if(status.isUnderWater)
		{
			ActionObject obj = env.getObjectById(sourceId);
			if(obj.getType() == GameEnvironment.PLAYER)
			{
				((Player)obj).addMessage("DOES NOT WORK UNDERWATER");
			}
			return;
		}
		// Out of water the parent's seeking effect runs unchanged.
		super.generateSeekingEffect(env,status, sourceId, pos,
				dir, targetId);
	}	
}
