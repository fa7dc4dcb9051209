/*
 * Configures a combat-skill potion from bear gall and bladderwort that restores a quarter of the
 * next level's stamina and raises sword skill, with duration and bonus scaled by levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.BearGall;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.playergui.GUIUtil;

public class PowerPotion extends BaseCombatSkillPotion {
	protected void setCombatSkillPotionValues() {
		this.actionProps.modIcon1 = 'd';
		// For levelEquiv 24 the duration is 1000 * 54 = 54000 and the bonus is 6 + 24 / 8 = 9, the
		// division being integer.
		this.actionEffectProps.eot.duration = 1000 * (levelEquiv + 30);
		this.actionEffectProps.eot.attributeType = AttributeEnum.SWD_SKILL_PTS;
		this.actionEffectProps.eot.effectAmnt = 6 + levelEquiv / 8;
		this.actionEffectProps.def1.type = DirectEffect.STAMINA;
		this.actionEffectProps.def1.amount = 0.25f * GameValues.getSP(levelEquiv + 1);
		this.name = "POWER";
		// Reads def1.amount, so it must stay after that amount is set.
		this.desc = "RESTORE " + GUIUtil.formatNum(actionEffectProps.def1.amount, 1) + " STAMINA AND INCREASE SWORD SKILL BY";
		this.formulaProps = new FormulaProps(new BearGall(), 1, new BladderWort(), 1);
	}
}
