package com.qualavan.rofgame.ai;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.items.StormAttack;

/**
 * Level 13 whirlwind spawned at the centre of zone 4 sectors. As with the summoned storm devil,
 * its collision and animations come from the bear, but it is drawn as the spinning stormdevil
 * model.
 */
public class DustDevil extends BaseEnemy {
    // MODEL & TEXTURES
	Model model;
	/**
	 * Stays false until draw has loaded the model; model is null until that first draw.
	 */
	boolean init = false;
	/**
	 * Reused on every draw to avoid allocating per frame.
	 */
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	/**
	 * Total milliseconds elapsed, used as the Z rotation.
	 */
	float spin = 0.0f;
	
	// FUNCTIONS
	public DustDevil() {
		super();
		name = "DUST DEVIL";
		level = 13;
        BearAnim.setDimensions(this);
        setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
        
        walkAnim = BearAnim.walkAnim;
        runAnim = BearAnim.runAnim;
        meleeAnim = BearAnim.attackAnim;
        rangedAnim = BearAnim.attackAnim;
        dyingAnim = BearAnim.dieAnim;
        deadAnim = BearAnim.deadAnim;
		scaleCreature(1.0f);
	}

	
	@Override
	protected void createWeapons() {
        basicCreateWeapons(new StormAttack().create(level), null);
	}
	
	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}
    
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// Counted before super.update, so this frame's rotation already includes the elapsed time.
		// A float holds whole milliseconds exactly only up to 2^24, about 4.6 hours.
		spin += timeElapsed;
		
		super.update(timeElapsed, observer);
	}
    
    
	@Override				// model is loaded lazily on the first draw
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if(!init) { 
			// Loading needs the graphics environment, which only draw receives.
			model = AssetManager.getModel(gs, "stormdevil");
			init = true;
		}

    	// The position is relative to the draw origin, converted from world units with World.itof;
    	// the height is used as is.
    	location[0] = World.itof(pos.wux - drawOrigin.wux);
    	location[1] = World.itof(pos.wuy - drawOrigin.wuy);
    	location[2] = pos.h;
    	
    	rotation[0] = 0.0f;
    	rotation[1] = 0.0f; 
    	// Only the Z angle changes: the model spins about the vertical axis by the elapsed
    	// milliseconds.
    	rotation[2] = spin;
    	
    	// Only the stormdevil model is drawn, so the bear model set in the constructor never
    	// shows.
    	model.draw(gs, location, rotation);
	}    
	
    
    @Override
	public boolean isTransparent() { return true; }
    
	
}
