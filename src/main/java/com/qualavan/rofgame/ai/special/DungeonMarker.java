/*
 * An inert creature that only marks a named, levelled position: it stores a position, spawn id,
 * name and level, saves and loads them, and answers the Creature queries with fixed values.
 * Update, draw, addEOT and getFirstIntersect do nothing, and takeDmg ignores its input, so after
 * create or load its state changes only through setId, joinEnvironment and deactivate. create must
 * run before use to fill in the fields, while the id and the environment arrive through setId and
 * joinEnvironment.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

import java.io.IOException;

public class DungeonMarker implements Creature {

	GameEnvironment gameEnv;
	int id;
	int level;
	String name;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	
	boolean active = true;
	boolean init = false;
	
	/**
	 * The one radius returned for head, torso and bounding queries, all centred on pos.
	 */
	float radius = 4f;
	
	public DungeonMarker() {
		
	}
	
	/**
	 * Fills the existing pos and spid objects through setTo and keeps neither argument object
	 * itself. spawnEnv is not used, and gameEnv is set only by joinEnvironment.
	 */
	public DungeonMarker create(WorldVector3D initPos, String name, int level, SpawnPointId spid, GameEnvironment spawnEnv) {
		this.pos.setTo(initPos);
		this.name = name;
		this.level = level;
		this.spid.setTo(spid);
		
		return this;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		this.id = is.readInt();
		this.pos.load(is);
		this.name = is.readString();
		this.level = is.readInt();
		this.spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		this.pos.store(os);
		os.writeString(this.name);
		os.writeInt(this.level);
		this.spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return this.spid;
	}
	
	@Override
	public WorldVector3D getPosition() {
		return this.pos;
	}

	@Override
	public int getType() {
		return GameEnvironment.CREATURE;
	}

	@Override
	public boolean isActive() {
		return this.active;
	}

	@Override
	public void deactivate() {
		this.active = false;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	@Override
	public String getDisplayName() {
		// Combines the name and the stored level; e.g. name "Crypt" at level 5 shows "Crypt (L5)".
		return this.name + " (L" + this.level + ")";
	}

	@Override
	public float getHealthPct() {
		return -1F;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public int getContextAction() {
		return ContextActions.NONE;
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(this.pos);
	}

	@Override
	public float getHeadRadius() {
		return this.radius;
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(this.pos);
	}

	@Override
	public float getTorsoRadius() {
		return this.radius;
	}

	@Override
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		// Ignores the incoming effect and its flags and returns a new default DirectEffect;
		// nothing on the marker changes.
		return new DirectEffect();
	}

	@Override
	public void addEOT(EffectOverTime eot) {
		
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return this.pos;
	}

	@Override
	public float getBoundingRadius() {
		return this.radius;
	}

	@Override
	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	/**
	 * Returns 0, not the stored level, which shows only in getDisplayName and in saves.
	 */
	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int type) {
		return false;
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
		
	}

	@Override
	public float getDirectionFacing() {
		return 0f;
	}

}
