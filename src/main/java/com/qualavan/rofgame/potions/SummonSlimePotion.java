/*
 * Sets up a potion that summons a slime through the BaseSummonPotion hooks. One method supplies
 * the creature and the other fills the icons, names and recipe.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedSlime;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DeathCup;
import com.qualavan.rofgame.ingredients.SlimeSpore;

public class SummonSlimePotion extends BaseSummonPotion {

	@Override
	public SummonedCreature getSummonedCreature() {
		// Each call builds a new SummonedSlime instance.
		return new SummonedSlime();
	}

	@Override
	protected void setSummonPotionValues() {
		actionProps.modIcon1 = '\u00e0';
		actionProps.modIcon2 = '\u00e0';
		name = "BOTTLED SLIME";
		creName = "SLIME";
		// The recipe takes one DeathCup and two SlimeSpore.
		formulaProps = new FormulaProps(new DeathCup(), 1, new SlimeSpore(), 2);
	}

}
