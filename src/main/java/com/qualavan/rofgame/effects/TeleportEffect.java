/*
 * Flies a small iceball model from the caster along a fixed direction and, on the first
 * world-geometry hit on the swept segment, starts a sparkle particle and moves the casting player
 * to that point. Unlike RangedEffect it never steers and never tests entities, so it passes
 * through creatures. After the hit it stops drawing and moving, lingers for hitLifeSpan, then
 * deactivates. It also ends once it flies beyond its range, which is 30 inside dungeons. create
 * and joinEnvironment must run before update.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.particle.NetherSparkleEmitter;

import java.io.IOException;

public class TeleportEffect implements Effect
{
	int id;
	int duration;

	boolean hitMade;
	Model model, hitModel;
	WorldVector3D pos = new WorldVector3D();
	WorldVector3D initPos = new WorldVector3D();
	WorldVector3D hitPos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	boolean soundPlayed = false;
	ActionEffectProps action = new ActionEffectProps();
	GameEnvironment gameEnv;
	boolean active = true;
	boolean init = false;
	int hitLifeSpan = 500;

	WorldVector3D prevPos = new WorldVector3D();

	int targetId;
	int sourceId;

	float[] location = new float[] { 0, 0, 0 };
	float[] rotation = new float[] { 0, 0, 0 };
	
	@Override
	public boolean affectsEntities()
	{
		return true;
	}

	@Override
	public boolean affectsItems()
	{
		return false;
	}

	public TeleportEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, ActionEffectProps action)
	{
		// With no target given, targetId is stored as -1; this class reads targetId only to
		// persist it.
		return create(sourceId, initPos, initDir, -1, action);
	}

	public TeleportEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, int targetId, ActionEffectProps action)
	{
		this.initPos.setTo(initPos);
		pos.setTo(initPos);
		dir.setTo(initDir);
		this.action.setTo(action);
		this.targetId = targetId;
		this.sourceId = sourceId;

		return this;
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if (!init)
		{
			model = AssetManager.getModel(gs, "iceball");
			init = true;
		}

		// The model is drawn only while in flight, at scale 0.2.
		if (!hitMade)
		{
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;
			
			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;
			
			// draw the model
			model.draw(gs, location, rotation, 0.2f);
		}
	}

	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// Same field order as store; both methods must change together.
		id = is.readInt();
		pos.load(is);
		initPos.load(is);
		hitPos.load(is);
		StorageUtil.readVector3D(is, dir);
		duration = is.readInt();
		hitMade = is.readBoolean();
		soundPlayed = is.readBoolean();
		action.load(is);

		targetId = is.readInt();
		sourceId = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(id);
		pos.store(os);
		initPos.store(os);
		hitPos.store(os);
		StorageUtil.writeVector3D(os, dir);
		os.writeInt(duration);
		os.writeBoolean(hitMade);
		os.writeBoolean(soundPlayed);
		action.store(os);

		os.writeInt(targetId);
		os.writeInt(sourceId);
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
		// update effect duration, notice the *speedFactor to multiply speed
		float speed = 0.01f * action.speedFactor;

		duration += timeElapsed;

		if (!soundPlayed)
		{
			gameEnv.playSound(action.getSoundName(), pos);
			soundPlayed = true;
		}

		if (!hitMade)
		{
			// Step length is timeElapsed times 0.01 times speedFactor along dir; for example,
			// speedFactor 3 and timeElapsed 20 advance 0.6.
			prevPos.setTo(pos);
			pos.wux += World.ftoi(timeElapsed * speed * dir.x);
			pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
			pos.h += timeElapsed * speed * dir.z;

			// Only the world is tested; entities on the path are not checked.
			gameEnv.getFirstIntersect(prevPos, pos, update_res);

			if (update_res.collision)
			{
				// hit an obstacle, stop particle here
				hitPos.setTo(update_res.q);
				hitMade = true;
				// reset duration
				duration = 0;

				// The sparkle sits at pos raised by ROFPlayer.PLAYER_HEIGHT. Here pos is the end
				// of this frame's step, which can lie past hitPos.
				WorldVector3D sparklePos = new WorldVector3D();
				sparklePos.setTo(pos);
				sparklePos.h += ROFPlayer.PLAYER_HEIGHT;
				
				// add sparkle particle
				gameEnv.addParticle(new NetherSparkleEmitter(sparklePos, 5000));
				
				// Only a player caster is moved to hitPos; a creature caster or a missing source
				// gets no teleport.
				ActionObject sourceObj = gameEnv.getObjectById(sourceId);
				if (sourceObj != null && sourceObj.getType() == GameEnvironment.PLAYER)
				{
					// the casting player is moved to the hit position
					((ROFPlayer) sourceObj).spellTeleport(hitPos, 0);
				}
			}

			// disable when out of range
			float range = action.maxRange;
			// Inside a dungeon the range is 30 whatever action.maxRange holds.
			if (gameEnv.inDungeon())
				range = 30.0f;
				
			if (pos.calcDistance(initPos) > range)
			{
				active = false;
			}
		} else
		{
			// After the hit, duration counts up from zero, so the effect ends once more than
			// hitLifeSpan has passed.
			if (duration > hitLifeSpan)
			{
				active = false;
			}
		}
	}

	/**
	 * Scratch result overwritten by each update call.
	 */
	private CollisionResult update_res = new CollisionResult();

	@Override
	public boolean isTransparent()
	{
		return false;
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
