package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ai.special.WorkBench;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Sword;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At the camp's anvil (the WORKBENCH), an item upgrade and a repair, paid in ore, through
 * the context button and the menu rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SmithingTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void upgradeAndRepairAtTheAnvil() throws Exception
	{
		ROFPlayer player = GameAccess.player(Worlds.newWorld(device));
		EntityStatus status = player.status;
		// Waits until the camp's workbench is in the world.
		WorkBench anvil = Worlds.await(device, WorkBench.class);
		// A level 2 player with ore, a level 1 sword and a broken breastplate.
		InventoryItem sword = Worlds.addItem(device, new Sword().create(1, RarityEnum.GOOD, Sword.LG_SWORD));
		InventoryItem plate = Worlds.addItem(device, new Armor().create(8, RarityEnum.FINE, EquipableProps.CHEST, new ItemPerk[0]));
		device.onGLThread(() -> {
			// Adds exactly the missing exp, so the player goes up one level.
			player.addExp(status.expForNextLevel() - status.exp);
			status.ore = 500;
			DirectEffect blow = new DirectEffect();
			blow.type = DirectEffect.PHY;
			while (!plate.info.isBroken()) plate.info.takeDmg(blow);
		});
		
		// Upgrade the sword's level: it becomes level 2 and the price is taken in ore.
		Gui.talkTo(device, anvil, 5);
		Gui.tapRow(device, i -> "upgrade".equals(i.id), UpgradeListMenu.class);
		Gui.tapRow(device, i -> Integer.valueOf(sword.inventoryId).equals(i.data), UpgradeItemMenu.class);
		// Upgrade rows carry an ItemUpgrade as data. The level upgrade is the one whose name
		// starts with LEVEL.
		Predicate<MultiMenuItem> levelUp = i -> i.data instanceof ItemUpgrade && ((ItemUpgrade) i.data).name.startsWith("LEVEL");
		// The price is read before tapping. get() fails if no level upgrade is offered.
		int price = ((ItemUpgrade) Gui.topMenu(device).items.stream().filter(levelUp).findFirst().get().data).price;
		assertTrue(price > 0);
		// Waits until the sword has been raised to level 2.
		Gui.tapRow(device, levelUp, () -> sword.info.getLevelRequirement() == 2);
		assertEquals(500 - price, status.ore);
		Gui.back(device, UpgradeListMenu.class);
		Gui.back(device, NPCMainMenu.class);
		
		// Repair the breastplate: it is whole again and the repair cost is taken in ore.
		int ore = status.ore, cost = plate.info.getRepairCost(status);
		assertTrue(cost > 0);
		Gui.tapRow(device, i -> "repair".equals(i.id), RepairListMenu.class);
		Gui.tapRow(device, i -> Integer.valueOf(plate.inventoryId).equals(i.data), () -> !plate.info.isDamaged());
		assertEquals(ore - cost, status.ore);
		// A repaired item leaves the repair list.
		assertFalse(Gui.topMenu(device).items.stream().anyMatch(i -> Integer.valueOf(plate.inventoryId).equals(i.data)));
	}
}
