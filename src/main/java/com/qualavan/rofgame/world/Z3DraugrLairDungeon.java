/*
 * Defines the level 12 dungeon that Z3DraugrLair creates, named SALTMARSH LAIR and carrying its
 * own mail message id. Crazed deer and bears fill creature points, and the Draugr boss appears
 * only while the onyx key world state is not "true". Room decoration picks one model per room for
 * group A and one for group B and turns each feature by its direction. It then layers slime drips
 * and puddles through addCaveFeature, and jig adds sideways jitter from the shared rand.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CrazedBear;
import com.qualavan.rofgame.ai.CrazedDeer;
import com.qualavan.rofgame.ai.Draugr;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z3DraugrLairDungeon extends Dungeon
{
	public Z3DraugrLairDungeon(Sector sec, long seed, GE3DEnvironment gs)
	{
		super(sec, seed, Dungeon.STANDARD, Dungeon.DUNGEON_ROOM_SET, 0.5f, false, gs);
		
		this.level=12;
		
		this.ruinTex = "stone10.jpg";
		this.wallTex = "stone10.jpg";
		this.floorTex = "stone10.jpg";
		
		this.dungeonMailMsgId = "intel draugr lair";
	}
	
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE)
		{
			// Roll 0 gives a CrazedDeer and rolls 1 through 4 give a CrazedBear, so bears take
			// four of the five listed rolls; other values reach return null.
			switch (SpawnUtil.getDungeonSpawn())
			{
				case 0:	return (new CrazedDeer()).create(sp.center, sp.spid);
				case 1:	return (new CrazedBear()).create(sp.center, sp.spid);
				case 2:	return (new CrazedBear()).create(sp.center, sp.spid);
				case 3: return (new CrazedBear()).create(sp.center, sp.spid);
				case 4:	return (new CrazedBear()).create(sp.center, sp.spid);
			}
		}
		else if (sp.type == DungeonSpawnPoint.BOSS)
		{
			// Calling equals on the literal means a missing (null) state counts as not killed, so
			// the boss still spawns; once the state reads "true", no boss is made and the method
			// returns null.
			boolean draugrKilled = "true".equals(env.getWorldState(QuestWorldStateId.ONYX_KEY_RECOVERED));
			if (!draugrKilled)
				return (new Draugr()).create(sp.center, sp.spid);
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE)
			return (new RubblePile()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BONE_PILE)
			return (new BonePile()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE)
			return (new BossStoneChest()).create(sp.center, sp.spid, env, level+1);

		return null;
	}

	protected String getDungeonName()
	{
		return "SALTMARSH LAIR";
	}

	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room)
	{
		float pct;
		String groupAFeature = "statue", groupBFeature = "statue";
		int featureCount = room.template.features.size();
		DungeonRoomDecor decor;
		RoomFeature feature;
		int spin;

		// Both rolls happen once per room, so every group A feature in a room shares one model and
		// every group B feature shares another; the "statue" defaults are always replaced, because
		// each chain covers all of [0, 100).
		pct = 100.0f*rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f)
		{
			groupAFeature = "statue";
		}
		else if (pct >= 50.0f && pct < 100.0f)
		{
			// pillar
			groupAFeature = "column";
		}

		// Group B split: statue 35%, sarcophagus 35%, column 30%.
		pct = 100.0f*rand.nextFloat();
		
		if (pct >= 0.0f && pct < 35.0f)
		{
			groupBFeature = "statue";
		}
		else if (pct >= 35.0f && pct < 70.0f)
		{
			// sarcophagus
			groupBFeature = "sarcophagus";
		}
		else if (pct >= 70.0f && pct < 100.0f)
		{
			// pillar
			groupBFeature = "column";
		}
			
		for (int i=0;i<featureCount;i++)
		{
			feature = room.template.features.get(i);
			spin = 0;
			
			// N, E, S and W map to 0, 90, 180 and 270 degrees, and any other dir keeps spin 0; the
			// spin is used only for group models and corner sheets.
			if (feature.dir == RoomTemplate.N)
				spin = 0;
			else if (feature.dir == RoomTemplate.E)
				spin = 90;
			else if (feature.dir == RoomTemplate.S)
				spin = 180;
			else if (feature.dir == RoomTemplate.W)
				spin = 270;
			
			if (feature.type == RoomFeature.GROUPA_TYPE)
			{
				decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
				
				// Will there be slime?
				pct = 100.0f*rand.nextFloat();
				
				// Half the time (pct below 50), a group feature also gets slime from
				// addCaveFeature on top of its main model.
				if (pct >= 0.0f && pct < 50.0f)
					addCaveFeature(gs, room, feature);
			}
	
			else if (feature.type == RoomFeature.GROUPB_TYPE)
			{
				decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
				
				// Will there be slime?
				pct = 100.0f*rand.nextFloat();
				
				if (pct >= 0.0f && pct < 50.0f)
					addCaveFeature(gs, room, feature);				
			}
			else if (feature.type == RoomFeature.FLAIR_TYPE)
			{
				addCaveFeature(gs, room, feature);
			}
			else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE)
			{
				decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				// The boss spawn slime is lowered by 0.25, the same offset that addCaveFeature
				// gives its floor puddle.
				decor.pos.z-=0.25f;
				decor.model = AssetManager.getModel(gs, "slime", 0);
				room.decorList.add(decor);
			}
			else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE)
			{
				// Chance of a seaweed sheet in the corner
				pct = 100.0f*rand.nextFloat();
				
				if (pct >= 0.0f && pct < 35.0f)
					addCornerSheet(gs, room, feature, spin);
			}
			else if (feature.type == RoomFeature.BOSS_DOOR_TYPE)
			{
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin)
	{
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "seaweedsheet", spin);
		room.decorList.add(decor);
	}


	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature)
	{
		DungeonRoomDecor decor = null;
		DungeonRoomDecor decor1;
		DungeonRoomDecor decor2;
		Vector3D prevDecorPos = new Vector3D();
		final int randSpin = 0;
		final float innerFormScale = 1.5f;
		// pct is always in [0, 100), so the first drip is always placed, one tileSize above the
		// feature and jittered by up to 1.5.
		float pct = 100.0f*rand.nextFloat();

		if (pct >= 0.0f && pct < 100.0f)
		{
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z+=Dungeon.tileSize;
			
			decor.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(innerFormScale, decor.pos);
			room.decorList.add(decor);
		}

		// Chance of a second slime drip near the first one
		if (rand.nextFloat() < 0.5f && decor != null)
		{
			prevDecorPos.setTo(decor.pos);

			decor1 = new DungeonRoomDecor();
			decor1.pos.setTo(prevDecorPos);
			// z is set outright to tileSize + 0.5 rather than offset from the first drip's height,
			// while x and y start from the first drip's jittered position.
			decor1.pos.z=Dungeon.tileSize+0.5f;

			decor1.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1.0f, decor1.pos);
			room.decorList.add(decor1);
		}

		// Create chance to have a puddle on the floor
		if (rand.nextFloat() < 0.8f)
		{
			decor2 = new DungeonRoomDecor();
			decor2.pos.setTo(feature.pos);
			// The puddle appears 80% of the time and starts from the feature's position, not the
			// drip's, then spreads up to 2.0 in x and y.
			decor2.pos.z-=0.25f;
			jig(2.0f, decor2.pos);
			decor2.model = AssetManager.getModel(gs, "slime", randSpin);
			room.decorList.add(decor2);
		}
	}
	
	/**
	 * Adds a uniform offset in [-d, d) to x and y only; d = 2.0 with a draw of 0.9 gives 0.9*4 - 2
	 * = 1.6.
	 */
	private void jig(float d, Vector3D v)
	{
		v.x += rand.nextFloat()*d*2.0f - d;
		v.y += rand.nextFloat()*d*2.0f - d;
	}
}
