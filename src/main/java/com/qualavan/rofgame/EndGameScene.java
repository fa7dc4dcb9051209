package com.qualavan.rofgame;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Scene;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ai.Governor;

import java.io.IOException;

/**
 * Scene for handling actions at the end. The game continues until the end
 * timer runs out, then the Governor appears.
 *
 */
public class EndGameScene implements Scene {
    /**
     * Milliseconds until the Governor spawns, counted from the first update.
     */
    static int governorAppearTime = 60000;
    /** Initial state. */
    static int INITIAL_STATE = 0;
    /** Time counting down to Governor spawn. */
    static int COUNTDOWN_STATE = 1;
    /** Governor has spawned. */
    static int GOVERNOR_STATE = 2;
    /** Time this scene has been active in ms. */
    int timeActive = 0;
    /** Time to next status update message. */
    int nextUpdateMsg = 0;
    /** Current state. */
    int state = INITIAL_STATE;
    /** Status of this Scene. */
    boolean active = true;

    /**
     *{@inheritDoc} 
     */
    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(long timeElapsed, GameEnvironment gameEnv) {
        timeActive += timeElapsed;
        if(state==INITIAL_STATE) {
            state = COUNTDOWN_STATE;
        } else if(state==COUNTDOWN_STATE) {
            if(timeActive>nextUpdateMsg) {
                int timeLeft = governorAppearTime-timeActive;
                // Seconds left, rounded up by one and then down to a multiple of 15; for example
                // 60000 ms left gives (60+1)/15*15 = 60, and 44000 ms gives 45/15*15 = 45.
                int displayTime = ((timeLeft/1000)+1)/15 *15;
                gameEnv.getPlayer().addMessage(displayTime + "y");
                // Messages are spaced by adding to the schedule rather than resetting from
                // timeActive, so after a long frame several may fire on consecutive updates until
                // the schedule catches up.
                nextUpdateMsg += 15000;
            }
            // Leaving the countdown state means this spawn runs once; active stays true
            // afterwards.
            if(timeActive>governorAppearTime) {
                state = GOVERNOR_STATE;
                WorldVector3D govSpawn = new WorldVector3D();
                govSpawn.setTo(
                        (Integer)gameEnv.getWorldInfo("govSpawnWux"),
                        (Integer)gameEnv.getWorldInfo("govSpawnWuy"),0);
                // Spawn height comes from the terrain, not from world info.
                govSpawn.h = gameEnv.getTerrainHeight(govSpawn.wux,
                        govSpawn.wuy);
                gameEnv.addObject(new Governor().create(govSpawn,
                        new SpawnPointId()));
            }
        }
    }

    /**
     *{@inheritDoc} 
     */
    @Override
    public void load(GE3DInputStream is) throws IOException {
        // The read order must match the write order in store.
        timeActive = is.readInt();
        nextUpdateMsg = is.readInt();
        state = is.readInt();
    }

    /**
     *{@inheritDoc} 
     */
    @Override
    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(timeActive);
        os.writeInt(nextUpdateMsg);
        os.writeInt(state);
    }
}
