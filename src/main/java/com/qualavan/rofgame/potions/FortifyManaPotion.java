/*
 * Configures a fortify potion from dragon's beard, fish liver and mushroom that raises maximum
 * mana by the mana value for one level above levelEquiv.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.Mushroom;

public class FortifyManaPotion extends BaseFortifyPotion {

	@Override
	protected void setFortifyPotionValues() {
		this.actionProps.modIcon1 = 'p';
		this.actionEffectProps.eot.attributeType = AttributeEnum.MANA_MAX;
		// The offset of one means a levelEquiv of 10 grants the mana that level 11 gives.
		this.actionEffectProps.eot.effectAmnt = GameValues.getMP(this.levelEquiv + 1);
		this.name = "FORTIFY MANA";
		this.desc = "MAXIMUM MANA";
		this.formulaProps = new FormulaProps(new DragonsBeard(), 1, new FishLiver(), 1, new Mushroom(), 1);
	}
}
