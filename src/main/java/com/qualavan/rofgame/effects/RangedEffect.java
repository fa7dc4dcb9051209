/*
 * Moves a projectile on each update along a direction scaled by the action's speed factor, and can
 * re-aim it at a target entity. It then finds the first hit, against world geometry or an entity,
 * on the segment travelled that frame. An entity hit applies the primary damage with headshot
 * scaling, the secondary damage def2Mult times, a chance-based effect over time and life drain
 * back to the source, then ends the effect at once. A world hit freezes the effect for hitLifeSpan
 * before it ends. create and joinEnvironment must both run before update, and subclasses supply
 * drawing and set the headshot and touch-particle flags.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.ROFCreature;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.particle.ArcaneTouchEmitter;
import com.qualavan.rofgame.particle.BurningTouchEmitter;
import com.qualavan.rofgame.particle.ChillingTouchEmitter;
import com.qualavan.rofgame.particle.ShockingTouchEmitter;

import java.io.IOException;

public abstract class RangedEffect implements Effect
{
	int id;
	/**
	 * Accumulated update time. It is reset to zero to time each seeking re-aim while in flight and
	 * the linger after a world hit.
	 */
	int duration;

	/**
	 * Set only by a world hit; after that, update stops moving the effect and only counts toward
	 * hitLifeSpan.
	 */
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

	/**
	 * Position before this frame's move, so collision tests use the swept segment from prevPos to
	 * pos.
	 */
	WorldVector3D prevPos = new WorldVector3D();

	/**
	 * Subclasses clear allowHeadshot to turn off headshot scaling, or set poweSpellEffect to add
	 * the elemental touch particle on entity hits.
	 */
	boolean allowHeadshot = true;
	boolean poweSpellEffect = false;
	int targetId;
	int sourceId;

	/**
	 * Scratch arrays that subclass draw methods fill before handing them to the model.
	 */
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

	public RangedEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, ActionEffectProps action)
	{
		return create(sourceId, initPos, initDir, -1, action);
	}

	/**
	 * Copies every argument into the effect's own objects and returns this, so a new effect can be
	 * set up and passed on in one expression.
	 */
	public RangedEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, int targetId, ActionEffectProps action)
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
		// nothing to draw by default
	}

	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// Reads fields in exactly the order store writes them; a new persisted field must go into
		// both methods at the same position.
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

		// The launch sound plays once, on the first update, and the flag is persisted so a
		// reloaded effect does not replay it.
		if (!soundPlayed)
		{
			gameEnv.playSound(action.getSoundName(), pos);
			soundPlayed = true;
		}

		if (!hitMade)
		{
			// seeking: steer toward the target's torso
			if (action.seeking && duration > 200)
			{
				// Once duration exceeds 200, the direction is re-aimed and duration is cleared
				// even when the target is missing or is not a creature or player, so re-aiming
				// repeats about every 200 of elapsed time.
				ActionObject targetObj = gameEnv.getObjectById(targetId);
				if (targetObj != null && (targetObj.getType() == GameEnvironment.CREATURE || targetObj.getType() == GameEnvironment.PLAYER))
				{
					Entity targetEnt = (Entity) targetObj;
					targetEnt.getTorsoLocation(update_tmpwv);

					// Horizontal differences are integer world units converted by World.itof,
					// while height is already a float; normalizing keeps the speed unchanged after
					// steering.
					dir.x = World.itof(update_tmpwv.wux - pos.wux);
					dir.y = World.itof(update_tmpwv.wuy - pos.wuy);
					dir.z = update_tmpwv.h - pos.h;

					dir.normalize();
				}

				// reset duration
				duration = 0;
			}

			prevPos.setTo(pos);
			// Step length is timeElapsed times 0.01 times speedFactor per unit of direction. For
			// example, speedFactor 2 and timeElapsed 50 move 1.0 along dir, with the horizontal
			// parts converted back by World.ftoi.
			pos.wux += World.ftoi(timeElapsed * speed * dir.x);
			pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
			pos.h += timeElapsed * speed * dir.z;

			boolean envHit = false;
			boolean creHit = false;

			//check first line segment intersect
			update_ent_res.ignoreEntId = sourceId;
			// Both tests use the same swept segment, and the entity test is given the caster's id
			// as the one to ignore.
			gameEnv.getFirstIntersect(prevPos, pos, update_res);
			gameEnv.getFirstEntityIntersect(prevPos, pos, update_ent_res);

			if (update_res.collision && !update_ent_res.entityHit)
			{
				envHit = true;
			} else if (!update_res.collision && update_ent_res.entityHit)
			{
				creHit = true;
			} else if (update_res.collision && update_ent_res.entityHit)
			{
				// both are true, check which one is first
				float td = prevPos.calcDistanceSqr(update_res.q);
		
				// Compares squared distances on both sides; the world wins only when strictly
				// nearer, so a tie goes to the entity.
				if (td < update_ent_res.mindSqr)
					envHit = true;
				else
					creHit = true;
			}

			if (envHit)
			{
				// hit an obstacle, stop particle here
				hitPos.setTo(update_res.q);
				hitMade = true;
				// reset duration
				duration = 0;
			}
			else if (creHit)
			{
				// hit a creature
				duration = 0;
				// An entity hit ends the effect in this same update, with no linger period.
				active = false;

				// Health is sampled before any damage, so the headshot-kill check below can tell a
				// kill from full health apart from a finishing blow.
				boolean healthStartsFull = update_ent_res.minEnt.getHealthPct() >= 0.99f;
				
				// add damage for all the elements
				if (action.def1.type != DirectEffect.NO_DMG)
				{
					// Only physical primary damage counts as a headshot, and critical is a percent
					// bonus; for example, critical 50 multiplies the amount by 1.5.
					boolean headshot = (update_ent_res.headShot && action.def1.type == DirectEffect.PHY && allowHeadshot);

					if (headshot)
						action.def1.amount *= (1 + (action.critical / 100.0f));

					action.def1.sourceId = sourceId;
					// The returned effect is what handleDrainLife inspects for the drain type.
					DirectEffect pdef = update_ent_res.minEnt.takeDmg(action.def1, false, headshot, headshot, initPos);

					handleDrainLife(pdef);

					if (poweSpellEffect)
					{
						WorldVector3D torsoLoc = new WorldVector3D();
						update_ent_res.minEnt.getTorsoLocation(torsoLoc);

						if (action.def1.type == DirectEffect.FIRE)
							gameEnv.addParticle(new BurningTouchEmitter(torsoLoc));
						else if (action.def1.type == DirectEffect.ICE)
							gameEnv.addParticle(new ChillingTouchEmitter(torsoLoc));
						else if (action.def1.type == DirectEffect.LIT)
							gameEnv.addParticle(new ShockingTouchEmitter(torsoLoc));
						else if (action.def1.type == DirectEffect.ARCANE)
							gameEnv.addParticle(new ArcaneTouchEmitter(torsoLoc));
					}
				}

				if (action.def2.type != DirectEffect.NO_DMG)
				{
					// The secondary damage is applied def2Mult times in a row, and each pass can
					// drain life; a def2Mult of zero or less applies none.
					for (int i = 0; i < action.def2Mult; i++)
					{
						action.def2.sourceId = sourceId;
						DirectEffect pdef = update_ent_res.minEnt.takeDmg(action.def2, false, false, false, initPos);

						handleDrainLife(pdef);
					}
				}

				// add eot
				if (action.eot != null && Math.random() < action.eotPct / 100.0f)
				{
					// eotPct is a percent chance; for example, 30 attaches the effect over time on
					// about 30 percent of hits.
					update_ent_res.minEnt.addEOT(action.eot);
				}

				boolean monsterDead = update_ent_res.minEnt.getHealthPct() <= 0.01f;
				
				// Reported only when this one hit takes an ROFCreature from full health to near
				// zero with a physical headshot. The distance runs from the launch point to the
				// end of this frame's step.
				if (healthStartsFull && monsterDead && update_ent_res.headShot && action.def1.type == DirectEffect.PHY && update_ent_res.minEnt instanceof ROFCreature)
				{
					ROFCreature rofCre = (ROFCreature) update_ent_res.minEnt;

					float distance = initPos.calcDistance(pos);
					
					rofCre.onPlayerHeadshotKill(distance);
				}
			}		

			// disable when out of range
			if (pos.calcDistance(initPos) > action.maxRange)
			{
				// Range is checked against the frame's end position, including on a frame where a
				// hit was made.
				active = false;
			}
		} else
		{
			// After a world hit the effect stays active until duration exceeds hitLifeSpan, for
			// example more than 500 of time past the impact.
			if (duration > hitLifeSpan)
			{
				active = false;
			}
		}
	}

	/**
	 * Runs after each damage application and heals the source by a share of the dealt amount, but
	 * only while the source still exists as a creature or player.
	 */
	private void handleDrainLife(DirectEffect pdef)
	{
		// type 12 drains life, giving part of it back to the source as type 7
		if (pdef != null && pdef.type == DirectEffect.DRAIN)
		{
			ActionObject obj = gameEnv.getObjectById(sourceId);
			
			if (obj != null && (obj.getType() == GameEnvironment.CREATURE || obj.getType() == GameEnvironment.PLAYER))
			{
				Entity ent = (Entity) obj;

				DirectEffect stolenLife = new DirectEffect();
				stolenLife.type = DirectEffect.HEALTH;
				// eotPct is reused here as the drain share; for example, 20 drained at an eotPct
				// of 25 returns 5 health.
				stolenLife.amount = pdef.amount * (action.eotPct / 100.0f);

				ent.takeDmg(stolenLife, false, false, false, pos);
			}
		}
	}

	/**
	 * Scratch objects overwritten by each update call; nothing in them carries over between calls.
	 */
	private WorldVector3D update_tmpwv = new WorldVector3D();
	private CollisionResult update_res = new CollisionResult();
	private EntityCollisionResult update_ent_res = new EntityCollisionResult();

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

	/**
	 * Leaves res untouched, so other objects' line tests pass straight through this effect.
	 */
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
