/*
 * Flower that shows the yellowflower model, yields a GriphonsPaw and also processes
 * GRIPHONS_PAW_PICKED when picked.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.quests.AchievementId;

public class GriphonsPawFlower extends Flower {

	public GriphonsPawFlower() {
		modelName = "yellowflower";
		ingredientType = new GriphonsPaw();
		additionalAchievement = AchievementId.GRIPHONS_PAW_PICKED;
	}

}
