/*
 * Configures BasePowerSpell as a fire-type touch spell and blocks casting it while the caster is
 * under water.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class BurningTouchSpell extends BasePowerSpell
{
	
	protected void setPowerSpellValues()
	{
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 106;
		actionEffectProps.def1.type = DirectEffect.FIRE;
		actionEffectProps.soundId = ActionEffectProps.FIREBALL_SOUND;
		
		name = "BURNING TOUCH";
		desc = "TOUCH TO INCINERATE AN ENEMY.";
	}	
	
	public void generateAimedEffect(GameEnvironment env,
			EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir) 
	{
		// Under water the cast is dropped entirely: no effect is created, only a player source is
		// sent the notice, and any other caster fails silently.
		if(status.isUnderWater)
		{
			ActionObject obj = env.getObjectById(sourceId);
			if(obj.getType() == GameEnvironment.PLAYER)
			{
				((Player)obj).addMessage("DOES NOT WORK UNDERWATER");
			}
			return;
		}
		// Out of water the parent's aimed effect runs unchanged.
		super.generateAimedEffect(env, status, sourceId, pos, dir);
	}
}
