/*
 * Builds a summoned water creature. It uses the fish model with the trout skin and bites with a
 * FishBite weapon created at the summon level. Its status breathes water but not air, and its
 * water depth limit is raised.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.items.FishBite;

public class SummonedGar extends BaseSummoned {
	// FUNCTIONS
	public SummonedGar() {
		super();
		name = "GIANT GAR";
		FishAnim.setDimensions(this);
		FishAnim.setAnim(this);              
        setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
		scaleCreature(1.0f);
		maxWaterDepth = 100.0f;
        wanderAIKU.hasIdlePhase = false;
        // Sets the combat logic's noFreeze flag for this creature.
        combatAIKU.noFreeze = true;
	}

    
	
	
	
	
	@Override
	protected void createWeapons() {
        basicCreateWeapons(false,
                           new FishBite().create(summonLevel),
                           null);
	}
	
	@Override
	protected void initializeStatus() {		// any custom data involving creature status
		basicInitializeStatus(summonLevel);
        // These lines come after basicInitializeStatus, so the breathing flags written here are
        // the last ones set: water on, air off.
        status.isWaterBreathing = true;
        status.isAirBreathing = false;
	}
    
	
	
}
