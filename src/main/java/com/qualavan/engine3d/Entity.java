/*
 * Contract for leveled actors that can be damaged: integer type and AI state codes, damage intake,
 * effects over time, health, facing, and the head and torso hit volumes.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

public interface Entity extends ActionObject {
	/**
	 * Type codes, tested one at a time through isType.
	 */
	int ENEMY_TYPE		= 0;
	int EPIC_ENEMY_TYPE	= 1;
	int DYING_PROFESSOR_TYPE = 2;
	int SUMMONED_TYPE	= 3;
	int WIGHT_JAR_TYPE  = 4;
	int ZOMBIEABLE      = 5;
	int HUNTER_TRAP		= 6;
	int ALCHEMY_TRAP    = 7;
	int DEER_TYPE       = 8;
	int POTION_SUMMONED_TYPE = 9;
	int COROSIVE		= 10;
	int HIGHLY_COROSIVE = 11;
	
	int AI_STATE_UNKNOWN	= 0;
	int AI_ATTACKING		= 1;
	int AI_DEAD				= 2;
	int AI_WANDERING		= 3;
	
	/**
	 * Takes the incoming effect, the head shot, power and ignore-armor flags and the strike
	 * location, and returns a DirectEffect.
	 */
	public DirectEffect takeDmg(DirectEffect effect, boolean headShot, boolean power, boolean ignoresArmor, WorldVector3D currentStrikeLocation);

	boolean isType(int entityType);

	public String getDisplayName();

	int getAIState();

	Object getAIStateInfo();

	float getHealthPct();

	float getDirectionFacing();

	void addEOT(EffectOverTime eot);

	int getLevel();

	void getHeadLocation(WorldVector3D wv);

	float getHeadRadius();

	void getTorsoLocation(WorldVector3D wv);

	float getTorsoRadius();
	
}
