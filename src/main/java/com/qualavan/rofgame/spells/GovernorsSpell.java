/*
 * Sets up a seeking spell that fires either a fire or an ice projectile at the target, chosen at
 * random on each cast. init fills the action props (seeking targeting, 20000 charge time, range
 * 200) and the effect props. generateSeekingEffect switches def1's damage type to match the
 * projectile it adds to the environment, so def1.type holds whichever element was cast last.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.FireballEffect;
import com.qualavan.rofgame.effects.IceShardEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.HUDTiles;

public class GovernorsSpell extends BaseSpell {

   protected void init(){
      actionProps = new ActionProps();
      actionProps.targetingType = ActionProps.SEEKING;
      
      actionProps.icon = HUDTiles.SPELL_RANGE;
      actionProps.modIcon1 = 'j';
      actionProps.chargeTime = 20000; 
      actionProps.manaCost = GameValues.getRangeSpellMana(level);
      actionProps.range = 200.0f;
      
      actionEffectProps = new ActionEffectProps();
      actionEffectProps.def1.type = DirectEffect.FIRE;
      actionEffectProps.def1.amount = GameValues.getPowerSpellDMG(level);
      actionEffectProps.seeking = true;
      // Copied from actionProps.range, so the seeking effect also reaches 200. Change range above
      // rather than this line.
      actionEffectProps.maxRange = actionProps.range;
      actionEffectProps.speedFactor = 2;
      
      actionEffectProps.soundId = ActionEffectProps.FIREBALL_SOUND;
      name = "NA";
      desc = "NA";
   }

	public void generateSeekingEffect(GameEnvironment env,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir,int targetId){
		// randomly fire either a fireball or an ice shard
		float pct = (float)(Math.random()*100); 
		if (pct > 0 && pct <= 50){
		   actionEffectProps.def1.type = DirectEffect.FIRE;
			env.addObject(new FireballEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
		} else if (pct > 50 && pct <= 100){
		   actionEffectProps.def1.type = DirectEffect.ICE;
			env.addObject(new IceShardEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
		}
	}
}
