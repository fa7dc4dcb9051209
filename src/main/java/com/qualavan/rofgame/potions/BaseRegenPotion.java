/*
 * Sets up regeneration potions as a one-cycle buff with an effect amount of 150, read as a percent
 * multiplier, and a duration that grows with the level equivalent. Both values scale with the
 * healer perk. The subclass hook runs last.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseRegenPotion extends BasePotion {

	public BaseRegenPotion() {
		super();
	}

	protected abstract void setRegenPotionValues();

	@Override
	protected void init() {
		alcSphere = HEALER_SPHERE;
		setLevelIcon();
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		// 250 seconds × (1 + levelEquiv / 32); for levelEquiv 9 that is 250000 × 1.28125 = 320312
		// ms after the int cast.
		actionEffectProps.eot.duration = (int) (250 * 1000 * (1f + levelEquiv / 32f));
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.effectAmnt = 150f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;

		healerBonus = true;
		eotEffectAmntBonus = true;
		eotDurationBonus = true;
		// Called after the defaults and flags, so the subclass can override any of them.
		setRegenPotionValues();
	}

	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);

		float baseEffectAmnt = this.actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = this.actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;

		// Amounts are divided by 100 to show a multiplier, so 150 appears as 1.5X.
		String fullDesc = desc + " " + GUIUtil.formatNum((modEffectAmnt / 100f), 1) + "X" + " ("
				+ GUIUtil.formatNum((baseEffectAmnt / 100f), 1) + "X)" + " FOR " + GUIUtil.formatNum((modDuration / 1000f), 1) + 'y' + " ("
				+ GUIUtil.formatNum((baseDuration / 1000f), 1) + 'y' + ")" + ".";
		return fullDesc;
	}

}
