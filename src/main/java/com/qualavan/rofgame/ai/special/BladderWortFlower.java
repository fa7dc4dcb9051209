/*
 * Configures a Flower with the wortflower model and the BladderWort ingredient, grants an extra
 * achievement when picked, and reports itself as not transparent.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.quests.AchievementId;

public class BladderWortFlower extends Flower{
	
	
	public BladderWortFlower(){
		this.modelName = "wortflower";
		this.ingredientType = new BladderWort();
		this.additionalAchievement = AchievementId.BLADDERWORT_PICKED;
	}
	
	
	public boolean isTransparent(){ return false;}
	
}
