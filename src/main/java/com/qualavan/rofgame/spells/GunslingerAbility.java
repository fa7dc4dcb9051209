/*
 * A self-targeted ability with no charge time and no mana cost that puts a dual-wield effect over
 * time on the caster. init builds the effect props with one cycle, a 30000 duration and a 45000
 * cooldown. Each cast builds a fresh ActionEffectProps through setTo and sets its duration from
 * the perk manager's Gunslinger duration. getDescription rebuilds desc from the same cooldown and
 * perk duration on every call.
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

public class GunslingerAbility extends BaseAbility {
	
	protected void init(){
      actionProps = new ActionProps();
      actionProps.targetingType = ActionProps.SELF;
      
      actionProps.icon = HUDTiles.SPELL_SELF;
      actionProps.modIcon1 = 'e';
      actionProps.modIcon2 = 'e';
      actionProps.chargeTime = 0; 
      actionProps.coolDownTime = 45000;
      actionProps.manaCost = 0;
      
      actionEffectProps = new ActionEffectProps();
      actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
      actionEffectProps.eot = new EffectOverTime();
      actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 30000;
		actionEffectProps.eot.eotType = EffectOverTime.DUAL_WIELD;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		
      name = "GUNSLINGER";
      desc = "";
	}
	
	public String getDescription(EntityStatus status){
		// The cooldown is shown in seconds: 45000/1000f gives 45.0 at one decimal. The duration
		// line prints the perk value directly, and generateSelfEffect treats that value as
		// seconds.
		desc = "ALLOWS YOU TO DUAL WIELD PISTOLS. YOU MUST HAVE TWO PISTOLS EQUIPED FOR THE ABILITY TO WORK. "+
			"\n \n COOLDOWN: "+GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1)+"y "+
			"\n DURATION: "+status.perkman.getGunslingerDuration()+"y "+
			"\n RANGE: SELF"+" \n ";
		return desc;
	}
	
	public int getAbilityRank(EntityStatus status){
		return status.perkman.getGunslingerRank();
	}
	
	public void generateSelfEffect(GameEnvironment env,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir,Entity self){
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);
		// The perk duration is in seconds, so 30 becomes 30000, the same unit as the 30000 default
		// set in init.
		modProps.eot.duration = status.perkman.getGunslingerDuration()*1000;
		
		self.addEOT(modProps.eot);
		env.playSound(modProps.getSoundName(),pos);
	}
}
