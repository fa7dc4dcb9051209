package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.Draugr;
import com.qualavan.rofgame.ai.DyingProfessor;
import com.qualavan.rofgame.ai.Governor;
import com.qualavan.rofgame.ai.Professor;
import com.qualavan.rofgame.ai.SummonedWight;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.items.OnyxKey;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.playergui.DMeshComponent;
import com.qualavan.rofgame.playergui.Gui;
import com.qualavan.rofgame.potions.CreateWightFormula;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.DefeatGovernor;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverBook;
import com.qualavan.rofgame.quests.RecoverOnyxKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The end game chain, played from a new world: the earlier steps (the journal and tablet quests,
 * the trip to the lost ruins, reading the book) are given through the game's model; killing the
 * Draugr, the turn-ins, accepting the governor quest, harvesting the corpse, brewing the wight and
 * reading the epilogue are the player's input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EndGameTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void onyxKeyBookDyingProfessorWightAndGovernor() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		TerrainExplorer env = rof.terrainExplorer;
		
		// The Draugr lies in front of the player, who is on the onyx key quest with a strong sword.
		Draugr draugr = new Draugr();
		// The setup changes the game model, so it runs on the GL thread alongside the game's own
		// updates.
		device.onGLThread(() -> {
			player.addQuest(new RecoverOnyxKey());
			InventoryItem sword = player.status.inventory.addItem(new Sword().create(20, RarityEnum.RARE, Sword.LG_SWORD));
			// Slot 0 gets the sword and is made the active slot, so the strikes use it.
			player.status.inventory.setReadiedItem(0, sword.inventoryId);
			player.status.inventory.setActiveReadiedItem(0);
			// The Draugr is placed 3 units ahead of the player, where the strikes land.
			env.addObject(draugr.create(Worlds.ahead(device, 3), new SpawnPointId()));
		});
		Worlds.strike(device, null, () -> draugr.getHealthPct() <= 0);
		// The key reaches the inventory some time after the kill, so wait for it rather than
		// checking at once.
		Worlds.until(device, () -> Worlds.carries(player, OnyxKey.class));
		assertEquals("true", rof.worldState.get(QuestWorldStateId.ONYX_KEY_RECOVERED));
		assertEquals(Quest.TURN_IN, Worlds.quest(player, RecoverOnyxKey.class).getState());
		
		// Back at the camp the professor takes the key and gives the book quest.
		Worlds.teleport(device, rof.world.playerSpawnPoint);
		Professor professor = Worlds.await(device, Professor.class);
		talkTo(professor);
		// Each tap opens the next menu, so these rows must be tapped in this order.
		Gui.tapRow(device, "THE ONYX KEY");
		Gui.tapRow(device, "TURN IN QUEST");
		Gui.tapRow(device, "BOOK OF LIES (L16)");
		Gui.tapRow(device, "ACCEPT QUEST");
		assertEquals(Quest.COMPLETE, Worlds.quest(player, RecoverOnyxKey.class).getState());
		assertEquals("true", rof.worldState.get(QuestWorldStateId.ONYX_KEY_RETURNED));
		assertEquals(ROFPlayer.LOST_RUINS_STAGE, player.gameStage);
		Gui.closeMenus(device);
		
		// The book is found in the lost ruins (as the Father Wight's death does) and brought back.
		device.onGLThread(() -> {
			// World state values are the string "true"; the state and the achievement are set
			// together.
			rof.worldState.put(QuestWorldStateId.BOOK_RECOVERED, "true");
			player.processAchievement(AchievementId.BOOK_RECOVERED);
		});
		talkTo(professor);
		Gui.tapRow(device, "BOOK OF LIES");
		Gui.tapRow(device, "TURN IN QUEST");
		assertEquals(Quest.COMPLETE, Worlds.quest(player, RecoverBook.class).getState());
		assertEquals("true", rof.worldState.get(QuestWorldStateId.BOOK_RETURNED));
		Gui.closeMenus(device);
		
		// The camp now spawns the dying professor; the book's formula has been read.
		DyingProfessor dying = Worlds.onGLThread(device, () -> {
			player.status.inventory.addItem(new CreateWightFormula().create(0, true));
			// Heading 0 is set first, because the professor's spawn point is placed ahead of the
			// player.
			player.info.setSpinAngle(0);
			Sector camp = rof.world.getSector(rof.world.baseCamp.sux, rof.world.baseCamp.suy);
			SectorSpawnPoint point = new SectorSpawnPoint(Worlds.ahead(device, 4), SectorSpawnPoint.PROFESSOR);
			point.spid = new SpawnPointId();
			DyingProfessor spawned = (DyingProfessor) camp.spawnCreature(point, env);
			// The spawned creature is added to the environment here, so it can be found and talked
			// to.
			env.addObject(spawned);
			return spawned;
		});
		talkTo(dying);
		Gui.tapRow(device, "DEFEAT GOVERNOR (L16)");
		Gui.tapRow(device, "ACCEPT QUEST");
		assertEquals(ContextActions.ITEMS_AVAILABLE, dying.getContextAction());
		assertEquals(ROFPlayer.FINAL_BATTLE_STAGE, player.gameStage);
		assertEquals(Quest.WORKING, Worlds.quest(player, DefeatGovernor.class).getState());
		Gui.closeMenus(device);
		
		// His corpse is harvested.
		WorldVector3D corpse = new WorldVector3D();
		// The corpse's distance is measured to its torso, the part the player walks up to.
		dying.getTorsoLocation(corpse);
		Worlds.holdKey(device, "W", () -> player.getPosition().calcDistance2D(corpse) < 3);
		// The corpse lies on the ground: the view has to tilt down before the context button
		// targets it.
		lookDownAt(dying);
		Gui.tapContextButton(device, dying, () -> Worlds.carries(player, HumanCorpse.class));
		assertEquals("true", rof.worldState.get(QuestWorldStateId.CORPSE_HARVESTED));
		assertEquals(ContextActions.ITEMS_TAKEN, dying.getContextAction());
		
		// The wight is brewed in the alchemy kit, and the end game scene starts.
		Worlds.tap(device, player.gui.statMenuBtn, Gui.menu(device, "MAIN MENU"));
		Gui.tapRow(device, "ALCHEMY KIT");
		Gui.tapRow(device, "POISONS");
		Gui.tapRow(device, "CREATE WIGHT");
		// CREATE is tapped until the corpse is used up, which shows that the brew took its
		// ingredient.
		Gui.tapRow(device, "CREATE", () -> !Worlds.carries(player, HumanCorpse.class));
		Worlds.await(device, SummonedWight.class);
		// This assumes the end game scene is the environment's first scene.
		EndGameScene scene = (EndGameScene) env.scenes.get(0);
		Gui.closeMenus(device);
		
		// The scene's minute of countdown is cut short and the governor comes; the wight has worn
		// him down (disease is the one damage he takes) and finishes him as the game runs.
		device.onGLThread(() -> scene.timeActive = EndGameScene.governorAppearTime - 2000);
		Governor governor = Worlds.await(device, Governor.class);
		// 90% of a level-18 creature's HP as disease damage, for example 900 of 1000, leaves the
		// wight a tenth to finish.
		device.onGLThread(() -> governor.takeDmg(new DirectEffect(DirectEffect.DISEASE, 0.9f * GameValues.getCreHP(18)), false, false, false, governor.getPosition()));
		// The fight runs in game time, so the wait is up to 120000 ms (two minutes).
		Worlds.until(device, () -> rof.worldState.get(QuestWorldStateId.GOVERNOR_DEFEATED) != null, 120000);
		assertEquals(Quest.COMPLETE, Worlds.quest(player, DefeatGovernor.class).getState());
		assertEquals(ROFPlayer.ENDING_STAGE, player.gameStage);
		assertTrue(player.mailQueue.contains("epilogue"));
		
		// The epilogue arrives as mail (on top of any older ones), and the player reads it.
		Worlds.until(device, () -> player.playerState == ROFPlayer.NORMAL_STATE);
		Worlds.tap(device, player.gui.mailBtn, () -> Gui.topMenu(device) != null);
		// Older mails come first, so at most 5 OK taps are made to reach the epilogue.
		for (int i = 0; i < 5 && !player.readMailQueue.contains("epilogue"); i++) Gui.tapRow(device, "OK");
		assertTrue(player.readMailQueue.contains("epilogue"));
		assertFalse(rof.errorState());
	}
	
	/** Turns the player to the creature, walks up to it and taps the context button until a menu opens. */
	void talkTo(Creature npc) throws Exception
	{
		ROFPlayer player = Worlds.player(device);
		Worlds.aim(device, npc);
		Worlds.holdKey(device, "W", () -> player.getPosition().calcDistance2D(npc.getPosition()) < 3.5f);
		Gui.tapContextButton(device, npc, () -> Gui.topMenu(device) != null);
	}
	
	/** Drags the view down a little at a time until the context button shows for the creature. */
	void lookDownAt(ActionObject target) throws Exception
	{
		ROFPlayer player = Worlds.player(device);
		DMeshComponent button = Gui.contextButton(device);
		// The drag starts at screen y 100 and moves down 10 px at a time, at most 30 steps, to y
		// 400.
		int y = 100;
		Worlds.give(device, "down 400 " + y);
		// Stop once the target is this creature, its info is shown and the button lies within the
		// 480-px screen.
		while (y < 400 && !(player.targetId == target.getId() && !player.hidingTargetInfo && button.getY() < 480)) {
			y += 10;
			Worlds.give(device, "move 400 " + y);
		}
		// The touch is released wherever the drag stopped.
		Worlds.give(device, "up 400 " + y);
	}
}
