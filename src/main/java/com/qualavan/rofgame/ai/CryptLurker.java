package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;

public class CryptLurker extends BaseEnemy {

	/**
	 * Defines a level-6 goblin-type mini-boss shown as CRYPT LURKER, scaled to 1.2 and armed with
	 * a creature sword.
	 */
	public CryptLurker() {
		name = "CRYPT LURKER";
		level = 6;
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		this.setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
		isMiniBoss = true;
		this.scaleCreature(1.2f);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new CreSword().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}
	
	/**
	 * Empty override, so none of the parent's death handling runs for this creature.
	 */
	protected void onDeath(Player player){
		
	}
	
	public boolean isType(int typeCheck){
		// ZOMBIEABLE is true only after death; every other check, and this one while alive, is
		// answered by the parent.
		if(typeCheck == Entity.ZOMBIEABLE && dead){
			return true;
		}
		return super.isType(typeCheck);
	}
	
	public SummonedCreature getZombie(){
		return new ZombieGoblin();
	}

}
