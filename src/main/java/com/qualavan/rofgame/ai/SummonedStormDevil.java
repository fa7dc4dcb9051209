/*
 * Builds a storm devil summon that fights with a storm attack. Its update adds elapsed time to a
 * spin value before calling the base update. Drawing skips the bear model set in the constructor:
 * it loads a separate model on the first draw and draws it relative to the draw origin, rotated
 * about its vertical axis by the spin. Unsummoning releases a lightning burst on nearby enemy- and
 * deer-type creatures before the base unsummon.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.StormAttack;
import com.qualavan.rofgame.particle.ShockingTouchEmitter;

public class SummonedStormDevil extends BaseSummoned {
    // MODEL & TEXTURES
	Model model;
	boolean init = false;
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	/**
	 * Grows by the raw elapsed time on every update and is used directly as the third rotation
	 * component.
	 */
	float spin = 0.0f;
	
	// FUNCTIONS
	public SummonedStormDevil() {
		super();
		name = "STORM DEVIL";
        BearAnim.setDimensions(this);
        setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
        
        walkAnim = BearAnim.walkAnim;
        runAnim = BearAnim.runAnim;
        meleeAnim = BearAnim.attackAnim;
        rangedAnim = BearAnim.attackAnim;
        dyingAnim = BearAnim.dieAnim;
        deadAnim = BearAnim.deadAnim;
		maxWaterDepth = 100.0f;
		scaleCreature(1.0f);
	}

	
	
	
	@Override
	protected void createWeapons() {
        basicCreateWeapons(false,
                           new StormAttack().create(summonLevel),
                           null);
	}
	
	/**
	 * Water breathing is turned on, but air breathing is left as basicInitializeStatus set it.
	 */
	@Override
	protected void initializeStatus() {		// any custom data involving creature status
		basicInitializeStatus(summonLevel);
		status.isWaterBreathing = true;
	}
    
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// custom update code for this creature

		spin += timeElapsed;
		
		super.update(timeElapsed, observer);
	}
    
    
	/**
	 * Needs the graphics environment to load, so the model is fetched only on the first draw; init
	 * stops any later loads.
	 */
	@Override				// model is loaded lazily on the first draw
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if(!init) { 
			model = AssetManager.getModel(gs, "stormdevil");
			init = true;
		}

    	      
    	// x and y are world-unit differences from drawOrigin converted with itof, while height is
    	// copied as it is.
    	location[0] = World.itof(pos.wux - drawOrigin.wux);
    	location[1] = World.itof(pos.wuy - drawOrigin.wuy);
    	location[2] = pos.h;
    	
    	rotation[0] = 0.0f;
    	rotation[1] = 0.0f; 
    	rotation[2] = spin;
    	
    	// The same two arrays are overwritten and reused on every draw instead of being allocated
    	// again.
    	model.draw(gs, location, rotation);
	}    
	
	
	/**
	 * Adds a shock particle at the torso, then every enemy- or deer-type creature within 12 units
	 * takes lightning damage three times. The base unsummon runs after the scan.
	 */
	@Override
	public void unsummon() {
        // do attack
        final WorldVector3D torsoPos = new WorldVector3D();
		getTorsoLocation(torsoPos);

    	gameEnv.addParticle(new ShockingTouchEmitter(torsoPos) );
    	
    	final int objCount = gameEnv.getObjectCount();
    	for(int i=0; i<objCount; i++) {
    		final ActionObject obj = gameEnv.getObject(i);
    		
    		if(obj.getType() == GameEnvironment.CREATURE) {
    			final Creature cre = (Creature)obj;
    			
    			if( cre.isType(Entity.ENEMY_TYPE) || cre.isType(Entity.DEER_TYPE)) {
    				// Squared distance below 144 means closer than 12 units: 11 units gives 121
    				// and is hit.
    				if( pos.calcDistanceSqr(obj.getPosition()) < 12*12 ) {
    			    	final DirectEffect def = new DirectEffect();
    			    	def.sourceId = id;
    			    	def.type = DirectEffect.LIT;
    			    	// Each hit is half the power-spell damage for summonLevel, and three hits
    			    	// add up to one and a half times that value.
    			    	def.amount = GameValues.getPowerSpellDMG(summonLevel)/2;
    			    	
    					cre.takeDmg(def, false, false, false, pos);
    					cre.takeDmg(def, false, false, false, pos);
    					cre.takeDmg(def, false, false, false, pos);
    					
    					// Plays once per creature hit, so three targets play it three times.
    					gameEnv.playSound("lightning", pos);
    				}
    			}
    		}
    	}		
		
		super.unsummon();
	}
	
    
    /**
     * Always reports transparent.
     */
    @Override
	public boolean isTransparent() { return true; }
    
	
}
