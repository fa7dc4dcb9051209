/*
 * Moves a point from its start along a fixed direction on each update, asks the game environment
 * for the first collision along the step, and records where it hit. Until a hit is recorded the
 * movement, collision and range logic here runs; after that every update goes to the subclass
 * through updateAfterHit. create must set the start, direction and action, and joinEnvironment
 * must supply the environment before the first update. load and store read and write the same
 * fields in the same order, and draw does nothing here.
 */
package com.qualavan.rofgame.effects;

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
import com.qualavan.rofgame.gamemech.ActionEffectProps;

import java.io.IOException;

public abstract class GroundTargetingEffect implements Effect
{
	int id;
	WorldVector3D pos = new WorldVector3D();
	WorldVector3D initPos = new WorldVector3D();
	WorldVector3D hitPos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	int duration;
	ActionEffectProps action = new ActionEffectProps();
	boolean active = true;
	
	Model model;
	boolean init = false;
	
	/**
	 * Switches update from travelling to updateAfterHit; it is persisted, so a loaded effect
	 * resumes in the same phase.
	 */
	boolean hitMade;
	
	GameEnvironment gameEnv;
	
	WorldVector3D prevPos = new WorldVector3D();
	
	float location[] = {0,0,0};
	float rotation[] = {0,0,0};
	
	public GroundTargetingEffect create(WorldVector3D initPos, Vector3D initDir, ActionEffectProps action)
	{
		this.initPos.setTo(initPos);
		this.pos.setTo(initPos);
		this.dir.setTo(initDir);
		this.action.setTo(action);
		return this;
	}
	
	/**
	 * Reads fields in exactly the order store writes them; active, prevPos and the environment are
	 * not part of the saved data.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		id = is.readInt();
		pos.load(is);
		initPos.load(is);
		hitPos.load(is);
		StorageUtil.readVector3D(is,dir);
		duration = is.readInt();
		hitMade = is.readBoolean();
		action.load(is);
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(this.id);
		pos.store(os);
		initPos.store(os);
		hitPos.store(os);
		StorageUtil.writeVector3D(os, dir);
		os.writeInt(this.duration);
		os.writeBoolean(this.hitMade);
		action.store(os);
	}
	
	public boolean affectsEntities()
	{
		return true;
	}
	
	public boolean affectsItems()
	{
		return false;
	}

	

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		
	}

	@Override
	public int getId()
	{
		return this.id;
	}

	@Override
	public void setId(int id)
	{
		this.id = id;
		
	}

	@Override
	public WorldVector3D getPosition()
	{
		return this.pos;
	}

	@Override
	public int getType()
	{
		return GameEnvironment.EFFECT;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	@Override
	public void deactivate()
	{
		active = false;
		
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv)
	{
		this.gameEnv = gameEnv;
	}
	
	/**
	 * One result object reused by every update call to receive the segment test.
	 */
	private CollisionResult update_res = new CollisionResult();
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer)
	{
		// The step scales with elapsed time; with speedFactor 2 and timeElapsed 50, dir.x 1 gives
		// 50*0.02*1 = 1.0 before World.ftoi converts it for the integer axes, while h takes the
		// float directly.
		float speed = .01f*action.speedFactor;
		
		if(hitMade == false)
		{
			prevPos.setTo(pos);
			this.pos.wux += World.ftoi(timeElapsed*speed*dir.x);
			this.pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
			this.pos.h += timeElapsed*speed*dir.z;
			
			gameEnv.getFirstIntersect(prevPos,pos,update_res);
			
			if(update_res.collision)
			{
				// Restarting duration at the hit gives updateAfterHit a count from zero.
				this.hitPos.setTo(update_res.q);
				hitMade = true;
				this.duration = 0;
			}
			
			// The range check also runs on the step that records a hit, so one update can both hit
			// and deactivate.
			if(this.pos.calcDistance(initPos) > action.maxRange)
			{
				this.active = false;
			}
		}
		else
		{
			updateAfterHit(timeElapsed, observer);
		}
	}
	
	abstract void updateAfterHit(long timeElapsed, WorldVector3D observer);
	

	@Override
	public WorldVector3D getBoundingCenter() {
		return this.pos;
	}

	@Override
	public float getBoundingRadius() {
		return 1;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}
	
	
}
