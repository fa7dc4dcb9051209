/*
 * Wraps one dungeon room's data as a set-piece world object so the engine can place, cull and draw
 * it. The constructor turns the room's float coordinates into world units for the position, and
 * offsets the bounding center by the model's 2D center. draw reuses one location array and an
 * unchanging rotation to render the room shell, the optional floor, a wall or arch for each door,
 * and each decor item, all offset from the room origin. setTextures changes the models held by the
 * room's template and the column models from AssetManager, not state of this object. update, load
 * and store are empty, so nothing changes or persists per frame or across saves.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.dungeon.DoorTemplate;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;

/**
 * Provides a ActionObject hook for drawing a DungeonRoom. This keeps a link to
 * the original DungeonRoom data class.
 *
 */
public class DungeonRoomObject implements ActionObject {
    /** Link to game environment. */
    GameEnvironment gameEnv;
    /** Unique object id. */
    int id;
    /** World position */
    WorldVector3D pos = new WorldVector3D();
    /** Positional center of object for distance calculations */
    WorldVector3D center = new WorldVector3D();
    /**
     * Scratch buffer shared by every model draw in draw; each branch overwrites it before drawing,
     * so its contents between calls mean nothing.
     */
    float[] location = {0,0,0};
    /**
     * Nothing in this class writes to it, so all room parts are drawn unrotated.
     */
    float[] rotation = {0,0,0};
    /** Link to the DungeonRoom object. */
    DungeonRoom dungeonRoom;
    /** Radius of object boundary. */
    float boundRad;
    
    /**
     * The room's template model is dereferenced at once, so it must be set before construction;
     * the floor model may be null.
     */
    public DungeonRoomObject(DungeonRoom dungeonRoom) {
        this.dungeonRoom = dungeonRoom;
        pos.wux = World.ftoi(dungeonRoom.x);
        pos.wuy = World.ftoi(dungeonRoom.y);
        // Height is fixed at zero for culling, whatever dungeonRoom.z holds.
        pos.h = 0;
        Vector2D cv = dungeonRoom.template.model.center2D;
        // The center is shifted by the model's 2D center: a room at (10, 4) with center2D (2, 3)
        // gets a bounding center at ftoi(12), ftoi(7).
        center.wux = World.ftoi(dungeonRoom.x + cv.x);
        center.wuy = World.ftoi(dungeonRoom.y + cv.y);
        center.h = 0;
        boundRad = dungeonRoom.template.model.boundingRadius2D;
    }

    /**
     * Set the textures for the room.
     * @param gs a reference to the graphics service for getting assets
     * @param wallTex name of the texture to use for the walls, columns and arches
     * @param floorTex name of the texture to use for the floor
     */
    public void setTextures(GE3DEnvironment gs, String wallTex,
            String floorTex) {
        // The main model is not null-checked here, while the floor, door wall and door arch models
        // are.
        dungeonRoom.template.model.setAllTextures(wallTex);
        if(dungeonRoom.template.floorModel != null) {
            dungeonRoom.template.floorModel.setAllTextures(floorTex);
        }
        for(int i=0;i<dungeonRoom.template.doors.size();i++) {
            DoorTemplate door = dungeonRoom.template.doors.get(i);
            if(door.wallModel != null) {
                door.wallModel.setAllTextures(wallTex);
            }
            if(door.archModel != null) {
                door.archModel.setAllTextures(wallTex);
            }
        }
        // The four column rotations (0, 90, 180, 270) are looked up through gs and all receive the
        // wall texture.
        AssetManager.getModel(gs,"column",0).setAllTextures(wallTex);
        AssetManager.getModel(gs,"column",90).setAllTextures(wallTex);
        AssetManager.getModel(gs,"column",180).setAllTextures(wallTex);
        AssetManager.getModel(gs,"column",270).setAllTextures(wallTex);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
            WorldVector3D observer) {
        // A dead hall skips everything below, including walls, arches and decor.
        if(dungeonRoom.isDeadHall) {
            // avoid drawing dead ends
            return;
        }
        location[0] = dungeonRoom.x;
        location[1] = dungeonRoom.y;
        location[2] = dungeonRoom.z;
        dungeonRoom.template.model.draw(gs, location, rotation);
        
        if(dungeonRoom.template.floorModel != null) {
            dungeonRoom.template.floorModel.draw(gs, location, rotation);
        }
        
        // Door i is paired with neighbors[i], so neighbors needs at least as many entries as the
        // template has doors.
        for(int i=0;i<dungeonRoom.template.doors.size();i++) {
            DoorTemplate door = dungeonRoom.template.doors.get(i);
            // A null neighbor means that side is closed and gets the door's wall model instead of
            // an arch.
            if(dungeonRoom.neighbors[i]==null) {
                // no door; draw wall
                location[0] = dungeonRoom.x;
                location[1] = dungeonRoom.y;
                location[2] = dungeonRoom.z;
                Model doorModel = door.wallModel;
                doorModel.draw(gs, location, rotation);
            } else {
                // door; draw arch
                location[0] = dungeonRoom.x + door.p2.x;
                location[1] = dungeonRoom.y + door.p2.y;
                location[2] = dungeonRoom.z;
                Model archModel = door.archModel;
                if(archModel != null) {
                    archModel.draw(gs, location, rotation);
                }
            }
        }
        // Decor positions are offsets from the room origin in all three axes, so decor.pos.z adds
        // to the room's z.
        int decorCount = dungeonRoom.decorList.size();
        for(int i=0;i<decorCount;i++) {
            DungeonRoomDecor decor = dungeonRoom.decorList.get(i);
            location[0] = dungeonRoom.x + decor.pos.x;
            location[1] = dungeonRoom.y + decor.pos.y;
            location[2] = dungeonRoom.z + decor.pos.z;
            decor.model.draw(gs, location, rotation);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getId() {return id;}

    /**
     * {@inheritDoc}
     */
    @Override
    public void setId(int id) {this.id=id;}

    /**
     * {@inheritDoc}
     */
    @Override
    public WorldVector3D getPosition() {return pos;}

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {return GameEnvironment.SET_PIECE;}

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void load(GE3DInputStream is) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void store(GE3DOutputStream os) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deactivate() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WorldVector3D getBoundingCenter() {return center;}

    /**
     * {@inheritDoc}
     */
    @Override
    public float getBoundingRadius() {return boundRad;}

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {return true;}

    /**
     * {@inheritDoc}
     */
    @Override
    public void joinEnvironment(GameEnvironment gameEnv) {
        this.gameEnv = gameEnv;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTransparent() {
        // Reports the room as opaque to the engine.
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDynamicCollision() {
        return false;
    }

    /**
     * {@inheritDoc} This method has no implementation.
     */
    @Override
    public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
            CollisionResult res) {
    }
}
