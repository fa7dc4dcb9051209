package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.items.ZombieClaw;

/**
 * Level 15 drowned dead of the cursed cavern: a goblin-bodied zombie on the kobold skin with the
 * fast zombie run, living in deep water.
 */
public class Drowned extends BaseEnemy
{
	public Drowned()
	{
		name = "DROWNED";
		level = 15;
		GoblinAnim.setDimensions(this);
		// The run clip must be replaced after setAnim, or setAnim would set it again.
		GoblinAnim.setAnim(this);
		// setAnim leaves the zombie run unused, so it is assigned here.
		runAnim = GoblinAnim.zombieRunAnim;
		this.setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
		scaleCreature(1.0f);
		// Allows this creature to stay in water up to depth 100.
		maxWaterDepth = 100;
	}

	protected void createWeapons()
	{
		basicCreateWeapons(new ZombieClaw().create(level), null);
	}

	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		// Breathes both air and water, as the zombies do.
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
	}
}
