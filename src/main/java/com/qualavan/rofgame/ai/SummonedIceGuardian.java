/*
 * Builds an ice guardian summon with a sword-carrying model. It attacks with an ice sword in melee
 * and an ice shard spell at range, both at the summon level, and resists ice fully. When
 * unsummoned it releases a cold burst around itself before the base unsummon runs.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreIceSword;
import com.qualavan.rofgame.particle.ChillingTouchEmitter;
import com.qualavan.rofgame.spells.IceShardSpell;

public class SummonedIceGuardian extends BaseSummoned {
	// FUNCTIONS
	public SummonedIceGuardian() {
		super();
		name = "ICE GUARDIAN";
        GuardianAnim.setDimensions(this);
        setModel(GuardianAnim.MODEL, GuardianAnim.ICE_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.ICE_SWORD_TEX );
        walkAnim    = GuardianAnim.walkAnim;
        runAnim     = GuardianAnim.runAnim;
        meleeAnim   = GuardianAnim.attackAnim;
        rangedAnim  = GuardianAnim.castAnim;
        dyingAnim   = GuardianAnim.dieAnim;
        deadAnim    = GuardianAnim.deadAnim;
		maxWaterDepth = 100.0f;
		scaleCreature(1.0f);
	}

	
	
	
	@Override
	protected void createWeapons() {
		// The sword fills the first weapon slot and the spell the second, and rangedAnim was set
		// to the cast animation to match.
		basicCreateWeapons(false, new CreIceSword().create(summonLevel), new IceShardSpell().create(summonLevel) );
	}
	
	@Override
	protected void initializeStatus() {		// any custom data involving creature status
		basicInitializeStatus(summonLevel);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 100.0f );
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
	}
	
	/**
	 * Adds a chill particle at the torso, then checks every object. Each enemy- or deer-type
	 * creature within 12 units takes ice damage three times and gets a movement debuff. The base
	 * unsummon runs only after that scan.
	 */
	@Override
	public void unsummon() {
        // do attack
        final WorldVector3D torsoPos = new WorldVector3D();
		getTorsoLocation(torsoPos);

    	gameEnv.addParticle(new ChillingTouchEmitter(torsoPos) );
    	
    	// The count is read once, so the loop covers the objects present when it starts.
    	final int objCount = gameEnv.getObjectCount();
    	for(int i=0; i<objCount; i++) {
    		final ActionObject obj = gameEnv.getObject(i);
    		
    		if(obj.getType() == GameEnvironment.CREATURE) {
    			final Creature cre = (Creature)obj;
    			
    			if( cre.isType(Entity.ENEMY_TYPE) || cre.isType(Entity.DEER_TYPE)) {
    				// Squared distance is compared with 144, so a creature 11 units away (121) is
    				// hit and one at exactly 12 is not.
    				if( pos.calcDistanceSqr(obj.getPosition()) < 12*12 ) {
    			    	final DirectEffect def = new DirectEffect();
    			    	def.sourceId = id;
    			    	def.type = DirectEffect.ICE;
    			    	// Each hit is half the power-spell damage for summonLevel, so the three
    			    	// identical hits total one and a half times that value.
    			    	def.amount = GameValues.getPowerSpellDMG(summonLevel)/2;
    			    	
    					cre.takeDmg(def, false, false, false, pos);
    					cre.takeDmg(def, false, false, false, pos);
    					cre.takeDmg(def, false, false, false, pos);
    					
    					// The sound plays once per creature hit; if nothing is in range, no sound
    					// plays at all.
    					gameEnv.playSound("coldwind", pos);

    					// Each creature hit gets its own new effect: one cycle, duration 3000,
    					// from the attack source.
    					final EffectOverTime eot = new EffectOverTime();
    					eot.effectAmnt = -10000.0f;
    					eot.cycles = 1;
    					eot.duration = 3000;
    					eot.eotType = EffectOverTime.DEBUF;
    					eot.attributeType = AttributeEnum.MOVE_MOD;
    					eot.source = EffectOverTime.ATTACK_SOURCE;
    					cre.addEOT(eot);		// nullify movement speed
    				}
    			}
    		}
    	}		
		
		super.unsummon();
	}
}
