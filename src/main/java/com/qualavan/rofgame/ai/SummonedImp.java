/*
 * Builds a fire imp summon. It uses the goblin model, casts fireballs from a very large mana pool,
 * trails fire particles on a timer after each base update, and releases a fire burst at unsummon.
 * The burst damages nearby enemy- and deer-type creatures before the base unsummon runs.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.BurningTouchEmitter;
import com.qualavan.rofgame.particle.HoundFire;
import com.qualavan.rofgame.spells.FireballSpell;

public class SummonedImp extends BaseSummoned {
    // FIELDS
    protected int sparkleTimer = 0;
    /**
     * sparkleTimer accumulates elapsed time; a fire particle is posted once it exceeds sparkleTBE.
     */
    protected int sparkleTBE = 250;
    
    // FUNCTIONS
    public SummonedImp() {
        super();
        name = "FIRE IMP";
        GoblinAnim.setDimensions(this);
        // The goblin model is drawn with the fireball.png texture as its skin.
        setModel(GoblinAnim.MODEL, "fireball.png");
        
        walkAnim = GoblinAnim.walkAnim;
        runAnim = GoblinAnim.runAnim;
        meleeAnim = GoblinAnim.attackAnim;
        rangedAnim = GoblinAnim.castAnim;
        dyingAnim = GoblinAnim.dieAnim;
        deadAnim = GoblinAnim.deadAnim;
        maxWaterDepth = 100.0f;
        scaleCreature(0.7f);
    }

    
    
    
    
    
    @Override
    protected void createWeapons() {
        // The fireball spell goes in the first weapon slot and the second slot is null, so the
        // spell is the only weapon.
        basicCreateWeapons(false,
                           new FireballSpell().create(summonLevel),
                           null);
    }
    
    @Override
    protected void initializeStatus() {		// any custom data involving creature status
        basicInitializeStatus(summonLevel);
        status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100.0f);
        status.setBaseAttrib(AttributeEnum.ICE_RESIST, -50.0f);
        // Max mana and current mana are both set to 100000, so the imp starts with a full pool.
        status.setBaseAttrib(AttributeEnum.MANA_MAX, 100000);
        status.mana = 100000;
        // Water breathing is off here, even though maxWaterDepth was set to 100 in the
        // constructor.
        status.isWaterBreathing = false;
        status.isAirBreathing = true;
    }
    

    
    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
    	super.update(timeElapsed, observer);
    	
    	// post the fire
    	sparkleTimer += timeElapsed;
    	
    	// The test is strictly greater, so with 16-unit frames the 16th frame (256) posts a
    	// particle. The timer then resets to zero rather than keeping the remainder.
    	if(sparkleTimer > sparkleTBE){
    		final WorldVector3D sparklePos = new WorldVector3D();
    		sparklePos.setTo(pos);
            
    		final HoundFire sparkle = new HoundFire(sparklePos, new Vector3D(0,0,1));
    		gameEnv.addParticle(sparkle);
    		
    		sparkleTimer = 0;
    	}
    }
    
    
    
    /**
     * Adds a burning particle at the torso, then every enemy- or deer-type creature within 12
     * units takes fire damage three times. The base unsummon is called last.
     */
    @Override
    public void unsummon() {
        // do attack
        final WorldVector3D torsoPos = new WorldVector3D();
		getTorsoLocation(torsoPos);

    	gameEnv.addParticle(new BurningTouchEmitter(torsoPos));
    	
    	// The object count is read once, before the loop.
    	final int objCount = gameEnv.getObjectCount();
    	for(int i=0; i<objCount; i++) {
    		final ActionObject obj = gameEnv.getObject(i);
    		
    		if(obj.getType() == GameEnvironment.CREATURE) {
    			final Creature cre = (Creature)obj;
    			
    			if( cre.isType(Entity.ENEMY_TYPE) || cre.isType(Entity.DEER_TYPE)) {
    				// Squared distance is compared with 144, so the burst reaches creatures closer
    				// than 12 units, but not at exactly 12.
    				if( pos.calcDistanceSqr(obj.getPosition()) < 12*12 ) {
    			    	final DirectEffect def = new DirectEffect();
    			    	def.sourceId = id;
    			    	def.type = DirectEffect.FIRE;
    			    	// Each of the three hits is half the power-spell damage for summonLevel;
    			    	// three hits make one and a half times that value.
    			    	def.amount = GameValues.getPowerSpellDMG(summonLevel)/2;
    			    	
    					cre.takeDmg(def, false, false, false, pos);
    					cre.takeDmg(def, false, false, false, pos);
    					cre.takeDmg(def, false, false, false, pos);
    					
    					// The sound plays once for each creature hit, not once per burst.
    					gameEnv.playSound("fireball", pos);
    				}
    			}
    		}
    	}		
		
		super.unsummon();
	}
    
    
}
