/*
 * Flower variant with billboarding turned off that yields the mushroom ingredient and sets an
 * additional mushroom-picked achievement.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.quests.AchievementId;

public class MushroomSpawn extends Flower {

	public MushroomSpawn()   {
		super();
		billboard = false;
		modelName = "mushroom";
		ingredientType = new Mushroom();
		additionalAchievement = AchievementId.MUSHROOM_PICKED;
	}
	
}
