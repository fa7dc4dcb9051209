/*
 * Identifies a spawn zone by sux, suy and level, which is a SpawnPointId without the sequence
 * number. pointInZone matches points against it, and load and store use the same fixed field
 * order.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

class SpawnZoneId {
  int sux;
  int suy;
  int level;

  public SpawnZoneId() {
  }
  
  public SpawnZoneId(int sux, int suy, int level) {
    this.sux = sux;
    this.suy = suy;
    this.level = level;
  }
  
  public void setTo(SpawnZoneId szid) {
    sux = szid.sux;
    suy = szid.suy;
    level = szid.level;
  }

  public void load(GE3DInputStream is) throws IOException {
    sux = is.readInt();
    suy = is.readInt();
    level = is.readInt();
  }


  public void store(GE3DOutputStream os) throws IOException {
    os.writeInt(sux);
    os.writeInt(suy);
    os.writeInt(level);
  }
  
  
  /**
   * Matches any seqid, so zone (3,4,0) contains both SPID(3,4,0,7) and SPID(3,4,0,9).
   */
  public boolean pointInZone(SpawnPointId spid) {
    return (spid.sux == sux && spid.suy == suy && spid.level == level);
  }

  public boolean equals(SpawnZoneId szid) {
    return (szid.sux == sux && szid.suy == suy && szid.level == level);
  }

  
  @Override
  public String toString() {
    return "SZID(" + sux + "," + suy + "," + level + ")";
  }
  
}
