/*
 * Sets up resistance potions as a one-cycle buff lasting a fixed five minutes, with a percentage
 * amount that grows with the level equivalent. Both values scale with the healer perk. valueMod
 * 1.5 is set before the subclass hook, so the subclass may change it.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseResistPotion extends BasePotion {
	protected abstract void setResistPotionValues();

	@Override
	protected void init() {
		this.alcSphere = HEALER_SPHERE;
		setLevelIcon();

		this.actionEffectProps.eot = new EffectOverTime();
		this.actionEffectProps.eot.cycles = 1;
		// 300000 ms at every rank.
		this.actionEffectProps.eot.duration = 60 * 5 * 1000;
		this.actionEffectProps.eot.eotType = EffectOverTime.BUF;
		// For levelEquiv 13: 20 × (1 + 13/32) = 20 × 1.40625 = 28.125 percent.
		this.actionEffectProps.eot.effectAmnt = 20f * (1f + (levelEquiv / 32f));
		this.actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;

		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
		this.valueMod = 1.5f;
		// Runs last, so the subclass can override the amount, the duration, the flags or valueMod.
		setResistPotionValues();
	}

	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);

		float baseEffectAmnt = this.actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = this.actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;

		// The amount is shown as a percent; with a 25% healer bonus, 28.125 becomes 35.15625,
		// shown next to the base value.
		String fullDesc = desc + " " + "+" + GUIUtil.formatNum(modEffectAmnt, 1) + "% (+" + GUIUtil.formatNum(baseEffectAmnt, 1) + "%)" + " FOR "
				+ GUIUtil.formatNum((modDuration / 1000f), 1) + 'y' + " (" + GUIUtil.formatNum((baseDuration / 1000f), 1) + 'y' + ")" + ".";
		return fullDesc;
	}

}
