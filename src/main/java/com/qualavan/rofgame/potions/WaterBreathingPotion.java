/*
 * Sets up a water-breathing buff and describes it for a given status. init fills a direct BREATH
 * effect and a timed BREATH_MAX boost, both set to 3600000. getDescription compares the duration
 * adjusted by stdMod with the base duration set in init, so init must run first.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.FishLiver;

public class WaterBreathingPotion extends BasePotion {
	@Override
	public void init() {
		// This is the only potion shown that assigns alcSphere.
		alcSphere = HEALER_SPHERE;
		setLevelIcon();
		actionProps.modIcon1 = '{';
		actionEffectProps.def1.type = DirectEffect.BREATH;
		actionEffectProps.def1.amount = 3600000;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 120000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.BREATH_MAX;
		actionEffectProps.eot.effectAmnt = 3600000;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		name = "WATER BREATHING";
		// eotDurationBonus is enabled, but eotEffectAmntBonus is not, so only duration bonuses are
		// flagged here. That matches the description, which reports duration alone.
		healerBonus = true;
		eotDurationBonus = true;
		formulaProps = new FormulaProps(new FishLiver(), 1, new BladderWort(),
		        1);
	}

	public String getDescription(EntityStatus status) {
		final ActionEffectProps modProps = stdMod(status);

		// Base and adjusted durations are read separately so both can be shown.
		final float baseDuration = actionEffectProps.eot.duration;
		final float modDuration = modProps.eot.duration;

		// For example, the base 120000 divided by 1000f prints as 120.0, and it appears in
		// parentheses after the adjusted figure.
		final String fullDesc = "ALLOWS YOU TO BREATH UNDERWATER FOR "
		        + modDuration / 1000f + "y" + " ("
		        + baseDuration / 1000f + "y)" + "." ;
		return fullDesc;
	}

}
