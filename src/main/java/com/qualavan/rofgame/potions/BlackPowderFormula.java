/*
 * Defines a brewing formula that turns one salt stone and one sulphur into black powder, with an
 * amount that grows with character level and a perk bonus. getAmount is the single source of that
 * amount: getDescription shows it with and without the bonus, and getFormulaResult creates a black
 * powder item of the bonus-adjusted size.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.ingredients.Sulphur;
import com.qualavan.rofgame.items.BlackPowder;

public class BlackPowderFormula extends BasePotion {

	public BlackPowderFormula() {
		this.alcSphere = POISONER_SPHERE;
	}

	protected void init() {
		this.setLevelIcon();
		this.actionProps.modIcon1 = ' ';
		this.actionProps.modIcon2 = ' ';
		this.actionEffectProps.soundId = ActionEffectProps.BUBBLING_SOUND;
		this.name = "BLACK POWDER";
		this.formulaProps = new FormulaProps(new SaltStone(), 1, new Sulphur(), 1);
	}

	private int getAmount(EntityStatus entStatus, boolean includeMod) {
		// The bonus is a percentage added to 1, and the final product is truncated to int: with a
		// bonus of 25 and a per-shot value of 4, unaffected is 12 and the result is (int)(1.25 *
		// 12) = 15; a zero bonus leaves the count at unaffected.
		float fmod = 1 + entStatus.perkman.getBlackPowderBonus() / (float) 100;
		float unaffected = 3 * GameValues.getPistolPowderPerShot(entStatus.level);
		return (includeMod ? (int) (fmod * unaffected) : (int) unaffected);
	}

	@Override
	public String getDescription(EntityStatus entStatus) {
		return "CREATES " + getAmount(entStatus, true) + " (" + getAmount(entStatus, false)
				+ ") UNITS OF BLACK "
				+ "POWDER. THE AMOUNT CREATED IS AFFECTED BY YOUR LEVEL AND YOUR SKILL IN FIREARMS "
				+ "AND ALCHEMY. THERE IS NO CHANCE TO BREW A DOUBLE BATCH.";
	}

	@Override
	public GameItem getFormulaResult(EntityStatus entStatus) {
		// Uses the same bonus-adjusted count that getDescription prints first, so the shown and
		// brewed amounts agree.
		int amnt = getAmount(entStatus, true);
		return (new BlackPowder()).create(amnt);
	}

	@Override
	public int getType() {
		return GameItem.FORMULA;
	}
}
