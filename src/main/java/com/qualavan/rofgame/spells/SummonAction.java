/*
 * Places a summoned creature near a summoner and adds it to the environment. generateSelfEffect
 * can first unsummon the summoner's earlier summons, then picks a spot, calls summon with this
 * object's duration and level, and adds the creature plus a SummonEffect at its position. A
 * non-player summoner gets a random spot it can see, and the player gets a spot along the look
 * direction. The temporary vectors are instance fields reused on every call.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class SummonAction {
	/**
	 * Passed to summon as its duration. The spells set values such as 15000 and 30000.
	 */
	public int duration = 500;
	public int level = 1;
	
	WorldVector3D gse_tmpwv = new WorldVector3D();

	public void generateSelfEffect(GameEnvironment env,SummonedCreature summonedCre,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir,Entity self){
		// This shorter overload always unsummons existing summons first.
		generateSelfEffect(env,summonedCre,status,sourceId,pos,dir,self,true);
	}
	
	public void generateSelfEffect(GameEnvironment env,SummonedCreature summonedCre,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir,Entity self,boolean unsummonExisting){
		int i;
		if (unsummonExisting){
			int objCount = env.getObjectCount();
			for (i = 0; i < objCount; i++){
				ActionObject obj = env.getObject(i);
				if (obj.getType() == GameEnvironment.CREATURE){
					Creature cre = (Creature)obj;
					// Potion summons are skipped, so they stay when a new summon is cast. Only
					// creatures whose summoner id equals self's id are released.
					if (cre.isType(Entity.SUMMONED_TYPE) && !cre.isType(Entity.POTION_SUMMONED_TYPE)){
						SummonedCreature sumCre = (SummonedCreature)cre;
						if (sumCre.getSummonerId() == self.getId()){
							sumCre.unsummon();
						}
					}
				}
			}
		}
		if (self.getType() != GameEnvironment.PLAYER){
			// try a few random nearby spots visible from the summoner
			boolean foundSpot = false;
			// Each try moves x and y by a random amount in (-10000, 10000]. If all 10 tries fail,
			// the creature is placed on the summoner's own position.
			for (i = 0; i < 10 && !foundSpot; i++){
				gse_tmpwv.setTo(self.getPosition());
				gse_tmpwv.wux += (int)(10000d-Math.random()*20000d);
				gse_tmpwv.wuy += (int)(10000d-Math.random()*20000d);
				gse_tmpwv.h = env.getTerrainHeight(gse_tmpwv.wux, gse_tmpwv.wuy);
				if (hasLineOfSight(env,self.getPosition(),gse_tmpwv)) foundSpot = true;
			}
			if (!foundSpot) gse_tmpwv.setTo(self.getPosition());
		} else {
			Vector3D look = new Vector3D();
			env.getPlayer().getLookDir(look);
			// Scaling the look direction by 6 puts the summon ahead of the player, and the height
			// is then snapped to the terrain.
			look.multiply(6);
			gse_tmpwv.setTo(self.getPosition());
			gse_tmpwv.add(look);
			gse_tmpwv.h = env.getTerrainHeight(gse_tmpwv.wux, gse_tmpwv.wuy);
		}
		summonedCre.summon(gse_tmpwv, self.getId(), duration, level);
		env.addObject(summonedCre);
		env.addObject(new SummonEffect(summonedCre.getPosition()));
	}
	
	
	CollisionResult hlos_cres = new CollisionResult();
	WorldVector3D hlos_tmpwv1 = new WorldVector3D();
	WorldVector3D hlos_tmpwv2 = new WorldVector3D();
	
	/**
	 * Both ends are raised by 1 in h before the ray test. Returns true when getFirstIntersect
	 * reports no collision between them.
	 */
	boolean hasLineOfSight(GameEnvironment env,WorldVector3D losSource,WorldVector3D losTarget){
		hlos_tmpwv1.setTo(losSource);
		hlos_tmpwv1.h += 1;
		hlos_tmpwv2.setTo(losTarget);
		hlos_tmpwv2.h += 1;
		env.getFirstIntersect(hlos_tmpwv1, hlos_tmpwv2, hlos_cres);
		return !hlos_cres.collision;
	}
}
