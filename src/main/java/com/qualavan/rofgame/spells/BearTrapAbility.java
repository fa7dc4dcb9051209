/*
 * Places a trap creature on the ground under the caster, with a strength based on the caster's
 * level. Before it is placed, every creature flagged HUNTER_TRAP in the environment is
 * deactivated. The ability costs no mana and has a 45*1000 cooldown.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.special.BearTrapObject;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.HUDTiles;

/** 
 * Bear Trap ability
 * 
 */
public class BearTrapAbility extends BaseAbility
{		
	protected void init()
	{
		// action properties
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SELF;
		actionProps.modIcon1 = 221;
		actionProps.modIcon2 = 114;
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 45*1000;
		actionProps.manaCost= 0;			
		
		// effect properties
		actionEffectProps = new ActionEffectProps();	
		actionEffectProps.soundId = ActionEffectProps.REPAIR_SOUND;
		
		name = "BEAR TRAP";
		desc = "SETS A BEAR TRAP WHICH WILL SLOW AN ENEMY AND DO SOME DAMAGE.";
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, Entity self)
	{
		WorldVector3D trapPos = new WorldVector3D();
		trapPos.setTo(pos);
		// The trap sits on the terrain surface below the caster rather than at the caster's own
		// height.
		trapPos.h = env.getTerrainHeight(pos.wux,pos.wuy);
		
		// remove any other bear traps
		int objCount = env.getObjectCount();
		ActionObject obj;
		for(int i=0;i<objCount;i++)
		{
			obj = env.getObject(i);
			if(obj.getType() == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature) obj;
				// No owner is checked here, so traps set by any entity are deactivated, not only
				// the caster's own.
				if(cre.isType(Entity.HUNTER_TRAP))
				{
					cre.deactivate();
				}
			}
		}
		
				
		BearTrapObject trap = new BearTrapObject();
		trap.create(trapPos,env,status.level);
		env.addObject(trap);
		env.playSound(actionEffectProps.getSoundName(),pos);
	}	
	public int getAbilityRank(EntityStatus status) {
		// Fixed rank; unlike FuryAbility it does not read the caster's perks.
		return 1;
	}
	
}
