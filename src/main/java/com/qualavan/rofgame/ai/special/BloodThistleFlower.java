/*
 * Configures a Flower with the red bulb model and the BloodThistle ingredient, and grants an extra
 * achievement when picked.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.quests.AchievementId;

public class BloodThistleFlower extends Flower{
	
	
	public BloodThistleFlower(){
		this.modelName = "redbulbflower";
		this.ingredientType = new BloodThistle();
		this.additionalAchievement = AchievementId.BLOOD_THISTLE_PICKED;
	}
	
}
