/*
 * Flower variant with the death cup model, the DeathCup ingredient and an extra DEATH_CUP_PICKED
 * achievement, all set after Flower's defaults.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.DeathCup;
import com.qualavan.rofgame.quests.AchievementId;

public class DeathCupFlower extends Flower {

    public DeathCupFlower() {
        super();
        
        this.modelName = "deathcupflower";
		this.ingredientType = new DeathCup();
		this.additionalAchievement = AchievementId.DEATH_CUP_PICKED;
    }

}
