/*
 * A self-targeted ability with no charge time, no mana cost and a 45000 cooldown that readies a
 * magic bullet on the caster's perk manager. It adds no effect object and plays no sound. Casting
 * only calls prepareMagicBullet, and the description reads the bonus percentage from the same perk
 * manager.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class MagicBulletAbility extends BaseAbility {
	
	protected void init(){
      actionProps = new ActionProps();
      actionProps.targetingType = ActionProps.SELF;
      
      actionProps.icon = HUDTiles.SPELL_SELF;
      actionProps.modIcon1 = 'e';
      actionProps.modIcon2 = '\u00ce';
      actionProps.chargeTime = 0; 
      actionProps.coolDownTime = 45000;
      actionProps.manaCost = 0;
      
      actionEffectProps = new ActionEffectProps();
      actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
      name = "MAGIC BULLET";
      desc = "";
	}
	
	public String getDescription(EntityStatus status){
		// The bonus is cast to int, which drops any fraction, so 37.8 shows as 37. The cooldown
		// shows as 45.0.
		desc = "THE NEXT BULLET YOU FIRE FROM YOUR RIFLE WILL RECEIVE A "+
						(int)status.perkman.getMagicBulletBonus()+"% HEADSHOT BONUS. "+
						"\n \n COOLDOWN: "+GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1)+"y "+
						"\n RANGE: SELF"+" \n ";
		return desc;
	}

	public int getAbilityRank(EntityStatus status){
		return status.perkman.getMagicBulletRank();
	}
	
	public void generateSelfEffect(GameEnvironment env,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir,Entity self){
		// When the status has no perk manager, the cast does nothing.
		if (status.perkman != null) status.perkman.prepareMagicBullet();
	}
}
