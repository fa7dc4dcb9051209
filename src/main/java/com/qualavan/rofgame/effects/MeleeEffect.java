/*
 * Represents one melee strike that moves a short way from the attacker and resolves what it
 * strikes. Each update plays the action sound once, steps the strike, and tests that step against
 * both the environment and entities other than the source; when both report a hit, the nearer one
 * wins. An entity hit applies critical and backstab multipliers, primary and repeated secondary
 * damage, life drain back to the source, wear on the source item and a chance of an effect over
 * time. After a hit a slash model is drawn at the target's torso until hitLifeSpan runs out.
 * create must run first and joinEnvironment before update, because update uses the environment.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;

public class MeleeEffect implements Effect
{
	int id;
	WorldVector3D pos = new WorldVector3D();
	WorldVector3D initPos = new WorldVector3D();
	WorldVector3D hitPos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	int duration;
	boolean soundPlayed = false;
	ActionEffectProps action = new ActionEffectProps();
	boolean active = true;
	
	Model model;
	boolean init = false;
	Model hitModel;
	/**
	 * Time after a hit for which the slash stays drawn before the effect deactivates.
	 */
	int hitLifeSpan = 200;
	
	boolean hitMade;
	
	GameEnvironment gameEnv;
	/**
	 * Id of the attacker: it is excluded from the entity test, stamped on the damage, and healed
	 * by drain.
	 */
	int sourceId;
	
	WorldVector3D prevPos = new WorldVector3D();
	
	float location[] = {0,0,0};
	float rotation[] = {0,0,0};
	/**
	 * Roll of the slash around its y axis; the short create draws it from [-20, 20).
	 */
	float twist;
	
	float xRot; //Set the first time draw is called
	float yRot;
	float zRot;
	
	public MeleeEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, ActionEffectProps action)
	{
		float forceTwist = (float)Math.random()*40 - 20;
		return create(sourceId, initPos, initDir, action, forceTwist);
	}
	
	public MeleeEffect create(int sourceId, WorldVector3D initPos, Vector3D initDir, ActionEffectProps action, float forceTwist)
	{
		this.initPos.setTo(initPos);
		this.pos.setTo(initPos);
		this.dir.setTo(initDir);
		this.action.setTo(action);
		this.sourceId = sourceId;
		this.twist = forceTwist;
		return this;
	}
	
	/**
	 * Field order must match store exactly, including the twist and sourceId that the ground
	 * effect lacks.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		this.id = is.readInt();
		this.pos.load(is);
		this.initPos.load(is);
		this.hitPos.load(is);
		StorageUtil.readVector3D(is,this.dir);
		this.duration = is.readInt();
		this.hitMade = is.readBoolean();
		this.soundPlayed = is.readBoolean();
		this.twist = is.readFloat();
		this.action.load(is);
		this.sourceId = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(this.id);
		this.pos.store(os);
		this.initPos.store(os);
		this.hitPos.store(os);
		StorageUtil.writeVector3D(os, this.dir);
		os.writeInt(this.duration);
		os.writeBoolean(this.hitMade);
		os.writeBoolean(this.soundPlayed);
		os.writeFloat(twist);
		this.action.store(os);
		os.writeInt(this.sourceId);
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
		if(init==false)
		{
			float vx = World.itof(observer.wux-drawOrigin.wux);
			float vy = World.itof(observer.wuy-drawOrigin.wuy);
			float bbx = World.itof(pos.wux-drawOrigin.wux);
			float bby = World.itof(pos.wuy-drawOrigin.wuy);
			xRot = 25;
			yRot = this.twist;
			// The z angle is computed once from the observer and the strike position, so the slash
			// faces that first view for its whole life.
			zRot = ROFUtil.calcAngle(vx, vy, bbx, bby);
			hitModel = AssetManager.getModel(gs, "slash");
			init = true;
		}
		
		// Nothing is drawn before a hit; the slash then sits at the recorded torso position.
		if(hitMade)
		{
			location[0] = World.itof(hitPos.wux - drawOrigin.wux);
			location[1] = World.itof(hitPos.wuy - drawOrigin.wuy);
			location[2] = hitPos.h ;
			rotation[0] = xRot;
			rotation[1] = yRot;
			rotation[2] = zRot;
			hitModel.draw(gs, location, rotation);
		}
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
	
	/**
	 * Leaves res untouched, so segment tests against this effect never report a collision.
	 */
	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res)
	{
		
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv)
	{
		this.gameEnv = gameEnv;
	}
	
	private CollisionResult update_res = new CollisionResult();
	private EntityCollisionResult update_ent_res = new EntityCollisionResult();
	private WorldVector3D update_torsoPos = new WorldVector3D();
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer)
	{
		
		// A fixed speed: timeElapsed 20 with dir.x 1 gives a step of 2.0 before World.ftoi.
		float speed = .1f;
		
		if(!soundPlayed)
		{
			gameEnv.playSound(action.getSoundName(), this.pos);
			soundPlayed = true;
		}
		
		if(hitMade == false)
		{
			// The range test runs before the step, so the step that passes maxRange still runs its
			// collision tests.
			if(this.pos.calcDistance(initPos) > action.maxRange)
			{
				this.active = false;
			}
			prevPos.setTo(this.pos);
			this.pos.wux += World.ftoi(timeElapsed*speed*dir.x);
			this.pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
			this.pos.h += timeElapsed*speed*dir.z;
			
			// Excluding the source keeps the attacker from striking itself.
			update_ent_res.ignoreEntId = sourceId;
			
			gameEnv.getFirstIntersect(prevPos,this.pos,update_res);
			gameEnv.getFirstEntityIntersect(prevPos, this.pos, update_ent_res);
			boolean envHit = false;
			boolean creHit = false;
			
			if(update_res.collision && !update_ent_res.entityHit)
			{
				envHit = true;
			}
			else if(!update_res.collision && update_ent_res.entityHit)
			{
				creHit = true;
			}
			else if(update_res.collision && update_ent_res.entityHit)
			{
				// When both tests hit, squared distances from prevPos decide: a wall at 4 against
				// an entity at 9 counts as a wall hit; on a tie the entity wins.
				float td = prevPos.calcDistanceSqr(update_res.q);
				if(td < update_ent_res.mindSqr)
					envHit = true;
				else
					creHit = true;
			}
			
			if(envHit)
			{
				// A wall hit only resets duration; hitMade stays false.
				this.duration = 0;
			}
			else if(creHit)
			{
				update_ent_res.minEnt.getTorsoLocation(update_torsoPos);
				this.hitPos.setTo(update_torsoPos);
				boolean critical;
				// action.critical is a percentage; 25 gives a 0.25 chance, and a critical doubles
				// action.def1.amount.
				if(Math.random() < action.critical/100f)
					critical = true;
				else
					critical = false;
				if(critical)
					this.action.def1.amount *= 2;
				
				boolean backStab = false;
				//Determine if the attack is a backstab
				if(initPos != null && action.backstab > 1)
				{
					WorldVector3D pos = update_ent_res.minEnt.getPosition();
					// Adding 180 to the target's facing is compared with the angle from the target
					// to where the strike began; values above 180 after scrubAngle are shifted
					// down by 360, so 350 becomes -10 and passes the 45 degree test.
					float dirFacing = update_ent_res.minEnt.getDirectionFacing() + 180; 
					float angle = ROFUtil.calcAngle(pos.wux,pos.wuy,this.initPos.wux,this.initPos.wuy);
					int dmgDir = (int)(angle - dirFacing);
					dmgDir = ROFUtil.scrubAngle(dmgDir);
					if(dmgDir>180)
						dmgDir-=360;
						
					// A target whose AI state is attacking cannot be backstabbed, whatever the
					// angle.
					if(update_ent_res.minEnt.getAIState()!=Entity.AI_ATTACKING && Math.abs(dmgDir)<45)
					{
						backStab = true;
						action.def1.amount *= action.backstab;
						ActionObject sourceObj = gameEnv.getObjectById(sourceId);
						// Only a player source receives the backstab message.
						if(sourceObj != null && sourceObj.getType() == GameEnvironment.PLAYER)
						{
							((Player)sourceObj).addMessage("BACKSTAB " + GUIUtil.formatNum(action.backstab,1) + "X");
						}
					}
				}
				
				// def1 is stamped with the source and marked as direct contact before the target
				// receives it.
				action.def1.sourceId = sourceId;
				action.def1.directContact = true;
				DirectEffect pdef1 = update_ent_res.minEnt.takeDmg(action.def1, backStab, false, critical,initPos);
				handleDrainLife(pdef1);
				// The source item wears: 5 corrosion against a corrosive target, otherwise 1
				// physical.
				if(action.meleeSrcItmRef != null)
				{
					if(update_ent_res.minEnt.isType(Entity.COROSIVE))
					{
						action.meleeSrcItmRef.takeDmg(new DirectEffect(DirectEffect.CORODE,5f));
					}
					else
					{
						action.meleeSrcItmRef.takeDmg(new DirectEffect(DirectEffect.PHY,1f));
					}
				}
				if(action.def2.type != DirectEffect.NO_DMG)
				{
					action.def2.sourceId = sourceId;
					// def2 is applied def2Mult times, each result checked for drain; a def2Mult of
					// 0 applies none.
					for(int i=0;i<action.def2Mult;i++)
					{
						DirectEffect pdef2 = update_ent_res.minEnt.takeDmg(action.def2, false, false, false,initPos);
						handleDrainLife(pdef2);
					}
				}
				// eotPct is a percentage chance of attaching the effect over time.
				if(action.eot!=null && Math.random() <  action.eotPct/100f)
					update_ent_res.minEnt.addEOT(action.eot);
				
				// A hit on a player deactivates the strike at once; against other entities it
				// lives on for hitLifeSpan.
				if(update_ent_res.minEnt.getType() == GameEnvironment.PLAYER)
					deactivate();
				
				hitMade = true;
				this.duration = 0;
			}
		}
		else
		{
			// With a span of 200 and updates of 50, duration reaches 200 at the fourth and ends
			// the effect at the fifth, since 200 is not above 200.
			duration += timeElapsed;
			if(duration>hitLifeSpan)
				this.active = false;
		}
	}
	
	/**
	 * Heals the source when the target's returned effect is a drain, scaling by eotPct; a drain of
	 * 20 with eotPct 25 returns 5 health through the source's own takeDmg.
	 */
	private void handleDrainLife(DirectEffect pdef)
	{
		if(pdef != null && pdef.type == DirectEffect.DRAIN)
		{
			ActionObject obj = gameEnv.getObjectById(sourceId);
			if(obj != null && (obj.getType() == GameEnvironment.CREATURE || obj.getType() == GameEnvironment.PLAYER))
			{
				Entity ent = (Entity)obj;
				DirectEffect stolenLife = new DirectEffect();
				stolenLife.type = DirectEffect.HEALTH;
				stolenLife.amount = pdef.amount * (action.eotPct/100f);
				System.out.println("stolenLife.amount=" + stolenLife.amount);
				ent.takeDmg(stolenLife, false, false, false,this.pos);
			}
		}
	}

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

	@Override
	public boolean hasDynamicCollision()
	{
		return false;
		
	}

	
}
