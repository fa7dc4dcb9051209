/*
 * Defines a summoned black bear that uses the bear model and animations at 0.9 scale, and its
 * attack animation for both melee and ranged. Its claw and status are built from summonLevel
 * instead of a fixed level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.items.AnimalClaw;

public class SummonedBear extends BaseSummoned {

	public SummonedBear() {
		super();
		this.name = "BEAR";
		BearAnim.setDimensions(this);
		this.setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		this.walkAnim = BearAnim.walkAnim;
		this.runAnim = BearAnim.runAnim;
		this.meleeAnim = BearAnim.attackAnim;
		this.rangedAnim = BearAnim.attackAnim;
		this.dyingAnim = BearAnim.dieAnim;
		this.deadAnim = BearAnim.deadAnim;
		this.scaleCreature(0.9f);
	}

	@Override
	protected void createWeapons() {
		// The claw is created at summonLevel, and false is passed as the first argument.
		basicCreateWeapons(false, new AnimalClaw().create(summonLevel), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(summonLevel);
	}
}
