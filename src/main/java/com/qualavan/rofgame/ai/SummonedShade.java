/*
 * Builds a small, incorporeal and transparent shade with the ghost model and shade skin. Its
 * animations play faster, it fights with a GhostClaw at the summon level, and its status overrides
 * health and resistances with the same values as the ghost summon.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class SummonedShade extends BaseSummoned {
//	FUNCTIONS
	 public SummonedShade() {
		 super();
		 name = "SHADOWLING";

        GhostAnim.setDimensions(this);
        setModel(GhostAnim.MODEL, GhostAnim.SHADE_SKIN);
		 
        walkAnim = GhostAnim.walkAnim;
        runAnim = GhostAnim.runAnim;
        meleeAnim = GhostAnim.attackAnim;
        rangedAnim = GhostAnim.attackAnim;
        dyingAnim = GhostAnim.dieAnim;
        deadAnim = GhostAnim.deadAnim;
		// Scales the inherited rate rather than replacing it: a rate of 1.0 becomes 1.5.
		animRate *= 1.5f;
		// A scale of 0.4 is half the ghost summon's 0.8.
		scaleCreature(0.4f);
		isIncorporeal = true;
	}
		
	
	
	@Override
	protected void createWeapons() {
        basicCreateWeapons(false,
                           new GhostClaw().create(summonLevel),
                           null);
	}
	
	
	@Override
	protected void initializeStatus() {
		basicInitializeStatus(summonLevel);
		// Max health is 60% of the standard creature HP for its level; for example, 150 becomes
		// 90. Every write here follows basicInitializeStatus, so these are the final base values.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*0.60f );
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100.0f );
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100.0f );
		status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100.0f );
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10.0f );
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10.0f );
        status.isWaterBreathing = true;
        status.isAirBreathing = true;
	}
	

    /**
     * Always reports transparent.
     */
    @Override
    public boolean isTransparent() { return true; }



}
