/*
 * Steps a creature's wandering and its detection of the player as a state machine, once per update
 * call. Wandering picks a random spot around the pen centre, walks there and, if hasIdlePhase is
 * set, idles until the animation signals its action. Detection runs afterwards in the same call
 * and can overwrite the state with ALERT, which no wander branch handles. Only state and nextSpot
 * are saved and loaded.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;
import java.util.Random;

/*
 * Wandering behaviour that can become alert to the player, implemented
 * with a finite state machine
 */
public class AlertWanderAIKU implements GE3DSerializable {

    public float hearingRadius;
    public float sightRadius;
    public float wanderRadius;
    public Animation idleAnim;
    public Animation walkAnim;

    public boolean hasIdlePhase = false;
    public boolean isAlert = true;

    public ROFCreature cre;
    Random rand;

    //states
    static int FIND_NEXT_SPOT = 1;
    static int MOVE_TO_NEXT_SPOT = 2;
    static int IDLE = 3;
    static int ALERT = 4;

    int framesSinceLastSightCheck = 0;
    int framesBetweenSightChecks = 5;

    float stealthRoll = 0;

    int state = FIND_NEXT_SPOT;

    WorldVector3D nextSpot = new WorldVector3D();

    public void setToInitState() {
        state = FIND_NEXT_SPOT;
        cre.setAnim(walkAnim);
    }

    public void update(long timeElapsed) {

        Player player = cre.gameEnv.getPlayer();
        float playerDist = cre.pos.calcDistance(player.getPosition());

        if (rand == null) {
            // Seeded from the creature's seed on the first update, so the stealth roll in [0,100)
            // comes out the same after a reload even though neither rand nor the roll is stored.
            rand = new Random(((ROFCreature) cre).seed);
            stealthRoll = rand.nextFloat() * 100;
        }

        //wander
        if (state == FIND_NEXT_SPOT) {
            boolean spotFound = cre.findRandomSpot(nextSpot, cre.penCenter, wanderRadius);
            if (spotFound) {
                state = MOVE_TO_NEXT_SPOT;
            }
        } else if (state == MOVE_TO_NEXT_SPOT) {
            cre.moveToTarget(timeElapsed, nextSpot);
            // Arrival means coming within 3 units; a failed findRandomSpot above just retries on
            // the next call.
            if (cre.pos.calcDistance(nextSpot) < 3) {
                if (hasIdlePhase == true) {
                    state = IDLE;
                    cre.setAnim(idleAnim);
                } else {
                    state = FIND_NEXT_SPOT;
                }
            }
        } else if (state == IDLE) {
            if (cre.animPerformAction == true) {
                state = FIND_NEXT_SPOT;
                cre.setAnim(walkAnim);
            }
        }

        if (isAlert == true) {
            boolean stealthCheckPassed = false;
            // Passing needs the player's stealth skill to exceed the roll, and it only blocks
            // hearing, so sight can still raise the alert.
            if (stealthRoll < player.getStealthSkill()) {
                stealthCheckPassed = true;
            }

            if (playerDist < hearingRadius && stealthCheckPassed == false) {
                state = ALERT;
            } else if (playerDist < sightRadius) {
                // The counter must exceed 5, so within sight range the visibility check runs on
                // every seventh call, then the counter resets.
                if (framesSinceLastSightCheck > framesBetweenSightChecks) {
                    if (cre.isTargetVisible(player.getPosition())) {
                        state = ALERT;
                    }
                    framesSinceLastSightCheck = 0;
                } else {
                    framesSinceLastSightCheck++;
                }
            }
        }
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        state = is.readInt();
        nextSpot.load(is);
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(state);
        nextSpot.store(os);
    }
}
