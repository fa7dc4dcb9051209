/*
 * Builds a summoned rot that reuses the slime model with the rot skin, slime dimensions and
 * animations. It fights with a slime attack at the summon level and keeps the base stats. It
 * replaces the inherited death hook with an empty one.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.items.SlimeAttack;

public class SummonedRot extends BaseSummoned {
	// FUNCTIONS
	public SummonedRot() {
		super();
		name = "ROT";
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);              
        setModel(SlimeAnim.MODEL, SlimeAnim.ROT_SKIN);
		scaleCreature(1.95f,false);

        wanderAIKU.hasIdlePhase = false;
	}

    
	

	
	
	
	@Override
	protected void createWeapons() {
        basicCreateWeapons(false,
                           new SlimeAttack().create(summonLevel),
                           null);
	}
	
	@Override
	protected void initializeStatus() {		// any custom data involving creature status
		basicInitializeStatus(summonLevel);
	}

    /**
     * An empty body that never calls super, so dying runs nothing through this hook for this
     * creature.
     */
    @Override
    protected void onDeath(Player player) {
	}
}
