/*
 * Background task that initializes every sector queued in the world's secInitList, then clears the
 * list and sets complete. KillSwitch.check runs before each sector, so a KillSwitch stops work
 * between sectors and leaves complete false; the static running flag is true only while run
 * executes.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DEnvironment;

public class SectorInitializer implements Runnable {
    public static boolean running = false;
    GE3DEnvironment gs;
    World world;
    boolean started = false;
    boolean complete = false;
    
    public void run() {
        running = true;
        try {
        	run_trap();
        } catch(KillSwitch ks) {
        	System.out.println(getClass() + " TERMINATED");
        }
        running = false;
    }
    
    public void run_trap() {
        System.out.println("STARTING SectorInitializer");
        
        int secInitListSize = world.secInitList.size();
        for(int i=0;i<secInitListSize;i++) {
        	KillSwitch.check();
            world.secInitList.get(i).initialize(gs);
        }
        world.secInitList.clear();
        
        complete = true;
    }
}
