/*
 * Defines a level-9 spider enemy that throws web balls, with its torso, head, dead and damage
 * points and its eyes raised along z. Each update fixes its twist at 180 degrees before the parent
 * update runs. While dying, it sinks at a fixed rate down to a floor of -6 and plays its own dying
 * and dead animations.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.WebBall;

public class CaveFisher extends BaseSpider{

	public static Animation dieAnimCF = new Animation(3, 41, 40, 50, 0, false);
	public static Animation deadAnimCF = new Animation(3, 3, 50, 0);
	
	public CaveFisher() {
		name = "CAVE FISHER";
		level = 9;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
		scaleCreature(1.0f);
		dyingAnim = dieAnimCF;
		deadAnim = deadAnimCF;
		maxWaterDepth = 3;
		customLift = 7;
		torsoLocation.z += 6;
		headLocation.z += 6;
		deadLocation.z += 6;
		dmgPt1.z += 5.25f;
		dmgPt2.z += 5.25f;
		eyeHeight = 6;
		// eyeTarget is built from the new eyeHeight of 6, so it must come after that assignment.
		eyeTarget = new Vector3D(0,frontDist,eyeHeight);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new WebBall().create(level), false, null, false, null, false, NO_ABILITY);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level));
	}
	
	public void update(long timeElapsed, WorldVector3D observer){
		// Set before super.update so the parent sees a 180-degree twist on every frame.
		twistDeg = 180;
		super.update(timeElapsed, observer);
	}
	
	void kill(long timeElapsed){
		// Marks the kill angle as already computed, at 180, so the death pose keeps the same fixed
		// twist.
		killDegAdjustCalculated = true;
		killTargetTwistDeg = 180;
		// Sinks 0.008 per elapsed unit and clamps at -6. For example, 500 elapsed lowers h by 4,
		// and further frames stop at -6.
		pos.h -= 0.008f * timeElapsed;
		if(pos.h < -6){
			pos.h = -6;
		}
		super.kill(timeElapsed);
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		super.draw(gs, drawOrigin, observer);
	}
	
}
