/*
 * Builds a summoned slime with the cryoslime skin. The constructor sets its name, slime dimensions
 * and animations, model and scale. createWeapons gives it a small sword at the summon level, and
 * initializeStatus applies only the shared base stats.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.rofgame.items.Sword;

public class SummonedCryoslime extends BaseSummoned {
	// FUNCTIONS
	public SummonedCryoslime() {
		super();
		name = "CRYOSLIME";
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);              
        setModel(SlimeAnim.MODEL, SlimeAnim.CRYOSLIME_SKIN);
		scaleCreature(1.95f,false);

        // Clears the wander logic's idle-phase flag for this creature only.
        wanderAIKU.hasIdlePhase = false;
	}

    
	
	
	
	
	@Override
	protected void createWeapons() {
        basicCreateWeapons(false,
                           new Sword().create(summonLevel,0,Sword.SM_SWORD),
                           null);
	}
	
	@Override
	protected void initializeStatus() {		// any custom data involving creature status
		basicInitializeStatus(summonLevel);
	}
	
}
