/*
 * A lootable chest that sits in the world as a creature-typed object and shows an open or closed
 * model depending on whether its contents were taken. Its looted flag is kept in two places: in
 * the save stream through store and load, and in the environment's world state under the spawn
 * id's key, which create reads back. takeContents marks the chest looted, plays a sound and builds
 * a random list of gold plus up to two items scaled by the chest's level. takeContents uses the
 * environment from joinEnvironment, so that call must come before looting.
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
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class TreasureChest implements Creature, ItemContainer { 
	Model openModel,closedModel;
	int id;
	GameEnvironment gameEnv;
	/**
	 * True once looted; it selects the drawn model and the context action.
	 */
	boolean itemsTaken=false;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * Level used for the gold multiplier, the loot zone and each item roll.
	 */
	int level;
	boolean active = true;
	boolean init = false;
	float radius = 1;
	float []location = {0,0,0};
	float []rotation = {0,0,0};
	public TreasureChest(){
		
	}
	/**
	 * The world-state lookup uses the passed spawn id's key, so a chest spawned again at a looted
	 * spawn point comes back open.
	 */
	public void create( WorldVector3D initPos,SpawnPointId spid,GameEnvironment spawnEnv, int level ){
		this.pos.setTo(initPos);
		this.spid.setTo(spid);
		this.level = level;
		
		// restore the looted state persisted in the world state
		String stateVal = spawnEnv.getWorldState(spid.getStateKey());
		// A missing entry means unlooted and "empty" means looted; any other value leaves
		// itemsTaken unchanged.
		if(stateVal == null){
			this.itemsTaken = false;
		}
		else if(stateVal.equals("empty")){
			this.itemsTaken = true;
		}
	}
	/**
	 * Field order must match store: id, looted flag, position, spawn id, level.
	 */
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		itemsTaken = is.readBoolean();
		
		pos.load(is);
		spid.load(is);
		level = is.readInt();
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		os.writeBoolean(itemsTaken);
		pos.store(os);
		spid.store(os);
		os.writeInt(level);
	}

	public void update(long timeElapsed, WorldVector3D observer) {
	
	}

	

	public boolean hasDynamicCollision() {
		return false;
	}

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {};

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// Both models load on the first draw, when a graphics environment is first available.
		if(!init){
			openModel = AssetManager.getModel(gs, "openChest");
			closedModel = AssetManager.getModel(gs, "closedChest");
			init = true;
		}
		location[0] = World.itof(pos.wux-drawOrigin.wux);
		location[1] = World.itof(pos.wuy-drawOrigin.wuy);
		location[2] = pos.h;
	
		rotation[0] = 0;rotation[1] = 0;rotation[2] = 0;
		if(itemsTaken){
			openModel.draw(gs,location,rotation);
		}
		else{
			closedModel.draw(gs,location,rotation);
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
		return "TREASURE CHEST";
	}

	public float getHealthPct() {
		return -1;
	}

	

	public boolean isTransparent() {
		return false;
	}

	/**
	 * Tells the interaction layer whether anything is left to take.
	 */
	public int getContextAction() {
		return itemsTaken ? ContextActions.ITEMS_TAKEN :ContextActions.ITEMS_AVAILABLE;
	}
	public   void getHeadLocation(WorldVector3D headLocWV){
		headLocWV.setTo(pos);
	}
	public   float getHeadRadius(){
		return radius;
	}
	public void getTorsoLocation(WorldVector3D torsoLocWV){
		torsoLocWV.setTo(pos);
	}
	public float getTorsoRadius(){
		return radius;
	}
	
	public  DirectEffect takeDmg(DirectEffect def, boolean backstab,boolean headshot, boolean critical, WorldVector3D dmgOrg){
		return new DirectEffect();
	}
	public  void addEOT( EffectOverTime eot){
	}

	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	public float getBoundingRadius() {
		return radius;
	}
	
	/**
	 * Writing "empty" to the world state is what lets create restore the looted state when the
	 * chest is spawned again.
	 */
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken=true;
		gameEnv.setWorldState(spid.getStateKey(), "empty");
		gameEnv.playSound("chest", this.pos);
		
		// Level maps to a zone, which selects the rarity distribution passed to both loot rolls.
		int zone = GameValues.getZoneForLevel(level);
		Distribution dist = ItemForge.getRarityDist(zone);
		
		// A new unseeded Random per call, so each call rolls independent loot.
		Random rand = new Random();
		// Gold is 15 up to just under 25, times the level multiplier, truncated by the cast; for
		// example, a roll of 0.25 with multiplier 1.5 gives 17.5 * 1.5 = 26.25, so 26 gold.
		int gold = (int)( (15+10*rand.nextFloat()) * GameValues.getLevelMult(level));
		ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();
		itemList.add( new InventoryItem(new Gold().create(gold)));
		
		// up to two random loot items in addition to the gold
		if(rand.nextFloat()>.4f){
			itemList.add( new InventoryItem(ItemForge.randomLoot(level,dist,rand)));
		}
		if(rand.nextFloat()>.1f){
			itemList.add( new InventoryItem(ItemForge.randomLoot(level,dist,rand)));
		}
		
	return itemList;	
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
	public float getDirectionFacing() {
		return 0;
	}
	

}
