/*
 * Acts as an invisible, inert creature anchored at a position. Drawing and updating do nothing,
 * damage and effects are ignored, and it reports itself transparent with no context action and
 * fixed 1.0 radii. Only id, position and spawn point id are persisted, with store and load using
 * the same order.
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

public class BasicEnvEffect implements Creature {

	int id;
	GameEnvironment gameEnv;

	boolean active = true;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();

	/**
	 * Copies the given position and spawn point into this object's own fields and returns this, so
	 * it can be chained after construction.
	 */
	public BasicEnvEffect create(WorldVector3D pos, SpawnPointId spid){
		this.pos.setTo(pos);
		this.spid.setTo(spid);
		return this;
	}

	
	public void deactivate() {
		this.active = false;
	}

	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {}

	
	public WorldVector3D getBoundingCenter() {
		return this.pos;
	}

	
	public float getBoundingRadius() {
		return 1.0f;
	}

	
	public int getId() {
		return this.id;
	}

	
	public WorldVector3D getPosition() {
		return this.pos;
	}

	
	public int getType() {
		return GameEnvironment.CREATURE;
	}

	
	public boolean isActive() {
		return this.active;
	}

	
	/**
	 * Reports itself as transparent, unlike a solid object.
	 */
	public boolean isTransparent() {
		return true;
	}

	
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	
	public void setId(int id) {
		this.id = id;
	}

	
	public void update(long timeElapsed, WorldVector3D observer) {}

	
	/**
	 * Reads in the same order store writes: id, position, spawn point id.
	 */
	public void load(GE3DInputStream is) throws IOException {
		this.id = is.readInt();
		this.pos.load(is);
		this.spid.load(is);
	}

	
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		this.pos.store(os);
		this.spid.store(os);
	}

	
	public int getContextAction() {
		return ContextActions.NONE;
	}

	
	public SpawnPointId getSpawnPointId() {
		return this.spid;
	}


	
	public void addEOT(EffectOverTime eot) {}


	
	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}

	
	public Object getAIStateInfo() {
		return null;
	}

	
	/**
	 * Has no display name; the empty string is returned.
	 */
	public String getDisplayName() {
		return "";
	}

	
	public void getHeadLocation(WorldVector3D headLoc) {
		headLoc.setTo(this.pos);
	}

	
	public float getHeadRadius() {
		return 1.0f;
	}

	
	public float getHealthPct() {
		return -1.0f;
	}

	
	public int getLevel() {
		return 0;
	}

	
	public void getTorsoLocation(WorldVector3D torsoLoc) {	
		torsoLoc.setTo(this.pos);
	}

	
	public float getTorsoRadius() {
		return 1.0f;
	}

	
	public boolean isType(int type) {
		return false;
	}

	
	/**
	 * The incoming effect is ignored and a new, default DirectEffect is returned.
	 */
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}


	
	public boolean hasDynamicCollision() {
		return false;
	}


	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,	CollisionResult res) {}


	
	public float getDirectionFacing() {
		return 0;
	}
}
