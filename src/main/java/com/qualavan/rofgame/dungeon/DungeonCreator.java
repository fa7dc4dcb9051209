/*
 * Builds a random dungeon layout by placing a start room, then making repeated random attachment
 * attempts until a room count target or an attempt limit is reached. Dead-end halls are pruned
 * last.
 */
package com.qualavan.rofgame.dungeon;

import java.util.ArrayList;
import java.util.Random;

public class DungeonCreator {

    public static int initRoomX = 3;
    public static int initRoomY = 0;

    public static DungeonLayout create(
        int w, int h,
        Random rand,
        RoomTemplate initRoom,
        ArrayList<RoomTemplate> roomTemplates,
        ArrayList<RoomTemplate> bossRoomTemplates)
    {
       DungeonLayout dungeon = new DungeonLayout(w,h);

        // The start room goes at tile (15, 0) and receives label 1 and depth 0.
        dungeon.addInitialRoom(initRoom, 15, 0);

       int tries = 0;
       int MAX_TRIES = 1000;
       int ROOM_COUNT_TARGET = 25;
       // Each attempt counts toward the 1000-try limit whether or not addRoom succeeds, so the
       // result may hold fewer than 25 rooms. Both template lists must be non-empty, because the
       // modulo by a zero size throws ArithmeticException.
       while( tries < MAX_TRIES && dungeon.rooms.size() < ROOM_COUNT_TARGET )
       {
            int newRoomTempIdx = Math.abs( rand.nextInt() ) % roomTemplates.size();
            RoomTemplate newRoomTemp = roomTemplates.get(newRoomTempIdx);

            int newBossRoomTempIdx = Math.abs( rand.nextInt() ) % bossRoomTemplates.size();
            RoomTemplate newBossRoomTemp = bossRoomTemplates.get(newBossRoomTempIdx);

            dungeon.addRoom(newRoomTemp, newBossRoomTemp, rand);
            tries++;
       }


       dungeon.removeDeadEndHalls();

       return dungeon;
    }
}
