/*
 * Restore potions give an instant def1 amount, a share of the HP for their level equivalent. Only
 * that amount scales with the healer perk.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseRestorePotion extends BasePotion {

	public BaseRestorePotion() {
		super();
	}

	protected abstract void setRestorePotionValues();

	@Override
	protected void init() {
		this.alcSphere = HEALER_SPHERE;
		// HP at levelEquiv × restore percent / 100; no effect over time is created here.
		actionEffectProps.def1.amount = GameValues.getHP(levelEquiv) * GameValues.getPotionRestorePct(levelEquiv) / 100f;
		setLevelIcon();
		healerBonus = true;
		// Only def1 scales, because the eot flags keep their false defaults.
		def1Bonus = true;
		setRestorePotionValues();
	}

	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);

		float baseEffectAmnt = this.actionEffectProps.def1.amount;
		float modEffectAmnt = modProps.def1.amount;

		// Only the amount is shown, since this effect has no duration.
		String fullDesc = desc + " RESTORED BY " + GUIUtil.formatNum(modEffectAmnt, 1) + " (" + GUIUtil.formatNum(baseEffectAmnt, 1) + ")" + " POINTS.";
		return fullDesc;
	}

}
