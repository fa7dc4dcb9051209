/*
 * A sorcery power spell with lightning damage and sound. When the caster is under water and is the
 * player, the aimed cast first deals a tenth of def1's damage to the caster, then runs the base
 * aimed effect as usual.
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

public class ShockingTouchSpell extends BasePowerSpell {
   protected void setPowerSpellValues(){
		spellSphere = SORCERY_SPHERE;
		
		actionProps.modIcon1 = 'l';

		actionEffectProps.def1.type = DirectEffect.LIT;
		actionEffectProps.soundId = ActionEffectProps.LIGHTNING_SOUND;
		name = "SHOCKING TOUCH";
		desc = "TOUCH ENEMY TO DELIVER A POWERFUL SHOCK.";
   }

	public void generateAimedEffect(GameEnvironment env,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir){
		// casting under water shocks the player caster as well
		if (status.isUnderWater){
			ActionObject obj = env.getObjectById(sourceId);
			// Only a player caster takes the feedback damage.
			if (obj.getType() == GameEnvironment.PLAYER){
				// A separate DirectEffect is scaled so def1 keeps its full amount. For example, 50
				// damage becomes 5 feedback damage.
				DirectEffect def = new DirectEffect();
				def.setTo(actionEffectProps.def1);
				def.amount *= 0.1f;
				((Player) obj).takeDmg(def, false, false, false, obj.getPosition());
			}
		}
		// This runs in every case, so the target is still hit even when the caster is shocked too.
		super.generateAimedEffect(env,status,sourceId,pos,dir);
	}
}
