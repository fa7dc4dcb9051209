/*
 * Grants the caster a timed fury effect, described as hitting twice per swing, with no mana cost
 * and a 45*1000 cooldown. Duration and rank both come from the caster's perk manager at the time
 * of use. getDescription rebuilds desc from it on each call, and generateSelfEffect sets the
 * effect's duration from it when cast.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class FuryAbility extends BaseAbility
{
	
	protected void init()
	{
		// action properties
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SELF;
		actionProps.modIcon1 = 100;
		actionProps.modIcon2 = 100;
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 45*1000;
		actionProps.manaCost= 0;			
		
		// effect properties
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 5000;
		actionEffectProps.eot.eotType = EffectOverTime.FURY;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		
		// set name and desc		
		name = "FURY";		
		desc = "";
	}	
	
	public String getDescription(EntityStatus status)
	{		
		// Reassigns desc on each call so the duration shown follows the caster's current perks.
		desc = "ALLOWS YOU TO HIT A TARGET TWICE WITH EACH SWING. \n \n " +  
			"COOLDOWN: " +
			GUIUtil.formatNum(actionProps.coolDownTime/1000.0f,1)+'y' +
			" \n " +			
			"DURATION: "	+
			status.perkman.getFuryDuration() +'y' +
			" \n " +
			"RANGE: SELF" + " \n ";
			
		return desc;			
	}
	
	public int getAbilityRank(EntityStatus status) {
		// Rank follows the perk manager rather than being a fixed value.
		return status.perkman.getFuryRank();
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, Entity self) 
	{		
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);				
		
		// The perk duration is in the units the description shows and is multiplied by 1000 here,
		// so a duration of 5 becomes 5000.
		modProps.eot.duration = 1000*status.perkman.getFuryDuration();
		self.addEOT(modProps.eot);
		env.playSound(modProps.getSoundName(),pos);
	}
	
}
