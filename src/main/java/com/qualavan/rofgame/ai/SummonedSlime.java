/*
 * Builds a summoned green slime that also counts as a potion-summoned creature. Type checks answer
 * true for that type and defer to the parent for every other type. It fights with a slime attack,
 * keeps the base stats and has an empty death hook.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.items.SlimeAttack;

public class SummonedSlime extends BaseSummoned {
	// FUNCTIONS
	public SummonedSlime() {
		super();
		name = "SLIME";
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);              
        setModel(SlimeAnim.MODEL, SlimeAnim.GREEN_SKIN);
		scaleCreature(1.95f,false);

        wanderAIKU.hasIdlePhase = false;
	}

    /**
     * A check for POTION_SUMMONED_TYPE returns true without asking the parent; every other type
     * falls through to super.isType.
     */
    @Override					// also report type 9 in addition to the inherited types
    public boolean isType(int type) {
        if(type == Entity.POTION_SUMMONED_TYPE) {
            return true;
        }else {
            return super.isType(type);
        }        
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
     * An empty body with no super call, so nothing runs here when the slime dies.
     */
    @Override
    protected void onDeath(Player player) {
	}
}
