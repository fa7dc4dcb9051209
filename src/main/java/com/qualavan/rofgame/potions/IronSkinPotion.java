/*
 * Defines a potion from salt stone and blood thistle that applies a single-cycle defense-rating
 * buff of twice the natural defense rating for its levelEquiv. init fixes the base effect and sets
 * flags and a value multiplier; getDescription asks stdMod for the effect as modified for a given
 * status and prints the modified values before the base ones.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.playergui.GUIUtil;

public class IronSkinPotion extends BasePotion {

	public void init() {
		this.actionProps.modIcon1 = 'f';
		this.actionProps.modIcon2 = 'v';
		this.setLevelIcon();

		// A new effect object is built so this buff carries only the fields assigned here.
		this.actionEffectProps.eot = new EffectOverTime();
		this.actionEffectProps.eot.cycles = 1;
		this.actionEffectProps.eot.duration = 30000;
		this.actionEffectProps.eot.eotType = EffectOverTime.BUF;
		this.actionEffectProps.eot.attributeType = AttributeEnum.DEFENSE_RATING;
		// Twice the natural defense rating at levelEquiv: a natural rating of 15 gives 30.
		this.actionEffectProps.eot.effectAmnt = GameValues.getNaturalDefRating(this.levelEquiv) * 2;
		this.actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;

		this.name = "IRON SKIN";
		this.formulaProps = new FormulaProps(new SaltStone(), 1, new BloodThistle(), 1);

		this.healerBonus = true;
		this.eotEffectAmntBonus = true;
		this.valueMod = 1.2f;
	}

	public String getDescription(EntityStatus entStatus) {
		// The modified effect is a separate object from actionEffectProps, which is read below for
		// the unmodified figures.
		ActionEffectProps modifiedEffect = stdMod(entStatus);
		float defRating, defRatingMod, duration, durationMod;
		defRating = this.actionEffectProps.eot.effectAmnt;
		defRatingMod = modifiedEffect.eot.effectAmnt;
		duration = this.actionEffectProps.eot.duration;
		durationMod = modifiedEffect.eot.duration;
		// The durations are floats, so a base of 30000 prints as 30.0 followed by y.
		String fullDesc = "INCREASES DEFENSE RATING BY " + GUIUtil.formatNum(defRatingMod, 1) + " (" + GUIUtil.formatNum(defRating, 1) + ") FOR " + (durationMod / 1000) + "y ("
				+ (duration / 1000) + "y).";
		return fullDesc;
	}
}
