package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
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
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.items.OnyxKey;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.playergui.DMeshComponent;
import com.qualavan.rofgame.potions.CreateWightFormula;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.DefeatGovernor;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverBook;
import com.qualavan.rofgame.quests.RecoverOnyxKey;

import java.lang.reflect.Field;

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
	RealmsOfFortune rof;
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void onyxKeyBookDyingProfessorWightAndGovernor() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = rof.player;
		TerrainExplorer env = rof.terrainExplorer;
		
		// The Draugr lies in front of the player, who is on the onyx key quest with a strong sword.
		player.addQuest(new RecoverOnyxKey());
		InventoryItem sword = player.status.inventory.addItem(new Sword().create(20, 3, Sword.LG_SWORD));
		player.status.inventory.setReadiedItem(0, sword.inventoryId);
		player.status.inventory.setActiveReadiedItem(0);
		Draugr draugr = (Draugr) new Draugr().create(inFront(3), new SpawnPointId());
		env.addObject(draugr);
		long end = System.currentTimeMillis() + 30000;
		while (draugr.getHealthPct() > 0 && System.currentTimeMillis() < end) {
			device.command("key SPACE");
			device.command("wait 500");
		}
		Worlds.until(device, () -> has(OnyxKey.class), 20000);
		assertEquals("true", rof.worldState.get(QuestWorldStateId.ONYX_KEY_RECOVERED));
		assertEquals(Quest.TURN_IN, quest(RecoverOnyxKey.class).getState());
		
		// Back at the camp the professor takes the key and gives the book quest.
		rof.teleport(rof.world.playerSpawnPoint);
		Worlds.until(device, () -> player.getPosition().calcDistance2D(rof.world.playerSpawnPoint) < 1, 20000);
		Professor professor = (Professor) find(Professor.class);
		talkTo(professor);
		tapRow("THE ONYX KEY");
		tapRow("TURN IN QUEST");
		tapRow("BOOK OF LIES (L16)");
		tapRow("ACCEPT QUEST");
		assertEquals(Quest.COMPLETE, quest(RecoverOnyxKey.class).getState());
		assertEquals("true", rof.worldState.get(QuestWorldStateId.ONYX_KEY_RETURNED));
		assertEquals(ROFPlayer.LOST_RUINS_STAGE, player.gameStage);
		closeMenus();
		
		// The book is found in the lost ruins (as the Father Wight's death does) and brought back.
		rof.worldState.put(QuestWorldStateId.BOOK_RECOVERED, "true");
		player.processAchievement(AchievementId.BOOK_RECOVERED);
		talkTo(professor);
		tapRow("BOOK OF LIES");
		tapRow("TURN IN QUEST");
		assertEquals(Quest.COMPLETE, quest(RecoverBook.class).getState());
		assertEquals("true", rof.worldState.get(QuestWorldStateId.BOOK_RETURNED));
		closeMenus();
		
		// The camp now spawns the dying professor; the book's formula has been read.
		player.status.inventory.addItem(new CreateWightFormula().create(0, true));
		player.info.setSpinAngle(0);
		Sector camp = rof.world.getSector(rof.world.baseCamp.sux, rof.world.baseCamp.suy);
		SectorSpawnPoint point = new SectorSpawnPoint(inFront(4), SectorSpawnPoint.PROFESSOR);
		point.spid = new SpawnPointId();
		DyingProfessor dying = (DyingProfessor) camp.spawnCreature(point, env);
		env.addObject(dying);
		talkTo(dying);
		tapRow("DEFEAT GOVERNOR (L16)");
		tapRow("ACCEPT QUEST");
		assertEquals(ContextActions.ITEMS_AVAILABLE, dying.getContextAction());
		assertEquals(ROFPlayer.FINAL_BATTLE_STAGE, player.gameStage);
		assertEquals(Quest.WORKING, quest(DefeatGovernor.class).getState());
		closeMenus();
		
		// His corpse is harvested.
		WorldVector3D corpse = new WorldVector3D();
		dying.getTorsoLocation(corpse);
		device.command("key W down");
		Worlds.until(device, () -> player.getPosition().calcDistance2D(corpse) < 3, 20000);
		device.command("key W up");
		lookDownAt(dying);
		tap(contextButton());
		Worlds.until(device, () -> has(HumanCorpse.class), 20000);
		assertEquals("true", rof.worldState.get(QuestWorldStateId.CORPSE_HARVESTED));
		assertEquals(ContextActions.ITEMS_TAKEN, dying.getContextAction());
		
		// The wight is brewed in the alchemy kit, and the end game scene starts.
		tap(player.gui.statMenuBtn);
		tapRow("ALCHEMY KIT");
		tapRow("POISONS");
		tapRow("CREATE WIGHT");
		tapRow("CREATE");
		Worlds.until(device, () -> find(SummonedWight.class) != null, 20000);
		assertFalse(has(HumanCorpse.class));
		EndGameScene scene = (EndGameScene) env.scenes.get(0);
		closeMenus();
		
		// The scene's minute of countdown is cut short and the governor comes; the wight has worn
		// him down (disease is the one damage he takes) and finishes him as the game runs.
		scene.timeActive = EndGameScene.governorAppearTime - 2000;
		Worlds.until(device, () -> find(Governor.class) != null, 90000);
		Governor governor = (Governor) find(Governor.class);
		governor.takeDmg(new DirectEffect(11, 0.9f * GameValues.getCreHP(18)), false, false, false, governor.getPosition());
		Worlds.until(device, () -> rof.worldState.get(QuestWorldStateId.GOVERNOR_DEFEATED) != null, 120000);
		assertEquals(Quest.COMPLETE, quest(DefeatGovernor.class).getState());
		assertEquals(ROFPlayer.ENDING_STAGE, player.gameStage);
		assertTrue(player.mailQueue.contains("epilogue"));
		
		// The epilogue arrives as mail (on top of any older ones), and the player reads it.
		Worlds.until(device, () -> player.playerState == ROFPlayer.NORMAL_STATE, 20000);
		tap(player.gui.mailBtn);
		for (int i = 0; i < 5 && !player.readMailQueue.contains("epilogue"); i++) tapRow("OK");
		assertTrue(player.readMailQueue.contains("epilogue"));
		assertFalse(rof.errorState());
	}
	
	/** Backs out of the open menus, as far as the game view. */
	void closeMenus() throws Exception
	{
		for (int i = 0; i < 8 && device.command("wait 300").matches("(?s).*\\n\\s+menu .*"); i++) device.command("back");
	}
	
	/** Turns the player to the creature, walks up to it and taps the context button. */
	void talkTo(Creature npc) throws Exception
	{
		WorldVector3D to = npc.getPosition();
		WorldVector3D from = player.getPosition();
		player.info.setSpinAngle((float) Math.toDegrees(Math.atan2(to.wux - from.wux, -(to.wuy - from.wuy))));
		device.command("key W down");
		Worlds.until(device, () -> player.getPosition().calcDistance2D(to) < 3.5f, 20000);
		device.command("key W up");
		Worlds.until(device, () -> player.targetId == npc.getId() && contextButton().getY() < 480, 20000);
		tap(contextButton());
	}
	
	/** Drags the view down a little at a time until the context button shows for the creature. */
	void lookDownAt(ActionObject target) throws Exception
	{
		int y = 100;
		device.command("down 400 " + y);
		while (y < 400 && !(player.targetId == target.getId() && !player.hidingTargetInfo && contextButton().getY() < 480)) {
			y += 10;
			device.command("move 400 " + y);
			device.command("wait 200");
		}
		device.command("up 400 " + y);
		device.command("wait 300");
	}
	
	/** Taps the row of the open menu whose text ends with (or shows) the text, as the screen lists it. */
	void tapRow(String text) throws Exception
	{
		String screen = device.command("wait 300");
		for (String line : screen.split("\n")) {
			int at = line.lastIndexOf(" @");
			String text1 = at > 0 ? line.substring(0, at).split(" / ")[0].trim() : "";
			if (at > 0 && (text1.endsWith(text) || text1.contains(" " + text + "  "))) {
				String[] xy = line.substring(at + 2).split(",");
				device.command("tap " + xy[0] + " " + xy[1]);
				device.command("wait 300");
				return;
			}
		}
		throw new AssertionError("no row " + text + " on " + screen);
	}
	
	void tap(DMeshComponent c) throws Exception
	{
		device.command("tap " + (int) (c.getX() + c.getWidth() / 2) + " " + (int) (c.getY() + c.getHeight() / 2));
		device.command("wait 300");
	}
	
	/** The HUD's context button (package-private in playergui). */
	DMeshComponent contextButton()
	{
		try {
			Field f = player.gui.getClass().getDeclaredField("targetCtxBtn");
			f.setAccessible(true);
			return (DMeshComponent) f.get(player.gui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
	
	WorldVector3D inFront(float dist)
	{
		WorldVector3D at = player.info.transform(new Vector3D(0, -dist, 0), new WorldVector3D());
		at.h = player.gameEnv.getTerrainHeight(at.wux, at.wuy);
		return at;
	}
	
	ActionObject find(Class<?> type)
	{
		for (int i = 0; i < rof.terrainExplorer.getObjectCount(); i++) {
			if (type.isInstance(rof.terrainExplorer.getObject(i))) return rof.terrainExplorer.getObject(i);
		}
		return null;
	}
	
	Quest quest(Class<?> type)
	{
		for (Quest q : player.quests) if (type.isInstance(q)) return q;
		return null;
	}
	
	boolean has(Class<?> type)
	{
		for (InventoryItem i : player.status.inventory.items) if (type.isInstance(i.info)) return true;
		return false;
	}
}
