/*
 * Stationary chest exposed through the NPC interface that always offers the store action and draws
 * the model named by modelName. The model is loaded on first draw and drawn on every frame, while
 * update does nothing. Only id, position and spawn point id are saved and loaded. Most other
 * interface members return fixed defaults: damage and effects change nothing, inventory and quests
 * are empty, and every has-skill method returns false.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public class StorageChest implements GameNPC {
	
	int id;
	GameEnvironment gameEnv;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	Model model;
	boolean active = true;
	boolean init = false;
	float radius = 3.0f;
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	ArrayList<ArrayList<InventoryItem>> itemLists = new ArrayList<ArrayList<InventoryItem>>();
	/**
	 * Subclass constructors overwrite this and displayName before any draw, so the chosen model is
	 * the one first fetched.
	 */
	String modelName = "closedChest";
	String displayName = "STORAGE CHEST";
	
	public StorageChest() {

	}
	
	public StorageChest create(WorldVector3D initPos, SpawnPointId spid) {

		pos.setTo(initPos);
		this.spid.setTo(spid);
		return this;
	}

	/**
	 * Reads in the same order store writes: id, position, spawn point id.
	 */
	public void load(GE3DInputStream is) throws IOException {
		
		id = is.readInt();
		pos.load(is);
		spid.load(is);
	}

	public void store(GE3DOutputStream os) throws IOException {
		
		os.writeInt(id);
		pos.store(os);
		spid.store(os);
	}
	
	public void update(long timeElapsed, WorldVector3D observer) {


	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {

		// Perform any on draw initialization
		if(!init) {

			// The init flag limits this lookup to one call, so changing modelName after the first
			// draw has no effect.
			model = AssetManager.getModel(gs, modelName);
			init = true;
		}
		
		// Adjust location according to origin
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		// Horizontal offsets from the draw origin go through World.itof, while height is used as
		// stored.
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;

		rotation[0] = 0f;
		rotation[1] = 0f;
		// Fixed 180 degree turn about the third axis.
		rotation[2] = 180f;
		
		// Drawn with no visibility check, unlike ResearchLibrary.
		model.draw(gs, location, rotation);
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
		
		return displayName;
	}
	
	public float getHealthPct() {
		
		return -1.0f;
	}
	
	public boolean isTransparent() {
		
		// Unlike ResearchLibrary, which returns false, this reports true.
		return true;
	}
	
	public int getContextAction() {
		
		// The same action is returned whatever the chest's state.
		return ContextActions.STORE;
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

		// Returns a newly constructed effect and leaves the chest unchanged.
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
	
	public ArrayList<InventoryItem> getInventory() {

		// A new list on each call; the chest exposes nothing through it.
		ArrayList<InventoryItem> itemsForSale = new ArrayList<InventoryItem>();

		return itemsForSale;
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
	
	public boolean isType(int type) {
		
		return false;
	}

	public int getNPCId() {

		return NPCId.ANVIL;
	}

	public ArrayList<Quest> getQuests() {
		
		ArrayList<Quest> quests = new ArrayList<Quest>();
		return quests;
	}
	
	public boolean hasScholarSkills() {
		
		return false;
	}
	
	public boolean hasMagicInventory() {
		
		return false;
	}
	
	public boolean hasWeaponInventory() {
		
		return false;
	}
	
	public boolean hasQuests() {
		
		return false;
	}
	
	public boolean hasSmithSkills() {
		
		return false;
	}
	
	public boolean hasRestAction() {
		
		return false;
	}
	
	public void getAttention() {		
	}
	
	public boolean hasDynamicCollision() {
		
		return false;
	}
	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
		
	}
	
	public float getDirectionFacing() {
		
		return 0f;
	}

	public boolean hasLibrarySkills() {
		
		return false;
	}
}
