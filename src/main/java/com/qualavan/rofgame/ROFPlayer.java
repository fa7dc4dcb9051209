/*
 * Represents the local player: its stats and inventory, HUD, first-person view, movement and
 * collision, fishing, exploration map, messages, mail and quests. Each frame, update reads the
 * flags that the GUI sets (jump, action, move and look axes) and then runs a fixed sequence: death
 * timer, item effects, movement, probe-point collisions, the stage's confinement box, targeting,
 * and HUD refresh. The map is built in two steps: updateMapTerrain and updateMapDungeon record
 * what has been explored, and drawMapToBmp paints that record into the GUI bitmap. load and store
 * read and write the same fields in the same order, and quests and GUI elements are rebuilt by
 * class name. Many fields are per-method scratch objects that are overwritten on every call.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.Gatestone;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.Trap;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DUtil;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.BaseSummoned;
import com.qualavan.rofgame.ai.ZombieBear;
import com.qualavan.rofgame.ai.ZombieGoblin;
import com.qualavan.rofgame.ai.ZombieOgre;
import com.qualavan.rofgame.ai.ZombieWolf;
import com.qualavan.rofgame.ai.special.BaseFish;
import com.qualavan.rofgame.dungeon.DungeonLayout;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.ItemDebugUtil;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.playergui.FirstPersonView;
import com.qualavan.rofgame.playergui.GUI2DElement;
import com.qualavan.rofgame.playergui.HUDTiles;
import com.qualavan.rofgame.playergui.PlayerDmgEffect;
import com.qualavan.rofgame.playergui.PlayerDmgNum;
import com.qualavan.rofgame.playergui.PlayerGUI;
import com.qualavan.rofgame.playergui.TexTile;
import com.qualavan.rofgame.playergui.TitleTextElement;
import com.qualavan.rofgame.potions.BlackPowderFormula;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.BotanistsGuild;
import com.qualavan.rofgame.quests.BrewMaster;
import com.qualavan.rofgame.quests.CartographersGuild;
import com.qualavan.rofgame.quests.Daredevil;
import com.qualavan.rofgame.quests.Epilogue;
import com.qualavan.rofgame.quests.ExplorersGuild;
import com.qualavan.rofgame.quests.GoblinSlayer;
import com.qualavan.rofgame.quests.Headhunter;
import com.qualavan.rofgame.quests.IntelJournalEntry;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.RangersGuild;
import com.qualavan.rofgame.quests.Sniper;
import com.qualavan.rofgame.quests.SpiderBlood;
import com.qualavan.rofgame.quests.TrailblazersGuild;
import com.qualavan.rofgame.world.Z1BaseCamp;

import java.io.IOException;

public class ROFPlayer implements Player
  {
  /**
   * Distance in world units from a confinement edge within which update places boundary markers
   * along that edge; it is doubled during FINAL_BATTLE_STAGE.
   */
  static final int BM_RANGE = 25000;
  static final int BM_SPAN = 80;
  /**
   * Minimum milliseconds between two damage displays taken from displayDmgList, so several hits in
   * one frame show one after another.
   */
  public static int TIME_BETWEEN_DISPLAY_DAMAGE = 300;
  /**
   * Stage ids passed to setGameStage, which sets the confinement box and quest zone for each one;
   * the value is kept in gameStage and saved.
   */
  public static int INITIAL_STAGE = 0;
  public static int GOBLIN_LAIR_STAGE = 1;
  public static int FROZEN_PALACE_STAGE= 2;
  public static int SEASIDE_LAIR_STAGE = 3;
  public static int LOST_RUINS_STAGE = 4;
  public static int FINAL_BATTLE_STAGE = 5;
  public static int ENDING_STAGE = 6;
  public static int PREPARATION_STAGE = 7;
  /**
   * Used for PlayerInfo.HEIGHT and by zombieReturnCheck to decide whether the player is standing
   * on the ground.
   */
  public static float PLAYER_HEIGHT = 1.8f;
  /**
   * Capacity of bmList; update never lets bmCount reach this value.
   */
  static int MAX_BOUNDARY_MARKERS = 40;
  /**
   * The exploration map has one byte per world tile, with the world tile origin at the bitmap
   * centre: bmpX = 128 + tux and bmpY = 128 - tuy, so the bitmap's y axis runs opposite to tuy.
   */
  public static int MAP_WIDTH = 256;
  public static int MAP_HEIGHT = 256;
  /**
   * Collision categories that the look-at ray tests when choosing a target: terrain, environment
   * and water.
   */
  static int tagertColTypes = CollisionManager.TERRAIN | CollisionManager.ENVIRONMENT | CollisionManager.WATER;
  /**
   * Values of playerState; FISHING_STATE is entered by a cast and left when a fish is caught or
   * escapes, or 500 ms after the line is pulled.
   */
  public static int NORMAL_STATE = 0;
  public static int DYING_STATE = 1;
  public static int FISHING_STATE = 2;
  /**
   * Kinds of stored summoned creature; storeZombie records one and zombieReturnCheck respawns it.
   */
  public static int NO_ZOMBIE = 0;
  public static int GOBLIN_ZOMBIE = 1;
  public static int OGRE_ZOMBIE = 2;
  public static int BEAR_ZOMBIE = 3;
  public static int WOLF_ZOMBIE = 4;
  public static int NORMAL_MOVEMENT = 1;
  public static int SNEAK = 2;
  public static int GATESTONES_ACTIVATED = 0;
  public static int DUNGEONS_FOUND = 1;
  public static int BIGGEST_FISH = 2;
  public static int BEST_BUCK = 3;
  public static int PLAYER_DEATHS = 4;
  public static int DEER_KILLED = 5;
  public static int FISH_CAUGHT = 6;
  public static int GOBLINS_KILLED = 7;
  /**
   * Fetched on the first draw call, because draw is the first place a GE3DEnvironment is
   * available.
   */
  Model boundaryMarker;
  /**
   * Confinement box corners. P1 is the upper-left corner (smallest wux, largest wuy) and P2 the
   * lower-right (largest wux, smallest wuy), as setToULC and setToLRC produce; outdoors, update
   * clamps the position into this box.
   */
  int confineP1Wux;
  int confineP1Wuy;
  int confineP2Wux;
  int confineP2Wuy;
  GameEnvironment gameEnv;
  int gameStage;
  /**
   * Remembers whether the unlock was already acknowledged; update compares it with
   * RealmsOfFortune.unlocked so the thank-you mail is sent once.
   */
  boolean gameUnlocked;
  /**
   * True while the target panel is waiting to be cleared; once it has waited 1000 ms, targetId is
   * reset to -1.
   */
  boolean hidingTargetInfo;
  int id;
  GE3DMesh lineMeshBot;
  GE3DMesh lineMeshTop;
  /**
   * Milliseconds since linePullButtonPressed; after 500 ms update ends the fishing state.
   */
  int linePullTimeElapsed;
  GE3DMesh rippleMesh;
  RealmsOfFortune rof;
  boolean showTargetInfo;
  /**
   * Squared distance to the current target, so it can be compared with squared limits such as
   * castDist² or 16.
   */
  float targetDistSqr;
  /**
   * Id of the entity under the crosshair, or -1 after the hide timer runs out; it is also passed
   * to seeking effects.
   */
  int targetId;
  int timeSinceDeath;
  /**
   * True when the latest look ray hit water before any entity; the context button then casts
   * instead of acting on a creature.
   */
  boolean waterTarget;
  /**
   * Water level minus terrain height at the targeted water point; fishing needs at least lureDepth
   * + 0.5.
   */
  float waterTargetDepth;
  /**
   * Field initializers run before this body whatever their position in the class, so bmList is
   * already allocated here.
   */
  public ROFPlayer()
    {
    for(int i=0; i<MAX_BOUNDARY_MARKERS; i++)
      bmList[i] = new WorldVector3D();
    }
  /**
   * Gravity in units per ms²: one 60 ms frame adds 60 × -0.00000981 ≈ -0.000589 to vel.z.
   */
  float g = -0.00000981f;
  Vector3D gravity = new Vector3D(0, 0, g);
  /**
   * Distance per millisecond that collisions push the body out of a surface: along the hit normal
   * for horizontal probes, and upward at three times this rate for foot probes.
   */
  float PUSH_RATE = 0.006f;
  /**
   * Ground positions of the boundary markers; only the first bmCount entries are valid, and update
   * rebuilds them each outdoor frame.
   */
  WorldVector3D []bmList = new WorldVector3D[MAX_BOUNDARY_MARKERS];
  int bmCount = 0;
  boolean active = true;
  public boolean showActionButton = true;
  /**
   * Map codes per tile: 0 means unexplored, 1 at or below water level, 2 above water level, 3
   * above hill level, 4 above mountain level. The index is MAP_WIDTH*bmpY + bmpX.
   */
  public byte []terrainMap = new byte[MAP_WIDTH*MAP_HEIGHT];
  /**
   * Set of dungeon room keys that have been seen; only the presence of a key matters, and the
   * stored value is always true.
   */
  public java.util.HashMap<String,Boolean> roomMap = new java.util.HashMap<String,Boolean>();
  /**
   * Keyed by getMapKey, so each feature is stored, and announced, only once.
   */
  public java.util.HashMap<String,MappedTerrainFeature> terrainMapFeatures =
                                                       new java.util.HashMap<String,MappedTerrainFeature>();
  /**
   * When true, updateMapTerrain fills the whole view disc instead of only its outer ring;
   * onTeleportComplete sets it again.
   */
  boolean firstMapDraw = true;
  /**
   * Set by drawMapToBmp after it recomputes pctMapExplored; update checks the exploration
   * achievements once, after the GUI leaves map mode.
   */
  boolean checkMapAchievements = false;
  float pctMapExplored = 0.0f;
  /**
   * Cycles 0, 1, 2, so that each frame tests only one of the three foot probes.
   */
  int curFootCheck = 0;
  WorldVector3D targetPos = new WorldVector3D();
  int timeSinceHideTargetInit = 0;
  /**
   * The HUD refresh and look ray run when this exceeds 1, and it then resets to 0. Starting from
   * 0, frames go 0→1, 1→2, then run at 2, so they run every third frame.
   */
  int framesSinceLookAt = 0;
  /**
   * World position of the lure: the water point that was hit, lowered by lureDepth.
   */
  WorldVector3D lurePos = new WorldVector3D();
  boolean lineMeshInit = false;
  float lureDepth = 1.0f;
  boolean linePulled = false;
  /**
   * Shared argument arrays that are rewritten before every drawMesh call in draw.
   */
  float []location = new float[]{0.0f, 0.0f, 0.0f};
  float []rotation = new float[]{0.0f, 0.0f, 0.0f};
  /**
   * Grows by 0.001 per ms from 0; when it passes 2.0, about 2000 ms later, the ripple is hidden.
   */
  float rippleScale = 1.0f;
  boolean showRipple = false;
  public float ripplePhase = 0.0f;
  /**
   * The head of the queue is the message on screen; addMessage rejects text that is already
   * queued.
   */
  java.util.ArrayList<PlayerMessage> msgQueue = new java.util.ArrayList<PlayerMessage>();
  /**
   * Ids of unread mail; readMail moves an id to readMailQueue, and addMail ignores ids found in
   * either list.
   */
  public java.util.ArrayList<String> mailQueue = new java.util.ArrayList<String>();
  public java.util.ArrayList<String> readMailQueue = new java.util.ArrayList<String>();
  /**
   * Time the head message has been shown; it is dropped after msgDisplayTime (3000 ms).
   */
  int timeCurrentMsgDisplayed = 0;
  int msgDisplayTime = 3000;
  public int playerState = NORMAL_STATE;
  /**
   * Transient HUD elements; inactive ones are collected in guiElemDelete during the update loop
   * and removed after it.
   */
  public java.util.ArrayList<GUI2DElement> guiElem = new java.util.ArrayList<GUI2DElement>();
  public java.util.ArrayList<GUI2DElement> guiElemDelete = new java.util.ArrayList<GUI2DElement>();
  int timeSinceLastDisplayDmg = 0;
  /**
   * FIFO of damage waiting to be shown; update takes one entry each time
   * TIME_BETWEEN_DISPLAY_DAMAGE has passed.
   */
  java.util.ArrayList<PlayerDisplayDamage> displayDmgList =
                                       new java.util.ArrayList<PlayerDisplayDamage>();
  /**
   * A creature waiting to be respawned near the player, set by storeZombie; zombieDuration and
   * zombieLevel go with it.
   */
  int zombieType = NO_ZOMBIE;
  int zombieDuration = 0;
  int zombieLevel = 1;
  public int moveType = NORMAL_MOVEMENT;
  public boolean isUnderwater = false;
  public boolean isSwimming = false;
  /**
   * Milliseconds of continuous forward movement on land; camera pitch only starts following the
   * slope after inclineAdjustDelay.
   */
  public int inclineAdjustTimer = 0;
  public int inclineAdjustDelay = 3000;
  /**
   * New quests are inserted at index 0 by addQuest, while load appends in saved order.
   */
  public java.util.ArrayList<Quest> quests = new java.util.ArrayList<Quest>();
  /**
   * Achievement checks run when this exceeds 20, which is once every 22 frames.
   */
  int framesSinceLastAchievementCheck = 0;
  /**
   * Quest zone corners drawn on the map; stages without a boss zone put both corners in sector
   * (-16,-16).
   */
  WorldVector3D questLocP1 = new WorldVector3D();
  WorldVector3D questLocP2 = new WorldVector3D();
  //Temporaries for update()
  WorldVector3D update_posStart = new WorldVector3D();
  WorldVector3D update_posEnd = new WorldVector3D();
  Vector3D update_flyDir = new Vector3D();
  Vector3D update_projDir = new Vector3D();
  WorldVector3D update_projPos = new WorldVector3D();
  WorldVector3D update_tmpwv = new WorldVector3D();
  Vector3D update_tmp = new Vector3D();
  WorldVector3D update_lookAt1 = new WorldVector3D();
  WorldVector3D update_lookAt2 = new WorldVector3D();
  Vector3D update_lookAtDir = new Vector3D();
  EntityCollisionResult update_entResult = new EntityCollisionResult();
  CollisionResult update_terResult = new CollisionResult();
  //Temporaries for slidingCollision()
  CollisionResult sc_result = new CollisionResult();
  WorldVector3D sc_tmp1 = new WorldVector3D();
  WorldVector3D sc_tmp2 = new WorldVector3D();
  WorldVector3D sc_tmp3 = new WorldVector3D();
  //Temporaries for slide()
  Vector3D slide_tmp1 = new Vector3D();
  Vector3D slide_tmp2 = new Vector3D();
  Vector3D slide_tmpNormal = new Vector3D();
  Vector3D slide_lq = new Vector3D();
  Vector3D slide_lp1 = new Vector3D();
  Vector3D slide_lp2 = new Vector3D();
  Vector3D slide_lp3 = new Vector3D();
  //Temporaries for horizontalCollision()
  CollisionResult hc_result = new CollisionResult();
  WorldVector3D hc_tmp1 = new WorldVector3D();
  WorldVector3D hc_tmp2 = new WorldVector3D();
  Vector3D hc_lvTmp1 = new Vector3D();
  Vector3D hc_lvTmp2 = new Vector3D();
  //Temporaries for nuggetCollision()
  CollisionResult nc_result = new CollisionResult();
  WorldVector3D nc_tmp1 = new WorldVector3D();
  WorldVector3D nc_tmp2 = new WorldVector3D();
  Vector3D nc_tmp3 = new Vector3D();
  //Temporaries for verticalCollision()
  CollisionResult vc_result = new CollisionResult();
  WorldVector3D vc_tmp1 = new WorldVector3D();
  WorldVector3D vc_tmp2 = new WorldVector3D();
  //Temporaries for getGroundHeight()
  CollisionResult gh_result = new CollisionResult();
  WorldVector3D gh_tmp1 = new WorldVector3D();
  WorldVector3D gh_tmp2 = new WorldVector3D();
  /**
   * Sets up a new character: level-1 values from GameValues, starting gear readied or equipped,
   * starting quests and PREPARATION_STAGE. It needs rof and rof.world to be set first, because the
   * spawn point is read from rof.world.
   */
  public void create()
    {
    status.exp = 100;
    status.level = 1;
    status.combat1SkillPoints = 1;
    status.combat2SkillPoints = 1;
    status.tradeSkillPoints = 1;
    // Each current pool is computed first and then stored as its own maximum, so the character
    // starts full.
    status.health = GameValues.getHP(status.level);
    status.setBaseAttrib(AttributeEnum.HEALTH_MAX, status.health);
    status.mana = GameValues.getMP(status.level);
    status.setBaseAttrib(AttributeEnum.MANA_MAX, status.mana);
    status.stamina = GameValues.getSP(status.level);
    status.setBaseAttrib(AttributeEnum.STAMINA_MAX, status.stamina);
    status.breath = 30;
    status.setBaseAttrib(AttributeEnum.BREATH_MAX, status.breath);
    status.setBaseAttrib(AttributeEnum.DEFENSE_RATING,
                  GameValues.getNaturalDefRating(status.level));
    status.blackPowder = 0;
    status.gold = 25;
    status.setBaseAttrib(AttributeEnum.WEIGHT_CAP, GameValues.getWeightCap(status.level));
    info.setSpinAngle(0.0f);
    // The spawn point is copied into pos, so later movement does not change the world's spawn
    // value.
    info.pos.setTo(rof.world.playerInitSpawnPoint);
    setGameStage(PREPARATION_STAGE);
    guiElem.add(new TitleTextElement().create());
    // The starting sword goes into readied slot 0 and is made active, so the first action uses it.
    InventoryItem startDagger = status.inventory.addItem(new Sword().create(1, 0,
                                                                   Sword.SM_SWORD));
    // Cleared so the starting items are not shown as new in the inventory.
    startDagger.newItem = false;
    status.inventory.setReadiedItem(0, startDagger.inventoryId);
    status.inventory.setActiveReadiedItem(0);
    InventoryItem startArmor = status.inventory.addItem(new Armor().create(1, 0,
                      1, new ItemPerk[0]));
    startArmor.newItem = false;
    status.inventory.equipItem(startArmor.inventoryId);
    InventoryItem startShield = status.inventory.addItem(new Armor().create(1, 0,
                         2, new ItemPerk[0]));
    startShield.newItem = false;
    status.inventory.equipItem(startShield.inventoryId);
    status.inventory.addItem(new BlackPowderFormula().create(0, true));
    quests.add(new SpiderBlood());
    quests.add(new ExplorersGuild());
    quests.add(new TrailblazersGuild());
    quests.add(new CartographersGuild());
    quests.add(new BrewMaster());
    quests.add(new BotanistsGuild());
    quests.add(new RangersGuild());
    quests.add(new GoblinSlayer());
    quests.add(new Daredevil());
    quests.add(new Sniper());
    quests.add(new Headhunter());
    // Taken at creation, so update sends the thank-you mail only if the unlock happens after this
    // point.
    gameUnlocked = RealmsOfFortune.unlocked;
    // In debug mode every known potion, spell and special item is added to the inventory.
    if(DebugUtil.debugMode)
      {
      ItemDebugUtil.printPotionInfo();
      int i;
      for(i=0; i<ItemDebugUtil.allPotions.size(); i++)
        status.inventory.addItem(ItemDebugUtil.allPotions.get(i));
      for(i=0; i<ItemDebugUtil.allSpells.size(); i++)
        status.inventory.addItem(ItemDebugUtil.allSpells.get(i));
      for(i=0; i<ItemDebugUtil.specialItems.size(); i++)
        status.inventory.addItem(ItemDebugUtil.specialItems.get(i));
      }
    // Recomputed after equipping, so the armor and shield count toward the derived attributes.
    status.recalcAttribs();
    }
  /**
   * Reads exactly what store writes, in the same order, so any field added to one must be added to
   * the other at the same position. Lists are appended to, not cleared, so load expects a freshly
   * built player on which create has not run.
   */
  public void load(GE3DInputStream is) throws IOException
    {
    id = is.readInt();
    gameUnlocked = is.readBoolean();
    showActionButton = is.readBoolean();
    playerState = is.readInt();
    timeSinceDeath = is.readInt();
    zombieType = is.readInt();
    zombieDuration = is.readInt();
    zombieLevel = is.readInt();
    status.load(is);
    // Restored through the setters, so the rotation matrices and camEyeTarget are rebuilt from the
    // loaded angles.
    info.setSpinAngle(is.readFloat());
    info.setLookAngle(is.readFloat());
    info.pos.load(is);
    StorageUtil.readVector3D(is, info.vel);
    lurePos.load(is);
    int questsSize = is.readInt();
    // Quests are rebuilt by class name through reflection. A class that fails to load is logged
    // and ends the load with an IOException, as its stored data is not consumed.
    for(int i=0; i<questsSize; i++)
     {
     try {
     String className = is.readString();
     Quest quest = (Quest) Class.forName(className).newInstance();
     quest.load(is);
     quests.add(quest);
     }catch(Exception ex)
       {
       ex.printStackTrace();
       throw new IOException("Cannot load quest", ex);
       }
     }
    int roomMapSize = is.readInt();
    for(int i=0; i<roomMapSize; i++)
      {
      // Only keys are saved; every loaded room is marked present.
      roomMap.put(is.readString(), new Boolean(true));
      }
    int terrainMapFeaturesSize = is.readInt();
    for(int i=0; i<terrainMapFeaturesSize; i++)
      {
      MappedTerrainFeature mtf = new MappedTerrainFeature();
      mtf.load(is);
      // Rekeyed with getMapKey, so keys stay consistent with the key form used at run time.
      terrainMapFeatures.put(mtf.getMapKey(), mtf);
      }
    //Explration data
    int bmpPos = 0;
    // Run-length decoding of pairs of bytes (count, code), ending at a count of 0. For example,
    // bytes 3,2,1,4,0,0 write 2,2,2,4; tiles after the last run keep the values they already had.
    byte rlCount = is.readByte();
    byte rlCol = is.readByte();
    while(rlCount != 0)
      {
      for(int i=0; i<rlCount; i++)
        terrainMap[bmpPos++] = rlCol;
      rlCount = is.readByte();
      rlCol = is.readByte();
      }
    // The box is restored as saved rather than recomputed through setGameStage, so the map redraw
    // flag and the stage side effects are not triggered.
    confineP1Wux = is.readInt();
    confineP1Wuy = is.readInt();
    confineP2Wux = is.readInt();
    confineP2Wuy = is.readInt();
    gameStage = is.readInt();
    questLocP1.load(is);
    questLocP2.load(is);
    timeSinceLastDisplayDmg = is.readInt();
    int displayDmgListSize = is.readInt();
    for(int i=0; i<displayDmgListSize; i++)
      {
      PlayerDisplayDamage displayDamage = new PlayerDisplayDamage();
      displayDamage.load(is);
      displayDmgList.add(displayDamage);
      }
    int guiElemSize = is.readInt();
    // GUI elements are rebuilt by class name like quests. A failed element leaves its stored bytes
    // unread, so it ends the load too.
    for(int i=0; i<guiElemSize; i++)
      {
      String className = is.readString();
      try {
      GUI2DElement elem = (GUI2DElement) Class.forName(className).newInstance();
      elem.load(is);
      guiElem.add(elem);
      }catch(Exception ex)
        {
        ex.printStackTrace();
        throw new IOException("Cannot load " + className, ex);
        }
      }
    int msgSize = is.readInt();
    for(int i=0; i<msgSize; i++)
      {
      PlayerMessage msg = new PlayerMessage();
      msg.load(is);
      msgQueue.add(msg);
      }
    int mailSize = is.readInt();
    for(int i=0; i<mailSize; i++)
     {
     mailQueue.add(is.readString());
     }
    int readMailSize = is.readInt();
    for(int i=0; i<readMailSize; i++)
      {
      readMailQueue.add(is.readString());
      }
    }
  /**
   * The write order here is the read order in load; the two must change together.
   */
  public void store(GE3DOutputStream os) throws IOException
    {
    os.writeInt(id);
    os.writeBoolean(gameUnlocked);
    os.writeBoolean(showActionButton);
    os.writeInt(playerState);
    os.writeInt(timeSinceDeath);
    os.writeInt(zombieType);
    os.writeInt(zombieDuration);
    os.writeInt(zombieLevel);
    status.store(os);
    // The raw angles are written here and read back through setSpinAngle and setLookAngle.
    os.writeFloat(info.horizDeg);
    os.writeFloat(info.vertDeg);
    info.pos.store(os);
    StorageUtil.writeVector3D(os, info.vel);
    lurePos.store(os);
    int questsSize = quests.size();
    os.writeInt(questsSize);
    for(int i=0; i<questsSize; i++)
      {
      Quest quest = quests.get(i);
      // The class name comes first so load can create the quest reflectively, which needs a public
      // no-argument constructor.
      String className = quest.getClass().getName();
      os.writeString(className);
      quest.store(os);
      }
    // HashMap order is not fixed, but load rebuilds a map, so the order of keys in the stream does
    // not matter.
    os.writeInt(roomMap.size());
    java.util.Iterator<String> itr = roomMap.keySet().iterator();
    while(itr.hasNext()) os.writeString(itr.next());
    os.writeInt(terrainMapFeatures.size());
    itr = terrainMapFeatures.keySet().iterator();
    while(itr.hasNext())
      {
      String keyStr = itr.next();
      MappedTerrainFeature mtf = terrainMapFeatures.get(keyStr);
      mtf.store(os);
      }
    //Explration data
    int terrainMapSize = MAP_WIDTH*MAP_HEIGHT;
    byte rlCol = terrainMap[0];
    byte rlCount = 1;
    for(int i=1; i<terrainMapSize; i++)
      {
      byte curCol = terrainMap[i];
      if(curCol == rlCol && rlCount < 127)
        rlCount++;
      else
        {
        os.writeByte(rlCount);
        os.writeByte(rlCol);
        rlCol = curCol;
        rlCount = 1;
        }
      }
    //Final count and color
    os.writeByte(rlCount);
    os.writeByte(rlCol);
    os.writeByte((byte)0);
    os.writeByte((byte)0);
    os.writeInt(confineP1Wux);
    os.writeInt(confineP1Wuy);
    os.writeInt(confineP2Wux);
    os.writeInt(confineP2Wuy);
    os.writeInt(gameStage);
    questLocP1.store(os);
    questLocP2.store(os);
    os.writeInt(timeSinceLastDisplayDmg);
    int displayDmgListSize = displayDmgList.size();
    os.writeInt(displayDmgListSize);
    for(int i=0; i<displayDmgListSize; i++)
      {
      PlayerDisplayDamage displayDamage = displayDmgList.get(i);
      displayDamage.store(os);
      }
    int guiElemSize = guiElem.size();
    os.writeInt(guiElemSize);
    for(int i=0; i<guiElemSize; i++)
      {
      GUI2DElement elem = guiElem.get(i);
      String className = elem.getClass().getName();
      os.writeString(className);
      elem.store(os);
      }
    int msgSize = msgQueue.size();
    os.writeInt(msgSize);
    for(int i=0; i<msgSize; i++)
      {
      PlayerMessage msg = msgQueue.get(i);
      msg.store(os);
      }
    int mailSize = mailQueue.size();
    os.writeInt(mailSize);
    for(int i=0; i<mailSize; i++)
      {
      os.writeString(mailQueue.get(i));
      }
    int readMailSize = readMailQueue.size();
    os.writeInt(readMailSize);
    for(int i=0; i<readMailSize; i++)
      {
      os.writeString(readMailQueue.get(i));
      }
    }
  public void drawHUD(GE3DEnvironment gs)
    {
    gui.draw(gs);
    }
  public void handleInput(GE3DEnvironment gs)
    {
    gui.handleInput(gs);
    }
  /**
   * Uses the same key form as drawMapToBmp: dungeon sector coordinates, 1, and the room index.
   */
  public void updateMapDungeon(Dungeon dungeon, int roomIdx)
    {
    String mapKeyStr = MappedDungeonRoom.getMapKey(dungeon.sec.sux, dungeon.sec.suy, 1, roomIdx);
    roomMap.put(mapKeyStr, new Boolean(true));
    gui.map.redrawMap = true;
    }
  /**
   * Records terrain codes inside a disc of halfSpan tiles around the player. After the first call
   * only the ring with (halfSpan-2)² < d² < halfSpan² is rewritten; with halfSpan 10 that is 64 <
   * d² < 100. It then logs features in the surrounding square and asks the map to redraw.
   */
  public void updateMapTerrain(World world)
    {
    //Add terrain
    int playerTux = World.wuToTu(info.pos.wux);
    int playerTuy = World.wuToTu(info.pos.wuy);
    int mapw = MAP_WIDTH;
    int maph = MAP_HEIGHT;
    int halfSpan = World.FOV_TILE_SPAN/2;
    int fovRadSqr = halfSpan*halfSpan;
    int fovMinRadSqr = (halfSpan-2)*(halfSpan-2);
    for(int x=-halfSpan; x<halfSpan; x++)
      {
      for(int y=-halfSpan; y<halfSpan; y++)
        {
        float distSqr = x*x + y*y;
        // firstMapDraw forces the full disc, so a teleport does not leave an unexplored hole
        // around the new position.
        if(distSqr < fovRadSqr && (firstMapDraw || distSqr > fovMinRadSqr))
          {
          int bmpX = mapw/2 + playerTux + x;
          int bmpY = maph/2 - (playerTuy + y);
          if(bmpX>=0 && bmpX<mapw && bmpY>=0 && bmpY<maph)
            {
            // Heights are compared from highest to lowest, so each tile gets exactly one code from
            // 1 to 4.
            float h = world.getGridHeight(playerTux + x, playerTuy + y);
            if(h > World.MOUNTAIN_LEVEL)
              terrainMap[mapw*bmpY + bmpX] = 4;
            else if(h > World.HILL_LEVEL)
              terrainMap[mapw*bmpY + bmpX] = 3;
            else if(h > World.WATER_LEVEL)
              terrainMap[mapw*bmpY + bmpX] = 2;
            else
              terrainMap[mapw*bmpY + bmpX] = 1;
            }
          }
        }
      }
    //Add map features
    java.util.ArrayList<MappedTerrainFeature> mtfList = new java.util.ArrayList<MappedTerrainFeature>();
    rof.world.getMapFeatures(mtfList, playerTux - halfSpan, playerTuy - halfSpan,
                             playerTux + halfSpan, playerTuy + halfSpan );
    int mtfListSize = mtfList.size();
    for(int i=0; i<mtfListSize; i++)
      {
      MappedTerrainFeature mtf = mtfList.get(i);
      String mtfKey = mtf.getMapKey();
      // Only features not yet keyed are stored, so each one triggers the DISCOVERED message once
      // and dungeons grant their achievement once.
      if(terrainMapFeatures.get(mtfKey) == null)
        {
        terrainMapFeatures.put(mtfKey, mtf);
        addMessage("DISCOVERED " + mtf.name, PlayerMessage.DING_SOUND);
        if(mtf.type == MappedTerrainFeature.DUNGEON)
          processAchievement(AchievementId.DUNGEON_DISCOVERED);
        }
      }

    firstMapDraw = false;
    gui.map.redrawMap = true;
    }
  /**
   * Reveals a square of SECTOR_TILE_SPAN*4 - 1 tiles in each direction from the world origin,
   * adding features without messages or achievements.
   */
  public void debugFullMapScan()
    {
    int mapw = MAP_WIDTH;
    int maph = MAP_HEIGHT;
    int halfSpan = World.SECTOR_TILE_SPAN*4 - 1;
    for(int x=-halfSpan; x<halfSpan; x++)
      {
      for(int y=-halfSpan; y<halfSpan; y++)
        {
        int bmpX = mapw/2 + x;
        int bmpY = maph/2 - y;
        if(bmpX>=0 && bmpX<mapw && bmpY>=0 && bmpY<maph)
          {
          float h = rof.world.getGridHeight(x, y);
          if(h > World.MOUNTAIN_LEVEL)
            terrainMap[mapw*bmpY + bmpX] = 4;
          else if(h > World.HILL_LEVEL)
            terrainMap[mapw*bmpY + bmpX] = 3;
          else if(h > World.WATER_LEVEL)
            terrainMap[mapw*bmpY + bmpX] = 2;
          else
            terrainMap[mapw*bmpY + bmpX] = 1;
          }
        }
      }
    java.util.ArrayList<MappedTerrainFeature> mtfList = new java.util.ArrayList<MappedTerrainFeature>();
    rof.world.getMapFeatures(mtfList, -halfSpan, -halfSpan, halfSpan, halfSpan );
    int mtfListSize = mtfList.size();
    for(int i=0; i<mtfListSize; i++)
      {
      MappedTerrainFeature mtf = mtfList.get(i);
      String mtfKey = mtf.getMapKey();
      if(terrainMapFeatures.get(mtfKey) == null)
        {
        terrainMapFeatures.put(mtfKey, mtf);
        }
      }
    firstMapDraw = false;
    gui.map.redrawMap = true;
    }
  /**
   * Gatestone mode always shows the world map; inside a dungeon it places the marker at the
   * dungeon's entrance position instead of the player.
   */
  public void showMap(boolean gateStoneMode)
    {
    gui.guiMode = PlayerGUI.MAP_MODE;
    if(gateStoneMode)
      {
      if(rof.activeZone == RealmsOfFortune.OUTDOOR)
        gui.map.updateMarker(World.SECTOR_SIZE*8, getPosition(), 0.5f, 0.5f, info.horizDeg);
      else
        gui.map.updateMarker(World.SECTOR_SIZE*8,
                             rof.dungeonExplorer.dungeon.sec.dungeonPos,
                             0.5f, 0.5f, info.horizDeg);
      gui.mapMode = PlayerGUI.GATESTONE_MAP_MODE;
      gui.map.setText("SELECT GATESTONE");
      }
    else if(rof.activeZone == RealmsOfFortune.OUTDOOR)
      {
      gui.map.updateMarker(World.SECTOR_SIZE*8, getPosition(), 0.5f, 0.5f, info.horizDeg);
      gui.mapMode = PlayerGUI.WORLD_MAP_MODE;
      gui.map.setText("WORLD MAP");
      }
    else if(rof.activeZone == RealmsOfFortune.DUNGEON)
      {
      gui.map.updateMarker(Dungeon.DUNGEON_SPAN_X*Dungeon.TILE_SIZE,
                           getPosition(), 0.0f, 1.0f, info.horizDeg);
      gui.mapMode = PlayerGUI.DUNGEON_MAP_MODE;
      Dungeon dungeon = rof.dungeonExplorer.dungeon;
      gui.map.setText(dungeon.name);
      }
    }
  /**
   * Clears the bitmap to gray. Outdoors or in gatestone mode it paints explored tiles, recomputes
   * pctMapExplored, draws the confinement and quest boxes, and draws feature markers; in a dungeon
   * it draws only rooms in roomMap. lastDrawMode records which kind of map was drawn.
   */
  public void drawMapToBmp()
    {
    int blue = ROFUtil.argb(255, 0, 0, 255);
    int green = ROFUtil.argb(255, 0, 255, 0);
    int gray = ROFUtil.argb(255, 130, 130, 130);
    int lightBlue = ROFUtil.argb(255, 100, 100, 255);
    int lightRed = ROFUtil.argb(255, 255, 180, 180);
    int lightGreen = ROFUtil.argb(255, 150, 255, 150);
    int black = ROFUtil.argb(255, 0, 0, 0);
    int dgray = ROFUtil.argb(255, 80, 80, 80);
    int white = ROFUtil.argb(255, 255, 255, 255);
    int red = ROFUtil.argb(255, 240, 0, 0);
    gui.map.mapBmp.clear(gray);
    if(rof.activeZone == RealmsOfFortune.OUTDOOR || gui.mapMode == PlayerGUI.GATESTONE_MAP_MODE)
      {
      int totalSize = MAP_WIDTH*MAP_HEIGHT;
      int totalExplorered = 0;
      for(int x=0; x<MAP_WIDTH; x++)
        for(int y=0; y<MAP_HEIGHT; y++)
          {
          int pixelType = terrainMap[MAP_WIDTH*y + x];
          if(pixelType == 1)
            gui.map.mapBmp.setPixel(x, y, blue);
          else if(pixelType == 2)
            gui.map.mapBmp.setPixel(x, y, green);
          else if(pixelType == 3)
            gui.map.mapBmp.setPixel(x, y, lightGreen);
          else if(pixelType == 4)
            gui.map.mapBmp.setPixel(x, y, white);
          // Any nonzero code counts as explored; for example, 13107 of 65536 tiles gives 20.0%.
          if(pixelType != 0) totalExplorered++;
          }
      pctMapExplored = 100.0f*(float)totalExplorered/(float)totalSize;
      checkMapAchievements = true;
      //Draw Rectangles
      drawConfinementLines();
      drawQuestLines();
      //Draw map features
      java.util.Iterator<String> itr = terrainMapFeatures.keySet().iterator();
      while(itr.hasNext())
        {
        String keyStr = itr.next();
        MappedTerrainFeature mtf = terrainMapFeatures.get(keyStr);
        // Any feature type not listed below keeps the light red colour.
        int mtfColor = lightRed;
        if(mtf.type == MappedTerrainFeature.GATESTONE)
          mtfColor = lightBlue;
        else if(mtf.type == MappedTerrainFeature.EXPLORED_DUNGEON)
          mtfColor = red;
        else if(mtf.type == MappedTerrainFeature.COMPLETED_DUNGEON)
          mtfColor = dgray;
        else if(mtf.type == MappedTerrainFeature.BASECAMP)
          mtfColor = white;
        int mtfTux = World.wuToTu(mtf.wux);
        int mtfTuy = World.wuToTu(mtf.wuy);
        int mapw = MAP_WIDTH;
        int maph = MAP_HEIGHT;
        int bmpX = mapw/2 + mtfTux;
        int bmpY = maph/2 - mtfTuy;
        // Each feature is drawn as a 6×6 black square with a 4×4 coloured square inside it; the
        // loops run from -3 to +2 around the centre.
        for(int x=bmpX-3; x<bmpX+3; x++)
          for(int y=bmpY-3; y<bmpY+3; y++)
            if(bmpX>=0 && bmpX<mapw && bmpY>=0 && bmpY<maph)
              gui.map.mapBmp.setPixel(x, y, black);
        for(int x=bmpX-2; x<bmpX+2; x++)
          for(int y=bmpY-2; y<bmpY+2; y++)
            if(bmpX>=0 && bmpX<mapw && bmpY>=0 && bmpY<maph)
              gui.map.mapBmp.setPixel(x, y, mtfColor);
        }
      }
    else if(rof.activeZone == RealmsOfFortune.DUNGEON)
      {
      Dungeon dungeon = rof.dungeonExplorer.dungeon;
      DungeonLayout layout = dungeon.dungeonLayout;
      int roomCount = layout.rooms.size();
      for(int i=0; i<roomCount; i++)
        {
        DungeonRoom room = layout.rooms.get(i);
        String keyStr = MappedDungeonRoom.getMapKey(dungeon.sec.sux, dungeon.sec.suy, 1, i);
        if(roomMap.get(keyStr) != null)
          room.drawOnMap(gui.map.mapBmp, false);
        }
      }
    gui.map.lastDrawMode = gui.mapMode;
    }
  private void drawConfinementLines()
    {
    int lineCol = ROFUtil.argb(255, 255, 255, 100);
    drawBox(confineP1Wux, confineP1Wuy, confineP2Wux, confineP2Wuy, lineCol);
    }
  /**
   * If several quests are active, the last one in the list supplies the box.
   */
  private void drawQuestLines()
    {
    int lineCol = ROFUtil.argb(255, 255, 100, 255);
    Quest activeQuest = null;
    for(int i=0; i<quests.size(); i++)
      if(quests.get(i).isActive()) activeQuest = quests.get(i);
    if(activeQuest != null)
      {
      activeQuest.getQuestMapLocation(gameEnv, questLocP1, questLocP2);
      drawBox(questLocP1.wux, questLocP1.wuy, questLocP2.wux, questLocP2.wuy, lineCol);
      }
    }
  /**
   * Draws a rectangle two pixels thick. p1 must be the upper-left corner, so that after the y flip
   * p1x ≤ p2x and p1y ≤ p2y; otherwise the loops do not run.
   */
  private void drawBox(int p1wux, int p1wuy, int p2wux, int p2wuy, int col)
    {
    int p1x = getBmpXForWux(p1wux);
    int p1y = getBmpYForWuy(p1wuy);
    int p2x = getBmpXForWux(p2wux);
    int p2y = getBmpYForWuy(p2wuy);
    for(int x=p1x; x<=p2x; x++)
      {
      gui.map.mapBmp.setPixel(x, p1y, col);
      gui.map.mapBmp.setPixel(x, p1y-1, col);
      gui.map.mapBmp.setPixel(x, p2y-1, col);
      gui.map.mapBmp.setPixel(x, p2y, col);
      }
    for(int y=p1y; y<=p2y; y++)
      {
      gui.map.mapBmp.setPixel(p1x, y, col);
      gui.map.mapBmp.setPixel(p1x+1, y, col);
      gui.map.mapBmp.setPixel(p2x, y, col);
      gui.map.mapBmp.setPixel(p2x-1, y, col);
      }
    }
  /**
   * Converts world units to tiles and then to a bitmap column, using the same centre offset as
   * updateMapTerrain.
   */
  private int getBmpXForWux(int wux)
    {
    int tux = World.wuToTu(wux);
    int mapw = MAP_WIDTH;
    int bmpX = mapw/2 + tux;
    return bmpX;
    }
  private int getBmpYForWuy(int wuy)
    {
    int tuy = World.wuToTu(wuy);
    int maph = MAP_HEIGHT;
    int bmpY = maph/2 - tuy;
    return bmpY;
    }
  /**
   * One frame of player logic. The order matters: nugget collision at the end compares the
   * position saved before movement with the final position, and foot and hand collisions adjust
   * the position only after movement has been applied.
   */
  public void update(long timeElapsed, WorldVector3D observer)
    {
    //Check for major changes
    if(RealmsOfFortune.unlocked && !gameUnlocked)
      {
      addMail("thankyou");
      gameUnlocked = true;
      }
    // Clamping to 60 ms limits how far one frame can move the player, which keeps the collision
    // probe segments short.
    if(timeElapsed > 60) timeElapsed = 60;
    // Out-of-range heights are put back 3 units above the terrain with vertical velocity cleared.
    if(info.pos.h < -100 || info.pos.h > 500)
      {
      System.out.println("RESET HEIGHT");
      info.pos.h = gameEnv.getTerrainHeight(info.pos.wux, info.pos.wuy) + 3.0f;
      info.vel.z = 0.0f;
      }
    update_posStart.setTo(info.pos);
    // Head height above the water surface: below 0 the player is submerged, and above 0.5 normal
    // walking physics apply.
    float elevation = info.pos.h + info.HEIGHT - gameEnv.getWaterLevel();
    //Check for death and resurection
    if(status.health < 0)
      {
      // The death timer starts only on the transition into DYING_STATE; health is held at 0
      // afterwards.
      if(playerState != DYING_STATE)
        {
        timeSinceDeath = 0;
        playerState = DYING_STATE;
        }
      status.health = 0;
      }
    if(playerState == DYING_STATE)
      {
      timeSinceDeath += timeElapsed;
      // After 5 s the player is teleported to the spawn point, and onTeleportComplete resurrects
      // them. Until then the fade is timeSinceDeath/3000 clamped to 0.05–0.95; for example, 1500
      // ms gives 0.5.
      if(timeSinceDeath > 5000)
        rof.teleport(rof.world.playerSpawnPoint);
      else
        {
        float pct = timeSinceDeath/3000f;
        if(pct > 0.95f) pct = 0.95f;
        if(pct < 0.05f) pct = 0.05f;
        gui.updateDeathFade(pct);
        }
      }
    //Check for zombie summoned creatures
    if(this.zombieType != NO_ZOMBIE)
      {
      zombieReturnCheck(timeElapsed);
      }
    //Jump
    if(this.gui.doJump)
      {
      // A jump starts only when not already jumping; verticalCollision clears inJump on ground
      // contact. The request is consumed either way.
      if(info.inJump == false)
        {
        info.vel.add(0, 0, info.JET_RATE);
        info.inJump = true;
        }
      this.gui.doJump = false;
      }
    //Action
    if(this.gui.doAction)
      {
      this.gui.doAction = false;
      // Resources are checked and spent here, while the effect fires later, when the item sets
      // actionReady.
      int result = status.checkResourcesForActiveReadiedItem();
      if(result == EntityStatus.RESOURCES_AVAILABLE)
        status.consumeResourcesForActiveReadiedItem();
      else if (result == EntityStatus.NOT_ENOUGH_MANA)
        addMessage("NOT ENOUGH MANA");
      else if (result == EntityStatus.NOT_ENOUGH_BULLETS)
        addMessage("RELOADING FIREARM");
      else if (result == EntityStatus.NOT_ENOUGH_POWDER)
        addMessage("NOT ENOUGH POWDER");
      }
    //Trigger the effects of readied items whose action is ready
    for(int riIdx=0; riIdx<EntityInventory.NUM_READIED_ITEMS; riIdx++)
      {
      ReadiedItem ri = status.inventory.getReadiedItem(riIdx);
      if(ri != null)
        {
        if(ri.actionReady)
          {
          // actionComplete lets the check below switch back to the previous readied item.
          ri.actionComplete = true;
          ri.actionReady = false;
          //Set projectile position and direction
          info.transform(info.camEyeTarget, update_projPos);
          update_tmp.setTo(info.camEyeTarget);
          update_tmp.subtract(info.eye);
          info.transformLocal(update_tmp, update_projDir);
          update_projDir.normalize();
          if(ri.item != null)
            {
            GameItem gameItem = ri.item.info;
            ActionProps ap = gameItem.getActionProps();
            // The item's targeting type picks the generator; seeking effects get the current
            // targetId, which may be -1.
            if(ap.targetingType == ActionProps.SELF)
              gameItem.generateSelfEffect(gameEnv, status, id, update_projPos,
                           update_projDir, this);
            else if(ap.targetingType == ActionProps.AIMED)
              gameItem.generateAimedEffect(gameEnv, status, id, update_projPos,
                           update_projDir);
            else if(ap.targetingType == ActionProps.SEEKING)
              gameItem.generateSeekingEffect(gameEnv, status, id, update_projPos,
                           update_projDir, targetId);
            }
          }
        }
      }
    ReadiedItem ri = this.status.inventory.getActiveReadiedItem();
    // Once a temporarily selected item has finished its action and its charge time has passed, the
    // previous item is made active again, with its saved charge time.
    if(ri != null && ri.actionComplete && this.gui.returnToPrevReadiedItem
          && ri.item != null && ri.curChargeTime > ri.item.info.getActionProps().chargeTime)
      {
      this.status.inventory.setToPrevActiveReadiedItem();
      this.gui.returnToPrevReadiedItem = false;
      ri = this.status.inventory.getActiveReadiedItem();
      if(ri != null) ri.curChargeTime = this.gui.prevChargeTime;
      }
    //Update position and velocity
    float moveRate = info.MOVE_RATE;
    float strafeRate = info.MOVE_RATE*0.5f;
    if(this.gui.move < 0.0f)
      {
      moveRate *= 0.25f;
      strafeRate *= 0.25f;
      }
    if(this.rof.activeZone == RealmsOfFortune.DUNGEON)
      {
      moveRate *= 0.75f;
      strafeRate *= 0.75f;
      }
    if(this.isUnderwater || this.isSwimming)
      {
      moveRate *= 0.6f;
      strafeRate *= 0.6f;
      }
    if(this.status.isEncumbered)
      {
      moveRate *= 0.5f;
      strafeRate *= 0.5f;
      }
    float moveMod = 1.0f + status.getAttrib(AttributeEnum.MOVE_MOD)/100f;
    moveRate *= moveMod;
    strafeRate *= moveMod;
    // On land, gravity is added to velocity and velocity is then added to position. In water the
    // player moves along the pitched look direction, so they can dive, with no gravity and
    // vertical velocity damped by 5% per frame.
    if(elevation > 0.5f)
     {
     //Update look, spin
     info.look(info.TURN_RATE*timeElapsed*-this.gui.lookVert);
     info.spin(info.TURN_RATE*timeElapsed*-this.gui.lookHoriz);
     //Update velocity and position
     info.move(timeElapsed*moveRate*this.gui.move);
     info.strafe(timeElapsed*strafeRate*this.gui.strafe);
     update_tmp.setTo(gravity);
     update_tmp.multiply(timeElapsed);
     info.vel.add(update_tmp);
     update_tmp.setTo(info.vel);
     update_tmp.multiply(timeElapsed);
     info.pos.add(update_tmp);
     }
    else
     {
     //Update look, spin
     info.look(info.TURN_RATE*timeElapsed*-this.gui.lookVert);
     info.spin(info.TURN_RATE*timeElapsed*-this.gui.lookHoriz);
     //Meander forward
     info.transform(info.camEyeTarget, update_projPos);
     update_tmp.setTo(info.camEyeTarget);
     update_tmp.subtract(info.eye);
     info.transformLocal(update_tmp, update_flyDir);
     update_flyDir.normalize();
     update_flyDir.multiply(1.0f*timeElapsed*moveRate*this.gui.move);
     info.pos.add(update_flyDir);
     info.strafe(timeElapsed*strafeRate*this.gui.strafe);
     //Apply velocity and damp vertical motion
     update_tmp.setTo(info.vel);
     update_tmp.multiply(timeElapsed);
     info.pos.add(update_tmp);
     info.vel.z *= 0.95f;
     }
    //Foot collision check
    if(info.inJump == false || info.vel.z < 0.0f)
      {
      if(curFootCheck == 0)
        verticalCollision(info.hip1, info.foot1, timeElapsed);
      if(curFootCheck == 1)
        verticalCollision(info.hip2, info.foot2, timeElapsed);
      if(curFootCheck == 2)
        verticalCollision(info.hip3, info.foot3, timeElapsed);
      curFootCheck++;
      if(curFootCheck>2) curFootCheck=0;
      }
    //Camera Incline
    if(isUnderwater || isSwimming || this.gui.move <= 0.001f)
      {
      inclineAdjustTimer = 0;
      }
    else
      {
      inclineAdjustTimer += timeElapsed;
      if(inclineAdjustTimer > inclineAdjustDelay)
        {
        float incline = getGroundHeight(info.backFeeler) - getGroundHeight(info.frontFeeler);
        // frontFeeler.y is -1, so this is atan(incline). If the ground ahead is 0.5 higher,
        // incline is -0.5 and the result is -26.6°; with vertDeg 0 and a 60 ms frame, look turns
        // by -26.6 × 0.001 × 60 ≈ -1.6° per frame.
        float atan = (float) Math.toDegrees(Math.atan(-incline/info.frontFeeler.y));
        float angleDiff = atan - info.vertDeg;
        if(Math.abs(angleDiff) > 1.0f)
          {
          info.look((float)(angleDiff*0.001*timeElapsed));
          }
        }
      }
    if(this.gui.lookVert*this.gui.lookVert > 0.001f)
      {
      inclineAdjustTimer = 0;
      }
    // Confinement applies only outdoors; repeated "CAN NOT GO FURTHER" messages collapse into one
    // because addMessage rejects duplicates.
    if(this.rof.activeZone == RealmsOfFortune.OUTDOOR)
      {
      //Confinement Lines
      if(info.pos.wux > confineP2Wux)
        {
        info.pos.wux = confineP2Wux;
        addMessage("YOU CAN NOT GO FURTHER");
        }
      if(info.pos.wux < confineP1Wux)
        {
        info.pos.wux = confineP1Wux;
        addMessage("YOU CAN NOT GO FURTHER");
        }
      if(info.pos.wuy < confineP2Wuy)
        {
        info.pos.wuy = confineP2Wuy;
        addMessage("YOU CAN NOT GO FURTHER");
        }
      if(info.pos.wuy > confineP1Wuy)
        {
        info.pos.wuy = confineP1Wuy;
        addMessage("YOU CAN NOT GO FURTHER");
        }
      //Plateau Collision
      float plateauDist = info.pos.calcDistance2D(World.plateauCenter);
      // Inside the band of width plateauLip around the plateau radius, the player is pushed 0.2
      // along the horizontal direction away from the plateau centre.
      if(plateauDist < (World.plateauRad + World.plateauLip/2.0f) &&
         plateauDist > (World.plateauRad - World.plateauLip/2.0f) )
        {
        float dx = World.itof(info.pos.wux-World.plateauCenter.wux);
        float dy = World.itof(info.pos.wuy-World.plateauCenter.wuy);
        float d = (float) Math.sqrt(dx*dx + dy*dy);
        dx = 0.2f*dx/d;
        dy = 0.2f*dy/d;
        info.pos.wux += World.ftoi(dx);
        info.pos.wuy += World.ftoi(dy);
        }
      //Boundary Markers
      int bmRange = BM_RANGE;
      if(gameStage == FINAL_BATTLE_STAGE) bmRange *= 2;
      bmCount = 0;
      //Update East marker points
      int distP1Wux = info.pos.wux - confineP1Wux;
      if(distP1Wux < bmRange)
        {
        int startTy = World.wuToTu(info.pos.wuy - 80000) + 1;
        int endTy = World.wuToTu(info.pos.wuy + 80000) + 1;
        for(int t=startTy; t<endTy; t++)
          {
          bmList[bmCount].wux = confineP1Wux;
          bmList[bmCount].wuy = World.TILE_SIZE*t;
          if(bmList[bmCount].wuy <= confineP1Wuy && bmList[bmCount].wuy >= confineP2Wuy)
            {
            bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux, bmList[bmCount].wuy);
            bmCount++;
            // Once the list is full, further markers overwrite the last slot instead of growing
            // the list.
            if(bmCount >= MAX_BOUNDARY_MARKERS) bmCount = MAX_BOUNDARY_MARKERS - 1;
            }
          }
        }
      //Update West marker points
      int distP2Wux = confineP2Wux - info.pos.wux;
      if(distP2Wux < bmRange)
        {
        int startTy = World.wuToTu(info.pos.wuy - 80000) + 1;
        int endTy = World.wuToTu(info.pos.wuy + 80000) + 1;
        for(int t=startTy; t<endTy; t++)
          {
          bmList[bmCount].wux = confineP2Wux;
          bmList[bmCount].wuy = World.TILE_SIZE*t;
          if(bmList[bmCount].wuy <= confineP1Wuy && bmList[bmCount].wuy >= confineP2Wuy)
            {
            bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux, bmList[bmCount].wuy);
            bmCount++;
            if(bmCount >= MAX_BOUNDARY_MARKERS) bmCount = MAX_BOUNDARY_MARKERS - 1;
            }
          }
        }
      //Update North marker points
      int distP1Wuy = confineP1Wuy - info.pos.wuy;
      if(distP1Wuy < bmRange)
        {
        int startTx = World.wuToTu(info.pos.wux - 80000) + 1;
        int endTx = World.wuToTu(info.pos.wux + 80000) + 1;
        for(int t=startTx; t<endTx; t++)
          {
          bmList[bmCount].wux = World.TILE_SIZE*t;
          bmList[bmCount].wuy = confineP1Wuy;
          if(bmList[bmCount].wux >= confineP1Wux && bmList[bmCount].wux <= confineP2Wux)
            {
            bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux, bmList[bmCount].wuy);
            bmCount++;
            if(bmCount >= MAX_BOUNDARY_MARKERS) bmCount = MAX_BOUNDARY_MARKERS - 1;
            }
          }
        }
      //Update South marker points
      int distP2Wuy = info.pos.wuy - confineP2Wuy;
      if(distP2Wuy < bmRange)
        {
        int startTx = World.wuToTu(info.pos.wux - 80000) + 1;
        int endTx = World.wuToTu(info.pos.wux + 80000) + 1;
        for(int t=startTx; t<endTx; t++)
          {
          bmList[bmCount].wux = World.TILE_SIZE*t;
          bmList[bmCount].wuy = confineP2Wuy;
          if(bmList[bmCount].wux >= confineP1Wux && bmList[bmCount].wux <= confineP2Wux)
            {
            bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux, bmList[bmCount].wuy);
            bmCount++;
            if(bmCount >= MAX_BOUNDARY_MARKERS) bmCount = MAX_BOUNDARY_MARKERS - 1;
            }
          }
        }
      }
    //Handle Horizontal Collision
    horizontalCollision(info.uhandCenter, info.uhand1, timeElapsed);
    horizontalCollision(info.uhandCenter, info.uhand2, timeElapsed);
    horizontalCollision(info.uhandCenter, info.uhand3, timeElapsed);
    //Track how long left/right are held
    if(gui.rightPressed) gui.timePressingRight += timeElapsed;
    else gui.timePressingRight = 0;
    if(this.gui.leftPressed) this.gui.timePressingLeft += timeElapsed;
    else this.gui.timePressingLeft = 0;
    //Handle "First Person View"
    fpv.updateState();
    //Update Status Info
    status.isRunning = (this.gui.move > 0.8f);
    status.isUnderWater = this.isUnderwater;
    status.update(timeElapsed);
    // Effects produced during status.update are queued for display with no origin, so they show
    // with direction 180.
    while(status.hasDirectEffects())
      handleProcessedEffect(status.popDirectEffect(), false, false, null);
    //Update Message Queue
    updateMsgQueue(timeElapsed);
    //Update fishing line
    if(linePulled)
      {
      linePullTimeElapsed += timeElapsed;
      if(linePullTimeElapsed > 500)
        {
        playerState = NORMAL_STATE;
        linePulled = false;
        }
      }
    //Update ripple
    if(showRipple)
      {
      rippleScale += 0.001f*timeElapsed;
      if(rippleScale > 2.0f) showRipple = false;
      }
    //Water Collisions
    if(elevation < 0.0f)
      {
      //Splash
      if(!isUnderwater)
        {
        isUnderwater = true;
        gameEnv.playSound("splash", info.pos);
        if(info.vel.z < -0.0165) processAchievement(AchievementId.CANNONBALL);
        }
      }
    else
      isUnderwater = false;
    //Swimming
    isSwimming = elevation < info.HEIGHT/2;
    //Check achievements
    if(framesSinceLastAchievementCheck > 20)
      {
      if(elevation <= -20.0f)
        {
        processAchievement(AchievementId.BELOW_20M);
        if(status.breath <= 0) processAchievement(AchievementId.FREEDIVER);
        }
      if(elevation <= -35.0f && status.breath <= 0)
        processAchievement(AchievementId.FREEDIVER);
      if(elevation > 150.0f)
        processAchievement(AchievementId.ABOVE_150M);
      // These fire on every check while the condition holds, but addMail drops ids already sent.
      if(status.hasDamagedArmor)
        addMail("broken armor");
      ReadiedItem curRi = status.inventory.getActiveReadiedItem();
      if(curRi != null && curRi.item != null && curRi.item.info != null && curRi.item.info.isBroken())
        addMail("broken weapon");
      framesSinceLastAchievementCheck = 0;
      }
    else framesSinceLastAchievementCheck++;
    //Update Map
    if(this.gui.guiMode == PlayerGUI.MAP_MODE)
      gui.map.update(timeElapsed);
    else if(checkMapAchievements)
      {
      if(pctMapExplored >= 80.0f) processAchievement(AchievementId.MAP80_EXPLORED);
      if(pctMapExplored >= 40.0f) processAchievement(AchievementId.MAP40_EXPLORED);
      if(pctMapExplored >= 15.0f) processAchievement(AchievementId.MAP15_EXPLORED);
      checkMapAchievements = false;
      System.out.println("MAP EXPLORED = " + pctMapExplored);
      }
    //Update display damage list
    timeSinceLastDisplayDmg += timeElapsed;
    if(timeSinceLastDisplayDmg > TIME_BETWEEN_DISPLAY_DAMAGE
              && displayDmgList.size() > 0)
      {
      PlayerDisplayDamage displayDamage = displayDmgList.get(0);
      displayDmgList.remove(0);
      // The directional effect is skipped for health changes; the number element is always added.
      if(displayDamage.dmgType != DirectEffect.HEALTH)
        guiElem.add(new PlayerDmgEffect().create(displayDamage.dmgType,
                              displayDamage.dir));
      guiElem.add(new PlayerDmgNum().create(displayDamage.amount, displayDamage.dmgType,
                      displayDamage.displayType));
      timeSinceLastDisplayDmg = 0;
      }
    //Gui Transient Elements
    int guiElemSize = guiElem.size();
    if(guiElemSize > 0)
      {
      boolean elemToDelete = false;
      for(int i=0; i<guiElemSize; i++)
        {
        GUI2DElement elem = guiElem.get(i);
        if(elem.active)
          elem.update(timeElapsed);
        else
          {
          // The delete list is cleared lazily, only on the first inactive element of a frame.
          if(!elemToDelete) guiElemDelete.clear();
          elemToDelete = true;
          guiElemDelete.add(elem);
          }
        }
      if(elemToDelete)
        guiElem.removeAll(guiElemDelete);
      }
    //Mail Button Blinking
    gui.mailBlinkTimer += timeElapsed;
    //Update gui
    if(framesSinceLookAt > 1)
      {
      gui.updateStatBars();
      gui.updateCrossHairs();
      gui.updateEOTDisplay();
      gui.updateActionButtons();
      gui.updateElevation((int)elevation, (int)(180.0f - info.horizDeg));
      //Look at target
      update_tmp.setTo(info.camEyeTarget);
      update_tmp.subtract(info.eye);
      info.transformLocal(update_tmp, update_lookAtDir);
      update_lookAtDir.normalize();
      info.transform(info.camEyeTarget, update_lookAt1);
      info.transform(info.camEyeTarget, update_lookAt2);
      update_lookAt2.wux += World.ftoi(update_lookAtDir.x*50.0f);
      update_lookAt2.wuy += World.ftoi(update_lookAtDir.y*50.0f);
      update_lookAt2.h += update_lookAtDir.z*50.0f;
      boolean entHit = false;
      boolean waterHit = false;
      update_terResult.activeCollisionTypes = tagertColTypes;
      gameEnv.getFirstIntersect(update_lookAt1, update_lookAt2, update_terResult);
      gameEnv.getFirstEntityIntersect(update_lookAt1, update_lookAt2,
                    update_entResult);
      // Entity only, or an entity closer than the terrain hit (both compared squared), selects the
      // entity. A water hit with no closer entity selects water. Any other terrain hit selects
      // nothing.
      if(update_entResult.entityHit && !update_terResult.collision)
        entHit = true;
      else if(!update_entResult.entityHit && update_terResult.collision)
        {
        if(update_terResult.collisionType == CollisionManager.WATER)
          waterHit = true;
        }
      else if(update_entResult.entityHit && update_terResult.collision)
        {
        float td = update_lookAt1.calcDistanceSqr(update_terResult.q);
        if(update_entResult.mindSqr < td)
          entHit = true;
        else if(update_terResult.collisionType == CollisionManager.WATER)
          waterHit = true;
        }
      if(waterHit)
        {
        targetPos.setTo(update_terResult.q);
        // Squared so it matches mindSqr and the squared limits used later.
        targetDistSqr = update_terResult.d*update_terResult.d;
        waterTarget = true;
        waterTargetDepth = gameEnv.getWaterLevel() -
               gameEnv.getTerrainHeight(targetPos.wux, targetPos.wuy);
        showTargetInfo = true;
        hidingTargetInfo = false;
        }
      else if(entHit)
        {
        targetId = update_entResult.minEnt.getId();
        targetDistSqr = update_entResult.mindSqr;
        waterTarget = false;
        showTargetInfo = true;
        hidingTargetInfo = false;
        }
      else if(!hidingTargetInfo)
        {
        hidingTargetInfo = true;
        timeSinceHideTargetInit = 0;
        }
      if(msgQueue.size()>0)
        gui.updateMsgBox(msgQueue.get(0).text);
      else
        gui.updateMsgBox(null);
      framesSinceLookAt = 0;
      }
    else
      framesSinceLookAt ++;
    if(hidingTargetInfo)
      {
      if(timeSinceHideTargetInit > 1000)
        {
        targetId = -1;
        showTargetInfo = false;
        hidingTargetInfo = false;
        }
      timeSinceHideTargetInit += timeElapsed;
      }
    // The panel shows the name, with "(Ln)" when the level is above 0, and the health fraction;
    // the context icon appears only within 4 units (distance² below 16).
    if(showTargetInfo)
      {
      if(!waterTarget)
        {
        ActionObject obj = gameEnv.getObjectById(targetId);
        if(obj == null || obj.getType() != GameEnvironment.CREATURE)
          gui.updateTargetInfo(null, 0.0f, null);
        else
          {
          Creature targetCre = (Creature) obj;
          int ctxAct = targetCre.getContextAction();
          TexTile tile = null;
          if(ctxAct == ContextActions.ITEMS_AVAILABLE)
            tile = HUDTiles.tiles[HUDTiles.BOX_CLOSED];
          else if(ctxAct == ContextActions.MINING)
            tile = HUDTiles.tiles[HUDTiles.HAMMER_ICON];
          else if(ctxAct == ContextActions.RESEARCH)
            tile = HUDTiles.tiles[HUDTiles.BOOK_ICON];
          else if(ctxAct == ContextActions.ITEMS_TAKEN)
            tile = HUDTiles.tiles[HUDTiles.BOX_OPEN];
          else if(ctxAct == ContextActions.DUNGEON_NAME)
            tile = HUDTiles.tiles[HUDTiles.MAP];
          else if(ctxAct == ContextActions.NPC_TALK)
            tile = HUDTiles.tiles[HUDTiles.SPEECH_BUBBLE];
          else if(ctxAct == ContextActions.GATESTONE_COLD)
            tile = HUDTiles.tiles[HUDTiles.COLD_GATESTONE];
          else if(ctxAct == ContextActions.GATESTONE_ACTIVE)
            tile = HUDTiles.tiles[HUDTiles.ACTIVE_GATESTONE];
          else if(ctxAct == ContextActions.STORE)
            tile = HUDTiles.tiles[HUDTiles.BOX_CLOSED];
          else if(ctxAct == ContextActions.WORK)
            tile = HUDTiles.tiles[HUDTiles.HAMMER_ICON];
          else if(ctxAct == ContextActions.DISARM_TRAP)
            tile = HUDTiles.tiles[HUDTiles.DISARM_ICON];
          String name = targetCre.getDisplayName();
          int level = targetCre.getLevel();
          if(level > 0) name += " (L"+level+")";
          if(targetDistSqr < 4.0f*4.0f)
            gui.updateTargetInfo(name, targetCre.getHealthPct(), tile);
          else
            gui.updateTargetInfo(name, targetCre.getHealthPct(), null);
          }
        }
      else
        {
        // The same distance and depth rules as contextButtonPressed, with no prompt while in
        // water.
        float castDist = status.perkman.getLineCastDist();
        boolean distValid; if(targetDistSqr <= castDist*castDist) distValid = true; else distValid = false;
        boolean depthValid; if(waterTargetDepth >= lureDepth + 0.5f) depthValid = true; else depthValid = false;
        if(isUnderwater || isSwimming || !distValid || !depthValid)
          gui.updateTargetInfo(null, 0.0f, null);
        else
          gui.updateTargetInfo("FISHING", 0.0f, HUDTiles.tiles[HUDTiles.FISH]);
        }
      }
    else
      gui.updateTargetInfo(null, 0.0f, null);
    //Handle Nugget (Wide Base) Collision
    update_posEnd.setTo(info.pos);
    // The nugget segment, offset below pos, covers this frame's whole movement. If it crosses a
    // surface against the direction of motion, the frame's movement is undone and velocity is
    // zeroed.
    if(nuggetCollision(info.nugget, update_posStart, update_posEnd))
      {
      System.out.println("NUGGET COLLISION");
      info.pos.setTo(update_posStart);
      info.vel.setTo(0.0f, 0.0f, 0.0f);
      }
    }
  /**
   * The quest zone is a single sector square, inset by 20000 units on every side.
   */
  public void setQuestZone(int sux, int suy)
    {
    setToULC(questLocP1, sux, suy, 20000);
    setToLRC(questLocP2, sux, suy, 20000);
    }
  /**
   * Sets the confinement box and quest zone from sector corners. For INITIAL_STAGE, ULC(-3,3)
   * gives (-3S, 4S) and LRC(-1,0) gives (0, 0), so x spans -3S..0 and y spans 0..4S for sector
   * size S. Stages without a boss park the quest zone at sector (-16,-16). Needs rof.world for the
   * boss and base-camp stages.
   */
  public void setGameStage(int stage)
    {
    WorldVector3D p1 = new WorldVector3D();
    WorldVector3D p2 = new WorldVector3D();
    if(stage == PREPARATION_STAGE)
      {
      setToULC(p1, -3, 3, 0);
      setToLRC(p2, -3, 2, 0);
      setToULC(questLocP1, -16, -16, 0);
      setToLRC(questLocP2, -16, -16, 0);
      }
    else if(stage == INITIAL_STAGE)
      {
      setToULC(p1, -3, 3, 0);
      setToLRC(p2, -1, 0, 0);
      setToULC(questLocP1, -16, -16, 0);
      setToLRC(questLocP2, -16, -16, 0);
      }
    else if(stage == GOBLIN_LAIR_STAGE)
      {
      setToULC(p1, -4, 3, 0);
      setToLRC(p2, -1, 0, 0);
      setToULC(questLocP1, rof.world.z1Boss.sux, rof.world.z1Boss.suy, 0);
      setToLRC(questLocP2, rof.world.z1Boss.sux, rof.world.z1Boss.suy, 0);
      }
    else if(stage == FROZEN_PALACE_STAGE)
      {
      setToULC(p1, -4, 3, 0);
      setToLRC(p2, 3, 0, 0);
      setToULC(questLocP1, rof.world.z2Boss.sux, rof.world.z2Boss.suy, 0);
      setToLRC(questLocP2, rof.world.z2Boss.sux, rof.world.z2Boss.suy, 0);
      }
    else if(stage == SEASIDE_LAIR_STAGE)
      {
      setToULC(p1, -4, 3, 0);
      setToLRC(p2, 3, -4, 0);
      setToULC(questLocP1, rof.world.z3Boss.sux, rof.world.z3Boss.suy, 0);
      setToLRC(questLocP2, rof.world.z3Boss.sux, rof.world.z3Boss.suy, 0);
      }
    else if(stage == LOST_RUINS_STAGE)
      {
      setToULC(p1, -4, 3, 0);
      setToLRC(p2, 3, -4, 0);
      setToULC(questLocP1, rof.world.z4Boss.sux, rof.world.z4Boss.suy, 0);
      setToLRC(questLocP2, rof.world.z4Boss.sux, rof.world.z4Boss.suy, 0);
      }
    else if(stage == FINAL_BATTLE_STAGE)
      {
      // The final battle box is 34000 units wide and high, centred 5000 units north of the camp
      // centre inside the base-camp sector.
      WorldVector3D center = new WorldVector3D(
                 World.SECTOR_SIZE*rof.world.baseCamp.sux + World.SECTOR_SIZE/2,
                              World.SECTOR_SIZE*rof.world.baseCamp.suy + World.SECTOR_SIZE/2, 0);
      center.add(Z1BaseCamp.campCenter);
      center.wuy += 5000;
      p1.setTo(center);
      p1.wux -= 17000;
      p1.wuy += 17000;
      p2.setTo(center);
      p2.wux += 17000;
      p2.wuy -= 17000;
      setToULC(questLocP1, -16, -16, 0);
      setToLRC(questLocP2, -16, -16, 0);
      }
    else if(stage == ENDING_STAGE)
      {
      setToULC(p1, -4, 3, 0);
      setToLRC(p2, 3, -4, 0);
      setToULC(questLocP1, -16, -16, 0);
      setToLRC(questLocP2, -16, -16, 0);
      rof.mainThemePlayed = false;
      }
    confineP1Wux = p1.wux;
    confineP1Wuy = p1.wuy;
    confineP2Wux = p2.wux;
    confineP2Wuy = p2.wuy;
    gameStage = stage;
    gui.map.redrawMap = true;
    }
  public void showEpilogue()
    {
    addQuest(new Epilogue());
    gui.menuManager.openEpilogue(gameEnv);
    gui.guiMode = PlayerGUI.MENU_MODE;
    }
  /**
   * The upper-left corner of sector (sux, suy), moved inward by inset; for example, (-3, 3) with
   * inset 0 gives wux = -3S and wuy = 4S.
   */
  private void setToULC(WorldVector3D wv, int sux, int suy, int inset)
    {
    wv.wux = World.SECTOR_SIZE*sux + inset;
    wv.wuy = World.SECTOR_SIZE*(suy+1) - inset;
    }
  /**
   * The lower-right corner of the sector, moved inward by inset.
   */
  private void setToLRC(WorldVector3D wv, int sux, int suy, int inset)
    {
    wv.wux = World.SECTOR_SIZE*(sux+1) - inset;
    wv.wuy = World.SECTOR_SIZE*suy + inset;
    }
  public void gatestoneTeleport(WorldVector3D gsPos)
    {
    info.setLookAngle(0);
    rof.teleport(gsPos);
    rof.requestAutosaveSoon();
    }
  /**
   * The teleport happens only if it does not go from off the plateau onto it, the target lies
   * inside the confinement box, and the terrain there is accessible. In a dungeon the height is
   * fixed at 2 and the move is direct. Outdoors, a target more than 0.1 below the terrain is
   * refused, otherwise it is raised by 2. If any check fails, nothing changes.
   */
  public void spellTeleport(WorldVector3D gsPos, int spin)
    {
    boolean startsOnPlateau = World.isInsidePlateau(info.pos.wux, info.pos.wuy);
    boolean endsOnPlateau = World.isInsidePlateau(gsPos.wux, gsPos.wuy);
    if(startsOnPlateau || !endsOnPlateau)
      if(gsPos.wux <= confineP2Wux && gsPos.wux >= confineP1Wux &&
          gsPos.wuy >= confineP2Wuy && gsPos.wuy <= confineP1Wuy)
        if(gameEnv.isTerrainAccessible(gsPos.wux, gsPos.wuy, 10.0f))
          {
          if(rof.activeZone == RealmsOfFortune.DUNGEON)
            {
            gsPos.h = 2;
            info.pos.setTo(gsPos);
            }
          else
            {
            if(gsPos.h < gameEnv.getTerrainHeight(gsPos.wux, gsPos.wuy) - 0.1f) return;
            gsPos.h += 2;
            rof.teleport(gsPos);
            }
          info.spin(spin);
          }
    }
  /**
   * Every teleport forces a full map fill. A dying player is revived here: timed effects are
   * cleared, pools are refilled, and a fee of 1.5 × the level sword value is charged, capped at
   * the gold held. With a value of 40 and 25 gold, the fee is 25.
   */
  public void onTeleportComplete()
    {
    this.firstMapDraw = true;
    if(this.playerState == DYING_STATE)
      {
      status.eotList.clear();
      status.recalcAttribs();
      int resurectionFee = (int) (GameValues.getSwordValue(status.level, 1)*1.5f);
      if(resurectionFee > this.status.gold)
        resurectionFee = this.status.gold;
      this.status.gold -= resurectionFee;
      this.addMessage("RESURECTION FEE "+resurectionFee+"G");
      this.status.health = this.status.getMaxHealth();
      this.status.mana = this.status.getMaxMana();
      this.status.stamina = this.status.getMaxStamina();
      this.playerState = NORMAL_STATE;
      gui.guiMode = PlayerGUI.STD_MODE;
      }
    }
  public void addMessage(String msg)
    {
    addMessage(msg, PlayerMessage.NO_SOUND);
    }
  /**
   * Text already queued is ignored. The sound plays immediately only when the queue was empty;
   * otherwise updateMsgQueue plays it when the message reaches the head.
   */
  public void addMessage(String msg, int sound)
    {
    int msgQueueSize = msgQueue.size();
    for(int i=0; i<msgQueueSize; i++)
      if(msg.equals(msgQueue.get(i).text)) return;
    msgQueue.add(new PlayerMessage(msg, sound));
    if(msgQueue.size()==1)
      {
      timeCurrentMsgDisplayed = 0;
      gameEnv.playSound(msgQueue.get(0).getSoundName(), null);
      }
    }
  /**
   * The timer keeps running on an empty queue, which is why addMessage zeroes it when the first
   * message arrives.
   */
  void updateMsgQueue(long timeElapsed)
    {
    timeCurrentMsgDisplayed += timeElapsed;
    if(timeCurrentMsgDisplayed > msgDisplayTime)
      {
      if(msgQueue.size()>0)
        {
        msgQueue.remove(0);
        if(msgQueue.size()>0)
          gameEnv.playSound(msgQueue.get(0).getSoundName(), null);
        }
      timeCurrentMsgDisplayed = 0;
      }
    }
  public void contextButtonPressed(GE3DEnvironment gs)
    {
    if(this.waterTarget)
      {
      float castDist = status.perkman.getLineCastDist();
      if(targetDistSqr > castDist*castDist)
        {
        addMessage("TOO FAR");
        return;
        }
      float depth = gameEnv.getWaterLevel() -
                 gameEnv.getTerrainHeight(targetPos.wux, targetPos.wuy);
      if(depth < lureDepth + 0.5f)
        {
        addMessage("TOO SHALOW");
        return;
        }
      // The cast records the lure below the targeted water point and shows a ripple; draw then
      // rebuilds the line meshes because lineMeshInit is false.
      playerState = FISHING_STATE;
      lineMeshInit = false;
      lurePos.setTo(targetPos);
      lurePos.h -= lureDepth;
      gameEnv.playSound("baitsplash", targetPos);
      showRipple = true;
      rippleScale = 0.0f;
      }
    else
      {
      ActionObject obj = gameEnv.getObjectById(targetId);
      if(obj == null || obj.getType() != GameEnvironment.CREATURE) return;
      Creature targetCre = (Creature) obj;
      int ctxAct = targetCre.getContextAction();
      // Both item and mining targets are cast to ItemContainer, so creatures that report these
      // actions must implement it.
      if(ctxAct == ContextActions.ITEMS_AVAILABLE)
        {
        ItemContainer container = (ItemContainer) targetCre;
        takeTreasure(container.takeContents(), "FOUND:");
        }
      else if(ctxAct == ContextActions.MINING)
        {
        ItemContainer container = (ItemContainer) targetCre;
        takeTreasure(container.takeContents(), "FOUND:");
        }
      else if(ctxAct == ContextActions.NPC_TALK || ctxAct == ContextActions.WORK ||
              ctxAct == ContextActions.RESEARCH)
        {
        GameNPC merchant = (GameNPC) targetCre;
        merchant.getAttention();
        gui.menuManager.openNPCMenu(gameEnv, merchant);
        gui.guiMode = PlayerGUI.MENU_MODE;
        }
      else if(ctxAct == ContextActions.GATESTONE_COLD)
        {
        Gatestone gatestone = (Gatestone) targetCre;
        gatestone.activate();
        }
      else if(ctxAct == ContextActions.GATESTONE_ACTIVE)
        showMap(true);
      else if(ctxAct == ContextActions.STORE)
        {
        gui.menuManager.openStorageMenu(gameEnv);
        gui.guiMode = PlayerGUI.MENU_MODE;
        }
      else if(ctxAct == ContextActions.DISARM_TRAP)
        {
        Trap trap = (Trap) targetCre;
        // The roll is uniform from 0 to 100. With a disarm chance of 35, rolls below 35 disarm the
        // trap and any other roll sets it off.
        float rand = 100.0f*(float)Math.random();
        if(rand < status.perkman.getDisarmTrapsPct())
          {
          trap.disarm();
          addMessage("TRAP DIASARMED");
          }
        else
          {
          trap.activate();
          }
        }
      }
    }
  /**
   * Adds each item to the inventory. Single items (quantity ≤ 1, not gold or powder) are announced
   * by name, with a chime for magical ones, and edible flowers heal through takeDmg when the perk
   * gives a gain. Stacks, gold and powder are announced with their quantity.
   */
  void takeTreasure(java.util.ArrayList<InventoryItem> treasure, String verb)
    {
    status.inventory.clearNewItemFlags();
    int treasureSize = treasure.size();
    for(int i=0; i<treasureSize; i++)
      {
      InventoryItem treasureItem = treasure.get(i);
      InventoryItem addedItem = status.inventory.addItem(treasureItem.info);
      if(treasureItem.info.getQuantity() <= 1 &&
         treasureItem.info.getType() != GameItem.GOLD &&
         treasureItem.info.getType() != GameItem.POWDER)
        {
        if(addedItem != null)
          {
          String msg = verb + " " + addedItem.info.getDisplayName(this.status);
          if(addedItem.info.isMagical())
            addMessage(msg, PlayerMessage.DING_SOUND);
          else
            addMessage(msg);
          if(addedItem.info.isCategory(GameItem.EDIBLE_FLOWER_CAT) &&
             status.perkman.getEdibleFlowerHealthGain() > 0.0f)
            this.takeDmg(new DirectEffect(DirectEffect.HEALTH, status.perkman.getEdibleFlowerHealthGain()),
                       false, false, false, info.pos);
          }
        }
      else
        addMessage(verb + " (" + treasureItem.info.getQuantity() + ") " +
                 treasureItem.info.getDisplayName(status));
      }
    }
  /**
   * Tests the segment between two body points in world space; on a hit, the end point is slid
   * along the surface and the whole body is moved so toPt lands there.
   */
  void slidingCollision(Vector3D fromPt, Vector3D toPt, long timeElapsed)
    {
    info.transform(fromPt, sc_tmp1);
    info.transform(toPt, sc_tmp2);
    gameEnv.getFirstIntersect(sc_tmp1, sc_tmp2, sc_result);
    if(sc_result.collision)
      {
      //Slide the update vector
      System.out.println("SLIDE COLLISION");
      slide(sc_result.t, sc_result.q, sc_tmp1, sc_tmp2, sc_tmp3);
      //Update position
      info.setPositionRelativeTo(toPt, sc_tmp3);
      }
    }
  /**
   * Removes the normal component of (p2 - q) and adds 0.001 along the normal. With normal (0,0,1)
   * and p2 - q = (1,0,-0.2), the dot is -0.2, so p3 = q + (1,0,0.001). The triangle's normal is
   * used as unit length.
   */
  void slide(Triangle3D t, WorldVector3D wq, WorldVector3D wp1, WorldVector3D wp2,
                     WorldVector3D wp3)
    {
    //Convert to vectors relative to the collision point
    wq.setRelativeVector(wq.wux, wq.wuy, slide_lq);
    wp1.setRelativeVector(wq.wux, wq.wuy, slide_lp1);
    wp2.setRelativeVector(wq.wux, wq.wuy, slide_lp2);
    wp3.setRelativeVector(wq.wux, wq.wuy, slide_lp3);
    //Get triangle info
    slide_tmpNormal.setTo(t.normal);
    slide_tmp2.setTo(slide_tmpNormal);
    slide_tmp2.multiply(0.001f);
    //Move the past update point
    slide_tmp1.setTo(slide_lp2);
    slide_tmp1.subtract(slide_lq);
    float tmp = slide_tmp1.dot(slide_tmpNormal);
    slide_tmp1.setTo(slide_tmpNormal);
    slide_tmp1.multiply(tmp);
    slide_lp3.setTo(slide_lp2);
    slide_lp3.subtract(slide_tmp1);
    slide_lp3.add(slide_tmp2);
    //Convert back to world space
    wp3.updateFromRelativeVector(wq.wux, wq.wuy, slide_lp3);
    }
  /**
   * On a hit, the probe end is pushed along the surface normal by PUSH_RATE × dt (0.36 units for
   * 60 ms), and the body is repositioned to match.
   */
  void horizontalCollision(Vector3D fromPt, Vector3D toPt, long timeElapsed)
    {
    //Setup
    hc_lvTmp2.setTo(fromPt);
    hc_lvTmp2.subtract(toPt);
    info.transform(fromPt, hc_tmp1);
    info.transform(toPt, hc_tmp2);
    gameEnv.getFirstIntersect(hc_tmp1, hc_tmp2, hc_result);
    if(hc_result.collision)
      {
      hc_lvTmp1.setTo(hc_result.t.normal);
      hc_lvTmp1.multiply(1.0f*PUSH_RATE*timeElapsed);
      hc_tmp2.add(hc_lvTmp1);
      info.setPositionRelativeTo(toPt, hc_tmp2);
      }
    }
  /**
   * Returns true only when the hit surface faces the motion (normal·motion ≤ 0). Moving down onto
   * a floor with normal (0,0,1) and motion (0,0,-0.1) gives -0.1, which counts as a collision. The
   * normal is recalculated before use.
   */
  boolean nuggetCollision(Vector3D nloc, WorldVector3D p1, WorldVector3D p2)
    {
    boolean collided = false;
    nc_tmp1.setTo(p1);
    nc_tmp1.add(nloc);
    nc_tmp2.setTo(p2);
    nc_tmp2.add(nloc);
    gameEnv.getFirstIntersect(nc_tmp1, nc_tmp2, nc_result);
    if(nc_result.collision)
      {
      nc_tmp3.x = World.itof(nc_tmp2.wux - nc_tmp1.wux);
      nc_tmp3.y = World.itof(nc_tmp2.wuy - nc_tmp1.wuy);
      nc_tmp3.z = nc_tmp2.h - nc_tmp1.h;
      nc_result.t.calcNormal();
      if(nc_result.t.normal.dot(nc_tmp3) > 0)
        collided = false;
      else
        collided = true;
      }
    return collided;
    }
  /**
   * On a hip-to-foot hit, all velocity is cleared, the jump ends, and the foot is raised by 3 ×
   * PUSH_RATE × dt but never above the hit point. With a 60 ms frame the lift is 1.08, capped at
   * q.h, so the foot lands on the surface.
   */
  void verticalCollision(Vector3D fromPt, Vector3D toPt, long timeElapsed)
    {
    //Setup
    info.transform(fromPt, vc_tmp1);
    info.transform(toPt, vc_tmp2);
    gameEnv.getFirstIntersect(vc_tmp1, vc_tmp2, vc_result);
    if(vc_result.collision)
      {
      info.vel.setTo(0,0,0);
      info.inJump = false;
      vc_tmp2.add(0, 0, 3.0f*PUSH_RATE*timeElapsed);
      if(vc_tmp2.h > vc_result.q.h)
        vc_tmp2.h = vc_result.q.h;
      info.setPositionRelativeTo(toPt, vc_tmp2);
      }
    }
  /**
   * Casts from 1 unit above to 100 below the player's height at the feeler's horizontal position;
   * with no hit it returns the player's own height, which contributes zero incline.
   */
  float getGroundHeight(Vector3D feeler)
    {
    info.transform(feeler, gh_tmp1);
    gh_tmp2.setTo(gh_tmp1);
    gh_tmp1.h = info.pos.h + 1.0f;
    gh_tmp2.h = info.pos.h - 100.0f;
    gameEnv.getFirstIntersect(gh_tmp1, gh_tmp2, gh_result);
    if(!gh_result.collision)
      return info.pos.h;
    else
      return gh_result.q.h;
    }
  /**
   * The effect is processed by status and queued for display with its direction. Direct-contact
   * hits on a player with magic maille send maille damage back to the source, when the source is a
   * creature or player.
   */
  public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot,
                 boolean critical, WorldVector3D dmgOrg)
    {
    //Process effects
    DirectEffect processedDef = this.status.processEffect(def);
    //Handle results of effect
    handleProcessedEffect(processedDef, headshot, critical, dmgOrg);
    if(processedDef.type == DirectEffect.CORODE)
      addMail("corode");
    //Process Reflection
    if(def.directContact)
      {
      //Maille
      if(this.status.magicMailleActive)
        {
        ActionObject obj = gameEnv.getObjectById(def.sourceId);
        if(obj != null && (obj.getType() == GameEnvironment.CREATURE ||
                   obj.getType() == GameEnvironment.PLAYER))
          {
          Entity sourceEnt = (Entity) obj;
          DirectEffect mailleDmg = new DirectEffect();
          mailleDmg.type = this.status.magicMailleType;
          mailleDmg.amount = this.status.magicMailleAmount;
          sourceEnt.takeDmg(mailleDmg, false, false, false, info.pos);
          }
        }
      }
    return processedDef;
    }
  private void handleProcessedEffect(DirectEffect processedDef, boolean headshot, boolean critical,
                           WorldVector3D dmgOrg)
    {
    int dmgDir;
    if(dmgOrg != null)
      {
      float angle = ROFUtil.calcAngle(info.pos.wux, info.pos.wuy, dmgOrg.wux, dmgOrg.wuy);
      // The relative direction is -(angle - (180 - horizDeg)); for example, horizDeg 90 and angle
      // 45 give 45. Without an origin the direction is 180.
      dmgDir = (int) -(angle - (-info.horizDeg + 180));
      }
    else
      dmgDir = 180;
    this.displayDmgList.add(new PlayerDisplayDamage(processedDef, critical, dmgDir));
    }
  public void addEOT(EffectOverTime eot)
    {
    boolean added = status.addEOT(eot);
    // The poison achievement counts only when status accepted the effect.
    if(added && eot.eotType == EffectOverTime.POISONED)
      processAchievement(AchievementId.POISONED);
    }
    public int getType() {return GameEnvironment.PLAYER;}
    public boolean isActive(){return active;}
    public void deactivate(){active=false;}
