/*
 * Level-16 main quest that waits for one BOOK_RECOVERED achievement and is then handed to the
 * professor for experience. Accepting it moves the player to the lost ruins stage, activates and
 * maps a gatestone whose location comes from world info, and gives two items. The book flag drives
 * the description checkbox and is saved after the base state.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.CureDiseasePotion;
import com.qualavan.rofgame.spells.ElementalImmunitySpell;

import java.io.IOException;
import java.util.ArrayList;

public class RecoverBook extends Quest
{
  /**
   * This value is computed in the constructor and never written by store, so it comes only from
   * GameValues and not from save data.
   */
  int xpReward;
  boolean bookRecovered;
  
  public RecoverBook()
  {
    xpReward = GameValues.getXP(16);
    bookRecovered = false;
  }
  
  public int getLevel() { return 16; }
  public String getTitle() { return "BOOK OF LIES"; }
  
  public String getDescription(ROFPlayer player) 
  { 
    String txt="";
   
    // The box shows "( )" until the achievement arrives, then "(b)".
    if ( !bookRecovered )
      txt += "( ) BOOK RECOVERED";
    else
      txt += "(b) BOOK RECOVERED"; 
    txt += " \n \n ";
    txt += AssetManager.getString("recover book");
    return txt; 
  }
  public int getNPCTurnInId() { return NPCId.PROFESSOR; }
  
  public String processAchievement(GameEnvironment gameEnv,ROFPlayer player,int achievementId) 
  {
    String s = null;
    // Only BOOK_RECOVERED counts; any other id leaves state unchanged and returns null. A repeat
    // just sets the same values again.
    if ( achievementId == AchievementId.BOOK_RECOVERED )
    {
      bookRecovered = true;
      state = TURN_IN;
      s = "h "+ getTitle();
    }
    return s; 
  }
  
  public String getTurnInMessage() { return AssetManager.getString("recover book turnin"); }

  
  public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player) 
  { 
    player.addExp(xpReward);
    player.addMessage("RECEIVED "+xpReward+"XP");
   
    gameEnv.setWorldState(QuestWorldStateId.BOOK_RETURNED,"true");
    
    // COMPLETE is set last, after the XP and the BOOK_RETURNED flag are applied.
    state = COMPLETE;    
  }
  
  public void processAccept(GameEnvironment gameEnv,ROFPlayer player)
  {
    player.setGameStage( ROFPlayer.LOST_RUINS_STAGE );
    
    // Casting to Integer and unboxing to int throws NullPointerException if getWorldInfo returns
    // null for a key.
    int z4GatestoneSux = (Integer) gameEnv.getWorldInfo("z4GatestoneSux");
    int z4GatestoneSuy = (Integer) gameEnv.getWorldInfo("z4GatestoneSuy");
    int z4GatestoneWux = (Integer) gameEnv.getWorldInfo("z4GatestoneWux");
    int z4GatestoneWuy = (Integer) gameEnv.getWorldInfo("z4GatestoneWuy");

    // This is the spawn point at level 0, sequence 0 in the gatestone's sector. Its state key is
    // marked "activated", and the same sector and sequence id go into the map feature.
    SpawnPointId spid = new SpawnPointId();
    spid.sux = z4GatestoneSux;
    spid.suy = z4GatestoneSuy;
    spid.level = 0;
    spid.seqid = 0;    
    
    gameEnv.setWorldState( spid.getStateKey(), "activated" );
    
    MappedTerrainFeature mapFeature = new MappedTerrainFeature(
        spid.sux,spid.suy,spid.seqid,z4GatestoneWux,z4GatestoneWuy,
        MappedTerrainFeature.GATESTONE,0,"GATESTONE");
    gameEnv.getPlayer().addMapFeature( mapFeature );    

    
    ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
    items.add( new InventoryItem(new CureDiseasePotion().create(0, true)) );
    // The spell is created with the player's level at accept time, while the potion uses fixed
    // arguments.
    items.add( new InventoryItem(new ElementalImmunitySpell().create(player.getLevel())) );
    player.receiveItems( items );    
  }
  
  public boolean isMainQuest() { return true; }
  public boolean hasMapLocation() { return true; }
  public void getQuestMapLocation( GameEnvironment gameEnv,WorldVector3D ulc, WorldVector3D lrc)
  { 
    // An inset of 0 makes the box cover the boss's whole sector. A missing key gives null, which
    // throws when unboxed to int in setToULC.
    Integer bossSux = (Integer)gameEnv.getWorldInfo("z4Boss.sux");
    Integer bossSuy = (Integer)gameEnv.getWorldInfo("z4Boss.suy");
    
    setToULC( ulc,bossSux,bossSuy,0);
    setToLRC( lrc,bossSux,bossSuy,0);
  }  
  
  public void load(GE3DInputStream is) throws IOException
  {
    super.load(is);
    // This read must follow the base fields, matching store: base data first, then bookRecovered.
    bookRecovered = is.readBoolean();
  }
  
  public void store(GE3DOutputStream os) throws IOException
  {
    super.store(os);
    os.writeBoolean( bookRecovered );
  }
  
}
