/*
 * Configures a fortify potion from phoenix feather and mushroom that raises maximum health by the
 * health value for one level above levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.ingredients.PhoenixFeather;

public class FortifyHealthPotion extends BaseFortifyPotion {
	protected void setFortifyPotionValues() {
		this.actionProps.modIcon1 = 'o';
		this.actionEffectProps.eot.attributeType = AttributeEnum.HEALTH_MAX;
		// Uses levelEquiv + 1, so the bonus matches the health of the next level up.
		this.actionEffectProps.eot.effectAmnt = GameValues.getHP(this.levelEquiv + 1);
		this.name = "FORTIFY HEALTH";
		this.desc = "MAXIMUM HEALTH";
		this.formulaProps = new FormulaProps(new PhoenixFeather(), 1, new Mushroom(), 1);
	}
}
