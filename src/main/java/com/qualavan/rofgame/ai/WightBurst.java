/*
 * Defines a small billboard particle textured radioactive2.png that flies in a straight line along
 * a fixed direction. Each update advances its position by elapsed time times speed and switches it
 * off once its running time passes lifeSpan.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.BillboardParticle;

import java.util.ArrayList;

class WightBurst extends BillboardParticle
{
    /**
     * Accumulates the sum of every timeElapsed passed to update.
     */
    int duration;
    int lifeSpan = 4000;
    Vector3D dir = new Vector3D();

    public WightBurst(WorldVector3D initPos, Vector3D initDir)
    {
        pos.setTo(initPos);
        dir.setTo(initDir);
        drawDist = 100;
        h = 0.2f;
        w = 0.2f;
        texture = "radioactive2.png";
    }

    public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer)
    {
        duration += timeElapsed;

        float speed = 0.004f;

        // With timeElapsed 16 the step along each axis is 16 × 0.004 = 0.064 times the matching
        // dir component. The horizontal offsets go through World.ftoi, while the height h adds the
        // raw float.
        pos.wux += World.ftoi(timeElapsed * speed * dir.x);
        pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
        pos.h += timeElapsed * speed * dir.z;

        // The check is strictly greater, so a particle whose total reaches exactly 4000 stays
        // active for one more update.
        if(duration > lifeSpan)
        {
            active = false;
        }

        return null;
    }
}
