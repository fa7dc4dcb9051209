/*
 * Configures a water-breathing potion from snow maiden and griphon's paw that applies a
 * single-cycle buff raising maximum breath hold by 120000 for a duration of 120000, with no direct
 * damage.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.ingredients.SnowMaiden;

public class DeepBreathPotion extends BasePotion {

	public void init() {
		this.actionProps.modIcon1 = '{';
		this.actionProps.modIcon2 = 'v';
		this.actionEffectProps.def1.type = DirectEffect.NO_DMG;
		this.setLevelIcon();

		// A fresh effect object replaces any inherited one so only the fields set below describe
		// this buff.
		this.actionEffectProps.eot = new EffectOverTime();
		this.actionEffectProps.eot.cycles = 1;
		this.actionEffectProps.eot.duration = 120000;
		this.actionEffectProps.eot.eotType = EffectOverTime.BUF;
		this.actionEffectProps.eot.attributeType = AttributeEnum.BREATH_MAX;
		this.actionEffectProps.eot.effectAmnt = 120000;
		this.actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;

		this.name = "WATER BREATHING";
		// Built from the effect fields set above, so they must be assigned first; the duration
		// prints as 120000 / 1000 = 120.
		this.desc = "MAX BREATH HOLD INCREASED BY " + this.actionEffectProps.eot.effectAmnt + "y FOR "
				+ this.actionEffectProps.eot.duration / 1000 + ".";
		this.formulaProps = new FormulaProps(new SnowMaiden(), 1, new GriphonsPaw(), 1);
	}
}
