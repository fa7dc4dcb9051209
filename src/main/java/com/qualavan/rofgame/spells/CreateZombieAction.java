/*
 * Turns the nearest corpse into a temporary summoned creature for the caster. generateSelfEffect
 * first dismisses every creature this caster currently has summoned. It then finds the closest
 * creature flagged ZOMBIEABLE, removes it, and adds the creature from its getZombie in its place
 * together with a summon visual. CreateZombieSpell sets duration and level in its init.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.ROFCreature;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class CreateZombieAction
{
	public int duration = 2000;	
	public int level = 1;
	
	WorldVector3D	gse_tmpwv = new WorldVector3D();
		
	
	/**
	 * generates self effect
	 */
	public void generateSelfEffect(GameEnvironment env,
			EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) 
	{		
		
		// loop through objects, and unsummon own zombies
		int objCount = env.getObjectCount();
		ActionObject obj;
		for(int i=0;i<objCount;i++)
		{
			obj = env.getObject(i);
			if(obj.getType() == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature) obj;
				if(cre.isType(Entity.SUMMONED_TYPE))
				{
					SummonedCreature sumCre = (SummonedCreature) cre;
					if(sumCre.getSummonerId() == self.getId())
					{
						sumCre.unsummon();
					}
				}
			}
		}		
		
		// look for the nearest corpse				
		int creId = 0;
		boolean creFound = false;
		// Only corpses strictly closer than 20 units count, and the bound shrinks to each better
		// match: corpses at 25, 12 and 8 pick 12 and then 8.
		float creMinDist = 20f;		
		
		objCount = env.getObjectCount();
		for(int i=0;i<objCount;i++)
		{
			obj = env.getObject(i);
			if(obj.getType() == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature) obj;
				if(cre.isType(Entity.ZOMBIEABLE))
				{					
					float dist = cre.getPosition().calcDistance(self.getPosition());
					if(dist < creMinDist)
					{
						creFound = true;
						creId = cre.getId();
						creMinDist = dist;
					}
				}
			}
		}
		
		// If no corpse was found, the caster's earlier summons are still dismissed and nothing
		// else happens.
		if(creFound)
		{			
			ROFCreature cre = (ROFCreature) env.getObjectById(creId);
			if(cre != null)
			{
				// remove the corpse
				cre.deactivate();
				
				// get zombie
				SummonedCreature summonedCre = cre.getZombie();
				if(summonedCre!=null)
				{
					// create the summoned creature
					summonedCre.summon(cre.getPosition(),self.getId(),duration,level);
					env.addObject(summonedCre);
					env.addObject(new SummonEffect(summonedCre.getPosition()));
				}
			}
		}
	}
}
