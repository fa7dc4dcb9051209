/*
 * Implements a ground trap that stays open and scans nearby enemies and deer every 200 ms of
 * update time. When one is within 3 units, snapShut closes the trap and damages and slows every
 * enemy or deer within 6 units; after that the trap stays closed. draw chooses the open or closed
 * model from the state. store and load persist id, level, state, position and spawn point id, but
 * not the scan timer.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

import java.io.IOException;

public class BearTrapObject implements Creature {
	/**
	 * Trap states; only the change from OPEN_TRAP to CLOSED_TRAP occurs, inside snapShut.
	 */
	static int OPEN_TRAP = 0;
	static int CLOSED_TRAP = 1;

	int id;
	int level;
	int state;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * Milliseconds accumulated since the last proximity scan, compared against timeBetweenChecks.
	 */
	int timeSinceLastCheck = 0;
	int timeBetweenChecks = 200;
	GameEnvironment gameEnv;

	/**
	 * Gives the trap a fresh SpawnPointId instead of taking one from the caller, and always starts
	 * it open.
	 */
	public BearTrapObject create(WorldVector3D initPos,GameEnvironment spawnEnv,int level){
		this.pos.setTo(initPos);
		this.spid = new SpawnPointId();
		this.level = level;
		this.state = OPEN_TRAP;
		return this;		
	}

	public void load(GE3DInputStream is) throws IOException {
		this.id = is.readInt();
		this.level = is.readInt();
		this.state = is.readInt();
		pos.load(is);
		spid.load(is);
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		os.writeInt(this.level);
		os.writeInt(this.state);
		pos.store(os);
		spid.store(os);
	}


	/**
	 * Needs joinEnvironment first. The timer resets to 0 and drops any overshoot. With 16 ms
	 * frames, for example, a scan runs on the 13th frame, because 208 >= 200, and the extra 8 ms
	 * is lost.
	 */
	public void update(long timeElapsed, WorldVector3D observer) {
		timeSinceLastCheck+=timeElapsed;
		if(timeSinceLastCheck>=timeBetweenChecks){
			timeSinceLastCheck=0;
			if(state==OPEN_TRAP){
				int objCount = gameEnv.getObjectCount();
				// The loop stops as soon as the state turns closed, so snapShut runs at most once
				// per scan.
				for(int i=0;i<objCount && state==OPEN_TRAP;i++){
					ActionObject obj = gameEnv.getObject(i);
					if(obj.getType()==GameEnvironment.CREATURE){
						Creature cre = (Creature)obj;
						if(cre.isType(Entity.ENEMY_TYPE)||cre.isType(Entity.DEER_TYPE)){
							// Squared distance below 9 means within 3 units, which avoids a square
							// root.
							float dist = pos.calcDistanceSqr(obj.getPosition());
							if(dist<9){
								snapShut();
							}
						}
					}
				}
			}
		}
	}

	public boolean hasDynamicCollision() { return false; }

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) { }

	Model modelOpen;
	Model modelClosed;
	boolean init = false;
	float[] location = {0.0f, 0.0f, 0.0f};
	float[] rotation = {0.0f, 0.0f, 0.0f};
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if(!init){
			this.modelOpen=AssetManager.getModel(gs,"beartrapopen");
			this.modelClosed=AssetManager.getModel(gs,"beartrapclosed");
			init = true;
		}
		location[0] = World.itof(this.pos.wux-drawOrigin.wux);
		location[1] = World.itof(this.pos.wuy-drawOrigin.wuy);
		// Raised 0.2 above the stored height so the model sits on the ground surface.
		location[2] = this.pos.h+.2f;

		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;

		if(state==OPEN_TRAP){
			modelOpen.draw(gs,location,rotation,1.0f);
		}else{
			modelClosed.draw(gs,location,rotation,1.0f);
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}


	public SpawnPointId getSpawnPointId() {
		return spid;
	}


	public WorldVector3D getPosition() {
		return pos;
	}


	public int getType() {
		return GameEnvironment.CREATURE;
	}

	boolean active = true;
	public boolean isActive() {
		return this.active;
	}

	public void deactivate() {
		this.active = false;
	}
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	public String getDisplayName() {
		return "";
	}


	public float getHealthPct() {
		return -1.0f;
	}


	public boolean isTransparent() {
		return true;
	}


	public int getContextAction() {
		return ContextActions.NONE;
	}


	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(this.pos);
	}


	float radius = .1f;
	public float getHeadRadius() {
		return radius;
	}


	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(this.pos);
	}


	public float getTorsoRadius() {
		return radius;
	}


	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}


	public void addEOT(EffectOverTime eot) { }


	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	public float getBoundingRadius() {
		return radius;
	}


	public int getAIState() { return Entity.AI_STATE_UNKNOWN; }


	public Object getAIStateInfo() { return null; }


	public int getLevel() { return 0; }


	/**
	 * Answers true only for HUNTER_TRAP, so the trap never matches its own enemy or deer scans.
	 */
	public boolean isType(int typeCheck) {
		return typeCheck == Entity.HUNTER_TRAP;
	}



	/**
	 * Sets CLOSED_TRAP first, so update stops scanning. Every enemy or deer within a squared
	 * distance of 36 (6 units) takes physical damage scaled by the trap's level and gets a -10000
	 * MOVE_MOD debuff for 3000 ms in one cycle. The sound plays once after the loop, even if no
	 * creature was hit.
	 */
	void snapShut(){
		state = CLOSED_TRAP;
		int objCount = gameEnv.getObjectCount();
		for(int i=0;i<objCount;i++){
			ActionObject obj = gameEnv.getObject(i);
			if(obj.getType()==GameEnvironment.CREATURE){
				Creature cre = (Creature)obj;
				if(cre.isType(Entity.ENEMY_TYPE)||cre.isType(Entity.DEER_TYPE)){
					float dist = pos.calcDistanceSqr(obj.getPosition());
					if(dist<36){
						DirectEffect def = new DirectEffect();
						// The trap's own id is recorded as the source of the damage.
						def.sourceId = id;
						def.type = DirectEffect.PHY;
						def.amount = GameValues.getSwordDMG(level, 1)*1.0f;
						cre.takeDmg(def,false,false,false, pos);
						EffectOverTime eot = new EffectOverTime();
						eot.effectAmnt = -10000f;
						eot.cycles = 1;
						eot.duration = 3000;
						eot.eotType = EffectOverTime.DEBUF;
						eot.attributeType = AttributeEnum.MOVE_MOD;
						eot.source = EffectOverTime.ATTACK_SOURCE;
						cre.addEOT(eot);
					}
				}
			}
		}
		gameEnv.playSound("pop2", this.pos);
	}


	public float getDirectionFacing() {
		return 0;
	}

}
