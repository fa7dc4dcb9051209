/*
 * Sets up fortify potions as a one-cycle buff whose duration grows with the level equivalent. The
 * effect amount is whatever setFortifyPotionValues leaves, cut to a quarter. getDescription shows
 * the healer-perk value next to the base value.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseFortifyPotion extends BasePotion {
	protected abstract void setFortifyPotionValues();

	@Override
	protected void init() {
		this.alcSphere = HEALER_SPHERE;
		setLevelIcon();
		actionProps.modIcon2 = 'v';

		this.actionEffectProps.eot = new EffectOverTime();
		this.actionEffectProps.eot.cycles = 1;
		// This is 5 × (60 + levelEquiv) seconds in milliseconds; for rank 2, levelEquiv is 9,
		// giving 5 × 69 × 1000 = 345000 ms.
		this.actionEffectProps.eot.duration = 5 * (60 + levelEquiv) * 1000;
		this.actionEffectProps.eot.eotType = EffectOverTime.BUF;
		this.actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;

		setFortifyPotionValues();
		// Scaling happens after the subclass sets the amount, so subclasses give the full value;
		// for example, 40 becomes 10.
		actionEffectProps.eot.effectAmnt *= 0.25f;

		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
	}

	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);

		float baseEffectAmnt = this.actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = this.actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;

		// The effect amounts go through formatNum, but the durations are joined as raw floats, so
		// 345000 ms prints as "345.0".
		String fullDesc = desc + " IS INCREASED BY " + GUIUtil.formatNum(modEffectAmnt, 1) + " ("
				+ GUIUtil.formatNum(baseEffectAmnt, 1) + ")" + " FOR " + (modDuration / 1000f) + 'y' + " ("
				+ (baseDuration / 1000f) + 'y' + ")" + ".";
		return fullDesc;
	}

}
