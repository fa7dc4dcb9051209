/*
 * Defines a level-1 goblin with a club that loses health on every update while alive. Once dead it
 * counts as ZOMBIEABLE and yields a ZombieGoblin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.items.GruntClub;

public class DeadGoblin extends BaseEnemy{

	public DeadGoblin(){
		name = "GOBLIN";
		level = 1;
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		this.setModel(GoblinAnim.MODEL, GoblinAnim.GRUNT_SKIN, GoblinAnim.CLUB_MODEL, GoblinAnim.CLUB_TEX);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new GruntClub().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}
	
	public void update(long timeElapsed, WorldVector3D observer){
		super.update(timeElapsed, observer);
		// Runs after the parent update and removes a flat 100 health per update, whatever the
		// elapsed time. For example, 250 health falls to -50 after three updates.
		if(!this.dead) this.status.health -= 100;
	}
	
	protected void onDeath(Player player){
		// Unlike the crypt goblins, it keeps the parent's death handling.
		super.onDeath(player);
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
