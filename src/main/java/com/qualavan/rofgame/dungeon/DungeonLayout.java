/*
 * Places rooms on a w by h tile grid and records how they connect. Each grid cell holds 0 when
 * empty or a room label equal to that room's index in rooms plus 1. addInitialRoom must be called
 * first and addRoom afterwards: each call picks an existing room and door at random, checks the
 * pair is compatible, aligns the new room's door with it, tests for overlap, then draws the room
 * and links both rooms. removeDeadEndHalls then unlinks single-neighbor halls. The print methods
 * give a text dump of the grid.
 */
package com.qualavan.rofgame.dungeon;

import java.util.ArrayList;
import java.util.Random;

public class DungeonLayout {

    /**
     * Set after the first successful boss room placement, so at most one boss room is added.
     */
    public boolean bossRoomAdded = false;
    
    public ArrayList<DungeonRoom> rooms = new ArrayList<>();
    public int w, h;
    /**
     * Row-major: cell (x, y) is at index w*y + x. For example, with w = 32, cell (3, 2) is index
     * 67.
     */
    public int[] grid;

    DungeonLayout(int w, int h)
    {
        this.w = w;
        this.h = h;
        grid = new int[w*h];
    }

    /**
     * set and get do no bounds check; callers rely on test having kept every placed tile inside
     * the grid.
     */
    public void set(int x, int y, int val)
    {
        grid[ w*y + x ] = val;
    }

    public int get(int x, int y)
    {
        return grid[ w*y + x ];
    }

    /**
     * Cells outside the grid count as occupied, so test rejects any room tile that would fall off
     * the grid.
     */
    public boolean isEmpty(int x, int y)
    {
        if(x < 0 || x > w-1 || y < 0 || y > h-1) { return false; }
        return get(x,y) == 0;
    }

    /**
     * Marks every hall other than the initial hall that has exactly one neighbor, then clears
     * every link to a marked hall and decrements the linking room's count. The dead halls stay in
     * rooms and on the grid, and keep their own links; DungeonRoom skips their collision geometry
     * through isDeadHall. This runs as a single pass, so a hall left with one neighbor by the
     * unlinking is not marked.
     */
    public void removeDeadEndHalls()
    {
        ArrayList<DungeonRoom> deadEnds = new ArrayList<>();

        // add all dead ends, excluding init hall
        for(int i=0; i< rooms.size(); i++)
        {
            DungeonRoom room = rooms.get(i);
            if( room.template.isHall &&
                room.template.isInitHall == false &&
                room.neighborCount == 1 )
            {
                deadEnds.add(room);
                room.isDeadHall = true;
            }
        }

        //Remove them all
        for(int i=0; i< rooms.size(); i++)
        {
            DungeonRoom room = rooms.get(i);
            for(int j=0; j< room.template.doors.size(); j++)
            {
                // Unused door slots are null, and contains(null) is false, so empty slots are
                // untouched.
                if(deadEnds.contains(room.neighbors[j]))
                {
                    room.neighbors[j] = null;
                    room.neighborCount--;
                }
            }
        }

    }

    /**
     * Draws without calling test, so this room must be placed on an empty grid. Label 1 matches
     * index 0 only when rooms is still empty.
     */
    public void addInitialRoom(RoomTemplate newRoomTemp, int nrx, int nry)
    {
        int newRoomLabel = 1;
        draw(newRoomTemp, newRoomLabel, nrx, nry);

        DungeonRoom newRoom = new DungeonRoom(newRoomTemp, nrx, nry);

        newRoom.depth = 0;
        rooms.add(newRoom);
    }

    /**
     * Returns false at the first failed check, without changing any state: halls and rooms must
     * alternate, the chosen existing door must be free, and the new door must have the type that
     * faces it. The new room must also fit. On success it links both rooms through the chosen door
     * slots and sets depth to one more than the parent's depth. Once the parent room is at depth 4
     * or more and no boss room exists yet, the boss template replaces the ordinary one for this
     * attempt.
     */
    public boolean addRoom(RoomTemplate newRoomTemp, RoomTemplate bossRoomTemp, Random rand)
    {
       //*******************************************************
       //Get room to add to, picked at random
       //*******************************************************
       int existingRoomIdx = Math.abs( rand.nextInt() ) % rooms.size();
       DungeonRoom existingRoom = rooms.get(existingRoomIdx);

       boolean addingBossRoom = false;
       if( this.bossRoomAdded == false && existingRoom.depth >= 4 )
       {
           addingBossRoom = true;
           newRoomTemp = bossRoomTemp;
       }

       if( newRoomTemp.isHall == existingRoom.template.isHall )
       {
           //XOR room types. E.g. hall to room, room to hall

           return false;
       }

       //************************************
       //Get door to add to
       //************************************
       int existingRoomDoorIdx = Math.abs( rand.nextInt() ) % existingRoom.template.doors.size();
        if( existingRoom.neighbors[existingRoomDoorIdx] != null )
        {
            //Door already connected to a room

            return false;
        }

       DoorTemplate existingRoomDoor = existingRoom.template.doors.get(existingRoomDoorIdx);

       //************************************
       //Get new door to connect with
       //************************************
       int matchingDoorType = RoomTemplate.getMatchingDoorType( existingRoomDoor.type );

       int newRoomDoorIdx = Math.abs( rand.nextInt() ) % newRoomTemp.doors.size();
       DoorTemplate newRoomDoor = newRoomTemp.doors.get(newRoomDoorIdx);

       if( newRoomDoor.type != matchingDoorType )
       {
           //Doors are't one facing the other

           return false;
       }

       //*******************************************************************
       //Now Align the two doors based on door type
       //*******************************************************************
       //position arithmetic
       int erdx = existingRoom.tx + existingRoomDoor.x;
       int erdy = existingRoom.ty + existingRoomDoor.y;

       int mx = RoomTemplate.getMatchingDoorX(existingRoomDoor.type);
       int my = RoomTemplate.getMatchingDoorY(existingRoomDoor.type);
       int nrdx = erdx + mx;
       int nrdy = erdy + my;
       int nrx = nrdx - newRoomDoor.x;
       int nry = nrdy - newRoomDoor.y;

        //**************************************
       //Make sure new room fits
       //**************************************
       if(test(newRoomTemp, nrx, nry) == false)
       {
           //No room to fit here, so try again

           return false;
       }

       //**************************************
       //Draw it
       //**************************************
       int newRoomLabel = rooms.size() + 1;
       draw(newRoomTemp, newRoomLabel, nrx, nry);
      
       DungeonRoom newRoom = new DungeonRoom(newRoomTemp, nrx, nry);
        // Both rooms store the link at the slot of the door used, so neighbors[i] always pairs
        // with template door i.
        newRoom.neighbors[newRoomDoorIdx] = existingRoom;
        newRoom.neighborCount++;
       newRoom.depth = existingRoom.depth + 1;
       rooms.add(newRoom);

       existingRoom.neighbors[existingRoomDoorIdx] = newRoom;
       existingRoom.neighborCount++;

       if(addingBossRoom)
       {
            this.bossRoomAdded = true;
       }

       return true;
    }

