/*
 * Builds a timed buff that raises carrying capacity and describes it against the player's status.
 * init must run first, because it creates and fills the over-time effect that getDescription reads
 * back. That method compares the version adjusted by stdMod with the base values.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.playergui.GUIUtil;

public class Unburden extends BasePotion {
	public void init() {
		actionProps.modIcon1 = '\u00d2';
		actionProps.modIcon2 = 'v';
		setLevelIcon();
		// A new EffectOverTime is created here, so every eot field this buff relies on is set
		// below.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 300000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.WEIGHT_CAP;
		actionEffectProps.eot.effectAmnt = GameValues
		        .getWeightCap(levelEquiv + 2) * .5f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		name = "UNBURDEN";
		// These flags allow the healer bonus and the over-time duration and amount bonuses to
		// apply to this potion.
		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
		formulaProps = new FormulaProps(new GriphonsPaw(), 1, new FishLiver(),
		        1);
	}

	public String getDescription(EntityStatus status) {
		final ActionEffectProps modProps = stdMod(status);
		// Each pair reads the base value from this potion and the adjusted value from stdMod's
		// result. The text shows the adjusted figure first and the base figure in parentheses.
		final float baseEffectAmnt = actionEffectProps.eot.effectAmnt;
		final float modEffectAmnt = modProps.eot.effectAmnt;
		final float baseDuration = actionEffectProps.eot.duration;
		final float modDuration = modProps.eot.duration;
		final String fullDesc = "INCREASES MAX WEIGHT CAPACITY BY "
		        + GUIUtil.formatNum(modEffectAmnt, 1) + " " + "("
		        + GUIUtil.formatNum(baseEffectAmnt, 1) + ")" + " FOR "
		        + modDuration / 1000f + "y" + " ("
		        + baseDuration / 1000f + "y)" + "." ;
		return fullDesc;
	}
}
