/*
 * Abstract base for quest-log entries. Subclasses supply the title, description, level, turn-in
 * NPC and the accept, achievement and turn-in handlers. The base holds the progress state (WORKING
 * 0, TURN_IN 1, COMPLETE 2), which subclasses move forward, and an active flag, and it serialises
 * both. Map boxes are built from sector corners by setToULC and setToLRC.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;

import java.io.IOException;

public abstract class Quest implements GE3DSerializable
{
  public static int WORKING = 0;
  public static int TURN_IN = 1;
  public static int COMPLETE = 2;
  
  protected int state = WORKING;
  protected boolean active;
  
  public abstract String getTitle();
  public abstract String getDescription(ROFPlayer player);
  public abstract int getLevel();
  
  public int getState() { return state; }
  
  /**
   * Only runtime classes are compared, so fields such as state, active or subclass data play no
   * part; a null argument throws NullPointerException.
   */
  public boolean isSameQuest( Quest quest )
  {
    return getClass()==quest.getClass();
  }

  public boolean isTalk() { return false; }
  public boolean isChallenge() { return false; }
  public boolean isDynaQuest() { return false; }
  
  public boolean isActive() { return active; }
  public void setActive( boolean active ) { this.active = active; }
  
  public boolean hasMapLocation() { return false; }
  public boolean isMainQuest() { return false; }

  public abstract int getNPCTurnInId();
  public abstract String getTurnInMessage();
  public abstract String processAchievement( GameEnvironment gameEnv, ROFPlayer player,int achievementId );
  
  // default location: sector (-16,-16) with no inset
  public void getQuestMapLocation( GameEnvironment gameEnv,WorldVector3D ulc, WorldVector3D lrc)
  {
    setToULC( ulc,-16,-16,0);
    setToLRC( lrc,-16,-16,0);
  }  
  
  /**
   * The upper-left corner is the sector's low-x, high-y edge moved inward by inset. Sector (-16,
   * -16) with inset 0 gives x = -16*SECTOR_SIZE and y = -15*SECTOR_SIZE.
   */
  protected void setToULC( WorldVector3D wv, int sux, int suy, int inset)
  {
    wv.wux = World.SECTOR_SIZE*sux+inset;
    wv.wuy = (suy+1)*World.SECTOR_SIZE-inset;
  }

  /**
   * This mirrors setToULC with the high-x, low-y edge, so a positive inset shrinks the box on
   * every side.
   */
  protected void setToLRC( WorldVector3D wv, int sux, int suy, int inset)
  {
    wv.wux = (sux+1)*World.SECTOR_SIZE-inset;
    wv.wuy = World.SECTOR_SIZE*suy+inset;
  }

  public abstract void processTurnIn(GameEnvironment gameEnv,ROFPlayer player);
  public abstract void processAccept(GameEnvironment gameEnv,ROFPlayer player);

  /**
   * State is read before active, the order store writes them. Subclasses that add fields must read
   * them after calling this.
   */
  public void load(GE3DInputStream is) throws IOException
  {
    state = is.readInt();
    active = is.readBoolean();
  }
  
  public void store(GE3DOutputStream os) throws IOException
  {
    os.writeInt(state);
    os.writeBoolean(active);
  }
  
}
