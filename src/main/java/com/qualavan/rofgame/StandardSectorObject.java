/*
 * A sector object with a fixed z rotation, set at construction, that picks fog by fogState before
 * drawing its model.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class StandardSectorObject extends SectorObject {

  
  public StandardSectorObject() {
    rotation[2] = 0f;
  }
  
  public StandardSectorObject(float zRot) {
    rotation[2] = zRot;
  }
  
  
  @Override
  public void draw(GE3DEnvironment gs,
                   WorldVector3D drawOrigin, WorldVector3D observer) {
    // super.draw must run first so location is current before the model uses it.
    super.draw(gs, drawOrigin, observer);
    // mist fog above water, water fog below.
    if (fogState == TerrainExplorer.ABOVE_WATER) {
      gs.setFog(fogStart,fogEnd,1f,TerrainExplorer.mistFog);
      model.draw(gs,location,rotation);
    } else {
      // Below water, a fixed 0 to 30 range replaces the per-object fogStart and fogEnd.
      gs.setFog(0,30f,1f,TerrainExplorer.waterFog);
      model.draw(gs,location,rotation);
   }
  }
 
}
