/*
 * Builds a small, incorporeal and transparent summoned ghost. Each animation is assigned from
 * GhostAnim separately, and melee and ranged share the attack animation. It fights with a
 * GhostClaw at the summon level. Its status keeps the base stats but overrides health and several
 * resistances.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class SummonedGhost extends BaseSummoned {
//	FUNCTIONS
	 public SummonedGhost() {
		 super();
		 name = "GHOST";

        GhostAnim.setDimensions(this);
        setModel(GhostAnim.MODEL, GhostAnim.GHOST_SKIN);
		 
        walkAnim = GhostAnim.walkAnim;
        runAnim = GhostAnim.runAnim;
        meleeAnim = GhostAnim.attackAnim;
        rangedAnim = GhostAnim.attackAnim;
        dyingAnim = GhostAnim.dieAnim;
        deadAnim = GhostAnim.deadAnim;
		scaleCreature(0.8f);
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
		// Max health is 60% of the standard creature HP for its level; if getCreHP returned 200,
		// this would set 120. All these writes follow basicInitializeStatus, so they are the last
		// values set.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*0.60f );
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100.0f );
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100.0f );
		status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100.0f );
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10.0f );
		// Fire resistance is the only negative value here, set against 10 for ice.
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10.0f );
        status.isWaterBreathing = true;
        status.isAirBreathing = true;
	}
	


	/**
	 * Always reports transparent, whatever its state.
	 */
	@Override
	public boolean isTransparent() { return true; }
	
}
