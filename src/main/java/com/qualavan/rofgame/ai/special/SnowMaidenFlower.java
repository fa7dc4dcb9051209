package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.SnowMaiden;
import com.qualavan.rofgame.quests.AchievementId;

/**
 * Flower that yields snow maiden and grants its own pick achievement.
 */
public class SnowMaidenFlower extends Flower {

	public SnowMaidenFlower() {

		modelName = "snowmaidenflower";
		ingredientType = new SnowMaiden();
		additionalAchievement = AchievementId.SNOW_MAIDEN_PICKED;
	}
}
