/*
 * Sets up a longer water-breathing buff. It pairs a direct BREATH effect with a timed BREATH_MAX
 * boost, both set to 3600000. desc is built once in init from the base duration, since this class
 * does not override getDescription.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.FishLiver;

public class WaterBreathing2Potion extends BasePotion {
	@Override
	public void init() {
		actionProps.modIcon1 = '{';
		actionEffectProps.def1.type = DirectEffect.BREATH;
		actionEffectProps.def1.amount = 3600000;
		setLevelIcon();
		// A new EffectOverTime is created, so every field used is set below.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		// Double the 120000 used by WaterBreathingPotion.
		actionEffectProps.eot.duration = 240000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.BREATH_MAX;
		actionEffectProps.eot.effectAmnt = 3600000;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		name = "ADARO'S BREATH";
		// Built from the base duration only, so later changes to eot.duration are not reflected in
		// desc.
		desc = "ALLOWS YOU TO BREATH UNDERWATER FOR "
		        + actionEffectProps.eot.duration / 1000 + "y.";
		formulaProps = new FormulaProps(new FishLiver(), 1, new BladderWort(),
		        1);
	}
}
