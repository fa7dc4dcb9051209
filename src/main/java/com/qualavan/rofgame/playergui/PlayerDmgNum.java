/*
 * A floating damage number: create records the amount, type and display style, draw2D builds the
 * number mesh on the first draw and then shifts it each frame from its start height by elapsed
 * time, and update deactivates it once that time passes MAX_DIPSLAY_TIME. load and store keep the
 * timer and the three create values in one shared order.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

public class PlayerDmgNum extends GUI2DElement
{
    int dmg;
    int type;
    int displayType;
    float startY;
    GE3DMesh mesh;
    static int MAX_DIPSLAY_TIME = 1000;
    int totalTimeElapsed;

    public PlayerDmgNum()
    {
    }

    public PlayerDmgNum create(int dmg, int type, int displayType)
    {
        this.dmg = dmg;
        this.type = type;
        this.displayType = displayType;
        return this;
    }

    public void update(long timeElapsed)
    {
        totalTimeElapsed += timeElapsed;
        if (totalTimeElapsed > MAX_DIPSLAY_TIME)
        {
            active = false;
        }
    }

    public void draw2D(GE3DEnvironment gs)
    {
        if (!init)
        {
            location[0] = gs.getScreenWidth()/2f;
            startY = gs.getScreenHeight()*0.95f;
            rotation[0] = 90;

            location[2] = 1f;

            // The mesh is built with a size argument of 6% of the screen height, and its texture
            // is set to dmgNumbers.png on the next line.
            mesh = MeshUtil.createDmgNumMesh(gs, type, dmg, gs.getScreenHeight()*0.06f, displayType);
            mesh.setTextureId(AssetManager.getTexId(gs, "dmgNumbers.png"));
            init = true;
        }

        // With a screen height of 800, startY is 760 and y drops by 0.16 per millisecond, reaching
        // 600 at 1000 ms, so the number travels a fifth of the screen height over its lifetime.
        location[1] = startY - totalTimeElapsed*0.0002f*gs.getScreenHeight();

        gs.drawMesh(mesh, location, rotation, 1.0f);
    }

    public void load(GE3DInputStream is) throws IOException
    {
        // Read order matches the write order in store.
        totalTimeElapsed = is.readInt();

        dmg = is.readInt();
        type = is.readInt();
        displayType = is.readInt();
    }

    public void store(GE3DOutputStream os) throws IOException
    {
        os.writeInt(totalTimeElapsed);

        os.writeInt(dmg);
        os.writeInt(type);
        os.writeInt(displayType);
    }

}
/* PlayerDmgNum.java */
