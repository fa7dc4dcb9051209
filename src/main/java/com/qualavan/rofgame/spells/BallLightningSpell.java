package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.effects.BallLightningEffect;
import com.qualavan.rofgame.effects.RangedEffect;

public class BallLightningSpell extends BaseRangeSpell {
	@Override
	protected RangedEffect getEffect() { return new BallLightningEffect(); }
	
	@Override
	protected void setRangedSpellValues() {
		// setRangedSpellValues runs last in BaseRangeSpell.init, so anything set here overrides
		// the base values.
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 'l';
		// Type 4 is the one stdMod scales by the storm spell bonus.
		actionEffectProps.def1.type = 4;
		actionEffectProps.soundId = 7;
		actionEffectProps.speedFactor = 2f;
		name = "BALL LIGHTNING";
		desc = "SHOOT A BALL OF LIGHTNING AT AN ENEMY.";
	}
}
