/*
 * Describes one door of a room template: its tile position and direction within the template, a
 * wall model used to seal it when unconnected, an optional arch model shown when it is connected,
 * and two endpoints used for drawing it on the map. store and load write and read the fields in
 * the same fixed order. On load the wall model is rebuilt from its stored mesh, and the arch model
 * is fetched from the asset manager by name and spin.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.AssetUtil;
import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;

import java.io.IOException;

public class DoorTemplate {

    public Model archModel;
    /**
     * Passed with the arch model name to AssetManager.getModel when loading.
     */
    int archModelSpin;
    public Model wallModel;

    /**
     * Door endpoints in room-local coordinates; DungeonRoom draws the door as the line p1 to p2
     * and places the arch model at p2.
     */
    public Vector2D p1 = new Vector2D();
    public Vector2D p2 = new Vector2D();
    boolean hasArchModel = false;
    String archModelName = "NOMODEL";

    //The door tile index
    public int x;
    public int y;

    //The door direction
    public int type;

    DoorTemplate(){}
    /**
     * The direction argument is stored as type, which RoomTemplate uses to find the facing door
     * type.
     */
    DoorTemplate(int x, int y, int dir)
    {
        this.x = x;
        this.y = y;
        this.type = dir;
    }

    /**
     * wallModel must be non-null and have at least one mesh; only meshList[0] is written. The arch
     * name and spin are written even when hasArchModel is false, so load can read a fixed layout.
     */
    public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException
    {
        AssetUtil.storeVector2D(p1, os);
        AssetUtil.storeVector2D(p2, os);

        os.writeInt(x);
        os.writeInt(y);
        os.writeInt(type);

        MeshUtil.store( wallModel.meshList[0], os);
        os.writeBoolean(hasArchModel);
        os.writeString(archModelName);
        os.writeInt(archModelSpin);
    }


    public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException
    {
        AssetUtil.loadVector2D(p1, is);
        AssetUtil.loadVector2D(p2, is);

        x = is.readInt();
        y = is.readInt();
        type = is.readInt();

        // The wall model is reconstructed from its mesh with a fixed texture, then its bounding
        // box and geometry arrays are computed before use.
        GE3DMesh wallMesh = MeshUtil.load(gs, is);
        wallModel = new Model(wallMesh);
        wallModel.textureName[0] = "stonewall64.png";
        wallModel.calcBoundingBox();
        wallModel.createGeometryArrays();
        
        hasArchModel = is.readBoolean();
        archModelName = is.readString();
        archModelSpin = is.readInt();

        // archModel is assigned only when the flag is set; otherwise it keeps its previous value,
        // which is null for a fresh template.
        if(hasArchModel)
        {
            Model templateModel = AssetManager.getModel(gs, archModelName, archModelSpin);
            archModel = templateModel;
        }
    }

    public String toString() { return "("+x+","+y+" .. "+type+")"; }

}
