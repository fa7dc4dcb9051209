/*
 * Identifies a spawn point by sector coordinates sux and suy, a level and a sequence number, plus
 * a freeSpawn flag. store writes the fields in a fixed order and load reads them back in that same
 * order, so the two must change together.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

public class SpawnPointId {
  public int seqid;
  public int sux;
  public int suy;
  public int level;
  
  /**
   * Carried through copying and serialization, but not used by equals, toString or getStateKey.
   */
  boolean freeSpawn;

  public SpawnPointId() {
  }
  
  public SpawnPointId(int sux, int suy, int level, int seqid) {
    this(sux,suy,level,seqid,false);
  }
  
  public SpawnPointId(int sux, int suy, int level,int seqid,boolean freeSpawn){
    this.sux = sux;
    this.suy = suy;
    this.level = level;
    this.seqid = seqid;
    
    this.freeSpawn = freeSpawn;
  }
  
  public void setTo(SpawnPointId spid) {
    this.sux = spid.sux;
    this.suy = spid.suy;
    this.level = spid.level;
    this.seqid = spid.seqid;

    this.freeSpawn = spid.freeSpawn;
  }
  
  
  /**
   * Reads four ints then one boolean, matching store; stream failures surface as IOException.
   */
  public void load(GE3DInputStream is) throws IOException {
    sux = is.readInt();
    suy = is.readInt();
    level = is.readInt();
    seqid = is.readInt();
    
    freeSpawn = is.readBoolean();
  }


  public void store(GE3DOutputStream os) throws IOException {
    os.writeInt(sux);
    os.writeInt(suy);
    os.writeInt(level);
    os.writeInt(seqid);
    
    os.writeBoolean(freeSpawn);
  }

  
  /**
   * freeSpawn is ignored, so (3,4,0,7,true) equals (3,4,0,7,false); a null argument throws
   * NullPointerException.
   */
  public boolean equals(SpawnPointId spid) {
    return (spid.sux == sux && spid.suy == suy && spid.level == level && spid.seqid == seqid);
  }


  @Override
  public String toString() {
    return "SPID(" + sux + "," + suy + "," + level + "," + seqid + ")";
  }

  /**
   * Produces the same text as toString, for example "SPID(3,4,0,7)".
   */
  public String getStateKey() {
    return "SPID(" + sux + "," + suy + "," + level + "," + seqid + ")";
  }
  
}
