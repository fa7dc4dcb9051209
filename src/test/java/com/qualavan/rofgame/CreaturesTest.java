package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.*;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.ingredients.WolfPelt;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.OnyxKey;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.Erntedankfest;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverOnyxKey;
import com.qualavan.rofgame.quests.ShadeResidue;
import com.qualavan.rofgame.quests.SlayDireWolf;
import com.qualavan.rofgame.world.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The creatures of every zone spawn, and the eight written from their callers spawn through
 * their zone's code, fight, die and drop their loot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CreaturesTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	/**
	 * Constructor references fit these interfaces, so every sector and dungeon class can be listed
	 * and built the same way.
	 */
	interface SectorKind { Sector create(World world, int sux, int suy, int seed); }
	
	interface DungeonKind { Dungeon create(Sector sec, long seed, GE3DEnvironment gs); }
	
	@Test
	@SuppressWarnings("unchecked")
	public void everyZoneSpawnsAndTheNewCreaturesFightDieAndDrop() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		// The spawn code runs against an environment of the game's own kind that reads this world's
		// states and player but is not run: extras a spawn adds itself (dungeon fish, Fang) stay
		// there until taken out. It runs on the game's thread, as the game's own spawns do.
		GameEnvironment aside = Worlds.onGLThread(device, () -> new DungeonExplorer(rof));
		GE3DEnvironment gs = rof.terrainExplorer.secInit.gs;
		// The place matters little here: these coverage spawns are never added to the running
		// world.
		WorldVector3D somewhere = new WorldVector3D(0, 0, 0);
		
		// Every zone's spawn code yields creatures: a land point of each sector (the shipyard has
		// only fish points; the dire wolf's lair spawns it for a player on its quest), a creature
		// point of each dungeon.
		device.onGLThread(() -> player.addQuest(new SlayDireWolf()));
		// Seed 1 at (-3, 2). The same camp serves as the dungeons' sector and as the professor's
		// zone below.
		Sector camp = new Z1BaseCamp(rof.world, -3, 2, 1);
		for (SectorKind kind : new SectorKind[] { Z1BaseCamp::new, Z1GoblinLair::new, Z1OutOfBounds::new, Z1Pond::new,
				Z1Standard::new, Z2DireWolfLair::new, Z2FrozenPalace::new, Z2OutOfBounds::new, Z2Standard::new,
				Z3DraugrLair::new, Z3OutOfBounds::new, Z3Standard::new, Z4Crater::new, Z4EntryPoint::new,
				Z4LostRuins::new, Z4Lowland::new, Z4OutOfBounds::new, Z4Shipyard::new, Z4Standard::new }) {
			Sector sector = kind.create(rof.world, 1, 1, 7);
			int type = sector instanceof Z4Shipyard ? SectorSpawnPoint.FISH : SectorSpawnPoint.LAND;
			// The class name in the message shows which zone yielded nothing after spawn's 500
			// tries.
			assertNotNull(sector.getClass().getSimpleName(), Worlds.onGLThread(device, () -> spawn(sector, type, somewhere, aside, Creature.class)));
		}
		for (DungeonKind kind : new DungeonKind[] { Z1Aquatic::new, Z1CaveDungeon::new, Z1FirstCave::new,
				Z1GoblinLairDungeon::new, Z1StandardDungeon::new, Z2Aquatic::new, Z2FrozenPalaceDungeon::new,
				Z2MountainCave::new, Z2StandardDungeon::new, Z3Aquatic::new, Z3CaveDungeon::new,
				Z3DraugrLairDungeon::new, Z3StandardDungeon::new, Z4Aquatic::new, Z4LostRuinsDungeon::new,
				Z4StandardDungeon::new }) {
			Dungeon dungeon = Worlds.onGLThread(device, () -> kind.create(camp, 7, gs));
			assertNotNull(dungeon.getClass().getSimpleName(), Worlds.onGLThread(device, () -> spawn(dungeon, DungeonSpawnPoint.CREATURE, somewhere, aside, Creature.class)));
		}
		
		// The player takes the quests that count them and is made hard to kill.
		device.onGLThread(() -> {
			player.addQuest(new Erntedankfest());
			player.addQuest(new ShadeResidue());
			player.addQuest(new RecoverOnyxKey());
			player.addToBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		});
		
		// Each new creature spawns through its zone's code in front of the player, attacks him
		// where it is an enemy, is killed and looted. The gar is met in the middle of the camp's
		// pond; the others on the camp's open ground, away from the gatestone (its large hit
		// sphere would take the creatures' blows) and inside the area the final battle keeps the
		// player in (the dying professor's death starts it). As with the game's own teleports, the
		// height 1000 puts him back onto the ground there.
		WorldVector3D pond = new WorldVector3D(World.SECTOR_SIZE * rof.world.pond.sux + World.SECTOR_SIZE / 2,
				World.SECTOR_SIZE * rof.world.pond.suy + World.SECTOR_SIZE / 2, 1000);
		WorldVector3D field = new WorldVector3D(player.info.pos.wux, player.info.pos.wuy - 28000, 1000);
		// zone, spawn point type, creature, where the player goes first, what it drops
		Object[][] kinds = Worlds.onGLThread(device, () -> new Object[][] {
			{ new Z3Aquatic(camp, 7, gs), DungeonSpawnPoint.CREATURE, ElectricGar.class, pond, FishLiver.class },
			{ new Z2Standard(rof.world, 1, 1, 7), SectorSpawnPoint.LAND, Elk.class, field, DeerHeart.class },
			{ new Z1GoblinLairDungeon(camp, 7, gs), DungeonSpawnPoint.BOSS, Fang.class, null, WolfPelt.class },
			{ new Z4Aquatic(camp, 7, gs), DungeonSpawnPoint.CREATURE, Drowned.class, null, Gold.class },
			{ new Z4StandardDungeon(camp, 7, gs), DungeonSpawnPoint.CREATURE, FalloutShade.class, null, Gold.class },
			{ new Z4Standard(rof.world, 1, -3, 7), SectorSpawnPoint.ZONE_SPECIAL, DustDevil.class, null, Gold.class },
			{ new Z3DraugrLairDungeon(camp, 7, gs), DungeonSpawnPoint.BOSS, Draugr.class, null, OnyxKey.class },
			{ camp, SectorSpawnPoint.PROFESSOR, DyingProfessor.class, null, HumanCorpse.class } });
		for (Object[] kind : kinds) {
			// An unchecked cast from the Object row, hence the @SuppressWarnings on the test.
			Class<? extends ROFCreature> type = (Class<? extends ROFCreature>) kind[2];
			WorldVector3D place = (WorldVector3D) kind[3];
			if (place != null) {
				Worlds.teleport(device, place);
				// A fixed heading after the teleport, so that "ahead" points the same way each
				// time.
				device.onGLThread(() -> player.info.setSpinAngle(0));
			}
			// The camp spawns the dying professor once the book is back; the goblin lair's boss
			// point adds Fang itself, beside the chief.
			ROFCreature cre = Worlds.onGLThread(device, () -> {
				// The maximum grows by 1000000 each round and health is refilled, so every fight
				// starts at full health and no creature can kill the player.
				player.addToBaseAttrib(AttributeEnum.HEALTH_MAX, 1000000);
				player.status.health = player.status.getMaxHealth();
				if (type == DyingProfessor.class) rof.worldState.put(QuestWorldStateId.BOOK_RECOVERED, "true");
				ROFCreature spawned = spawn(kind[0], (Integer) kind[1], Worlds.ahead(device, 3), aside, type);
				// Unlike the coverage spawns, this creature goes into the running world, where it
				// can fight and be looted.
				if (spawned != null) rof.terrainExplorer.addObject(spawned);
				return spawned;
			});
			assertNotNull(type.getSimpleName(), cre);
			float health = player.status.getMaxHealth();
			String name = cre.getDisplayName();
			
			if (cre.isType(Entity.ENEMY_TYPE)) {
				// An enemy must land a blow first, which proves that it fights; other creatures
				// skip the wait.
				Worlds.until(device, () -> player.status.health < health);
			}
			if (type == Fang.class) {
				// Fang is killed by the player's sword, a better one than the starting dagger, readied
				// in the first hotbar slot: he aims and strikes (SPACE) until it dies.
				InventoryItem sword = Worlds.addItem(device, new Sword().create(10, RarityEnum.POOR, Sword.LG_SWORD));
				device.onGLThread(() -> player.status.inventory.setReadiedItem(0, sword.inventoryId));
				Worlds.strike(device, cre, () -> cre.getAIState() == Entity.AI_DEAD);
			} else if (type == DyingProfessor.class) {
				// He dies when the governor quest is accepted.
				device.onGLThread(() -> ((DyingProfessor) cre).die());
			} else {
				// 1000000 arcane damage kills in one hit. sourceId names the player as the one who
				// dealt it.
				DirectEffect blow = new DirectEffect(DirectEffect.ARCANE, 1000000);
				blow.sourceId = player.getId();
				device.onGLThread(() -> cre.takeDmg(blow, false, false, false, player.getPosition()));
			}
			// Looting is only possible once the body offers items.
			Worlds.until(device, () -> cre.getContextAction() == ContextActions.ITEMS_AVAILABLE);
			
			// The player looks at the body and loots it (context key); a body at his feet is out of
			// his sight, so he steps back (S) from it first.
			WorldVector3D body = new WorldVector3D();
			cre.getTorsoLocation(body);
			// He steps back until the body is more than 2.5 away, beyond the 2 that counted as "at
			// his feet", so he does not stop right at the edge.
			if (body.calcDistance2D(player.info.pos) < 2) {
				Worlds.aim(device, cre);
				// A level look, so that the body lies in the view as he backs off.
				device.onGLThread(() -> player.info.setLookAngle(0));
				Worlds.holdKey(device, "S", () -> {
					cre.getTorsoLocation(body);
					return body.calcDistance2D(player.info.pos) > 2.5f;
				});
			}
			// Re-aims every 50 ms until the body is his target; after Worlds.WAIT the test fails
			// with a dump of the screen.
			for (long end = System.currentTimeMillis() + Worlds.WAIT; player.targetId != cre.getId(); device.waitFor(50)) {
				assertTrue(name + " not in sight: " + device.screen(), System.currentTimeMillis() < end);
				Worlds.aim(device, cre);
			}
			int gold = player.status.gold;
			Class<?> drop = (Class<?>) kind[4];
			// L1 is the context key. Gold is checked by a rise in the total, any other drop by
			// finding it carried.
			Worlds.input(device, "key BUTTON_L1", () -> cre.getContextAction() == ContextActions.ITEMS_TAKEN
					&& (drop == Gold.class ? player.status.gold > gold : Worlds.carries(player, drop)));
		}
		
		// what their quests count
		assertTrue(Worlds.quest(player, Erntedankfest.class).getDescription(player).contains("1/3 ELK MEAT"));
		assertTrue(Worlds.quest(player, ShadeResidue.class).getDescription(player).contains("1/3 SHADE RESIDUE"));
		assertEquals(Quest.TURN_IN, Worlds.quest(player, RecoverOnyxKey.class).getState());
		assertEquals("true", rof.worldState.get(QuestWorldStateId.ONYX_KEY_RECOVERED));
		assertEquals("true", rof.worldState.get(QuestWorldStateId.CORPSE_HARVESTED));
		assertFalse(rof.errorState());
	}
	
	/** Runs the zone's spawn code at a point of the type until it yields a creature of the kind. */
	static <T> T spawn(Object zone, int type, WorldVector3D at, GameEnvironment env, Class<T> kind)
	{
		// The spawn code picks among several creatures, so it is run up to 500 times for the one
		// wanted; null if it never comes.
		for (int i = 0; i < 500; i++) {
			// The count before the spawn marks where objects the spawn added by itself begin.
			int count = env.getObjectCount();
			Creature cre;
			if (zone instanceof Sector) {
				SectorSpawnPoint point = new SectorSpawnPoint(at, type);
				point.spid = new SpawnPointId();
				cre = ((Sector) zone).spawnCreature(point, env);
			} else {
				DungeonSpawnPoint point = new DungeonSpawnPoint();
				point.type = type;
				point.center.setTo(at);
				cre = ((Dungeon) zone).spawnCreature(point, env);
			}
			if (kind.isInstance(cre)) return kind.cast(cre);
			// a creature the spawn code put into the world itself
			for (int j = count; j < env.getObjectCount(); j++) {
				ActionObject obj = env.getObject(j);
				if (kind.isInstance(obj)) return kind.cast(obj);
			}
		}
		return null;
	}
}
