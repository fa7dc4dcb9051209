/*
 * Serializable map marker for a terrain feature whose type is one of the codes below, such as a
 * dungeon, gatestone or base camp. getMapKey identifies it by sux, suy and seqid only. load and
 * store handle the same eight fields in the same order, seven ints and then the name string, so a
 * new field must be placed identically in both.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class MappedTerrainFeature implements GE3DSerializable{
    
    public static int DUNGEON=0, GATESTONE=1, EXPLORED_DUNGEON=2, BASECAMP=3, COMPLETED_DUNGEON=4;
    
    public int sux,suy, seqid;
    public int wux,wuy;
    public int type;
    public int subType;
    public String name;
    
    public MappedTerrainFeature(){};
    public MappedTerrainFeature(int sux,int suy, int seqid, int wux, int wuy, int type,int subType, String name){
        this.sux = sux;
        this.suy = suy;
        this.seqid = seqid;
        this.wux = wux;
        this.wuy = wuy;
        this.type = type;
        this.subType = subType;
        this.name = name;
    }
    
    /**
     * Example: sux 2, suy 4, seqid 1 gives "2_4_1"; wux, wuy, type and name play no part, so
     * features with the same three values share a key.
     */
    public String getMapKey(){
        return new StringBuilder().append(sux).append("_").append(suy).append("_").append(seqid).toString();
    }
    
    public void load(GE3DInputStream is) throws IOException{
        sux = is.readInt();
        suy = is.readInt();
        seqid = is.readInt();
        wux = is.readInt();
        wuy = is.readInt();
        type = is.readInt();
        subType = is.readInt();
        name = is.readString();
    }
    
    public void store(GE3DOutputStream os) throws IOException{
        os.writeInt(sux);
        os.writeInt(suy);
        os.writeInt(seqid);
        os.writeInt(wux);
        os.writeInt(wuy);
        os.writeInt(type);
        os.writeInt(subType);
        os.writeString(name);
    }
}
