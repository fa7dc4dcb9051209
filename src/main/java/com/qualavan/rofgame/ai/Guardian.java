/*
 * Defines a level 8 ice guardian with an ice sword, headshot notification turned off, and no death
 * effects.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreIceSword;

public class Guardian extends BaseEnemy {

	public Guardian() {
		name = "ICE GUARDIAN";
		level = 8;
		GuardianAnim.setDimensions(this);
		GuardianAnim.setAnim(this);
		setModel(GuardianAnim.MODEL, GuardianAnim.ICE_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.ICE_SWORD_TEX);
		notifyOfHeadshotKill = false;
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new CreIceSword().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// After the base setup, health and defense rating are reset from the level formulas;
		// health uses level, while defense uses status.level.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(level));
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(status.level));

	}

	/**
	 * Left empty, so neither base death handling nor any achievement runs.
	 */
	@Override
	protected void onDeath(Player player) {

	}
}
