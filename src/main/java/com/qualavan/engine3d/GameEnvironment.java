/*
 * Contract for the game world: an indexed list of objects, lookups by id, ray intersection
 * queries, terrain and water queries, sounds, string-keyed world state, dynamic quests, particles
 * and scenes.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.dynaquests.DynaQuest;

import java.util.ArrayList;

public interface GameEnvironment {
	/**
	 * Category codes, numbered 0 to 4.
	 */
	static int PLAYER		= 0;
	static int CREATURE		= 1;
	static int ITEM			= 2;
	static int EFFECT       = 3;
	static int SET_PIECE    = 4;
	
	public int getObjectCount();
	
	public ActionObject getObject(int i);
	
	public void addObject(ActionObject object);

	public Entity getEntityById(int id);

	public ActionObject getObjectById(int id);

	/**
	 * Results go into cr rather than a return value; going by its field comments, ignoreEntId is
	 * the one field the caller sets beforehand.
	 */
	public void getFirstEntityIntersect(WorldVector3D rayStartLoc, WorldVector3D rayEndLoc, EntityCollisionResult cr);

	public float getTerrainHeight(int wux, int wuy);

	public void playSound(String sound, WorldVector3D location);

	public boolean isTerrainAccessible(int wux, int wuy, float eyeHeight);

	public void setWorldState(String key, String value);

	public String getWorldState(String key);

	void updateDynaQuests();

	boolean inDungeon();

	public void getFirstIntersect(WorldVector3D pv1, WorldVector3D pv2, CollisionResult cr);

	public float getWaterLevel();

	public long getWorldSeed();

	public ArrayList<DynaQuest> getDynaQuests();

	public Player getPlayer();

	public Object getWorldInfo(String key);

	public void addParticle(Particle particle);

	public void addScene(Scene scene);
}
