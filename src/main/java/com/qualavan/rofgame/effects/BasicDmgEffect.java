/*
 * Short-lived damage visual: a billboard that moves along a direction until its accumulated time
 * passes lifeSpan. draw builds the billboard once, choosing its size and texture by damage type,
 * then places it each frame relative to the draw origin. update moves it, adds a falling arc for
 * poison and a stepped spin for lightning, and clears active when time runs out. It affects no
 * entities or items and has no dynamic collision.
 */
package com.qualavan.rofgame.effects;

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
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

public class BasicDmgEffect implements Effect {

	int id;
	WorldVector3D pos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	
	int spin = 0;
	float zVel = 0;
	boolean init = false;
	boolean active = true;
	
	Model model;
	
	/**
	 * Total time, in the units of timeElapsed, before update clears active; duration counts up
	 * toward it.
	 */
	int lifeSpan = 800;
	int duration;
	
	float[] location = new float[] {0, 0, 0};
	float[] rotation = new float[] {0, 0, 0};
	
	GameEnvironment gameEnv;
	int dmgType;
	
	public BasicDmgEffect(){
		
	}
	
	/**
	 * The arguments themselves are not kept. Their values are applied to this effect's own pos and
	 * dir objects.
	 */
	public BasicDmgEffect(WorldVector3D initPos, Vector3D initDir, int dmgType){
		pos.setTo(initPos);
		dir.setTo(initDir);
		this.dmgType = dmgType;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		pos.load(is);
		StorageUtil.readVector3D(is, dir);
		duration = is.readInt();
		dmgType = is.readInt();
		spin = is.readInt();
		zVel = is.readFloat();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		pos.store(os);
		StorageUtil.writeVector3D(os, dir);
		os.writeInt(duration);
		os.writeInt(dmgType);
		os.writeInt(spin);
		os.writeFloat(zVel);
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
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if (!init){
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);
			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);
			float h = 1.0f;
			float w = 1.0f;
			// Damage types that are not listed below keep this 1.0-sized blood texture.
			String texture = "blood.png";
			if (dmgType == DirectEffect.FIRE){
				w = h = 1.0f;
				texture = "fire.png";
			} else
			if (dmgType == DirectEffect.ICE){
				w = h = 0.5f;
				texture = "snowflake.png";
			} else
			if (dmgType == DirectEffect.LIT){
				w = h = 3.0f;
				texture = "lightning2.png";
			} else
			if (dmgType == DirectEffect.POISON){
				w = h = 0.5f;
				texture = "poison.png";
			} else
			if (dmgType == DirectEffect.DISEASE){
				w = h = 0.5f;
				texture = "poison.png";
			} else
			if (dmgType == DirectEffect.CORODE){
				w = h = 0.5f;
				texture = "poison.png";
			} else
			if (dmgType == DirectEffect.DRAIN){
				w = h = 1.5f;
				texture = "drainlife.png";
			} else
			if (dmgType == DirectEffect.ARCANE){
				w = h = 1.25f;
				texture = "sparkledmg.png";
			}
			// The billboard uses the observer position from the first draw only; later frames
			// reuse the same model.
			model = new Model(MeshUtil.createBillboard(gs, vx, vy, bbx, bby, w, h));
			model.textureLoaded = false;
			model.textureName[0] = texture;
			
			init = true;
		}
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		// All three axes get the same spin value, which only the lightning branch of update
		// changes from 0.
		rotation[0] = spin;
		rotation[1] = spin;
		rotation[2] = spin;
		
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

	public boolean isActive(){
		return active;
	}
	
	public void deactivate(){
		active = false;
	}

	public void joinEnvironment(GameEnvironment gameEnv){
		this.gameEnv = gameEnv;
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		// Example: a 16-unit step with dir.x of 1 moves 0.008 float units, which World.ftoi
		// converts to world units.
		float speed = 0.0005f;
		
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;
		
		// Poison moves at three times the base horizontal speed in total. It also sinks at a fall
		// rate that grows by 0.000003 per elapsed unit; e.g. zVel reaches 0.0012 after 400 units.
		if (dmgType == DirectEffect.POISON){
			zVel += 0.000003f * timeElapsed;
			pos.wux += World.ftoi(timeElapsed * speed * dir.x * 2.0f);
			pos.wuy += World.ftoi(timeElapsed * speed * dir.y * 2.0f);
			pos.h -= zVel * timeElapsed;
		} else if (dmgType == DirectEffect.LIT){
			// Integer division makes the spin change in steps every 100 units of duration; e.g. a
			// duration of 250 gives 2 * 200 = 400.
			spin = ((duration/(100))) * 200;
		}
		
		// The test is strictly greater, so a duration of exactly 800 stays active for one more
		// update.
		if (duration > lifeSpan){
			active = false;
		}
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	@Override
	public float getBoundingRadius() {
		return 1.0f;
	}
	
	public boolean isTransparent(){
		return true;
	}
	
	public boolean hasDynamicCollision(){
		return false;
	}
	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res){
		
	}

}
