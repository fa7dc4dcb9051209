/*
 * Boss sector that adds a tower at the dungeon entrance and opens a Z2FrozenPalaceDungeon for any
 * dungeon type except flooded, which gets none.
 */
package com.qualavan.rofgame.world;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class Z2FrozenPalace extends Z2Standard {

	public Z2FrozenPalace(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		bossSectorTerrain();
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		placeDungeonEntranceDecor(gs, "tower", -200, 0, -2.75f);
		super.addSectorObjects(gs);
	}

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		// The dungeon seed comes from this sector's rand.
		return (type == Dungeon.FLOODED) ? null : new Z2FrozenPalaceDungeon(this, rand.nextLong(), gs);
	}

}
