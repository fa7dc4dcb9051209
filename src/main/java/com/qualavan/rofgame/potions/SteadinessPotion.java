/*
 * Sets up a timed firearm skill boost through the BaseCombatSkillPotion hook. Both its duration
 * and its amount grow with levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.SaltStone;

public class SteadinessPotion extends BaseCombatSkillPotion {
	@Override
	protected void setCombatSkillPotionValues() {
		actionProps.modIcon1 = 'e';
		// For example, levelEquiv 8 gives 1000 * (80 + 300) = 380000.
		actionEffectProps.eot.duration = 1000 * ((levelEquiv * 10) + 300);
		actionEffectProps.eot.attributeType = AttributeEnum.GUN_SKILL_PTS;
		// For example, levelEquiv 8 gives 8 / 8 + 4 = 5 skill points.
		actionEffectProps.eot.effectAmnt = (levelEquiv / 8) + 4;
		name = "STEADINESS";
		desc = "INCREASE FIREARM SKILL BY";
		formulaProps = new FormulaProps(new SaltStone(), 1, new BladderWort(),
		        1);
	}
}
