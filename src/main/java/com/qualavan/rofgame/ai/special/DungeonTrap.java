/*
 * Base for floor pressure-plate traps that fire at most once per trigger: a trap starts UNTOUCHED
 * and polls at intervals for a player close enough and low enough. When one is found it goes to
 * EXPLODING, and the next update sets FINISHED and calls the subclass's explode. disarm and
 * activate let outside code end the trap or spring it directly, and both lower the plate. The
 * state is saved with the id, level, duration, position and spawn id, so a sprung or disarmed trap
 * stays that way after a reload.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Trap;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

import java.io.IOException;

public abstract class DungeonTrap implements Creature, Trap {

	static int UNTOUCHED = 0;
	static int EXPLODING = 1;
	static int FINISHED = 2;

	GameEnvironment gameEnv;
	int id;
	int level;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	int state;
	/**
	 * Only saved and loaded here; nothing in this class reads or changes it otherwise.
	 */
	int duration; 

	/**
	 * Time gathered since the last proximity scan; a scan runs only once this passes
	 * timeBetweenChecks.
	 */
	int timeSinceLastCheck = 0;
	int timeBetweenChecks = 200;

	boolean active = true;
	boolean init = false;
	
	/**
	 * The one radius returned for head, torso and bounding queries.
	 */
	float radius = 1.25f;
	
	Model model;
	float[] location = {0f, 0f, 0f};
	float[] rotation = {0f, 0f, 0f};
	
	public DungeonTrap() {
		
	}
	
	/**
	 * Keeps the caller's spid object itself, while load fills the existing one. spawnEnv is not
	 * used, and gameEnv comes only from joinEnvironment.
	 */
	public DungeonTrap create(WorldVector3D initPos, SpawnPointId spid, int level, GameEnvironment spawnEnv) {
		this.pos.setTo(initPos);
		this.spid = spid;
		this.level = level;
		this.state = UNTOUCHED;
		
		return this;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		this.id = is.readInt();
		this.level = is.readInt();
		this.state = is.readInt();
		this.duration = is.readInt();
		this.pos.load(is);
		this.spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		os.writeInt(this.level);
		os.writeInt(this.state);
		os.writeInt(this.duration);
		this.pos.store(os);
		this.spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		if (this.state == UNTOUCHED) {
			this.timeSinceLastCheck += timeElapsed;
			// The test is strictly greater, and the counter resets to 0 instead of keeping the
			// remainder: with 16-unit frames the scan runs every 13th frame (13 × 16 = 208 > 200).
			if (this.timeSinceLastCheck > this.timeBetweenChecks) {
				this.timeSinceLastCheck = 0;

				int objCount = this.gameEnv.getObjectCount();
				ActionObject obj;
				// The loop stops as soon as the state changes, so only the first player found
				// within range counts.
				for (int n = 0; n < objCount && this.state == UNTOUCHED; n++) {
					obj = this.gameEnv.getObject(n);
					if (obj.getType() == GameEnvironment.PLAYER) {
						// A player whose h is PLAYER_HEIGHT + 0.1 or more is skipped, so only a
						// player at or near standing height can trigger the plate.
						if ((obj.getPosition().h - ROFPlayer.PLAYER_HEIGHT) < 0.1f) {
							// The squared distance is compared with 3.5² = 12.25, which avoids a
							// square root; the trigger reach of 3.5 is wider than the 1.25 radius.
							if (this.pos.calcDistanceSqr(obj.getPosition()) < 12.25) { // 3.5 * 3.5
								this.state = EXPLODING;
								// Drops the plate 0.15 to show it pressed; explode waits for the
								// next update.
								this.pos.h -= 0.15f;
							}
						}
					}
				}
			}
		}
		else if (this.state == EXPLODING) {
			// The state is set before explode, so update never calls explode again for this
			// trigger.
			this.state = FINISHED;
			explode(timeElapsed);
		}
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {

	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		// The model is loaded on the first draw because that is when the graphics environment gs
		// is available; init guards the load so it happens once.
		if (!this.init) {
			this.model = AssetManager.getModel(gs, "pressureplate");
			this.init = true;
		}
		// Plate position relative to drawOrigin: the horizontal world-unit offsets go through
		// World.itof, and the height is used as it is.
		this.location[0] = World.itof(this.pos.wux - drawOrigin.wux);
		this.location[1] = World.itof(this.pos.wuy - drawOrigin.wuy);
		this.location[2] = this.pos.h;

		this.rotation[0] = 0;
		this.rotation[1] = 0;
		this.rotation[2] = 0;

		this.model.draw(gs, this.location, this.rotation);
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
		return "";
	}

	@Override
	public float getHealthPct() {
		return -1F;
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public int getContextAction() {
		// Only an untouched trap offers the disarm action.
		return (this.state == UNTOUCHED ? ContextActions.DISARM_TRAP : ContextActions.NONE);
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

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int typeCheck) {
		return false;
	}

	@Override
	public void disarm() {
		// Lowers the plate and jumps to FINISHED, so update neither scans nor explodes again.
		this.pos.h -= 0.15f;
		this.state = FINISHED;
	}

	@Override
	public void activate() {
		this.pos.h -= 0.15f;
		// Skips the proximity check and lowers the plate; the next update sets FINISHED and calls
		// explode.
		this.state = EXPLODING;
	}
	
	@Override
	public float getDirectionFacing() {
		return 0F;
	}

	/**
	 * Subclasses supply the effects; update calls this after it has already set FINISHED.
	 */
	public abstract void explode(long timeElapsed);

}
