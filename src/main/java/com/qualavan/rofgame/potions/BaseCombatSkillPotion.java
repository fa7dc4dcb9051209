/*
 * Sets up combat skill potions as a one-cycle buff over time from a potion source, with a base
 * effect amount of 4 and healer-perk scaling of both amount and duration. Duration is not set
 * here, so it comes from setCombatSkillPotionValues or the EffectOverTime default.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseCombatSkillPotion extends BasePotion {

	public BaseCombatSkillPotion() {
		super();
		// With minRank 1, create lifts a requested rank 0 to 1, so the level equivalent is at
		// least 5.
		minRank = 1;
	}

	protected abstract void setCombatSkillPotionValues();

	@Override
	protected void init() {
		setLevelIcon();

		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.effectAmnt = 4f;
		actionEffectProps.eot.source = EffectOverTime.POTION_SOURCE;
		// Runs after the defaults above, so a subclass can override them; the flags and valueMod
		// set below come after it and replace whatever the subclass set.
		setCombatSkillPotionValues();

		healerBonus = true;
		eotDurationBonus = true;
		eotEffectAmntBonus = true;
		valueMod = 1.8f;
	}

	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);

		float baseEffectAmnt = this.actionEffectProps.eot.effectAmnt;
		float modEffectAmnt = modProps.eot.effectAmnt;
		float baseDuration = this.actionEffectProps.eot.duration;
		float modDuration = modProps.eot.duration;

		// The amounts are cast to int, which truncates: with a 25% healer bonus, base 4 becomes 5
		// and shows as "+5 (4)", while 4.8 would show as 4. Durations are in milliseconds and are
		// divided by 1000 for display.
		String fullDesc = desc + " +" + (int) (modEffectAmnt) + " (" + (int) (baseEffectAmnt) + ")" + " FOR "
				+ GUIUtil.formatNum((modDuration / 1000f), 1) + 'y' + " (" + GUIUtil.formatNum((baseDuration / 1000f), 1)
				+ 'y' + ")" + ".";
		return fullDesc;
	}

}
