/*
 * Boss sector for the lost ruins: after Z4Standard's setup it applies the boss-sector terrain, and
 * its holes lead to the lost ruins dungeon, except flooded ones, which get none.
 */
package com.qualavan.rofgame.world;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class Z4LostRuins extends Z4Standard
{
	public Z4LostRuins(World world, int sux, int suy, int seed)
	{
		super(world, sux, suy, seed);
		bossSectorTerrain();
	}
	

	//----------------------------------------------------------------------
	protected Dungeon createDungeon(int type, int holeX, int holeY,GE3DEnvironment gs)
	{
		return (type==Dungeon.FLOODED) ? null : 
			new Z4LostRuinsDungeon(this,rand.nextLong(),gs);
	}

}
