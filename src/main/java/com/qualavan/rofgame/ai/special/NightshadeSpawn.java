/*
 * Sets up a flower drawn as a full model rather than a billboard, yielding a Nightshade ingredient
 * and an additional achievement. It raises its spawn height by 8 and reports bounding and torso
 * points 4.75 below that stored position. The head point comes back to the stored position itself.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ingredients.Nightshade;
import com.qualavan.rofgame.quests.AchievementId;

public class NightshadeSpawn extends Flower {

	/**
	 * Reused buffer that getBoundingCenter returns, so each caller gets the same object, and the
	 * next call overwrites it.
	 */
	WorldVector3D boundingPos = new WorldVector3D();
	
	public NightshadeSpawn() {
		billboard = false;
		modelName = "nightshade";
		ingredientType = new Nightshade();
		additionalAchievement = AchievementId.NIGHTSHADE_PICKED;
	}
	
	public Flower create(WorldVector3D initPos, SpawnPointId spid) {

		super.create(initPos, spid);
		// Runs after the parent create, so the 8 unit lift is added on top of whatever position
		// the parent set.
		pos.h += 8f;
		return this;
	}
	
	public WorldVector3D getBoundingCenter() {
		
		boundingPos.setTo(pos);
		boundingPos.h -= 4.75f;
		return boundingPos;
	}
	
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		
		torsoLocWV.setTo(pos);
		torsoLocWV.h -= 4.75f;
	}
	
	public void getHeadLocation(WorldVector3D headLocWV) {
		
		// Starts from a freshly computed bounding center and rises back above the torso point.
		headLocWV.setTo(getBoundingCenter());
		headLocWV.h += 4.75f;
	}
}
