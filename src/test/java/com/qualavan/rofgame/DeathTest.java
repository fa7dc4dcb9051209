package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.GrizzlyBear;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DeathTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void killedByAGrizzlyRespawnsAtTheCampForAFee() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		// 1.5 times the value of a GOOD sword at the player's level, truncated. It is computed
		// before the death, at the same level the game charges at.
		int fee = (int) (GameValues.getSwordValue(player.status.level, RarityEnum.GOOD) * 1.5f);
		
		// A level 11 grizzly stands in front of the player, who swings at it.
		device.onGLThread(() -> {
			// Enough gold for the fee, so the balance afterwards is exactly 1000 - fee.
			player.status.gold = 1000;
			rof.terrainExplorer.addObject(new GrizzlyBear().create(Worlds.ahead(device, 3), new SpawnPointId()));
		});
		Worlds.give(device, "key SPACE");
		
		// Health falls below zero: the player is dying and the screen fades.
		Worlds.until(device, () -> player.playerState == ROFPlayer.DYING_STATE);
		// The fade runs while timeSinceDeath grows; the respawn only comes later.
		Worlds.until(device, () -> player.timeSinceDeath > 1500);
		
		// Five seconds on, the player stands at the camp's spawn point, healed, the fee paid.
		Worlds.until(device, () -> player.playerState == ROFPlayer.NORMAL_STATE);
		// Compared in 2D within 1 unit, since the height after the respawn follows the ground.
		assertTrue(player.getPosition().calcDistance2D(rof.world.playerSpawnPoint) < 1);
		assertEquals(1000 - fee, player.status.gold);
		assertEquals(player.status.getMaxHealth(), player.status.health, 0.001f);
		assertTrue(GameAccess.messages(player).contains("RESURECTION FEE " + fee + "G\n"));
	}
}
