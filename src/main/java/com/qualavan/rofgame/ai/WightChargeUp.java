/*
 * Defines a short-lived billboard particle textured radioactive.png that drifts along a fixed
 * direction at half the burst speed. Because lifeSpan and speed are static, changing either one
 * alters every instance, including those already alive.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.BillboardParticle;

import java.util.ArrayList;

class WightChargeUp extends BillboardParticle
{
    int duration;
    static int lifeSpan = 1000;
    Vector3D dir = new Vector3D();
    static float speed = 0.002f;

    public WightChargeUp(WorldVector3D initPos, Vector3D initDir)
    {
        pos.setTo(initPos);
        dir.setTo(initDir);
        drawDist = 100;
        h = 0.2f;
        w = 0.2f;
        texture = "radioactive.png";
    }

    public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer)
    {
        duration += timeElapsed;

        // With timeElapsed 20 the step is 0.002 × 20 = 0.04 times each dir component. The x and y
        // parts go through World.ftoi and the height adds the raw float.
        pos.wux += World.ftoi(speed * timeElapsed * dir.x);
        pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
        pos.h += speed * timeElapsed * dir.z;

        // With lifeSpan 1000, deactivation happens on the first update that pushes duration past
        // 1000, not at exactly 1000.
        if(duration > lifeSpan)
        {
            active = false;
        }

        return null;
    }
}
