package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;

/** The game's package-private state, for the test helpers and the tests of other packages. */
public class GameAccess
{
	public static ROFPlayer player(RealmsOfFortune rof)
	{
		return rof.player;
	}
	
	/** The outdoor world, or the dungeon while the player is in one. */
	public static GameEnvironment environment(RealmsOfFortune rof)
	{
		// Any zone other than DUNGEON counts as the outdoor world.
		return rof.activeZone == RealmsOfFortune.DUNGEON ? rof.dungeonExplorer : rof.terrainExplorer;
	}
	
	/**
	 * Whether the game loads, or has asked for something to load (models, sectors, a zone change):
	 * a frame that loads drops the input waiting for it.
	 */
	public static boolean isLoading(RealmsOfFortune rof)
	{
		int state = rof.activeZone == RealmsOfFortune.DUNGEON ? rof.dungeonExplorer.state : rof.terrainExplorer.state;
		// An explorer state other than 0, or any model still queued, counts as loading.
		return rof.showLoadingAnim || rof.doTransition || state != 0 || !AssetManager.modelLoadList.isEmpty();
	}
	
	/** How far the loading spinner has turned: it turns on each frame that loads, and only then. */
	public static float loadingSpinnerTurn(RealmsOfFortune rof)
	{
		// Only the third component of the rotation is read.
		return rof.loadingRotation[2];
	}
	
	/** Where the player's eyes are. */
	public static WorldVector3D eye(ROFPlayer player)
	{
		// The eye offset is transformed by the player's info into world coordinates.
		return player.info.transform(player.info.eye, new WorldVector3D());
	}
	
	/** The id of the thing the player looks at (what the context button acts on). */
	public static int targetId(ROFPlayer player)
	{
		return player.targetId;
	}
	
	/** The texts of the messages the player is shown, one a line. */
	public static String messages(ROFPlayer player)
	{
		StringBuilder sb = new StringBuilder();
		// The queue is read through a snapshot array; null entries are skipped.
		for (Object message : player.msgQueue.toArray()) {
			if (message != null) sb.append(((PlayerMessage) message).text).append("\n");
		}
		return sb.toString();
	}
}
