/*
 * Journal entry for an intel message id that is created already complete and inactive. Its title
 * and text are AssetManager strings keyed on that id. Accept, turn-in and achievement calls do
 * nothing. The save data is intelId, state and active, written and read in that order without
 * calling the base methods.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;

import java.io.IOException;

public class IntelJournalEntry extends Quest
{
  
  String intelId;
  
  public static boolean isIntel( String msgId )
  {
    // This is a case-sensitive substring test, so any id containing "intel" matches; a null id
    // throws NullPointerException.
    return msgId.contains("intel");
  }
  
  public IntelJournalEntry create( String intelId )
  {
    // The method returns this so it can follow the constructor in one expression. The entry starts
    // COMPLETE and inactive, so it never waits for achievements.
    this.intelId = intelId;
    this.active = false;
    state = COMPLETE;
    return this;
  }
  
  public String getDescription(ROFPlayer player) 
  { 
    return AssetManager.getString(intelId+" msg text").toUpperCase();
  }

  public int getLevel() { return 0; }
  public boolean isTalk() { return true; }
  public String getTitle() { return AssetManager.getString(intelId+" msg title"); }
  public String getTurnInMessage() { return null; }
  public int getNPCTurnInId() { return NPCId.NA; }
  public String processAchievement(GameEnvironment gameEnv,ROFPlayer player,int achievementId) { return null; }
  public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player) { }
  public void processAccept(GameEnvironment gameEnv,ROFPlayer player) {}
  
  public void load(GE3DInputStream is) throws IOException
  {
    // The read order must match store exactly, with intelId first, or every later field is
    // misread.
    intelId = is.readString();
    state = is.readInt();
    active = is.readBoolean();
  }
  
  public void store(GE3DOutputStream os) throws IOException
  {
    os.writeString(intelId);
    os.writeInt(state);
    os.writeBoolean(active);
  }
  
}
