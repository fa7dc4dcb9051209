/*
 * Draws its model with the dungeon fog range and then restores the terrain fog for fogState; below
 * water it keeps the waterFog tint instead of darkFog.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

class WaterTunnelSecObj extends SectorObject {


  @Override
  public void draw(GE3DEnvironment gs,
                   WorldVector3D drawOrigin, WorldVector3D observer) {
    super.draw(gs, drawOrigin, observer);
    if (fogState == TerrainExplorer.ABOVE_WATER) {
      // use fog just like in dungeons.
      gs.setFog(Dungeon.FOG_START,Dungeon.FOG_END,1f,DungeonExplorer.darkFog);
      model.draw(gs,location,rotation);
      // restore fog settings...
      gs.setFog(fogStart,fogEnd,1f,TerrainExplorer.mistFog);
    } else {
      // Uses the dungeon range but waterFog, unlike the above-water branch.
      gs.setFog(Dungeon.FOG_START,Dungeon.FOG_END,1f,TerrainExplorer.waterFog);
      model.draw(gs,location,rotation);
      // restore fog settings...
      gs.setFog(0,30f,1f,TerrainExplorer.waterFog);
    }
  }


}
