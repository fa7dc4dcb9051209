/*
 * Configures a fortify potion from griphon's paw, deer heart and mushroom that raises maximum
 * stamina by the stamina value for one level above levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.ingredients.Mushroom;

public class FortifyStaminaPotion extends BaseFortifyPotion {
	protected void setFortifyPotionValues() {
		this.actionProps.modIcon1 = 'q';
		this.actionEffectProps.eot.attributeType = AttributeEnum.STAMINA_MAX;
		// The offset of one means a levelEquiv of 10 grants the stamina that level 11 gives.
		this.actionEffectProps.eot.effectAmnt = GameValues.getSP(this.levelEquiv + 1);
		this.name = "FORTIFY STAMINA";
		this.desc = "MAXIMUM STAMINA";
		this.formulaProps = new FormulaProps(new GriphonsPaw(), 1, new DeerHeart(), 1, new Mushroom(), 1);
	}
}
