/*
 * Builds a summoned spider that uses the spider model with the wolf skin and takes every animation
 * from SpiderAnim. It fights with a weak spider claw at the summon level and keeps only the shared
 * base stats.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class SummonedSpider extends BaseSummoned {
    // FUNCTIONS
    public SummonedSpider() {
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
        // Slightly below normal size, and unlike the small spider it keeps the inherited animation
        // rate.
        scaleCreature(0.85f);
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
