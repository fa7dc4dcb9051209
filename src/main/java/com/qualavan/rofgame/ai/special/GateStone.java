/*
 * Gate stone placed in the world as a harmless creature that is either cold or activated. create
 * restores the activated flag from world state keyed by the spawn point. activate and
 * makeBaseCampGatestone both store "activated" back under that key and add a gatestone map feature
 * for the player. Only activate also plays a sound, processes an achievement and grants XP. draw
 * loads both models on first use and picks one by the flag; store and load keep id, flag, position
 * and spawn point.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Gatestone;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;

public class GateStone implements Creature, Gatestone {

	GameEnvironment gameEnv;

	int id;
	boolean gateActivated = false;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();

	boolean active = true;
	boolean init = false;
	Model coldModel;
	Model activeModel;

	float radius = 4;
	float[] location = { 0f, 0f, 0f };
	float[] rotation = { 0f, 0f, 0f };

	public GateStone() {

	}

	public GateStone create(WorldVector3D initPos, SpawnPointId spid,
			GameEnvironment spawnEnv) {
		pos.setTo(initPos);
		this.spid.setTo(spid);

		// A null state leaves the stone cold. Any value other than "activated" leaves
		// gateActivated at its field value, which is false on a fresh object.
		String stateVal = spawnEnv.getWorldState(spid.getStateKey());
		if (stateVal == null) {
			gateActivated = false;
		} else if (stateVal.equals("activated")) {
			gateActivated = true;
		}

		return this;
	}

	// Marks this gatestone as activated and adds it to the player's map
	public void makeBaseCampGatestone(GameEnvironment spawnEnv) {
		// Works only through the passed spawnEnv, not gameEnv, so it does not need joinEnvironment
		// to have run. Unlike activate, it gives no sound, achievement or XP.
		gateActivated = true;
		spawnEnv.setWorldState(spid.getStateKey(), "activated");
		MappedTerrainFeature mapFeature = new MappedTerrainFeature(spid.sux,
				spid.suy, spid.seqid, pos.wux, pos.wuy,
				MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		spawnEnv.getPlayer().addMapFeature(mapFeature);

	}

	/*********************************************************************************
	 * 
	 * Save/Load/Update/Draw
	 * 
	 *********************************************************************************/
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Read order must match store: id, activated flag, position, spawn point.
		id = is.readInt();
		gateActivated = is.readBoolean();
		pos.load(is);
		spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(gateActivated);
		pos.store(os);
		spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// Both models are loaded together so draw can switch between them as soon as the stone is
		// activated.
		if (!init) {
			coldModel = AssetManager.getModel(gs, "coldGateStone");
			activeModel = AssetManager.getModel(gs, "activeGateStone");
			init = true;
		}

		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;

		rotation[0] = 0f;
		rotation[1] = 0f;
		rotation[2] = 0f;

		// The model is chosen on every draw, so activation shows up in the next frame.
		if (gateActivated == false) {
			coldModel.draw(gs, location, rotation);
		} else {
			activeModel.draw(gs, location, rotation);
		}
	}

	/*********************************************************************************
	 * 
	 * Basic Getters
	 * 
	 *********************************************************************************/
	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return spid;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public int getType() {
		return GameEnvironment.CREATURE;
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
	public String getDisplayName() {
		return "GATESTONE";
	}

	@Override
	public float getHealthPct() {
		return -1;
	}

	@Override
	public boolean isTransparent() {
		// Unlike Flower, a gate stone reports itself as not transparent.
		return false;
	}

	@Override
	public int getContextAction() {
		return gateActivated == false ? ContextActions.GATESTONE_COLD
				: ContextActions.GATESTONE_ACTIVE;
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(pos);
	}

	@Override
	public float getHeadRadius() {
		return radius;
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(pos);
	}

	@Override
	public float getTorsoRadius() {
		return radius;
	}

	@Override
	public DirectEffect takeDmg(DirectEffect dmg, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		// Damage is ignored; a default DirectEffect is returned.
		return new DirectEffect();
	}

	@Override
	public void addEOT(EffectOverTime eot) {
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	@Override
	public float getBoundingRadius() {
		return radius;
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
	public boolean isType(int type) {
		return false;
	}

	/**
	 * Uses gameEnv throughout, so joinEnvironment must have been called first. It repeats
	 * makeBaseCampGatestone's world-state and map steps, then adds the ding sound, the achievement
	 * and XP.
	 */
	@Override
	public void activate() {
		gateActivated = true;
		gameEnv.setWorldState(spid.getStateKey(), "activated");
		gameEnv.playSound("ding", pos);
		MappedTerrainFeature mapFeature = new MappedTerrainFeature(spid.sux,
				spid.suy, spid.seqid, pos.wux, pos.wuy,
				MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		gameEnv.getPlayer().addMapFeature(mapFeature);
		gameEnv.getPlayer().processAchievement(
				AchievementId.GATESTONE_ACTIVATED);

		// Add XP for this gatestone
		int gsZone = World.getZone(pos.wux, pos.wuy);
		// XP is half the value for the starting level of the zone holding the stone. If getXP
		// returned 301, integer division would give 150.
		int gsLevel = GameValues.getZoneLevelStart(gsZone);
		int xpAmount = GameValues.getXP(gsLevel);
		xpAmount /= 2;

		// The XP number is shown midway between player and stone: each coordinate is summed, then
		// halved. A player at wux 100 and a stone at 300 give 200. The height is set 2 above the
		// stone.
		WorldVector3D xpNumPos = new WorldVector3D();
		xpNumPos.setTo(gameEnv.getPlayer().getPosition());
		xpNumPos.wux += pos.wux;
		xpNumPos.wuy += pos.wuy;
		xpNumPos.wux /= 2;
		xpNumPos.wuy /= 2;
		xpNumPos.h = pos.h + 2;
		gameEnv.addObject(new DamageNumber(xpNumPos, xpAmount, 0,
				DamageNumber.XP_TYPE));
		// The player receives exactly the amount the floating number shows.
		gameEnv.getPlayer().addExp(xpAmount);
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
	}

	@Override
	public float getDirectionFacing() {
		return 0;
	}

}
