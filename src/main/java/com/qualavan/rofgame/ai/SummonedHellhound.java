/*
 * Builds a fire hound summon. It fights with a fire claw and resists fire fully but ice poorly.
 * After each base update it adds elapsed time to a timer and, whenever the timer passes its limit,
 * posts a fire particle at its position and restarts the count.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.FireAnimalClaw;
import com.qualavan.rofgame.particle.HoundFire;

public class SummonedHellhound extends BaseSummoned {
    // FIELDS
    protected int sparkleTimer = 0;
    protected int sparkleTBE = 250;
    
    // FUNCTIONS
    public SummonedHellhound() {
        super();
        name = "HELLHOUND";
        // Collision dimensions come from BearAnim, while the model and every animation come from
        // WolfAnim.
        BearAnim.setDimensions(this);
        setModel(WolfAnim.MODEL, WolfAnim.ZOMBIE_SKIN);
        
        walkAnim = WolfAnim.walkAnim;
        runAnim = WolfAnim.runAnim;
        meleeAnim = WolfAnim.attackAnim;
        rangedAnim = WolfAnim.attackAnim;
        dyingAnim = WolfAnim.dieAnim;
        deadAnim = WolfAnim.deadAnim;
        scaleCreature(1.5f);
    }

    
    
    
    
    
    @Override
    protected void createWeapons() {
        basicCreateWeapons(false,
                           new FireAnimalClaw().create(summonLevel),
                           null);
    }
    
    @Override
    protected void initializeStatus() {		// any custom data involving creature status
        basicInitializeStatus(summonLevel);
        status.setBaseAttrib(AttributeEnum.POISON_RESIST, 20.0f);
        status.setBaseAttrib(AttributeEnum.ICE_RESIST, -50.0f);
        status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100.0f);
    }
    

    
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
    	// The base update runs first; the particle timer advances only after it.
    	super.update(timeElapsed, observer);
    	
    	// post the fire
    	sparkleTimer += timeElapsed;
    	
    	// The test is strictly greater: with 16-unit frames the timer reaches 256 on the 16th
    	// frame and fires. Reset to zero drops the extra 6, so the next particle again needs a
    	// full count.
    	if(sparkleTimer > sparkleTBE){
    		// The particle gets its own vector set to pos, not pos itself.
    		final WorldVector3D sparklePos = new WorldVector3D();
    		sparklePos.setTo(pos);
            
    		final HoundFire sparkle = new HoundFire(sparklePos, new Vector3D(0,0,1));
    		gameEnv.addParticle(sparkle);
    		
    		sparkleTimer = 0;
    	}
    }
    
    
    
}
