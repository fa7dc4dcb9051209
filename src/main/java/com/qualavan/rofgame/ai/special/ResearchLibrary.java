/*
 * Stationary object that offers the research action through the NPC interface, but only while a
 * world state flag reads "true". Update rereads that flag on a timer. Draw loads its table and
 * book models on first use and renders them only while visible. Only id, position and spawn point
 * id are saved, so visibility is always recomputed after loading. Most other interface members
 * return fixed defaults: damage and effects change nothing, inventory and quests are empty, and
 * library skills are reported.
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
import com.qualavan.rofgame.perks.ResearchLibraryPerk;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public class ResearchLibrary implements GameNPC {
	
	int id;
	/**
	 * Assigned by joinEnvironment; update dereferences it, so joinEnvironment must run before the
	 * first update.
	 */
	GameEnvironment gameEnv;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	Model tableModel;
	Model bookModel;
	/**
	 * Cached result of the last world state check; starts false, so the library stays hidden until
	 * the first check fires.
	 */
	boolean visible = false;
	boolean active = true;
	boolean init = false;
	/**
	 * One radius serves as head, torso and bounding radius.
	 */
	float radius = 3.0f;
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	int checkTimer;
	/**
	 * Interval between world state checks, in the same units as the timeElapsed passed to update.
	 */
	int checkTBE = 500;
	String displayName = "LIBRARY";
	
	public ResearchLibrary() {

	}
	
	public ResearchLibrary create(WorldVector3D initPos, SpawnPointId spid) {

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

		checkTimer += timeElapsed;
		// Strict comparison: at 100 per update, the check fires on the sixth call (600 > 500), not
		// the fifth.
		if (checkTimer > checkTBE) {
			
			String vis = gameEnv.getWorldState(ResearchLibraryPerk.RESEARCH_LIBRARY_STATE_ID);
			// Calling equals on the literal yields false rather than failing when the state is
			// null.
			visible = "true".equals(vis);
			// Resets to zero instead of subtracting checkTBE, so time beyond the interval is
			// dropped.
			checkTimer = 0;
		}
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {

		// Perform any on draw initialization
		if(!init) {

			// Models are fetched on first draw because the lookup needs the graphics environment
			// passed in here; init keeps it to one lookup.
			tableModel = AssetManager.getModel(gs, "booktable");
			bookModel = AssetManager.getModel(gs, "books");
			init = true;
		}
		
		// Adjust location according to origin
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		// Horizontal offsets from the draw origin are converted with World.itof, while height is
		// used as stored.
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;

		rotation[0] = 0f;
		rotation[1] = 0f;
		// Fixed turn of 225 degrees about the third axis; it does not change over time.
		rotation[2] = 225f;
		
		// Location and rotation are still computed while hidden; only the model draws are skipped.
		if(visible) {
			tableModel.draw(gs, location, rotation);
			bookModel.draw(gs, location, rotation);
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
		
		// While hidden, the library reports an empty name and, in getContextAction, no action, so
		// nothing can be interacted with.
		if(visible) {
			return displayName;
		}
		else {
			return "";
		}
	}
	
	public float getHealthPct() {
		
		return -1.0f;
	}
	
	public boolean isTransparent() {
		
		return false;
	}
	
	public int getContextAction() {
		
		if(visible) {
			return ContextActions.RESEARCH;
		}
		else {
			return ContextActions.NONE;
		}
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

		// Returns a newly constructed effect and leaves the library unchanged, so attacks have no
		// effect on it.
		return new DirectEffect();
	}
	
	/**
	 * Effects over time are ignored.
	 */
	public void addEOT(EffectOverTime eot) {

	}

	public WorldVector3D getBoundingCenter() {

		return pos;
	}

	public float getBoundingRadius() {

		return radius;
	}
	
	public ArrayList<InventoryItem> getInventory() {

		// A new list on each call, so callers can change it without affecting the library.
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
		
		// The only has-skill method here that returns true.
		return true;
	}
}
