/*
 * Flower using the red flower model that yields a phoenix feather ingredient and sets an
 * additional achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.PhoenixFeather;
import com.qualavan.rofgame.quests.AchievementId;

public class PhoenixFeatherFlower extends Flower {

	public PhoenixFeatherFlower() {

		modelName = "redflower";
		ingredientType = new PhoenixFeather();
		additionalAchievement = AchievementId.PHOENIX_FEATHER_PICKED;
	}
}
