/*
 * Sets up a touch spell that deals arcane damage at three quarters of the standard power spell
 * damage for its level, with no critical chance.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class ArcaneShockwaveSpell extends BasePowerSpell {
	@Override
	protected void setPowerSpellValues() {
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 'm';
		actionEffectProps.def1.type = DirectEffect.ARCANE;
		actionEffectProps.soundId = ActionEffectProps.FIREBALL_SOUND;
		actionEffectProps.def1.amount = GameValues.getPowerSpellDMG(level) * 0.75f;
		actionEffectProps.critical = 0f;
		name = "ARCANE BLAST";
		desc = "TOUCH AN ENEMY TO DELIVER A POWERFUL BLAST OF PURE MAGICAL ENERGY.";
		// Lowers the sorcery perk rank checked by verifyItemRequirements from the 1 that
		// BasePowerSpell.init sets to 0.
		rank = 0;
	}
}
