/*
 * A boss sector whose dungeon entrance is dressed with barrels and staffs before the inherited
 * sector objects are added. Its dungeon is a goblin lair for every type except FLOODED, which
 * returns null.
 */
package com.qualavan.rofgame.world;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class Z1GoblinLair extends Z1Standard{

	public Z1GoblinLair(World world,int sux, int suy,int seed){
		super(world,sux,suy,seed);
		bossSectorTerrain();
	}	

	@Override
	protected void addSectorObjects(GE3DEnvironment gs){	
		placeDungeonEntranceDecor(gs,"bigbarrel",2500,World.TILE_SIZE+500, -0.2f);
		placeDungeonEntranceDecor(gs,"bigbarrel",World.TILE_SIZE,0, -0.2f);
		placeDungeonEntranceDecor(gs,"barrel",World.TILE_SIZE-2000,-2000, -0.2f);
		placeDungeonEntranceDecor(gs,"staff",World.TILE_SIZE/2,-World.TILE_SIZE/2, -0.1f);
		placeDungeonEntranceDecor(gs,"staff",-World.TILE_SIZE/2,-World.TILE_SIZE/2, -0.1f);		
		super.addSectorObjects(gs);
	}

	@Override
	protected Dungeon createDungeon(int type,int holeX, int holeY,GE3DEnvironment gs) {
		// The lair's seed is drawn from this sector's rand, so the lair follows that generator's
		// sequence.
		return type == Dungeon.FLOODED ? null : new Z1GoblinLairDungeon(this,rand.nextLong(),gs);
	}
}
