/*
 * Runs a non-hostile creature as a small state machine driven by the player's distance. It can be
 * initial, wandering, idle, fidgeting, listening, or fidgeting while listening. Every update first
 * refreshes the quest-marker flag on a throttle, then advances the state, then calls the shared
 * creature update. Draw uses that flag to place a marker above the head. The shop stock comes from
 * per-level item lists and potion lists that each subclass builds from a stored seed. Save and
 * load write the same fields in the same order.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseNPC extends BaseCreature implements GameNPC {

  static int INITIAL = 0;
  static int WANDERING = 1;
  static int FIDGETING = 2;
  static int IDLE = 3;
  static int LISTENING = 4;
  static int FIDGETING_LISTENING = 5;

  static int timeBetweenQuestCheck = 3000;     
  Animation fidgetAnim;
  

  
  long seed;
  ArrayList<ArrayList<InventoryItem>> itemLists = new ArrayList<>();
  ArrayList<ArrayList<InventoryItem>> potionLists = new ArrayList<>();
  
  
  boolean wanders = false;
  boolean isListening = false;
  int timeSinceLastFidget = 0; 
  int timeBetweenFidget = 3000;
  boolean showNewQuestMarker = false;
  
  /**
   * Starting above the interval makes the first update that finds the player within range run the
   * quest check immediately instead of waiting a full interval.
   */
  int timeSinceQuestCheck = timeBetweenQuestCheck+1;
  
  Model markerModel = null;
  float[] location = {0,0,0};
  float[] rotation = {0,0,0};

  
  /**
   * Holds one of the static state codes above; INITIAL is a transient state that the next update
   * resolves into WANDERING or IDLE.
   */
  int state = INITIAL;  
  AlertWanderAIKU wanderAIKU = new AlertWanderAIKU();
  WorldVector3D update_tmpwv1 = new WorldVector3D();
  WorldVector3D update_tmpwv2 = new WorldVector3D();

    
  public BaseNPC()
  {
    // Wander, sight and hearing ranges are fixed fractions of the pen radius (one tenth, one
    // third, one sixth), read at construction time.
    wanderAIKU.wanderRadius = penRadius/10f;
    wanderAIKU.sightRadius = penRadius/3f;
    wanderAIKU.hearingRadius = penRadius/6f;
  }
  
  /**
   * Stats are set for level 1 and the creature is filled to full health, mana and stamina before
   * init, because init builds the item lists from the seed assigned here.
   */
  public void create(WorldVector3D initPos, SpawnPointId spid, long seed) {
    createROFCreature("NPC", initPos,spid);
    this.seed = seed;
    
    status.level = 1;
    status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level));
    status.setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getCreMP(status.level));
    status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getCreSP(status.level));
    recalcStatus();
    status.health = status.getMaxHealth();
    status.mana = status.getMaxMana();
    status.stamina = status.getMaxStamina();
    init();
  }
  
  @Override
  public void load(GE3DInputStream is) throws IOException {
    // Reads in exactly the order store writes (state, wander data, seed, then the base creature
    // data); any change to one method must be mirrored in the other.
    state = is.readInt();
    wanderAIKU.load(is);
    this.seed = is.readLong();
    super.load(is);
    // Called after the seed is read so the item lists are regenerated identically, since the lists
    // themselves are never saved.
    init();
  }

  @Override
  public void store(GE3DOutputStream os) throws IOException {
    os.writeInt(state);
    wanderAIKU.store(os);
    os.writeLong(this.seed);
    super.store(os);
  }
  
  @Override
  protected void init()
  {
    wanderAIKU.walkAnim = walkAnim;
    wanderAIKU.isAlert = false;
    wanderAIKU.cre = this;    
    createItemList(seed);
    super.init();
  }
  
  @Override
  public String getDisplayName() {
    return name;
  }
  
  @Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
  {
  	super.draw(gs, drawOrigin, observer);
    if (showNewQuestMarker)
    {
      // The marker model is fetched on first use and then reused on later draws.
      if (markerModel == null)
        markerModel = AssetManager.getModel(gs,"npcinfo",0);

      // marker floats above the NPC's head
      location[0] = World.itof(pos.wux - drawOrigin.wux); 
      location[1] = World.itof(pos.wuy - drawOrigin.wuy); 
      location[2] = pos.h+3.20f;       
      markerModel.draw(gs, location, rotation, 1);
    }

  }
  
  
  @Override
  public void update(long timeElapsed, WorldVector3D observer) {
    
    Player player = gameEnv.getPlayer();
    float playerDist = pos.calcDistance(player.getPosition());
    
    timeSinceQuestCheck += timeElapsed;
    // Quests are checked only when the player is within 20 units, and at most once per interval,
    // because the check also processes achievements and logs to the console.
    if (playerDist<20f && timeSinceQuestCheck>timeBetweenQuestCheck)
    {
      showNewQuestMarker = hasNewQuests();
      timeSinceQuestCheck = 0;
    }
      
    if (state==INITIAL)
    {
      if (wanders)
      {
        state = WANDERING;
        wanderAIKU.setToInitState();
      }
      else
      {
        state = IDLE;
        setAnim(idleAnim);
      }
    }
    else if (state==WANDERING)
    {
      wanderAIKU.update(timeElapsed);
      // Entering listening happens under 5 units but leaving needs more than 8, so a player
      // standing near the boundary does not make the state flicker.
      if (playerDist<5.0)
      {
        state = LISTENING;      
        setAnim(idleAnim);
      }        
    }
    else if (state==IDLE)
    {
      timeSinceLastFidget += timeElapsed;
      if (timeSinceLastFidget>timeBetweenFidget)
      {
        state = FIDGETING;    
        setAnim(fidgetAnim);
        timeSinceLastFidget = 0;
        // The next fidget delay is random, from 3000 to just under 8000.
        timeBetweenFidget = (int)(Math.random()*5000+3000);
      }
      if (playerDist<5.0)
      {
        state = LISTENING;      
        setAnim(idleAnim);
      }        
    }
    else if (state==FIDGETING)
    {
      if (animCycleComplete)
      {
        state = IDLE;      
        setAnim(idleAnim);
      }
    }
    else if (state==FIDGETING_LISTENING)
    {
      if (animCycleComplete)
      {
        state = LISTENING;      
        setAnim(idleAnim);
      }        
    }
    else if (state==LISTENING)
    {
      // While listening the creature stands still and turns toward the player.
      standAndFace(timeElapsed,player.getPosition());
      if (playerDist>8.0)
        state = INITIAL;
      
      timeSinceLastFidget += timeElapsed;
      if (timeSinceLastFidget>timeBetweenFidget)
      {
        state = FIDGETING_LISTENING;
        setAnim(fidgetAnim);
        timeSinceLastFidget = 0;
        timeBetweenFidget = (int)(Math.random()*5000+3000);
      }
    }
        
    updateROFCreature(timeElapsed);
  }

  /**
   * Damage is ignored by returning a fresh effect without touching status.
   */
  public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {
    return new DirectEffect();
  }  

  @Override
  public int getAIState() {
    return Entity.AI_STATE_UNKNOWN;
  }

  @Override
  public Object getAIStateInfo() {
    return null;
  }
  
  public ArrayList<InventoryItem> getInventory() {
    ArrayList<InventoryItem> itemsForSale = new ArrayList<>();    
    int level = gameEnv.getPlayer().getLevel();
    // Stock accumulates every list from the player's level down to 1. For example, at level 3
    // lists 2, 1 and 0 are added. Levels 16 and above add nothing for their own level, so lists up
    // to index 14 are needed.
    for (;level>=1;level--) {
      if (level<16)
        itemsForSale.addAll(itemLists.get(level-1));
    }
    
    // Potions are offered only when exactly four rank lists exist. The formula rank is clamped to
    // 0–3 so it always indexes one of them.
    if (potionLists.size()==0x04)    
    {
      int potionRank = GameValues.getFormulaRank(gameEnv.getPlayer().getLevel());
      if (potionRank<0)
        potionRank = 0;
      if (potionRank>3)
        potionRank = 3;
      itemsForSale.addAll(potionLists.get(potionRank));  
    }
    
    return itemsForSale;
  }  

  @Override
  public int getContextAction() {
    return ContextActions.NPC_TALK;
  }

  @Override
  public int getLevel() {
    return 0;
  }

  @Override
  public float getHealthPct() {
    return -1f;
  }

  abstract protected void createItemList(long seed);


  
  /**
   * Besides answering, this grants the level-2 and level-4 achievements once the player qualifies.
   * It returns true at the first quest from getQuests the player does not hold, and false when
   * every quest is already held.
   */
  protected boolean hasNewQuests()
  {
    System.out.println("QUEST CHECK "+this.id);
    
    Player player = gameEnv.getPlayer();      
    if (player.getLevel()>=2)
      player.processAchievement(AchievementId.LEVEL_2_REACHED);
    if (player.getLevel()>=4)
      player.processAchievement(AchievementId.LEVEL_4_REACHED);
    
    ArrayList<Quest> allQuests = getQuests();    
    int questSize = allQuests.size();
    for (int i=0;i<questSize;i++)
    {
      Quest quest = allQuests.get(i);
      if (!player.hasQuest(quest))
      {
        return true;
      }
    }    
    return false;
  }
  
  
}
