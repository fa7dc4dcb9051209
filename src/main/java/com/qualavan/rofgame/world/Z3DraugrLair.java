/*
 * Turns the Z3Standard sector into the draugr lair. The constructor sets up boss terrain, and a
 * ribcage entrance decor is placed before the inherited sector objects. Land spawn points yield a
 * CrazedDeer while other spawn points go to the parent. Dungeon holes of the flooded type get no
 * dungeon, and every other type gets a Z3DraugrLairDungeon seeded from the sector's rand.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.CrazedDeer;

public class Z3DraugrLair extends Z3Standard
{
	public Z3DraugrLair(World world, int sux, int suy, int seed)
	{
		super(world, sux, suy, seed);
		
		bossSectorTerrain();
	}

    protected void addSectorObjects(GE3DEnvironment gs)
	{
		placeDungeonEntranceDecor(gs, "ribcage", World.TILE_SIZE/2+2500, -(World.TILE_SIZE/2+2500), 0);
    	
		super.addSectorObjects(gs);
	}
	
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
	{
		return ssp.type == SectorSpawnPoint.LAND ?
				(new CrazedDeer()).create(ssp.loc, ssp.spid) :
					super.spawnCreature(ssp, env);
	}
	
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs)
	{
		return type == Dungeon.FLOODED ? null : new Z3DraugrLairDungeon(this, rand.nextLong(), gs);
	}
}
