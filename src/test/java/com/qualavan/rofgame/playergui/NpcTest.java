/*
 * Plays the Campmaster's services in one test through the context button and his menu rows. The
 * quest is accepted, completed by giving the experience left to level 2, and turned in, and its
 * XP, gold and world state are checked. The test then buys ten ore, sells a sword, and rests after
 * health is set to 1. Finally it breaks the worn chest armor and reads the mail this brings, both
 * from the mail button and from MESSAGES. Gold is read again before each purchase or sale, so each
 * assertion checks only that step's change.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.PrepareForAdventure;
import com.qualavan.rofgame.quests.Quest;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Campmaster's quests, trade and rest through the context button and his menu rows,
 * and a mail read through the mail button and the MESSAGES menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NpcTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void questTradeRestAndMail() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = GameAccess.player(rof);
		EntityStatus status = player.status;
		Campmaster campmaster = Worlds.await(device, Campmaster.class);
		InventoryItem sword = Worlds.addItem(device, new Sword().create(1, RarityEnum.GOOD, Sword.LG_SWORD));
		// This gold, set before any trade, pays for the ore and the rest that follow.
		device.onGLThread(() -> status.gold = 100);
		
		// Accept the Campmaster's quest to reach level 2.
		Gui.talkTo(device, campmaster, 3);
		String title = new PrepareForAdventure().getTitle();
		// The quest row is matched by the title of a new PrepareForAdventure, so no title string
		// is written in the test.
		Gui.tapRow(device, i -> "viewquest".equals(i.id) && i.text1.contains(title), NPCQuestDetailMenu.class);
		Gui.tapRow(device, i -> "accept".equals(i.id), NPCMainMenu.class);
		// The accepted quest is expected to be the first entry of the player's quest list.
		Quest quest = player.quests.get(0);
		assertTrue(quest instanceof PrepareForAdventure);
		assertEquals(Quest.WORKING, quest.getState());
		Gui.closeMenus(device);
		
		// The player reaches level 2; the quest is then turned in for XP, gold and its world state.
		device.onGLThread(() -> player.addExp(status.expForNextLevel() - status.exp));
		assertEquals(Quest.TURN_IN, quest.getState());
		int exp = status.exp, gold = status.gold;
		Gui.talkTo(device, campmaster, 3);
		Gui.tapRow(device, i -> "turninquest".equals(i.id), NPCQuestTurnInMenu.class);
		Gui.tapRow(device, i -> "turnin".equals(i.id), NPCMainMenu.class);
		assertEquals(Quest.COMPLETE, quest.getState());
		// The turn-in pays the level-2 XP times 1.5, cut to an int after the multiplication, and
		// three times the level-2 gold per kill.
		assertEquals(exp + (int) (GameValues.getXP(2) * 1.5f), status.exp);
		assertEquals(gold + GameValues.getGoldPerKill(2) * 3, status.gold);
		assertEquals("true", GameAccess.environment(rof).getWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE"));
		
		// Buy ten ore.
		Gui.tapRow(device, i -> "buy".equals(i.id), BuyMerchantInventoryMenu.class);
		Gui.tapRow(device, i -> "ore".equals(i.id), BuyOreListMenu.class);
		BuyListMenu oreList = (BuyListMenu) Gui.topMenu(device);
		// A ware row's data is an index into the list's inventory; rows without data are skipped,
		// and the ten-ore stack is picked by its quantity.
		Predicate<MultiMenuItem> tenOre = i -> i.data != null && oreList.inventory.get((Integer) i.data).info.getQuantity() == 10;
		// The price is the merchant value of the stack that tenOre matches first, which is also
		// the row the next tap buys.
		int price = oreList.inventory.get((Integer) oreList.items.stream().filter(tenOre).findFirst().get().data).info.getMerchantValue();
		gold = status.gold;
		Gui.tapRow(device, tenOre, BuyItemMenu.class);
		Gui.tapRow(device, i -> "buy".equals(i.id), BuyOreListMenu.class);
		// The exact 10 expects the fresh world's ore to start at zero.
		assertEquals(10, status.ore);
		assertEquals(gold - price, status.gold);
		Gui.back(device, BuyMerchantInventoryMenu.class);
		Gui.back(device, NPCMainMenu.class);
		
		// Sell the sword.
		gold = status.gold;
		// The value is read before the sale, since the sword leaves the inventory afterwards.
		int value = sword.info.getSellValue();
		Gui.tapRow(device, i -> "sell".equals(i.id), SellInventoryMenu.class);
		Gui.tapRow(device, i -> "weapons".equals(i.id), SellWeaponsListMenu.class);
		Gui.tapRow(device, i -> Integer.valueOf(sword.inventoryId).equals(i.data), SellItemMenu.class);
		Gui.tapRow(device, i -> "sell".equals(i.id), SellWeaponsListMenu.class);
		assertNull(status.inventory.getItemById(sword.inventoryId));
		assertEquals(gold + value, status.gold);
		Gui.back(device, SellInventoryMenu.class);
		Gui.back(device, NPCMainMenu.class);
		
		// Rest: health is restored and the player is well rested, for gold.
		device.onGLThread(() -> status.health = 1);
		gold = status.gold;
		Gui.tapRow(device, i -> "rest".equals(i.id), RestMenu.class);
		// The price is taken from the open RestMenu before the rest is confirmed.
		int cost = ((RestMenu) Gui.topMenu(device)).restCost;
		Gui.tapRow(device, i -> "rest".equals(i.id), NPCMainMenu.class);
		assertEquals(gold - cost, status.gold);
		assertEquals(status.getMaxHealth(), status.health, 0.001f);
		assertTrue(status.eotList.stream().anyMatch(e -> e.eot.eotType == EffectOverTime.WELL_RESTED));
		Gui.closeMenus(device);
		
		// Worn armor breaks: a mail arrives, the mail button shows it, and MESSAGES keeps it.
		device.onGLThread(() -> {
			DirectEffect blow = new DirectEffect();
			blow.type = DirectEffect.PHY;
			for (InventoryItem itm : status.inventory.items) {
				if (itm.equipped && itm.info.getEquipableProps().equipLocation == EquipableProps.CHEST) {
					while (!itm.info.isBroken()) itm.info.takeDmg(blow);
				}
			}
			status.recalcAttribs();
		});
		// The wait needs both the mail in the queue and the mail button moved to an x below 800.
		Worlds.until(device, () -> player.mailQueue.contains("broken armor") && player.gui.mailBtn.getX() < 800);
		Worlds.tap(device, player.gui.mailBtn, Gui.opened(device, MailDetailMenu.class));
		// The OK row waits until no menu is open; the mail then has moved from mailQueue to
		// readMailQueue.
		Gui.tapRow(device, i -> "ok".equals(i.id), () -> Gui.topMenu(device) == null);
		assertTrue(player.mailQueue.isEmpty());
		assertTrue(player.readMailQueue.contains("broken armor"));
		Worlds.tap(device, player.gui.statMenuBtn, Gui.opened(device, MainMenu.class));
		Gui.tapRow(device, i -> "mail".equals(i.id), MailMainMenu.class);
		// In MESSAGES a read mail's row carries the mail's key as its data.
		Gui.tapRow(device, i -> "broken armor".equals(i.data), MailDetailMenu.class);
		// The detail menu's second row shows the mail title from the assets, in upper case.
		assertEquals(AssetManager.getString("broken armor msg title").toUpperCase(), Gui.topMenu(device).items.get(1).text1);
	}
}
