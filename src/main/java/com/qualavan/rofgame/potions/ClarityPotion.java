/*
 * Configures a combat-skill potion from morning sun and bladderwort that restores a quarter of the
 * mana for the next level and raises spell skill, with duration and bonus scaled by levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.MorningSun;
import com.qualavan.rofgame.playergui.GUIUtil;

public class ClarityPotion extends BaseCombatSkillPotion {
	protected void setCombatSkillPotionValues() {
		this.actionProps.modIcon1 = 'g';
		this.actionEffectProps.eot.attributeType = AttributeEnum.SPL_SKILL_PTS;
		// For levelEquiv 16 the duration is 1000 * 46 = 46000 and the bonus is 6 + 16 / 8 = 8, the
		// division being integer.
		this.actionEffectProps.eot.duration = 1000 * (levelEquiv + 30);
		this.actionEffectProps.eot.effectAmnt = 6 + levelEquiv / 8;
		this.actionEffectProps.def1.type = DirectEffect.MANA;
		this.actionEffectProps.def1.amount = 0.25f * GameValues.getMP(levelEquiv + 1);
		this.name = "CLARITY";
		// The description reads def1.amount, so it must be built after that amount is set.
		this.desc = "RESTORE " + GUIUtil.formatNum(actionEffectProps.def1.amount, 1)
				+ " MANA AND INCREASE SPELL SKILL BY";
		this.formulaProps = new FormulaProps(new MorningSun(), 1, new BladderWort(), 1);
	}
}