    /**
     * Returns -1 for an empty cell; there is no bounds check.
     */
    public int getRoomIdx(int tux, int tuy)
    {
        return grid[ w*tuy + tux ] - 1;
    }
    
    //*************************************
    //DRAW LOGIC
    //*************************************
    public boolean test(RoomTemplate room, int rx, int ry)
    {
        for(int x=0; x< room.iw; x++)
        {
            for(int y=0; y< room.ih; y++)
            {
                int dx = x+rx;
                int dy = y+ry;

                if( isEmpty(dx, dy) == false && room.isEmpty(x,y) == false )
                {
                    return false;
                };
            }
        }
        return true;
    }

    /**
     * Writes the label only for the template's non-empty tiles and does not check for overlap;
     * call it only after test succeeds, except for the initial room.
     */
    public void draw(RoomTemplate room, int label, int rx, int ry)
    {
        for(int x=0; x< room.iw; x++)
        {
            for(int y=0; y< room.ih; y++)
            {
                int dx = x+rx;
                int dy = y+ry;

                if( room.isEmpty(x,y) == false )
                {
                    set(dx, dy, label);
                }
            }
        }
    }

    //*************************************
    //DEBUG LOGIC
    //*************************************
    public void print()
    {
        String[] dbgrid = new String[w*h];
        
        for(int y=h-1; y>= 0; y--)
        {
            for(int x=0; x<w; x++)
            {
                dbgrid[ w*y + x ] = " .";
            }
        }

        for(int i=0; i< rooms.size(); i++)
        {
            DungeonRoom room = rooms.get(i);
            printRoom(dbgrid, room);
        }

        printIdx();

        System.out.println();

        for(int y=h-1; y>= 0; y--)
        {
            for(int x=0; x<w; x++)
            {
                System.out.print(dbgrid[ w*y + x ]);
            }

            System.out.println();
        }
    }

    public void printRoom(String[] dbgrid, DungeonRoom room)
    {
        RoomTemplate temp = room.template;

        for(int x=0; x< temp.iw; x++)
        {
            for(int y=0; y< temp.ih; y++)
            {
                int gx = room.tx + x;
                int gy = room.ty + y;

                int val = temp.get(x,y);

                if( RoomTemplate.isDoor(val) )
                {
                    // The count is turned into a character by offsetting from '0'; counts above 9
                    // print non-digit characters.
                    dbgrid[ w*gy + gx ] = " " + (char)(room.neighborCount + '0');
                }
                else
                if( RoomTemplate.isEmpty(val) == false )
                {
                    dbgrid[ w*gy + gx ] = " #";
                }
            }
        }
    }

    /**
     * Sets 1 in roomGrid for every non-empty tile of every room, dead halls included; roomGrid
     * must hold at least w*h cells and uses the same row-major indexing.
     */
    public void markRoomTiles(int[] roomGrid)
    {
        for(int i=0; i< rooms.size(); i++)
        {
            DungeonRoom room = rooms.get(i);
            markRoomTilesFor(roomGrid, room);
        }
    }

    public void markRoomTilesFor(int[] roomGrid, DungeonRoom room)
    {
        RoomTemplate temp = room.template;

        for(int x=0; x< temp.iw; x++)
        {
            for(int y=0; y< temp.ih; y++)
            {
                int gx = room.tx + x;
                int gy = room.ty + y;

                int val = temp.get(x,y);

                if( RoomTemplate.isEmpty(val) == false )
                {
                    roomGrid[ w*gy + gx ] = 1;
                }
            }
        }
    }

    public void printIdx()
    {
        for(int y=h-1; y>= 0; y--)
        {
            for(int x=0; x<w; x++)
            {
                if( isEmpty(x,y) == false )
                {
                    int roomIdx = get(x,y) - 1;

                    String str = Integer.toHexString(roomIdx);
                    // Pads single-digit hex indices to two characters so each cell prints three
                    // characters wide, matching the "..." used for empty cells.
                    if(str.length() == 1) { System.out.print( "[0" + str ); }
                    else { System.out.print( "[" + str ); }

                }
                else
                {
                    System.out.print("...");
                }
            }

            System.out.println();
        }
        
    }
}
