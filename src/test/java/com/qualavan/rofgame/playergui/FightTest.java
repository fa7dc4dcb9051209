package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Firearm;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: melee and firearm hits, reload, a kill's XP and the corpse's loot, by HUD input. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FightTest
{
	Device device = new Device();
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void daggerAndPistolWoundAGoblinTheKillGivesXpAndTheCorpseIsLooted() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		player = field(rof, "player");
		GameEnvironment env = field(player, "gameEnv");
		// A pistol on the second hotbar button and powder for it; it loads once readied.
		Firearm pistol = new Firearm().create(1, RarityEnum.GOOD, Firearm.PISTOL);
		inFrameGap(() -> {
			player.status.blackPowder = 30;
			player.status.inventory.setReadiedItem(1, player.status.inventory.addItem(pistol).inventoryId);
		});
		Worlds.until(device, () -> pistol.getBullets() == 3, 30000);
		// Walk away from the gatestone, whose wide hit sphere covers the spawn point.
		device.command("key W down");
		device.command("wait 1000");
		device.command("key W up");
		settle(rof);
		
		// A wounded goblin (a fifth of its health left) 3 units in front of the player.
		Goblin goblin = new Goblin();
		inFrameGap(() -> {
			WorldVector3D at = player.info.transform(new Vector3D(0, -3, 0), new WorldVector3D());
			at.h = player.getPosition().h - ROFPlayer.PLAYER_HEIGHT / 2;
			goblin.create(at, new SpawnPointId());
			goblin.setHorizDeg(ROFUtil.calcAngle(at.wux, at.wuy, player.getPosition().wux, player.getPosition().wuy));
			env.addObject(goblin);
			goblin.takeDmg(new DirectEffect(DirectEffect.POISON, GameValues.getCreHP(1) * 0.8f), false, false, false, at);
		});
		int exp = player.status.exp, gold = player.status.gold;
		drag(100); // look down at it
		
		// Melee: the readied dagger on the first hotbar button swings.
		float hp = goblin.getHealthPct();
		tapWhenCharged(player.gui.hotBarBtn[0]);
		Worlds.until(device, () -> goblin.getHealthPct() < hp - 0.03f, 20000);
		
		// Firearm: the first tap readies the pistol, the next fires it.
		tapWhenCharged(player.gui.hotBarBtn[1]);
		float hp2 = goblin.getHealthPct();
		tapWhenCharged(player.gui.hotBarBtn[1]);
		Worlds.until(device, () -> pistol.getBullets() == 2 && goblin.getHealthPct() < hp2 - 0.03f, 20000);
		
		// Reload: touching the shots count empties the pistol back into the powder, then it loads.
		float powder = player.status.blackPowder;
		tapWhenCharged(player.gui.shotsLeft);
		Worlds.until(device, () -> pistol.getBullets() == 0, 20000);
		assertEquals(powder + 2 * pistol.getActionProps().powderCostPerBullet, player.status.blackPowder, 0.01f);
		Worlds.until(device, () -> pistol.getBullets() == 3, 30000);
		
		// Shoot till it dies: the kill gives the goblin's XP, its corpse offers loot.
		for (int shots = 3; goblin.getHealthPct() > 0 && shots > 0; shots--) {
			int bullets = pistol.getBullets();
			tapWhenCharged(player.gui.hotBarBtn[1]);
			Worlds.until(device, () -> pistol.getBullets() < bullets, 20000);
		}
		Worlds.until(device, () -> goblin.getContextAction() == ContextActions.ITEMS_AVAILABLE, 20000);
		assertEquals(exp + GameValues.getXP(1), player.status.exp);
		
		// Loot: look down at the corpse; the context button shows; touching it takes the gold.
		drag(150);
		Worlds.until(device, () -> player.gui.targetCtxBtn.getY() < 480, 20000);
		tap(player.gui.targetCtxBtn);
		Worlds.until(device, () -> goblin.getContextAction() == ContextActions.ITEMS_TAKEN, 20000);
		assertTrue(player.status.gold > gold);
	}
	
	/** A drag on the look area, from the middle of the screen dy pixels down. */
	void drag(int dy) throws Exception
	{
		device.command("down 400 200");
		device.command("wait 200");
		device.command("move 400 " + (200 + dy));
		device.command("wait 300");
		device.command("up 400 " + (200 + dy));
		device.command("wait 100");
	}
	
	/** The hotbar answers a touch only once the readied item has charged. */
	void tapWhenCharged(DMeshComponent c) throws Exception
	{
		Worlds.until(device, () -> {
			ReadiedItem ri = player.status.inventory.getActiveReadiedItem();
			return ri.item == null || ri.curChargeTime > ri.item.info.getActionProps().chargeTime;
		}, 20000);
		device.command("wait 100");
		tap(c);
	}
	
	void tap(DMeshComponent c) throws Exception
	{
		device.command("tap " + (int) (c.getX() + c.getWidth() / 2) + " " + (int) (c.getY() + c.getHeight() / 2));
	}
	
	/** Input is dropped while the game loads: waits till it has run 45 frames without loading. */
	void settle(RealmsOfFortune rof) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		for (int since = device.frames; device.frames - since < 45; device.waitFor(5)) {
			if ((Boolean) field(rof, "showLoadingAnim")) since = device.frames;
			if (System.currentTimeMillis() > end) throw new AssertionError("still loading: " + device.screen());
		}
	}
	
	/** Runs an arrangement of the model just after a frame, while the game thread sleeps. */
	void inFrameGap(Runnable r) throws Exception
	{
		int frame = device.frames;
		while (device.frames == frame) Thread.sleep(1);
		r.run();
	}
	
	/** The game keeps the player, its environment, its loading state in package-private fields. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception
	{
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}
