/*
 * Stationary, indestructible NPC that offers quests and sells goods. While the player is within 20
 * units, update periodically re-evaluates whether any offered quest is one the player lacks. draw
 * renders the board, plus a marker above it when such a quest exists. getQuests builds the offer
 * list from assigned dynamic quests plus fixed quests gated by player level and world-state flags.
 * getInventory combines seeded magic loot with fixed stock.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Ore;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.AdaroGland;
import com.qualavan.rofgame.quests.AncientBones;
import com.qualavan.rofgame.quests.BigGameHunting;
import com.qualavan.rofgame.quests.DiversGuild;
import com.qualavan.rofgame.quests.Glowstones;
import com.qualavan.rofgame.quests.GoblinPatrol;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.PressTheAttack;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverSextantOfCirestia;
import com.qualavan.rofgame.quests.RoyalSilk;
import com.qualavan.rofgame.quests.ShadeResidue;
import com.qualavan.rofgame.quests.SlayDireWolf;
import com.qualavan.rofgame.quests.StrangeRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class JobBoard implements GameNPC {
	/**
	 * Minimum elapsed time between quest re-checks, in the units of timeElapsed.
	 */
	static int timeBetweenQuestCheck = 3000;
	
	GameEnvironment gameEnv;
		
	int id;
	Model model;
	boolean showNewQuestMarker;
	
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	boolean active = true;
	boolean init = false;
	
	float radius = 3.0f;
	
	Model markerModel = null;
	
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	
	/**
	 * Starts past the threshold so that the first update with the player in range checks at once.
	 */
	int timeSinceQuestCheck = timeBetweenQuestCheck + 1;
	
	String modelName = "jobboard";
	String displayName = "JOB BOARD";
	
	public void create(WorldVector3D initPos, SpawnPointId spid)   {
		pos.setTo(initPos);
		this.spid.setTo(spid);
	}

	/**
	 * Reads fields in the same order store writes them: id, position, spawn point. Both methods
	 * must change together.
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
		// Check for new quests from distance to player
		Player player = gameEnv.getPlayer();
		float playerDist = pos.calcDistance(player.getPosition());
		timeSinceQuestCheck += timeElapsed;
		// Both the distance and the elapsed-time conditions must hold. The timer keeps counting
		// while the player is far away, so coming back into range after a long absence triggers an
		// immediate check.
		if ((playerDist < 20)&&(timeSinceQuestCheck > timeBetweenQuestCheck))   {
			showNewQuestMarker = hasNewQuests();
			timeSinceQuestCheck = 0;
		}
	}
	
	/**
	 * Refreshes dynamic quests first so getQuests sees current assignments. Then it returns true
	 * on the first offered quest the player does not have. An empty list gives false.
	 */
	protected boolean hasNewQuests()   {
		System.out.println("JOB BOARD QUEST CHECK "+id);
		gameEnv.updateDynaQuests();
		Player player = gameEnv.getPlayer();
		ArrayList<Quest> allQuests = getQuests();
		int questSize = allQuests.size();
		for (int i = 0; i < questSize; i++)   {
			Quest quest = allQuests.get(i);
			if (!player.hasQuest(quest))   {
				return true;
			}
		}
		return false;
	}

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// The model is fetched lazily because loading needs the graphics environment.
		if (!init)   {
			model = AssetManager.getModel(gs,modelName);
			init = true;
		}
		// Draw position is relative to drawOrigin on the two horizontal components and uses the
		// absolute height. The third rotation component is set to 180 degrees.
		location[0] = World.itof(pos.wux-drawOrigin.wux);
		location[1] = World.itof(pos.wuy-drawOrigin.wuy);
		location[2] = pos.h;
		rotation[0] = 0.0f; rotation[1] = 0.0f; rotation[2] = 180.0f;
		model.draw(gs, location, rotation);
		if (showNewQuestMarker)   {
			// Draw marker
			if (markerModel == null)   {
				markerModel = AssetManager.getModel(gs, "npcinfo", 0);
			}
			location[0] = World.itof(pos.wux-drawOrigin.wux);
			location[1] = World.itof(pos.wuy-drawOrigin.wuy);
			// The marker sits 2.5 above the board's height and reuses the board's rotation array.
			location[2] = pos.h + 2.5f;
			markerModel.draw(gs, location, rotation, 1.0f);
		}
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
		return displayName;
	}

	public float getHealthPct() {
		return -1.0f;
	}

	public boolean isTransparent() {
		return true;
	}

	public int getContextAction() {
		return ContextActions.NPC_TALK;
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

	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		// Returns an empty effect for any hit, so the board takes no damage.
		return new DirectEffect(); // JOB BOARD is indestructable!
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

	/**
	 * Rolls come from a Random seeded with seed. Level is capped at 16 and walked down to 5, two
	 * rolls per level, keeping only magical items and identifying them fully. For example,
	 * maxLevel 7 rolls at levels 7, 6 and 5 for up to six items, and a maxLevel below 5 gives an
	 * empty list.
	 */
	public ArrayList<InventoryItem> getMagicItems(long seed, int maxLevel)   {
		ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();
		Random rand = new Random(seed);
		int level = maxLevel; if (level > 16) level = 16;
		while (level >= 5)   {
			int zone = GameValues.getZoneForLevel(level);
			Distribution dist = ItemForge.getRarityDist(zone);
			GameItem itm;
			for (int i = 0; i < 2; i++)   {
				itm = ItemForge.randomLoot(level, dist, rand);
				if (itm.isMagical())   {
					itm.identifyItem(100.0f);
					add(itemList,itm);
				}
			}
			level--;
		}
		return itemList;
	}
	
	public ArrayList<InventoryItem> getInventory() {
		ArrayList<InventoryItem> itemsForSale = new ArrayList<InventoryItem>();
		// Magic for sale
		itemsForSale.addAll(getMagicItems(gameEnv.getWorldSeed(),gameEnv.getPlayer().getLevel()));
		ItemPerk[] noPerks = {};
		// Black Powder
		add(itemsForSale, new BlackPowder().create(10));
		add(itemsForSale, new BlackPowder().create(100));
		add(itemsForSale, new BlackPowder().create(1000));
		add(itemsForSale, new BlackPowder().create(5000));
		// Ore
		add(itemsForSale, new Ore().create(10));
		add(itemsForSale, new Ore().create(100));
		add(itemsForSale, new Ore().create(1000));
		add(itemsForSale, new Ore().create(5000));
		// Weapons
		add(itemsForSale, new Sword().create(1,1,Sword.LG_SWORD,noPerks));
		add(itemsForSale, new Firearm().create(1,1,Firearm.PISTOL,noPerks));
		// Armor
		add(itemsForSale, new Armor().create(1,1,1,noPerks));
		add(itemsForSale, new Armor().create(1,1,2,noPerks));
		return itemsForSale;
	}
	
	private void add(ArrayList<InventoryItem> list, GameItem item)   {
		list.add(new InventoryItem(item));		
	}
	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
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

	public void getAttention() {
	}

	public int getLevel() {
		return 0;
	}

	public int getNPCId() {
		return NPCId.JOB_BOARD;
	}

	public ArrayList<Quest> getQuests() {
		// Assigned dynamic quests come first, then fresh instances of the fixed quests, built anew
		// on each call.
		ArrayList<Quest> quests = new ArrayList<Quest>();
		ArrayList<DynaQuest> dynaQuests = gameEnv.getDynaQuests();
		for (int i = 0; i < dynaQuests.size(); i++)   {
			DynaQuest dynaQuest = dynaQuests.get(i);
			if (dynaQuest.isAssigned())
				quests.add(dynaQuest);
		}
		// Add quests:
		quests.add(new GoblinPatrol());  // Always available
		quests.add(new DiversGuild());
		// Quests available for player level >= 2
		Player player = gameEnv.getPlayer();  // ROFPlayer
		int playerLevel = player.getLevel();
		if (playerLevel >= 2)   {
			// Press the Attack needs level 2 and the goblin patrol completion flag in world state.
			if (gameEnv.getWorldState(QuestWorldStateId.GOBLIN_PATROL_COMPLETE) != null)
				quests.add(new PressTheAttack());
		}
		if (playerLevel >= 5)  {
			quests.add(new StrangeRequest());
		}
		if (playerLevel >= 6)  {
			quests.add(new SlayDireWolf());
			quests.add(new RoyalSilk());
		}
		if (playerLevel >= 9)  {
			quests.add(new AdaroGland());
		}
		// Player has the sextant?
		boolean hasSextant = ((ROFPlayer)player).status.inventory.hasItemInCategory(13);
		if (hasSextant)
			gameEnv.getPlayer().processAchievement(AchievementId.SEXTANT_FOUND);
		if (playerLevel >= 13)   {
			quests.add(new BigGameHunting());
			quests.add(new ShadeResidue());
			quests.add(new Glowstones());
		}
		if ((playerLevel >= 14)||(hasSextant))   {
			quests.add(new RecoverSextantOfCirestia());
		}
		// Ancient Bones depends only on the tablet-returned world state, not on the player's
		// level.
		if (gameEnv.getWorldState(QuestWorldStateId.TABLET_RETURNED) != null)  {
			quests.add(new AncientBones());
		}
		
		return quests;
	}

	public boolean hasQuests() {
		return true;
	}

	public boolean hasMagicInventory() {
		// Magic stock and scholar skills both depend on the book-recovered world state being set
		// to any value.
		return (gameEnv.getWorldState(QuestWorldStateId.BOOK_RECOVERED) != null);
	}

	public boolean hasWeaponInventory() {
		return true;
	}

	public boolean hasScholarSkills() {
		// Scholar skills become available once the book is recovered
		return (gameEnv.getWorldState(QuestWorldStateId.BOOK_RECOVERED) != null);
	}

	public boolean hasLibrarySkills() {
		return false;
	}

	public boolean hasSmithSkills() {
		return false;
	}
	
	public boolean hasRestAction() {
		return false;
	}
}
