package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Firearm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Melee and firearm hits, reload, a kill's XP and the corpse's loot, by HUD input. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FightTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void daggerAndPistolWoundAGoblinTheKillGivesXpAndTheCorpseIsLooted() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = GameAccess.player(rof);
		EntityInventory inventory = player.status.inventory;
		// A pistol on the second hotbar button and powder for it; it loads once readied.
		Firearm pistol = new Firearm().create(1, RarityEnum.GOOD, Firearm.PISTOL);
		InventoryItem pistolItem = Worlds.addItem(device, pistol);
		device.onGLThread(() -> {
			player.status.blackPowder = 30;
			inventory.setReadiedItem(1, pistolItem.inventoryId);
		});
		Worlds.until(device, () -> pistol.getBullets() == 3);
		// Walk away from the gatestone, whose wide hit sphere covers the spawn point.
		WorldVector3D spawn = new WorldVector3D();
		spawn.setTo(player.getPosition());
		Worlds.holdKey(device, "W", () -> player.getPosition().calcDistance2D(spawn) > 3);
		Worlds.awaitAtRest(device);
		
		// A wounded goblin (a fifth of its health left) 3 units in front of the player.
		Goblin goblin = new Goblin();
		device.onGLThread(() -> {
			WorldVector3D at = Worlds.ahead(device, 3);
			at.h = player.getPosition().h - ROFPlayer.PLAYER_HEIGHT / 2;
			goblin.create(at, new SpawnPointId());
			goblin.setHorizDeg(ROFUtil.calcAngle(at.wux, at.wuy, player.getPosition().wux, player.getPosition().wuy));
			GameAccess.environment(rof).addObject(goblin);
			goblin.takeDmg(new DirectEffect(DirectEffect.POISON, GameValues.getCreHP(1) * 0.8f), false, false, false, at);
		});
		int exp = player.status.exp, gold = player.status.gold;
		Worlds.lookDown(device, 100);
		// The screen shows the goblin as the HUD's target, with its health bar's percentage.
		Worlds.until(device, Worlds.shows(device, "target: GOBLIN (L" + goblin.getLevel() + ") " + Math.round(goblin.getHealthPct() * 100) + "%"));
		
		// Melee: the readied dagger on the first hotbar button swings.
		float hp = goblin.getHealthPct();
		Gui.tapCharged(device, player.gui.hotBarBtn[0], () -> goblin.getHealthPct() < hp - 0.03f);
		
		// Firearm: the first tap readies the pistol, the next fires it.
		Gui.tapCharged(device, player.gui.hotBarBtn[1], () -> inventory.isActiveReadiedItem(1));
		float hp2 = goblin.getHealthPct();
		Gui.tapCharged(device, player.gui.hotBarBtn[1], () -> pistol.getBullets() == 2);
		Worlds.until(device, () -> goblin.getHealthPct() < hp2 - 0.03f);
		
		// Reload: touching the shots count empties the pistol back into the powder, then it loads.
		float powder = player.status.blackPowder;
		Gui.tapCharged(device, player.gui.shotsLeft, () -> pistol.getBullets() == 0);
		assertEquals(powder + 2 * pistol.getActionProps().powderCostPerBullet, player.status.blackPowder, 0.01f);
		Worlds.until(device, () -> pistol.getBullets() == 3);
		
		// Shoot till it dies: the kill gives the goblin's XP, its corpse offers loot.
		for (int shots = 3; goblin.getHealthPct() > 0 && shots > 0; shots--) {
			int bullets = pistol.getBullets();
			Gui.tapCharged(device, player.gui.hotBarBtn[1], () -> pistol.getBullets() < bullets);
		}
		Worlds.until(device, () -> goblin.getContextAction() == ContextActions.ITEMS_AVAILABLE);
		assertEquals(exp + GameValues.getXP(1), player.status.exp);
		// A kill far below the player's level is halved per level, but never to nothing.
		assertEquals(1, ROFUtil.xpReduction(goblin.getLevel() + 5, goblin.getLevel(), GameValues.getXP(1)));
		
		// Loot: look down at the corpse; the context button shows; touching it takes the gold.
		Worlds.lookDown(device, 150);
		Gui.tapContextButton(device, goblin, () -> goblin.getContextAction() == ContextActions.ITEMS_TAKEN);
		assertTrue(player.status.gold > gold);
	}
}
