/*
 * Single-use ore deposit that the player mines for ore and sometimes a gem. create restores its
 * state from a world-state entry keyed by the spawn point. takeContents writes "empty" to that
 * entry, so a mined stone comes back taken and inactive when recreated. Rewards are rolled from a
 * Random seeded by the spawn point and scaled by the player's mining bonus and the stone's level.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gem;
import com.qualavan.rofgame.items.Ore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MiningStone implements Creature, ItemContainer {
	GameEnvironment gameEnv;
	
	int id;

	Model closedModel;
	Model openModel;
	int level;
	boolean itemsTaken = false;
	
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	boolean active = true;
	boolean init = false;
	float radius = 2.0f;
	
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	
	public MiningStone create(WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv, int level)   {
		pos.setTo(initPos);
		this.spid.setTo(spid);
		this.level = level;
		// Any stored value deactivates the stone, but only "empty" also marks it taken. A null
		// entry leaves it fresh and active.
		String stateVal = spawnEnv.getWorldState(spid.getStateKey());
		if (stateVal == null)  // No state established yet?
			itemsTaken = false;
		else   {  // Apply state
			if (stateVal.equals("empty")) itemsTaken = true;
			active = false;
		}
		return this;
	}
	
	/**
	 * Field order must match store exactly: id, itemsTaken, position, spawn point, level.
	 */
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		itemsTaken = is.readBoolean();
		pos.load(is);
		spid.load(is);
		level = is.readInt();
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(itemsTaken);
		pos.store(os);
		spid.store(os);
		os.writeInt(level);
	}

	public void update(long timeElapsed, WorldVector3D observer) {
	}

	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if (!init)   {
			// Both fields load the same model asset. Only closedModel is drawn, and only while the
			// contents remain.
			openModel = AssetManager.getModel(gs,"miningstone");
			closedModel = AssetManager.getModel(gs,"miningstone");
			init = true;
		}
		location[0] = World.itof(pos.wux-drawOrigin.wux);
		location[1] = World.itof(pos.wuy-drawOrigin.wuy);
		location[2] = pos.h;
		rotation[0] = 0.0f; rotation[1] = 0.0f; rotation[2] = 0.0f;
		
		if (!itemsTaken)
			closedModel.draw(gs, location, rotation);
		
	}
	
	public void setId(int id)   {
		this.id = id;
	}
	
	public int getId()   {
		return id;
	}
	
	public SpawnPointId getSpawnPointId()   {
		return spid;
	}
	
	public WorldVector3D getPosition()   {
		return pos;
	}

	public int getType() {
		return GameEnvironment.CREATURE;
	}

	public boolean isActive() {
		return active;
	}

	public void deactivate() {
		active = false;
	}
	
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	public String getDisplayName() {
		return "ORE STONE";
	}

	public boolean isTransparent() {
		return false;
	}

	public float getHealthPct() {
		return -1.0f;
	}

	public int getContextAction() {
		// Mining is offered only until the contents are taken.
		return (itemsTaken?ContextActions.NONE:ContextActions.MINING);
	}

	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(pos);
	}
	
	public float getHeadRadius() {
		return radius;
	}

	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(pos);
	}

	public float getTorsoRadius() {
		return radius;
	}

	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}

	public void addEOT(EffectOverTime eot) {
	}

	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	public float getBoundingRadius() {
		return radius;
	}

	public boolean isType(int type) {
		return false;
	}

	
	public ArrayList<InventoryItem> takeContents() {
		// Mined items:
		itemsTaken = true;
		// Recording "empty" in world state is what makes create restore this stone as taken later.
		gameEnv.setWorldState(spid.getStateKey(), "empty");
		gameEnv.playSound("repair",pos);
		// Get reward modifiers from player perks:
		float mining = gameEnv.getPlayer().getMiningBonus();
		// The bonus is a percentage: a bonus of 25 gives a multiplier of 1.25, and zero gives 1.0.
		mining = (mining + 100.0f) / 100.0f;   // multiplier
		// The seed depends only on the spawn point, so the same stone draws the same random values
		// each time.
		Random rand = new Random(spid.sux * 1 + spid.suy * 100 + spid.seqid * 10000);
		// The base roll is 8 to 12, scaled by the mining multiplier, the global ore modifier and
		// the level multiplier, then truncated. For example, a multiplier of 1.25 and a roll of 10
		// give 12.5 times the two modifiers.
		int oreAmount = (int)(mining * GameValues.oreQuantityMod * (8.0f + (rand.nextFloat()*4.0f)) * GameValues.getLevelMult(level));
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new Ore().create(oreAmount)));
		// Pass rate:
		if (rand.nextFloat()*100.0f < 20.0f)   { // 20% chance
			int gold = (int)(mining * 0.5f * (8.0f + (rand.nextFloat()*4.0f)) * GameValues.getLevelMult(level));
			items.add(new InventoryItem(Gem.getGemEquivalent(gold)));
		}
		// The stone becomes inactive as soon as it is mined, matching how create treats a recorded
		// state.
		deactivate();
		return items;
	}

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {		
	}

	public boolean hasDynamicCollision() {
		return false;
	}

	public float getDirectionFacing() {
		return 0.0f;
	}

	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}

	public Object getAIStateInfo() {
		return null;
	}

	public int getLevel() {
		return 0;
	}
	
}
