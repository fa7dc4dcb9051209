/*
 * A short-lived floating number effect shown at a world position. It starts moving mostly upward
 * with a random sideways drift. Each update moves it along dir and lowers dir.z, so it rises and
 * then falls, and it deactivates once its accumulated time passes lifeSpan. Its mesh is built
 * once, on the first draw, facing the observer and scaled by distance. store and load keep id,
 * position, duration, damage values and direction in the same order, and the effect neither
 * collides nor affects entities or items.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;

import java.io.IOException;

public class DamageNumber implements Effect {
	/**
	 * Values for displayType, passed through to MeshUtil.createDmgNumMesh.
	 */
	public static int DMG_TYPE = 0;
	public static int CRIT_TYPE = 1;
	public static int XP_TYPE = 2;
	public static int MISS_TYPE = 3;
	
	
    WorldVector3D pos = new WorldVector3D();
    Vector3D dir = new Vector3D();
    int duration;
    int lifeSpan = 2000;
    int id;
    
    boolean active = true;
    boolean init = false;
    int dmg;
    int dmgType;
    int displayType;
    Model model;
    float[] location = new float[] { 0, 0, 0 };
    float[] rotation = new float[] { 0, 0, 0 };
    float zRot;
    Vector3D update_tmpv = new Vector3D();
    float scaleMult;
    GameEnvironment gameEnv;

	// constructor
	public DamageNumber() { }
	
	public DamageNumber(WorldVector3D initPos, int dmg, int dmgType) {
		this(initPos, dmg, dmgType, DMG_TYPE);
	}
	
	public DamageNumber(WorldVector3D initPos, int dmg, int dmgType, int displayType) {
		this(initPos, dmg, dmgType, displayType, 1);
	}
	
	/**
	 * dir.x and dir.y fall in (-0.5, 0.5] and z is 1 before normalizing; for example (0.3, -0.4,
	 * 1) has length about 1.118, leaving z about 0.894.
	 */
	public DamageNumber(WorldVector3D initPos, int dmg, int dmgType, int displayType, float scaleMult) {
		this.pos.setTo(initPos);
		this.dmg = dmg;
		this.dmgType = dmgType;
		this.displayType = displayType;
		this.scaleMult = scaleMult;
	    dir.x = (float)(0.5 - Math.random());
	    dir.y = (float)(0.5 - Math.random());
	    dir.z = 1;
	    dir.normalize();
	}		
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		pos.load(is);
	    duration = is.readInt();
	    dmg = is.readInt();	    
	    dmgType = is.readInt();
	    displayType = is.readInt();
	    StorageUtil.readVector3D(is, dir);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		pos.store(os);
	    os.writeInt(duration);
	    os.writeInt(dmg);	    
	    os.writeInt(dmgType);
	    os.writeInt(displayType);
	    StorageUtil.writeVector3D(os, dir);
	}

	@Override
	public boolean affectsEntities() {
		return false;
	}

	@Override
	public boolean affectsItems() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D dv,
			CollisionResult res) {
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// joinEnvironment() must have run before the first draw, because the scale reads the
		// player's zoom through gameEnv.
		if (!init) {
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);
			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);			
			zRot = ROFUtil.calcAngle(vx, vy, bbx, bby);
			
			// Farther numbers get larger meshes: at distance 20, zoom 1 and scaleMult 1, the scale
			// is 1.0.
			float scale = 0.05f * scaleMult * observer.calcDistance(pos) / gameEnv.getPlayer().getZoomFactor();
			
			model = new Model(MeshUtil.createDmgNumMesh(gs, dmgType, dmg, scale, displayType));
			model.textureLoaded = false;
			model.textureName[0] = "dmgNumbers.png";
			init = true;
		}
		
		// Location is recomputed every frame because update() keeps moving pos.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = zRot;
		
		model.draw(gs, location, rotation);
	}

	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public int getType() {
		return GameEnvironment.EFFECT;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void deactivate() {
		active = false;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// Each update steps by dir times 0.002 × timeElapsed, and dir.z drops by that same factor;
		// with timeElapsed 16 that is 0.032, so a starting z of 0.894 turns downward after about
		// 28 updates.
		duration += timeElapsed;
	    update_tmpv.setTo(dir);
	    update_tmpv.multiply(0.002f * timeElapsed);
	    pos.add(update_tmpv);
	    dir.z -= 0.002f * timeElapsed;
		
		if (duration > lifeSpan) {
			active = false;
		}		
	}

	@Override
	public WorldVector3D getBoundingCenter() {
    	return pos;
	}

	@Override
	public float getBoundingRadius() {
		return 1;
	}
	
	@Override
	public boolean isTransparent() {
		return true;
	}
	
	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

}
