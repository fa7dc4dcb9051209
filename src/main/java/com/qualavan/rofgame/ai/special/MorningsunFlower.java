/*
 * Flower variant that yields the morning sun ingredient and also sets an additional
 * morning-sun-picked achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.MorningSun;
import com.qualavan.rofgame.quests.AchievementId;

public class MorningsunFlower extends Flower {
	public MorningsunFlower()   {
		super();
		modelName = "morningsunflower";
		ingredientType = new MorningSun();
		additionalAchievement = AchievementId.MORNING_SUN_PICKED;
	}
	
}
