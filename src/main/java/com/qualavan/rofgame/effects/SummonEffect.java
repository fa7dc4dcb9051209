/*
 * A stationary visual effect that draws the iceball model at scale 3.0 at a fixed position,
 * spinning it about the x axis. It deactivates itself once accumulated update time passes
 * lifeSpan, and it neither affects entities nor collides.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.World;

import java.io.IOException;

public class SummonEffect implements Effect
{
	int id;
	int duration;
	Model model;
	WorldVector3D pos = new WorldVector3D();
	GameEnvironment gameEnv;
	boolean active = true;
	boolean init = false;
	/**
	 * Total time before deactivation; with xRot gaining 0.02 per unit of time, the model turns 16
	 * over a full 800 life.
	 */
	int lifeSpan = 800;
	float xRot = 0;
	
	float[] location = new float[] { 0, 0, 0 };
	float[] rotation = new float[] { 0, 0, 0 };

	public SummonEffect()
	{
	}

	/**
	 * Copies initPos; the no-argument constructor leaves pos at its default for load to fill.
	 */
	public SummonEffect(WorldVector3D initPos)
	{
		this.pos.setTo(initPos);
	}

	@Override
	public boolean affectsEntities()
	{
		return false;
	}

	@Override
	public boolean affectsItems()
	{
		return false;
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		// The model is fetched on the first draw, since fetching it needs the graphics
		// environment.
		if (!init)
		{
			model = AssetManager.getModel(gs, "iceball");
			init = true;
		}

		// The position is drawn relative to drawOrigin, with horizontal world units converted by
		// World.itof.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = xRot;
		rotation[1] = 0;
		rotation[2] = 0;
		
		// draw the model
		model.draw(gs, location, rotation, 3.0f);
	}

	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// Only id, pos and duration persist; xRot starts from zero again after loading.
		id = is.readInt();
		pos.load(is);
		duration = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(id);
		pos.store(os);
		os.writeInt(duration);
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
		return pos;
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

	@Override
	public void update(long timeElapsed, WorldVector3D observer)
	{
		// update effect duration
		duration += timeElapsed;

		xRot += 0.02 * timeElapsed;
		
		// The test is strictly greater, so the effect is still active on the update where duration
		// equals lifeSpan.
		if (duration > lifeSpan)
		{
			active = false;
		}
	}

	@Override
	public boolean isTransparent()
	{
		return true;
	}
	
	@Override
	public boolean hasDynamicCollision()
	{
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res)
	{
		// never collides
	}

	@Override
	public WorldVector3D getBoundingCenter()
	{
		return pos;
	}

	@Override
	public float getBoundingRadius()
	{
		return 1.0f;
	}
}
