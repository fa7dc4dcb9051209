/*
 * Sets up the ranged spell as an ice shard. getEffect supplies the projectile, and
 * setRangedSpellValues sets the sphere, icon, ice damage type, sound and texts.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.effects.IceShardEffect;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;

public class IceShardSpell extends BaseRangeSpell {

   /**
    * Returns a new IceShardEffect on every call instead of reusing one.
    */
   protected RangedEffect getEffect(){
      return new IceShardEffect();
   }

   protected void setRangedSpellValues(){
		spellSphere = SORCERY_SPHERE;
		
		actionProps.modIcon1 = 'i';

		actionEffectProps.def1.type = DirectEffect.ICE;	
		actionEffectProps.soundId = ActionEffectProps.ICEWIND_SOUND;	
		name = "ICE SHARD";
		desc = "SHOOT A SMALL ICE SHARD AT AN ENEMY.";
   }
}
