package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FishMeatCommon;
import com.qualavan.rofgame.ingredients.PhoenixFeather;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Drink a potion and eat food from the inventory menus, brew from the Alchemy kit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PotionsTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aManaPotionAndFishRestoreAndTheHealthFormulaBrewsFromItsFeathers() throws Exception
	{
		ROFPlayer player = GameAccess.player(Worlds.newWorld(device));
		// Low on mana and health; a mana potion, fish meat (heals 2.5 a pound: 10), the restore
		// health formula and the two phoenix feathers it takes.
		RestoreManaPotion potion = (RestoreManaPotion) new RestoreManaPotion().create(0, false);
		// Set on the GL thread, between frames.
		device.onGLThread(() -> {
			player.status.mana = 10;
			player.status.health = 40;
			player.status.inventory.addItem(potion);
			player.status.inventory.addItem(new FishMeatCommon().create(10, 8));
			player.status.inventory.addItem(new RestoreHealthPotion().create(0, true));
			player.status.inventory.addItem(new PhoenixFeather().create(2));
		});
		
		// The stat bars open the main menu: ALL INVENTORY, POTIONS & RUNES, the potion, USE.
		Worlds.tap(device, player.gui.statMenuBtn, Gui.opened(device, MainMenu.class));
		Gui.tapRow(device, "ALL INVENTORY");
		Gui.tapRow(device, "POTIONS & RUNES");
		Gui.tapRow(device, "RESTORE MANA");
		// Both values are read before use. For example, 100 HP at 25% restores 25 mana.
		float mana = player.status.mana, restores = GameValues.getHP(1) * GameValues.getPotionRestorePct(1) / 100;
		// Waits until the potion is used up.
		Gui.tapRow(device, "USE", () -> potion.isEmpty()); // used up
		// The 3-point tolerance avoids asserting the exact amount.
		assertEquals(mana + restores, player.status.mana, 3f);
		
		// Back to the inventory: MISCELLANEOUS, the fish, EAT.
		Gui.back(device, InventoryMenu.class);
		Gui.tapRow(device, "MISCELLANEOUS");
		Gui.tapRow(device, "FISH MEAT");
		float health = player.status.health;
		// Waits until no fish remains among the goods.
		Gui.tapRow(device, "EAT", () -> find(player, FishMeatCommon.class, GameItem.GOODS) == null);
		assertEquals(health + 10, player.status.health, 1f);
		
		// Back to the main menu: ALCHEMY KIT, HEALING, the formula, CREATE.
		Gui.back(device, InventoryMenu.class);
		Gui.back(device, MainMenu.class);
		Gui.tapRow(device, "ALCHEMY KIT");
		Gui.tapRow(device, "HEALING");
		Gui.tapRow(device, "RESTORE HEALTH");
		// The formula has the same class as the potion, so the item type tells them apart.
		Gui.tapRow(device, "CREATE", () -> find(player, RestoreHealthPotion.class, GameItem.ACTION_ITEM) != null);
		assertEquals(1, find(player, RestoreHealthPotion.class, GameItem.ACTION_ITEM).info.getQuantity());
		assertNull(find(player, PhoenixFeather.class, GameItem.INGREDIENT));
		assertEquals(1, count(player, RestoreHealthPotion.class, GameItem.FORMULA)); // the formula stays
	}
	
	/** The inventory entry of the class and item type. */
	static InventoryItem find(ROFPlayer player, Class<? extends GameItem> type, int itemType)
	{
		for (Object item : player.status.inventory.items.toArray()) {
			if (type.isInstance(((InventoryItem) item).info) && ((InventoryItem) item).info.getType() == itemType) return (InventoryItem) item;
		}
		return null;
	}
	
	/**
	 * Counts the entries matching both class and item type.
	 */
	static int count(ROFPlayer player, Class<? extends GameItem> type, int itemType)
	{
		int n = 0;
		for (Object item : player.status.inventory.items.toArray()) {
			if (type.isInstance(((InventoryItem) item).info) && ((InventoryItem) item).info.getType() == itemType) n++;
		}
		return n;
	}
}
