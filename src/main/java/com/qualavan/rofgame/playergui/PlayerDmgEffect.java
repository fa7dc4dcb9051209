/*
 * A short-lived 2D overlay drawing a splash placed by a direction angle and textured by damage
 * type. create sets type, direction and a random spin; update accumulates elapsed time and
 * deactivates the element after MAX_DIPSLAY_TIME; draw2D builds the mesh lazily on its first call,
 * because screen size and textures come from the GE3DEnvironment passed in then. load and store
 * persist the timer and the three create values in the same order.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

public class PlayerDmgEffect extends GUI2DElement
{
    int type;
    float dir;
    float spin;
    GE3DMesh mesh;
    static int MAX_DIPSLAY_TIME = 1000;
    int totalTimeElapsed;

    public PlayerDmgEffect()
    {
    }

    public PlayerDmgEffect create(int type, float dir)
    {
        this.type = type;
        this.dir = dir;
        this.spin = (float)(Math.random()*360f);
        return this;
    }

    public void update(long timeElapsed)
    {
        totalTimeElapsed += timeElapsed;
        // The test is strictly greater, so the element is still active when the total reaches
        // exactly 1000.
        if (totalTimeElapsed > MAX_DIPSLAY_TIME)
        {
            active = false;
        }
    }

    public void draw2D(GE3DEnvironment gs)
    {
        if (!init)
        {
            float width = gs.getScreenWidth();
            float height = gs.getScreenHeight();
            
            float size = height*0.18f;

            // dir is in degrees: on a 1000 by 800 screen, dir 0 gives (500, 0) and dir 90 gives
            // (0, 400), so the centre lies on an ellipse that touches the screen edges.
            location[0] = -0.5f*width*(float)Math.sin(Math.toRadians(dir)) + width/2f;
            location[1] = -0.5f*height*(float)Math.cos(Math.toRadians(dir)) + height/2f;
            rotation[2] = spin;

            // Any type other than the five checked keeps the blood texture.
            String texName = "blood.png";
            if (type == DirectEffect.FIRE)
            {
                texName = "fire.png";
            }
            else if (type == DirectEffect.ICE)
            {
                texName = "ice.png";
            }
            else if (type == DirectEffect.LIT)
            {
                texName = "lightning2.png";
            }
            else if (type == DirectEffect.POISON)
            {
                texName = "poison.png";
            }
            else if (type == DirectEffect.DRAIN)
            {
                texName = "drainlife.png";
            }
            int texId = AssetManager.getTexId(gs, texName);

            // The square spans 4*size and is centred on the origin, so with a screen height of
            // 800, size is 144 and the square is 576 units wide.
            mesh = MeshUtil.createRectangle(gs, -2.0f*size, -2.0f*size, 4.0f*size, 4.0f*size, texId);
            init = true;
        }


        gs.drawMesh(mesh, location, rotation, 1.0f);
    }

    public void load(GE3DInputStream is) throws IOException
    {
        // Fields are read in the order store writes them; changing either order breaks saved data.
        totalTimeElapsed = is.readInt();

        type = is.readInt();
        dir = is.readFloat();
        spin = is.readFloat();
    }

    public void store(GE3DOutputStream os) throws IOException
    {
        os.writeInt(totalTimeElapsed);

        os.writeInt(type);
        os.writeFloat(dir);        
        os.writeFloat(spin);
    }

}
/* PlayerDmgEffect.java */
