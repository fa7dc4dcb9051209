/*
 * Drives a lightning billboard particle that flies in a straight line from its start position and
 * flickers by re-randomizing its spin. Each update call advances the shared timers by the elapsed
 * milliseconds, and the particle deactivates itself once its lifespan passes.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.BillboardParticle;

import java.util.ArrayList;

class LitBurst extends BillboardParticle{
  /**
   * Milliseconds since the spin was last re-randomized; reset once it exceeds spinTBE.
   */
  int spinTimer = 0;
  int spinTBE = 50;
  int lifeSpan = 5000;
  /**
   * Total milliseconds lived; starts at zero as a Java field default and is compared against
   * lifeSpan.
   */
  int duration;
  Vector3D dir = new Vector3D();
 
  public LitBurst(WorldVector3D initPos, Vector3D initDir){
    super();
    pos.setTo(initPos);
    dir.setTo(initDir);
    drawDist = 100f;
    h = 1f;
    w = 1f;
    texture="lightning2.png";

  }
  public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer){

    duration += timeElapsed;
    float speed = 0.003f;
    // Distance is speed times elapsed time times the direction, e.g. 16 ms with dir.x = 1 moves
    // 0.048 along x; the horizontal parts go through World.ftoi while h stays a float.
    pos.wux += World.ftoi(speed * ((float) timeElapsed) * dir.x);
    pos.wuy += World.ftoi(speed * ((float) timeElapsed) * dir.y);
    pos.h += speed * ((float) timeElapsed) * dir.z;
    spinTimer += timeElapsed;
    // re-randomize the spin every spinTBE ms
    if (spinTimer > spinTBE){
      spinX = ((float) Math.random() * 360f);
      spinY = ((float) Math.random() * 360f);
      spinZ = ((float) Math.random() * 360f);
      spinTimer = 0;
    }
    if (duration > lifeSpan){ active = false; } 
    // Returns null because this particle never spawns other particles.
    return null;
  }
}
