/*
 * Defines a level-6 goblin-type enemy shown as CRYPT DWELLER, armed with a creature sword. Once
 * dead it reports itself as ZOMBIEABLE, and getZombie supplies a ZombieGoblin. All other type
 * checks go to the parent.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;

public class CryptDweller extends BaseEnemy{

	public CryptDweller() {
		name = "CRYPT DWELLER";
		level = 6;
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		this.setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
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
	 * Empty override: the parent's onDeath is not called for this creature.
	 */
	protected void onDeath(Player player){
		
	}
	
	public boolean isType(int typeCheck){
		if(typeCheck == Entity.ZOMBIEABLE && dead){
			return true;
		}
		return super.isType(typeCheck);
	}
	
	public SummonedCreature getZombie(){
		return new ZombieGoblin();
	}

}
