/*
 * Campmaster quest that counts five fish sold and reports a map box inside sector (-3, 3).
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class FeedTheCamp extends StandardQuest
{
  public FeedTheCamp()
  {
    super(1,1f,"feed camp", NPCId.CAMPMASTER);
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("FISH SOLD",5,AchievementId.FISH_SOLD));
  }
  public boolean hasMapLocation()
  {
    return true;
  }
  public void getQuestMapLocation( GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc)
  {
    // With SECTOR_SIZE S and TILE_SIZE T, the corners are (-3S+8T, 4S-8T) and (-2S-8T, 3S+8T),
    // which is the sector shrunk by eight tiles on each side.
    setToULC( ulc,-3,3,World.TILE_SIZE*8);
    setToLRC( lrc,-3,3,World.TILE_SIZE*8);
  }

}
