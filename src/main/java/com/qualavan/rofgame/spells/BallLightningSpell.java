/*
 * Ranged seeking spell that fires a lightning projectile; because its damage type is LIT, stdMod
 * scales the level's ranged damage by the caster's storm spell bonus.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.effects.BallLightningEffect;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;

public class BallLightningSpell extends BaseRangeSpell {
	@Override
	protected RangedEffect getEffect() { return new BallLightningEffect(); }
	
	@Override
	protected void setRangedSpellValues() {
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 'l';
		actionEffectProps.def1.type = DirectEffect.LIT;
		actionEffectProps.soundId = ActionEffectProps.LIGHTNING_SOUND;
		// Replaces the speedFactor of 3 set in BaseRangeSpell.init.
		actionEffectProps.speedFactor = 2f;
		name = "BALL LIGHTNING";
		desc = "SHOOT A BALL OF LIGHTNING AT AN ENEMY.";
	}
}
