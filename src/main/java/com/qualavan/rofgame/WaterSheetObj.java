/*
 * Draws its model under the dungeon fog range with darkFog, then puts back the mist fog above
 * water or the water fog below it.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

class WaterSheetObj extends SectorObject {


  @Override
  public void draw(GE3DEnvironment gs,
                   WorldVector3D drawOrigin, WorldVector3D observer) {
    super.draw(gs, drawOrigin, observer);
    // The draw step is the same in both branches; only the restored fog differs.
    if (fogState == TerrainExplorer.ABOVE_WATER) {
      gs.setFog(Dungeon.FOG_START,Dungeon.FOG_END,1f,DungeonExplorer.darkFog);
      model.draw(gs,location,rotation);
      // restore fog settings...
      gs.setFog(fogStart,fogEnd,1f,TerrainExplorer.mistFog);
    } else {
      gs.setFog(Dungeon.FOG_START,Dungeon.FOG_END,1f,DungeonExplorer.darkFog);
      model.draw(gs,location,rotation);
      // restore fog settings...
      gs.setFog(0,30f,1f,TerrainExplorer.waterFog);
    }
  }


}
