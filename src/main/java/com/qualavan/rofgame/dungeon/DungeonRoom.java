/*
 * Holds one room placed in the dungeon layout: its template, its tile origin and matching world
 * origin, its depth from the start room, and links to neighboring rooms indexed by template door.
 * It feeds collision geometry to a CollisionManager and draws itself onto a map bitmap. Both
 * methods read the neighbor links, so they must run after layout and dead-end pruning have set the
 * links. Open doors get arches and closed doors get walls.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.Bresenham;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.ROFUtil;

import java.util.ArrayList;

public class DungeonRoom {

    /**
     * Number of links from the start room, which has depth 0; DungeonLayout uses it to decide when
     * to place the boss room.
     */
    public int depth;

    public int neighborCount = 0;
    /**
     * One slot per template door, in the same order; null means the door has no connection.
     */
    public DungeonRoom[] neighbors;

    public RoomTemplate template;

    public int tx, ty;
    public float x, y, z;

    public boolean isDeadHall = false;

    public ArrayList<DungeonRoomDecor> decorList = new ArrayList<>();

    public DungeonRoom(RoomTemplate template, int tx, int ty)
    {
        this.template = template;
        this.tx = tx;
        this.ty = ty;

        // World origin is the tile origin times Dungeon.tileSize; z starts at 0.
        this.x = tx * Dungeon.tileSize;
        this.y = ty * Dungeon.tileSize;
        this.z = 0;

        neighbors = new DungeonRoom[template.doors.size()];
    }


    /**
     * Dead halls contribute nothing. All models are added at the room's world origin, so their
     * geometry is in room-local coordinates.
     */
    public void addCollisionGeometry(CollisionManager colman)
    {
        if(isDeadHall) { return; }

        colman.addModel(template.model, x, y, z);

        if(template.floorModel != null)
        {
            // A failure adding the floor is printed and swallowed, so the doors and decor below
            // are still added.
            try
            {

            colman.addModel(template.floorModel, x, y, z);

            } catch(Exception ex)
            {
                System.out.println("template="+template.name);
                System.out.println(""+DebugUtil.debugStr);
                ex.printStackTrace();
            }
        }

        for(int i=0; i< template.doors.size(); i++)
        {
            DoorTemplate door = template.doors.get(i);

            // A connected door gets its arch, when it has one, placed at the door's p2 point. An
            // unconnected door is sealed with its wall model, so the room stays closed on every
            // free side.
            if(neighbors[i] != null)
            {
                if(door.archModel != null)
                {
                    //is open, so has arch model
                    colman.addModel(door.archModel, door.p2.x + x, door.p2.y + y, z);
                }
            }
            else
            {
                //no connection, so block it
                colman.addModel(door.wallModel, x, y, z);
            }
        }

        int decorCount = decorList.size();
        for(int i=0; i< decorCount; i++)
        {
            DungeonRoomDecor decor = decorList.get(i);
            // The decor offset is relative to the room's world origin.
            colman.addModel(decor.model, x + decor.pos.x, y + decor.pos.y, z + decor.pos.z);
        }

    }

    /**
     * Draws wall polylines and connected doors as lines. Each point is shifted by the room origin,
     * scaled by bitmap size over dungeon size per axis, then flipped vertically so larger y is
     * drawn higher. specialDebug draws walls in red and prints template details.
     */
    public void drawOnMap(GE3DBitmap bmp, boolean specialDebug)
    {
        Vector2D mv1 = new Vector2D();
        Vector2D mv2 = new Vector2D();

        int bmpw = bmp.getWidth();
        int bmph = bmp.getHeight();

        int wallColor = ROFUtil.argb(255, 0,0,0 );
        int doorColor = ROFUtil.argb(255, 255,255,255 );
        
        if(specialDebug)
        {
            wallColor = ROFUtil.argb(255, 255,0,0 );
            System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            System.out.println("template.doors.size()="+template.doors.size());
            System.out.println("template.name="+template.name);
            System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }

        for(int widx=0; widx< template.walls.size(); widx++)
        {
            RoomWall wall = template.walls.get(widx);

            // A wall path with fewer than two points draws nothing.
            for(int i=0; i< wall.path.size() -1; i++)
            {
                Vector2D v1 = wall.path.get(i);
                Vector2D v2 = wall.path.get(i+1);

                mv1.setTo(v1);
                mv1.x += x;
                mv1.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
                mv1.y += y;
                mv1.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);
                // Flips y because bitmap rows grow downward. For example, with bmph = 256, a
                // scaled y of 0 maps to row 255.
                mv1.y = bmph-1 - mv1.y;

                mv2.setTo(v2);
                mv2.x += x;
                mv2.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
                mv2.y += y;
                mv2.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);
                mv2.y = bmph-1 - mv2.y;

                Bresenham.drawLine(bmp, (int)mv1.x, (int)mv1.y, (int)mv2.x, (int)mv2.y, wallColor);
            }
        }

        for(int didx=0; didx< template.doors.size(); didx++)
        {
            // Only connected doors are drawn, in white, marking openings in the black walls.
            if(neighbors[didx] != null)
            {
                DoorTemplate door = template.doors.get(didx);

                //display doors with connection attached only
                mv1.setTo(door.p1);
                mv1.x += x;
                mv1.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
                mv1.y += y;
                mv1.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);
                mv1.y = bmph-1 - mv1.y;

                mv2.setTo(door.p2);
                mv2.x += x;
                mv2.x *= (bmpw / Dungeon.DUNGEON_SIZE_X);
                mv2.y += y;
                mv2.y *= (bmph / Dungeon.DUNGEON_SIZE_Y);
                mv2.y = bmph-1 - mv2.y;

                Bresenham.drawLine(bmp, (int)mv1.x, (int)mv1.y, (int)mv2.x, (int)mv2.y, doorColor);
            }
        }

    }

}
