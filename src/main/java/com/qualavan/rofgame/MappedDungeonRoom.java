/*
 * Names a dungeon room by sux, suy, level and room index; both getMapKey forms join them with
 * underscores, e.g. 3, 7, level 2, room 5 gives "3_7_2_5".
 */
package com.qualavan.rofgame;

public class MappedDungeonRoom{
    int level;
    int sux,suy, roomIdx;
    
    public String getMapKey(){
        return new StringBuilder().append(sux).append("_").append(suy).append("_").append(level).append("_").append(roomIdx).toString();
    }
    public static String getMapKey(int sux,int suy, int level, int roomIdx){
        return new StringBuilder().append(sux).append("_").append(suy).append("_").append(level).append("_").append(roomIdx).toString();
    }
}
