/*
 * Builds a tiny summoned spider that uses the spider model with the wolf skin. It fights with a
 * weak spider claw at the summon level and keeps the base stats. It is scaled to a tenth of normal
 * size and its animation rate is fixed at 5.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class SummonedSmallSpider extends BaseSummoned {
    // FUNCTIONS
    public SummonedSmallSpider() {
        super();
        name = "SPIDER";
        SpiderAnim.setDimensions(this);
        setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
        
        walkAnim = SpiderAnim.walkAnim;
        runAnim = SpiderAnim.runAnim;
        meleeAnim = SpiderAnim.attackAnim;
        rangedAnim = SpiderAnim.attackAnim;
        dyingAnim = SpiderAnim.dieAnim;
        deadAnim = SpiderAnim.deadAnim;
        // A scale of 0.10 is far below the regular spider summon's 0.85.
        scaleCreature(0.10f);
        // Assigned after scaling, and it replaces the rate outright instead of multiplying it.
        animRate = 5.0f;
    }

    
    
    @Override
    protected void createWeapons() {
        basicCreateWeapons(false,
                           new WeakSpiderClaw().create(summonLevel),
                           null);
    }
    
    @Override
    protected void initializeStatus() {		// any custom data involving creature status
        basicInitializeStatus(summonLevel);
    }
    
}
