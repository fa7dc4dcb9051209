/*
 * Drives one fresh world's inventory screens with simulated taps. The setup finds the chest armor
 * the player already wears and adds a sword, an unidentified helmet and a breastplate. On the GL
 * thread it breaks the breastplate, sets ore, applies the field repairs perk and raises
 * archaeology. The test then goes from the stat bars through the main menu to the armor list for
 * unequip, equip, identify and repair, and to the weapons list to ready and drop the sword. Each
 * tapRow waits for the menu its tap should open, so every step starts from the menu the one before
 * left on top.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.perks.FieldRepairsPerk;
import com.qualavan.rofgame.perks.Perk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inventory and equipment, through the main menu opened from the stat bars, the menu rows
 * and the hotbar buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InventoryTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void equipReadyDropIdentifyAndRepair() throws Exception
	{
		ROFPlayer player = GameAccess.player(Worlds.newWorld(device));
		EntityStatus status = player.status;
		// get() throws if nothing equipped sits at the chest, so the test requires a new world to
		// start with chest armor worn.
		InventoryItem worn = status.inventory.items.stream()
				.filter(i -> i.equipped && i.info.getEquipableProps().equipLocation == EquipableProps.CHEST).findFirst().get();
		// Preconditions: a sword, an unidentified helmet and a damaged breastplate in the pack, ore,
		// the field repairs perk and an archaeologist's skill.
		InventoryItem sword = Worlds.addItem(device, new Sword().create(1, RarityEnum.GOOD, Sword.LG_SWORD));
		Armor helmetInfo = new Armor().create(1, RarityEnum.FINE, EquipableProps.HEAD, new ItemPerk[0]);
		helmetInfo.makeUnidentified();
		InventoryItem helmet = Worlds.addItem(device, helmetInfo);
		InventoryItem plate = Worlds.addItem(device, new Armor().create(8, RarityEnum.FINE, EquipableProps.CHEST, new ItemPerk[0]));
		// The blow loop hits until isBroken holds, so it needs no knowledge of the breastplate's
		// durability.
		device.onGLThread(() -> {
			DirectEffect blow = new DirectEffect();
			blow.type = DirectEffect.PHY;
			while (!plate.info.isBroken()) plate.info.takeDmg(blow);
			status.ore = 500;
			// The perk's modifyPlayer is applied directly to every FieldRepairsPerk the perk
			// manager holds; with none there, nothing is applied.
			for (Perk perk : status.perkman.perks) {
				if (perk instanceof FieldRepairsPerk) perk.modifyPlayer(player);
			}
			// The base skill is set first and recalcAttribs runs after it, so the attributes read
			// later include the 30 points.
			status.setBaseAttrib(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 30);
			status.recalcAttribs();
		});
		
		// Unequip and equip the worn chest armor: the defense rating follows.
		float defense = status.getAttrib(AttributeEnum.DEFENSE_RATING);
		Worlds.tap(device, player.gui.statMenuBtn, Gui.opened(device, MainMenu.class));
		Gui.tapRow(device, i -> "inventory".equals(i.id), InventoryMenu.class);
		Gui.tapRow(device, i -> "armor".equals(i.id), ArmorListMenu.class);
		// Item rows carry the item's inventoryId as their data; boxing it as an Integer lets
		// equals compare it with that data.
		Gui.tapRow(device, i -> Integer.valueOf(worn.inventoryId).equals(i.data), WearableItemMenu.class);
		Gui.tapRow(device, i -> "unequip".equals(i.id), ArmorListMenu.class);
		assertFalse(worn.equipped);
		assertTrue(status.getAttrib(AttributeEnum.DEFENSE_RATING) < defense);
		Gui.tapRow(device, i -> Integer.valueOf(worn.inventoryId).equals(i.data), WearableItemMenu.class);
		Gui.tapRow(device, i -> "equip".equals(i.id), ArmorListMenu.class);
		assertTrue(worn.equipped);
		assertEquals(defense, status.getAttrib(AttributeEnum.DEFENSE_RATING), 0.001f);
		
		// Identify the helmet: the attempt is spent and the answer tells how it went.
		Gui.tapRow(device, i -> Integer.valueOf(helmet.inventoryId).equals(i.data), WearableItemMenu.class);
		// The assertion pins the chance the game gives for this helmet, with the skill set above,
		// at 95.
		assertEquals(95, (int) player.identifyChance(helmet.info));
		Gui.tapRow(device, i -> "identify".equals(i.id), OkMenu.class);
		assertTrue(helmet.info.identifyAttempted());
		// Identification can fail, so the header is checked against whichever outcome isIdentified
		// reports.
		assertEquals(helmet.info.isIdentified() ? "ITEM IDENTIFIED" : "FAILED TO IDENTIFY", Gui.topMenu(device).headerText);
		Gui.tapRow(device, i -> "ok".equals(i.id), WearableItemMenu.class);
		Gui.back(device, ArmorListMenu.class);
		
		// Repair the broken breastplate with ore.
		int cost = plate.info.getRepairCost(status);
		assertTrue(cost > 0);
		Gui.tapRow(device, i -> Integer.valueOf(plate.inventoryId).equals(i.data), WearableItemMenu.class);
		// This tap waits until the breastplate no longer reports damage rather than for another
		// menu.
		Gui.tapRow(device, i -> "repair".equals(i.id), () -> !plate.info.isDamaged());
		assertEquals(500 - cost, status.ore);
		Gui.back(device, ArmorListMenu.class);
		Gui.back(device, InventoryMenu.class);
		
		// Ready the sword into the second hotbar slot, then drop it.
		Gui.tapRow(device, i -> "weapons".equals(i.id), WeaponsListMenu.class);
		Gui.tapRow(device, i -> Integer.valueOf(sword.inventoryId).equals(i.data), ActionItemMenu.class);
		// With the sword's item screen open, the hotbar button readies that item into slot 1.
		Worlds.tap(device, player.gui.hotBarBtn[1], () -> status.inventory.getReadiedItem(1).inventoryId == sword.inventoryId);
		Gui.tapRow(device, i -> "drop".equals(i.id), ConfirmItemDropMenu.class);
		Gui.tapRow(device, i -> "yes".equals(i.id), WeaponsListMenu.class);
		// Dropping both removes the sword from the inventory and empties the hotbar slot it was
		// readied in.
		assertNull(status.inventory.getItemById(sword.inventoryId));
		assertNull(status.inventory.getReadiedItem(1).item);
	}
}
