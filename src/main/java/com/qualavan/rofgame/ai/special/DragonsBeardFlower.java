/*
 * Flower variant reusing the purple flower model, with the DragonsBeard ingredient and an extra
 * DRAGONS_BEARD_PICKED achievement, set after Flower's defaults.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.quests.AchievementId;

public class DragonsBeardFlower extends Flower {

    public DragonsBeardFlower() {
        super();
        
        this.modelName = "purpleflower";
		this.ingredientType = new DragonsBeard();
		this.additionalAchievement = AchievementId.DRAGONS_BEARD_PICKED;
    }

}
