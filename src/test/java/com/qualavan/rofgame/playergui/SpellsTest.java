package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.Professor;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.FireballSpell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Buy a spell from the Professor, improve it with him, cast it from the hotbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SpellsTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aFireBoltBoughtAndImprovedAtTheProfessorCastsForItsMana() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = GameAccess.player(rof);
		Professor professor = Worlds.await(device, Professor.class);
		// Gold, level 2 (a spell improves up to the player's level), and the player 2.5 units in
		// front of the Professor, facing him.
		device.onGLThread(() -> {
			player.status.gold = 1000;
			player.addExp(player.status.expForNextLevel());
		});
		
		// Talk to him with the context button; BUY GOODS, BUY SPELLS, the fire bolt, BUY.
		Gui.talkTo(device, professor, 2.5f);
		Gui.tapRow(device, "BUY GOODS");
		Gui.tapRow(device, "BUY SPELLS");
		Gui.tapRow(device, "FIRE BOLT");
		// The offered spell is read from the buy menu before buying, for its price.
		FireballSpell offered = (FireballSpell) ((BuyItemMenu) Gui.topMenu(device)).item.info;
		int price = offered.getMerchantValue();
		// Waits until a fire bolt is in the inventory.
		Gui.tapRow(device, "BUY FOR", () -> fireBolt(player) != null);
		assertEquals(1000 - price, player.status.gold);
		
		// Back to him; IMPROVE SPELLS, the fire bolt, UPGRADE LEVEL: level 2 for gold.
		Worlds.input(device, "back", Gui.anotherMenu(device));
		Worlds.input(device, "back", Gui.anotherMenu(device));
		Gui.tapRow(device, "IMPROVE SPELLS");
		Gui.tapRow(device, "FIRE BOLT");
		Gui.tapRow(device, "UPGRADE LEVEL", () -> fireBolt(player).info.getLevelRequirement() == 2);
		// The level upgrade is taken to be the first upgrade offered.
		assertEquals(1000 - price - offered.getUpgrades(player.status).get(0).price, player.status.gold);
		Gui.closeMenus(device);
		
		// The fire bolt on the third hotbar button, a goblin 3 units behind the player's back; turn
		// to it, look down at it, touch the button: it casts at once.
		Goblin goblin = new Goblin();
		device.onGLThread(() -> {
			// Slots count from 0, so index 2 is the third hotbar button.
			player.status.inventory.setReadiedItem(2, fireBolt(player).inventoryId);
			// The player turns 180 degrees, so the spot 3 units ahead lies behind the original
			// facing.
			player.info.setSpinAngle(player.info.getSpinAngle() + 180);
			WorldVector3D to = Worlds.ahead(device, 3);
			// Half the player's height below the player's position.
			to.h = player.getPosition().h - ROFPlayer.PLAYER_HEIGHT / 2;
			goblin.create(to, new SpawnPointId());
			// The goblin turns to face the player.
			goblin.setHorizDeg(ROFUtil.calcAngle(to.wux, to.wuy, player.getPosition().wux, player.getPosition().wuy));
			GameAccess.environment(rof).addObject(goblin);
		});
		Worlds.lookDown(device, 100);
		float mana = player.status.mana, cost = fireBolt(player).info.getActionProps().manaCost;
		// Waits until more than half the cost has been spent. The full cost is then checked to
		// within 1.
		Gui.tapCharged(device, player.gui.hotBarBtn[2], () -> player.status.mana < mana - cost / 2);
		assertEquals(mana - cost, player.status.mana, 1f);
		// Waits until the goblin has lost more than 5% of its health.
		Worlds.until(device, () -> goblin.getHealthPct() < 0.95f);
	}
	
	/**
	 * Returns the first FireballSpell in the inventory, or null.
	 */
	static InventoryItem fireBolt(ROFPlayer player)
	{
		for (Object item : player.status.inventory.items.toArray()) {
			if (((InventoryItem) item).info instanceof FireballSpell) return (InventoryItem) item;
		}
		return null;
	}
}