//////////////////////////////Graphical Methods//////////////////////////////////
  public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
                   WorldVector3D observer)
    {
    fpv.draw(gs, drawOrigin, observer);
    //Draw fishing line
    if(this.playerState == FISHING_STATE)
      {
      float waterLevel = this.gameEnv.getWaterLevel();
      if(lineMeshInit == false)
        {
        //Top of line
          {
          float y1 = 0;
          float h1 = info.pos.h + 5.0f;
          float y2 = lurePos.calcDistance2D(info.pos);
          float h2 = waterLevel;
          this.lineMeshTop = MeshUtil.createLineMesh(gs, 1.25f, y1, h1, 0.0f,
                y2, h2, 0.05f);
          lineMeshTop.setTextureId(gs.createTexture("black.png"));
          }
          //Lower line
            {
            float y1 = lurePos.calcDistance2D(info.pos);
            float h1 = waterLevel;
            float y2 = y1;
            float h2 = lurePos.h;
            this.lineMeshBot = MeshUtil.createLineMesh(gs, 0.0f, y1, h1, 0.0f,
                y2, h2, 0.05f);
            lineMeshBot.setTextureId(gs.createTexture("black.png"));
            }
          //Create ripple mesh
          Matrix3D tran = new Matrix3D();
          tran.setToIdentity();
          this.rippleMesh = MeshUtil.createRectangle(gs, -0.5f, -0.5f, 1.0f, 1.0f,
          gs.createTexture("ripple.png"));
          float angle = 0 + -ROFUtil.calcAngle(info.pos.wux, info.pos.wuy,
                      lurePos.wux, lurePos.wuy);
          tran.setToRotationZ((float)Math.toRadians(angle));
          MeshUtil.transformMesh(lineMeshBot, tran, new Vector3D());
          MeshUtil.transformMesh(lineMeshTop, tran, new Vector3D());
          lineMeshInit = true;
        }
      //Draw lines
      this.location[0] = World.itof(info.pos.wux - drawOrigin.wux);
      this.location[1] = World.itof(info.pos.wuy - drawOrigin.wuy);
      this.location[2] = 0.0f;
      this.rotation[0] = 0.0f;
      gs.drawMesh(this.lineMeshBot, location, rotation, 1.0f);
      gs.drawMesh(this.lineMeshTop, location, rotation, 1.0f);
      //Draw ripple
      if(this.showRipple)
        {
        this.location[0] = World.itof(lurePos.wux - drawOrigin.wux);
        this.location[1] = World.itof(lurePos.wuy - drawOrigin.wuy);
        this.location[2] = waterLevel - 0.05f;
        // The ripple is drawn just under the water surface, turned 180° on the first axis and
        // scaled by rippleScale.
        this.rotation[0] = 180.0f;
        gs.drawMesh(this.rippleMesh, location, rotation, rippleScale);
        }
      }
    if(this.boundaryMarker == null)
      this.boundaryMarker = AssetManager.getModel(gs, "boundaryMarker");
    if(bmCount > 0)
      {
      for(int i=0; i<MAX_BOUNDARY_MARKERS; i++)
        {
        if(i < bmCount)
          {
          location[0] = World.itof(bmList[i].wux - drawOrigin.wux);
          location[1] = World.itof(bmList[i].wuy - drawOrigin.wuy);
          // Markers are drawn 2 units below the sampled terrain height.
          location[2] = bmList[i].h-2.0f;
          rotation[0] = 0;
          this.boundaryMarker.draw(gs, location, rotation);
          }
        }
      }
    }
  /**
   * Applies a self effect aimed along the current view and consumes the item; always returns null.
   * The id must exist in the inventory.
   */
  public String usePotion(int invId)
    {
    InventoryItem item = status.inventory.getItemById(invId);
    GameItem gameItem = item.info;
    info.transform(info.camEyeTarget, update_projPos);
    update_tmp.setTo(info.camEyeTarget);
    update_tmp.subtract(info.eye);
    info.transformLocal(update_tmp, update_projDir);
    update_projDir.normalize();
    gameItem.generateSelfEffect(gameEnv, status, id, update_projPos,
                 update_projDir, this);
    status.consumeResourcesItem(item);
    return null;
    }
  /**
   * Unlike usePotion, this does not recompute the aim; it reuses the position and direction last
   * written by update or usePotion.
   */
  public String eatItem(int invId)
    {
    InventoryItem item = status.inventory.getItemById(invId);
    GameItem gameItem = item.info;
    gameItem.generateSelfEffect(gameEnv, status, id, update_projPos,
                 update_projDir, this);
    status.consumeResourcesItem(item);
    return null;
    }
  public int getId() {return id;}
  public void setId(int id) {this.id=id;}
  public WorldVector3D getPosition(){return info.pos;}
  public void joinEnvironment(GameEnvironment gameEnv){this.gameEnv=gameEnv;}
  public WorldVector3D getBoundingCenter(){return info.pos;}
  public float getBoundingRadius(){return 3f;}
  public void getHeadLocation(WorldVector3D headLoc)
    {
    info.transform(info.headPos, headLoc);
    }
  public float getHeadRadius()
    {
    return info.headRadius;
    }
  public void getTorsoLocation(WorldVector3D torsoLoc)
    {
    info.transform(info.torsoPos, torsoLoc);
    }
  public float getTorsoRadius()
    {
    return info.torsoRadius;
    }
  public String getDisplayName()
    {
    return "PLAYER";
    }
  public float getHealthPct()
    {
    return 0.0f;
    }
  public boolean isTransparent(){return false;}
  public float getZoomFactor(){
    return status.zoom;
    }
  /**
   * True only while zoomed in, with the slow-time perk, and once the active item's cooldown
   * exceeds its requirement; that item must not be null.
   */
  public boolean slowTime()
    {
    if(status.zoom > 1.0f)
      if(status.perkman.slowTime())
        {
        ReadiedItem ri = this.status.inventory.getActiveReadiedItem();
        if(ri.curCoolDownTime > status.getReqCoolDown(ri))
          return true;
        }
    return false;
    }
  /**
   * Holds the player's pose and body probe points. Local points are rotated by the spin angle
   * only, never by pitch, and then offset by pos. The feet sit HEIGHT/2 below pos, so pos is 0.9
   * above the ground when standing.
   */
  public class PlayerInfo
    {
    float movedX;
    float movedY;
    float targetX;
    float targetY;
    WorldVector3D pos = new WorldVector3D();
    Vector3D vel = new Vector3D(0.0f, 0.0f, 0.0f);
    float horizDeg = 0.0f;
    float vertDeg = 0.0f;
    float cameraHeight = 5.0f;
    /**
     * MOVE_RATE and JET_RATE are per millisecond, and TURN_RATE is degrees per millisecond at full
     * input.
     */
    float MOVE_RATE = 0.01f;
    float TURN_RATE = 0.1f;
    float JET_RATE = 0.005f;
    float HEIGHT = PLAYER_HEIGHT;
    float HAND_DIST = 1.5f;
    float UHAND_HEIGHT = HEIGHT*1.0f;
    float UHANDC_HEIGHT = HEIGHT*0.6f;
    /**
     * Very small (1.8/1024 ≈ 0.0018), so the three foot probes almost coincide under the body
     * centre.
     */
    float FOOT_DIST = HEIGHT/1024.0f;
    Vector3D torsoPos = new Vector3D(0.0f, 0.0f, HEIGHT);
    Vector3D headPos = new Vector3D(0.0f, 0.0f, HEIGHT);
    float torsoRadius = 1;
    float headRadius = 0.5f;
    Matrix3D mHorizRotation = new Matrix3D();
    Matrix3D mVertRotation = new Matrix3D();
    Vector3D moveDir = new Vector3D();
    Vector3D camEyeTarget = new Vector3D();
    Vector3D camera = new Vector3D(0.0f, (HEIGHT/5.0f) + 5.0f,
                                         HEIGHT+(HEIGHT/5.0f) + cameraHeight);
    Vector3D center = new Vector3D(0.0f, 0.0f, 0.0f);
    Vector3D eye = new Vector3D(0.0f, 0.0f, HEIGHT);
    Vector3D hand1 = new Vector3D(-HAND_DIST, HAND_DIST, 0.0f);
    Vector3D hand2 = new Vector3D(HAND_DIST, HAND_DIST, 0.0f);
    Vector3D hand3 = new Vector3D(0.0f, -HAND_DIST, 0.0f);
    Vector3D uhandCenter = new Vector3D(0.0f, 0.0f, UHANDC_HEIGHT);
    Vector3D uhand1 = new Vector3D(-HAND_DIST, HAND_DIST, UHAND_HEIGHT);
    Vector3D uhand2 = new Vector3D(HAND_DIST, HAND_DIST, UHAND_HEIGHT);
    Vector3D uhand3 = new Vector3D(0.0f, -HAND_DIST*2.0f, UHAND_HEIGHT);
    Vector3D foot1 = new Vector3D(-FOOT_DIST, FOOT_DIST, -HEIGHT/2.0f);
    Vector3D foot2 = new Vector3D(FOOT_DIST, FOOT_DIST, -HEIGHT/2.0f);
    Vector3D foot3 = new Vector3D(0.0f, -FOOT_DIST, -HEIGHT/2.0f);
    Vector3D hip1 = new Vector3D(-FOOT_DIST, FOOT_DIST, 0.0f);
    Vector3D hip2 = new Vector3D(FOOT_DIST, FOOT_DIST, 0.0f);
    Vector3D hip3 = new Vector3D(0.0f, -FOOT_DIST, 0.0f);
    /**
     * The front feeler is 1 unit forward (local -y); the back feeler sits at the body centre.
     * Their height difference gives the slope.
     */
    Vector3D frontFeeler = new Vector3D(0.0f, -1.0f, 0.0f);
    Vector3D backFeeler = new Vector3D(0.0f, 0.0f, 0.0f);
    /**
     * Offset 0.1125 below pos, the point that update's final sweep tests.
     */
    Vector3D nugget = new Vector3D(0.0f, 0.0f, -HEIGHT/16.0f);
    Vector3D fov4 = new Vector3D(-2.0f, 0.0f, 0.0f);
    Vector3D fov3 = new Vector3D(-4.0f, -4.0f, 0.0f);
    Vector3D fov2 = new Vector3D(4.0f, -4.0f, 0.0f);
    Vector3D fov1 = new Vector3D(2.0f, 0.0f, 0.0f);
    boolean inJump = false;
    public PlayerInfo()
      {
      spin(0.0f);
      look(0.0f);
      }
    public void setSpinAngle(float degrees)
      {
      horizDeg = degrees;
      spin(0);
      }
    public float getSpinAngle()
      {
      return horizDeg;
      }
    /**
     * Forward is local -y rotated by horizDeg about z; moveDir is recomputed on every spin, and
     * strafe and move depend on it.
     */
    void spin(float degrees)
      {
      this.horizDeg += degrees;
      this.mHorizRotation.setToRotationZ((float)Math.toRadians(this.horizDeg));
      this.moveDir.setTo(0.0f, -1.0f, 0.0f);
      this.moveDir.transform(this.mHorizRotation);
      }
    public void setLookAngle(float degrees)
      {
      vertDeg = degrees;
      look(0.0f);
      }
    public float getLookAngle()
      {
      return vertDeg;
      }
    /**
     * Pitch is clamped to ±65°; camEyeTarget is a point 1.1 torso radii ahead of the eye, pitched
     * by vertDeg.
     */
    void look(float degrees)
      {
      vertDeg += degrees;
      if(vertDeg > 65)
        vertDeg = 65;
      if(vertDeg < -65)
        vertDeg = -65;
      this.mVertRotation.setToRotationX((float)Math.toRadians(this.vertDeg));
      camEyeTarget.setTo(0.0f, -torsoRadius*1.1f, 0.0f);
      camEyeTarget.transform(this.mVertRotation);
      camEyeTarget.add(eye);
      }
    Vector3D move_tmp = new Vector3D();
    public void move(float distance)
      {
      move_tmp.setTo(this.moveDir);
      move_tmp.multiply(distance);
      pos.add(move_tmp);
      }
    Vector3D strafe_tmp = new Vector3D();
    /**
     * Moves along the perpendicular (y, -x) of moveDir; for moveDir (0,-1,0) that is (-1,0,0).
     */
    void strafe(float distance)
      {
      strafe_tmp.setTo(this.moveDir.y,
                       this.moveDir.x*-1.0f, this.moveDir.z);
      strafe_tmp.multiply(distance);
      pos.add(strafe_tmp);
      }
    Vector3D transform_tmp = new Vector3D();
    /**
     * Writes the result into newPt and returns it; the scratch vector is shared, so calls are not
     * reentrant.
     */
    public WorldVector3D transform(Vector3D orgPt, WorldVector3D newPt)
      {
      transform_tmp.setTo(orgPt);
      transform_tmp.transform(this.mHorizRotation);
      newPt.setTo(this.pos);
      newPt.add(transform_tmp);
      return newPt;
      }
    public Vector3D transformLocal(Vector3D orgPt, Vector3D newPt)
      {
      newPt.setTo(orgPt);
      newPt.transform(this.mHorizRotation);
      return newPt;
      }
    Vector3D setRelPos_tmp = new Vector3D();
    /**
     * Places the body so that the local point part lands at partPos: pos = partPos - R·part.
     */
    void setPositionRelativeTo(Vector3D part, WorldVector3D partPos)
      {
      setRelPos_tmp.setTo(0.0f, 0.0f, 0.0f);
      setRelPos_tmp.subtract(part);
      setRelPos_tmp.transform(this.mHorizRotation);
      pos.setTo(partPos);
      pos.add(setRelPos_tmp);
      }
    }
  public long getWorldSeed()
    {
    return rof.world.worldSeed;
    }
  public void newGame()
    {
    this.rof.newGameRequested = true;
    }
  public void setXperiaMode(boolean newXperiaMode)
    {
    rof.xperiaMode = newXperiaMode;
    }
  public void setSoundOn(boolean newSoundOn)
    {
    rof.soundOn = newSoundOn;
    }
  public void setMusicOn(boolean newMusicOn)
    {
    rof.musicOn = newMusicOn;
    }
  public boolean getXperiaMode()
    {
    return rof.xperiaMode;
    }
  public boolean getSoundOn()
    {
    return rof.soundOn;
    }
  public boolean getMusicOn()
    {
    return rof.musicOn;
    }
  public void playUISound(String sound)
    {
    gameEnv.playSound(sound, info.pos);
    }
  public void fishNibbling()
    {
    this.showRipple = true;
    this.rippleScale = 0.0f;
    }
  public boolean isFishing()
    {
    return this.playerState == FISHING_STATE;
    }
  public boolean isPullingLine()
    {
    return linePulled;
    }
  public void getLureLocation(WorldVector3D wv)
    {
    wv.setTo(lurePos);
    }
  /**
   * Fish level comes from the zone at the player's position; in a dungeon it comes from the
   * dungeon sector's zone, plus 1. XP is 0.25 × weight × XP(level) / 10; for example, weight 8 and
   * XP 200 give 40.
   */
  public void fishCaught(Creature fishCre, float weight)
    {
    this.playerState = NORMAL_STATE;
    linePulled = false;
    int fishZone = World.getZone(info.pos.wux, info.pos.wuy);
    int fishLevel = GameValues.getZoneLevelStart(fishZone);
    if(rof.activeZone == RealmsOfFortune.DUNGEON)
      {
      fishZone = World.getZone(rof.dungeonExplorer.sux*World.SECTOR_SIZE,
                                rof.dungeonExplorer.suy*World.SECTOR_SIZE);
      fishLevel = GameValues.getZoneLevelStart(fishZone) + 1;
      }
    BaseFish fish = (BaseFish) fishCre;
    addMessage("CAUGHT " + (int)weight + " LB " + fish.getFishName(fishZone) + "!");
    processAchievement(AchievementId.FISH_CAUGHT);
    takeTreasure(fish.takeContents(fishLevel), "FOUND:");
    int xpAmount = (int)(0.25f*weight*GameValues.getXP(fishLevel)/10);
    WorldVector3D xpNumPos = new WorldVector3D();
    xpNumPos.setTo(this.lurePos);
    xpNumPos.h += 2.5f;
    gameEnv.addObject(new DamageNumber(xpNumPos, xpAmount, 0, DamageNumber.XP_TYPE, 0.75f));
    gameEnv.getPlayer().addExp(xpAmount);
    gameEnv.playSound("splash", xpNumPos);
    }
  public void fishEscaped()
    {
    this.playerState = NORMAL_STATE;
    linePulled = false;
    addMessage("IT GOT AWAY!");
    }
  public float getLureAttractionDistance()
    {
    return status.perkman.getLureAttractDist();
    }
  public float getSkinningBonus()
    {
    return status.perkman.getSkinningBonus();
    }
  public float getFishingBonus()
    {
    return status.perkman.getFishWeightBonus();
    }
  public float getExcavateBonus()
    {
    return status.perkman.getExcavateBonus();
    }
  public float getMiningBonus()
    {
    return status.perkman.getMiningBonus();
    }
  public float identifyChance(GameItem item)
    {
    float baseChance = status.perkman.getIdentifyItemPct();
    // Once an item has had an identify attempt, the chance drops to 0.
    if(item.identifyAttempted()) baseChance = 0.0f;
    return baseChance;
    }
  public void identifyItem(GameItem item)
    {
    item.identifyItem(this.identifyChance(item));
    }
  public void linePullButtonPressed()
    {
    linePullTimeElapsed = 0;
    linePulled = true;
    }
  public void addExp(int newExp)
    {
    // When locked at or past the level cap, experience is not added, because the condition
    // short-circuits. A level-up requests an immediate save rather than an autosave.
    if((RealmsOfFortune.unlocked || status.level < RealmsOfFortune.LEVEL_CAP) &&
        status.addExp(newExp))
      {
      addMessage("LEVEL UP!", PlayerMessage.DING_SOUND);
      if(!RealmsOfFortune.unlocked && status.level >= RealmsOfFortune.LEVEL_CAP)
        addMail("purchase game");
      rof.saveRequested = true;
      rof.doAutosave = false;
      if(status.level >= 2) processAchievement(AchievementId.LEVEL_2_REACHED);
      if(status.level >= 4) processAchievement(AchievementId.LEVEL_4_REACHED);
      }
    }
  public void requestSave()
    {
    rof.saveRequested = true;
    rof.doAutosave = false;
    }
  public int getAIState()
    {
    return this.playerState == DYING_STATE ? Entity.AI_DEAD : Entity.AI_STATE_UNKNOWN;
    }
  public Object getAIStateInfo()
    {
    return null;
    }
  public int getLevel()
    {
    return status.level;
    }
  public boolean isType(int type)
    {
    return false;
    }
  public java.util.Collection<MappedTerrainFeature> getMapFeatures()
    {
    return terrainMapFeatures.values();
    }
  public void addMapFeature(MappedTerrainFeature mtf)
    {
    if(terrainMapFeatures.get(mtf.getMapKey()) == null)
      {
      terrainMapFeatures.put(mtf.getMapKey(), mtf);
      this.gui.map.redrawMap = true;
      }
    }
  /**
   * Creates a fresh instance of the quest's class, copies the given quest into it, accepts it and
   * inserts it at index 0. A main quest deactivates every other quest. Errors are printed and the
   * quest is not added.
   */
  public void addQuest(Quest quest)
    {
    try
      {
      String className = quest.getClass().getName();
      Quest destQuest = (Quest) Class.forName(className).newInstance();
      GE3DUtil.cloneGE3D(quest, destQuest);
      destQuest.processAccept(gameEnv, this);
      quests.add(0, destQuest);
      if(!destQuest.isTalk())
        addMessage("\u00D0 QUEST ADDED");
      else
        addMessage("\u00D1 JOURNAL ENTRY ADDED");
      if(quest.isMainQuest())
        {
        for(int i=0; i<quests.size(); i++)
          quests.get(i).setActive(false);
        destQuest.setActive(true);
        }
      }catch(Exception ex)
        {
        ex.printStackTrace();
        }
    }
  public boolean hasQuest(Quest quest)
    {
    int questsSize = quests.size();
    for(int i=0; i<questsSize; i++)
      if(quests.get(i).isSameQuest(quest))
        return true;
    return false;
    }
  public void openMainMenu()
    {
    this.gui.menuManager.openMainMenu(gameEnv);
    }
  public void openExitGameMenu()
    {
    this.gui.menuManager.openExitGameMenu(gameEnv);
    }
  public void openMailMenu()
    {
    this.gui.menuManager.openMailMenu(gameEnv);
    }
  public void receiveItems(java.util.ArrayList<InventoryItem> items)
    {
    takeTreasure(items, "RECEIVED:");
    }
  public void addToBaseAttrib(int attribId, float amount)
    {
    status.addToBaseAttrib(attribId, amount);
    status.recalcAttribs();
    }
  public void getLookDir(Vector3D dir)
    {
    dir.setTo(info.moveDir);
    }
  public float getHorizAngle()
    {
    return info.horizDeg;
    }
  public float getVertAngle()
    {
    return info.vertDeg;
    }
  public void sendActionRequest(String actionRequested)
    {
    rof.actionRequested = actionRequested;
    }
  public boolean hasDynamicCollision() {return false;}
  public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
                                CollisionResult res)
    {
    }
  public float getDirectionFacing()
    {
    return info.horizDeg;
    }
  public float getStealthSkill()
    {
    return status.perkman.getStealthSkill();
    }
  public void onEnemyDeath()
    {
    EffectOverTime eot = new EffectOverTime();
    eot.eotType = EffectOverTime.BUF;
    eot.cycles = 1;
    eot.duration = (int)(status.perkman.getBindWoundsDuration() * 1000.0f);
    eot.effectAmnt = 1000f;
    eot.source = EffectOverTime.SPELL_SOURCE;
    eot.attributeType = AttributeEnum.HEALTH_REGEN;
    addEOT(eot);
    }
  /**
   * Each id is delivered at most once over the game; intel ids also add a journal entry quest.
   */
  public void addMail(String msgId)
    {
    if(!mailQueue.contains(msgId) && !readMailQueue.contains(msgId))
      {
      mailQueue.add(msgId);
      if(IntelJournalEntry.isIntel(msgId))
        addQuest(new IntelJournalEntry().create(msgId));
      }
    }
  public void readMail(String msgId)
    {
    mailQueue.remove(msgId);
    if(!readMailQueue.contains(msgId))
      readMailQueue.add(msgId);
    }
  /**
   * Adds the player's summoned creatures to newEnv and moves them to newPos; this method does not
   * remove them from the current environment.
   */
  public void moveSumonedCreatures(GameEnvironment newEnv, WorldVector3D newPos)
    {
    int objCount = gameEnv.getObjectCount();
    for(int i=0; i<objCount; i++)
      {
      ActionObject obj = gameEnv.getObject(i);
      if(obj.getType() == GameEnvironment.CREATURE)
        {
        Creature cre = (Creature) obj;
        if(cre.isType(Entity.SUMMONED_TYPE))
          {
          SummonedCreature summoned = (SummonedCreature) cre;
          if(summoned.getSummonerId() == this.id)
            {
            newEnv.addObject(summoned);
            summoned.moveTo(newPos);
            }
          }
        }
      }
    }
    /**
     * Passes the achievement to every quest. A returned message whose first character is one of
     * the two checked values plays a chime. Challenge quests that reach TURN_IN are turned in
     * automatically.
     */
    public void processAchievement(int achievementId)
    {
      int questsSize = quests.size();
      for(int i=0; i<questsSize; i++)
      {
          Quest quest = quests.get(i);
        String msg = quest.processAchievement(gameEnv, this, achievementId);
        if(msg != null)
        {
        if(!msg.startsWith(String.valueOf((char)104)) && !msg.startsWith(String.valueOf((char)217)))
            addMessage(msg);
        else
            addMessage(msg, PlayerMessage.DING_SOUND);
        }
        if(quest.isChallenge() && quest.getState() == Quest.TURN_IN)
        quest.processTurnIn(gameEnv, this);
      }
    }
    /**
     * Passes the sector achievement to dynamic quests with the same message rule, then marks
     * explored dungeon features in that sector as completed, which changes their map colour to
     * dark gray.
     */
    public void processDynaQuestAchievement(int achievementSux, int achievementSuy)
    {
        //Check dynamic quests
      int questsSize = quests.size();
      for(int i=0; i<questsSize; i++)
      {
          Quest quest = quests.get(i);
        if(quest.isDynaQuest())
        {
            DynaQuest dynaQuest = (DynaQuest) quest;
            String msg = dynaQuest.processDynaQuestAchievement(gameEnv, this, achievementSux, achievementSuy);
            if(msg != null)
            {
                if(!msg.startsWith(String.valueOf((char)104)) && !msg.startsWith(String.valueOf((char)217)))
            addMessage(msg);
        else
            addMessage(msg, PlayerMessage.DING_SOUND);
        }
        }
      }
    //Update dungeon terrain features
    java.util.HashMap<String,MappedTerrainFeature> features = this.terrainMapFeatures;
    java.util.Iterator<String> itr = features.keySet().iterator();
    while(itr.hasNext())
    {
        String keyStr = itr.next();
      MappedTerrainFeature mtf = features.get(keyStr);
        if(mtf.type == MappedTerrainFeature.EXPLORED_DUNGEON && (mtf.sux == achievementSux && mtf.suy == achievementSuy))
        {
        mtf.type = MappedTerrainFeature.COMPLETED_DUNGEON;
      }
      }
    }
  public void storeZombie(int type, int level, int duration)
    {
    this.zombieType = type;
    this.zombieLevel = level;
    this.zombieDuration = duration;
    }
  /**
   * The respawn check runs about once per second (every 1000 ms of accumulated time).
   */
  int zombieCheckTimer = 0;
  int zombieCheckTBE = 1000;
  /**
   * Once the player stands on accessible ground (pos.h - 0.9 within 0.1 of the terrain), the
   * stored creature is summoned at the player's ground position with the stored level and
   * duration, then cleared. An unlisted type falls back to ZombieGoblin.
   */
  void zombieReturnCheck(long timeElapsed)
    {
    zombieCheckTimer += timeElapsed;
    if(zombieCheckTimer > zombieCheckTBE)
      {
      boolean accessible = gameEnv.isTerrainAccessible(this.info.pos.wux, this.info.pos.wuy, 100.0f);
      float terrainHeight = gameEnv.getTerrainHeight(this.info.pos.wux, info.pos.wuy);
      float heightDiff = Math.abs(info.pos.h - PLAYER_HEIGHT/2.0f - terrainHeight);
      if(accessible && heightDiff < 0.1f)
        {
        BaseSummoned summonedCre = new ZombieGoblin();
        WorldVector3D zombiePos = new WorldVector3D();
        if(this.zombieType == GOBLIN_ZOMBIE)
          summonedCre = new ZombieGoblin();
        else if(this.zombieType == OGRE_ZOMBIE)
          summonedCre = new ZombieOgre();
        else if(this.zombieType == BEAR_ZOMBIE)
          summonedCre = new ZombieBear();
        else if(this.zombieType == WOLF_ZOMBIE)
          summonedCre = new ZombieWolf();
        zombiePos.setTo(this.info.pos);
        zombiePos.h = terrainHeight;
        summonedCre.summon(zombiePos, this.getId(), zombieDuration, zombieLevel);
        gameEnv.addObject(summonedCre);
        System.out.println("ZOMBIE RETURNED");
        this.zombieType = NO_ZOMBIE;
        this.zombieDuration = 0;
        }
      zombieCheckTimer = 0;
      }
    }
  /**
   * These initializers run in textual order, so info and status exist before PlayerGUI and
   * FirstPersonView receive this during construction.
   */
  public PlayerInfo info = new PlayerInfo();
  public EntityStatus status = new EntityStatus(AttributeEnum.PLA_ATTRIB_COUNT, true);
  public PlayerGUI gui = new PlayerGUI(this);
  FirstPersonView fpv = new FirstPersonView(this);
  }
