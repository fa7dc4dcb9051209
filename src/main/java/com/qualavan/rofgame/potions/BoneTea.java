/*
 * Configures a combat-skill potion brewed from one morning sun and one bladderwort that raises
 * archaeology skill points by a flat 3 for a fixed duration of 300000, neither of which depends on
 * levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.MorningSun;

public class BoneTea extends BaseCombatSkillPotion {
	protected void setCombatSkillPotionValues() {
		this.actionProps.modIcon1 = 'Ù';
		this.actionEffectProps.eot.attributeType = AttributeEnum.ARCHAEOLOGY_SKILL_PTS;
		this.actionEffectProps.eot.duration = 300000;
		this.actionEffectProps.eot.effectAmnt = 3;
		this.actionEffectProps.def1.type = DirectEffect.MANA;
		// The direct effect stays typed as mana but with a zero amount, so only the skill buff has
		// any size.
		this.actionEffectProps.def1.amount = 0;
		this.name = "BONE TEA";
		this.desc = "INCREASE ARCHAEOLOGY SKILL BY";
		this.formulaProps = new FormulaProps(new MorningSun(), 1, new BladderWort(), 1);
	}
}
