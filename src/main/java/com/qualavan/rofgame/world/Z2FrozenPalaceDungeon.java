/*
 * Builds the level 8 palace dungeon with periodic ICE environmental damage at level 7.
 * spawnCreature turns spawn points into FrostrotSpiders, the ForgottenKing boss, piles and a boss
 * chest. addDecorModels picks one model per feature group for each room and turns it to each
 * feature's facing. It then adds ice columns, stalactites and snowdrifts through addCaveFeature.
 * All random choices draw from the inherited rand in a fixed order, so adding or moving a draw
 * changes every later layout result.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.ForgottenKing;
import com.qualavan.rofgame.ai.FrostrotSpider;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z2FrozenPalaceDungeon extends Dungeon {

	public Z2FrozenPalaceDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, STANDARD, DUNGEON_ROOM_SET, -2.0f, false, gs);
		level = 8;
		ruinTex = "stone3.jpg";
		wallTex = "stone3.jpg";
		floorTex = "stone3.jpg";
		periodicEnvDmg = true;
		envDmgType = DirectEffect.ICE;
		envDmgLevel = 7;
		dungeonMailMsgId = "intel frozen palace";
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		Creature creature = null;
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			switch(SpawnUtil.getDungeonSpawn()) {
			// A pick of 0, or any value outside 1 to 4, leaves the point empty; each of 1 to 4
			// gives a FrostrotSpider.
			default:
			case 0: break;
			case 1: creature = new FrostrotSpider().create(sp.center, sp.spid); break;
			case 2: creature = new FrostrotSpider().create(sp.center, sp.spid); break;
			case 3: creature = new FrostrotSpider().create(sp.center, sp.spid); break;
			case 4: creature = new FrostrotSpider().create(sp.center, sp.spid); break;
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			// "true".equals tolerates an unset world state, so the king spawns until the tablet
			// state is exactly "true".
			boolean kingKilled = "true".equals(env.getWorldState(QuestWorldStateId.TABLET_RECOVERED));
			if (!kingKilled) {
				creature = new ForgottenKing().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			creature = new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			creature = new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			// The boss chest is one level above the dungeon, 9 here.
			creature = new BossStoneChest().create(sp.center, sp.spid, env, level+1);
		}
		return creature;
	}

	/**
	 * Places the king statue at the boss spawn feature, turned by the feature's facing and with no
	 * jitter.
	 */
	protected void bossFlair(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "kingStatue", spin);
		room.decorList.add(decor);
	}
	@Override
	protected String getDungeonName() {
		return "FROZEN PALACE";
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		
		// Group models are chosen once per room, so all group A features in a room share one
		// model, and likewise for group B; the initial "statue" values are replaced because pct
		// always falls in one range.
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			groupAFeature = "statue";
		} else if (pct >= 50.0f && pct < 100.0f) {
			groupAFeature = "column";
		}

		pct = 100.0f * rand.nextFloat();
		// Group B splits 35/35/30: a pct of 40 picks sarcophagus, and 85 picks column.
		if (pct >= 0.0f && pct < 35.0f) {
			groupBFeature = "statue";
		} else if (pct >= 35.0f && pct < 70.0f) {
			groupBFeature = "sarcophagus";
		} else if (pct >= 70.0f && pct < 100.0f) {
			groupBFeature = "column";
		}
		
		for (int i=0;i<featureCount;i++) {
			RoomFeature feature = room.template.features.get(i);

			int spin = 0;
			// Facing maps N, E, S, W to 0, 90, 180, 270 degrees; any other dir keeps 0.
			if (feature.dir == RoomTemplate.N) {
				spin = 0;
			} else if (feature.dir == RoomTemplate.E) {
				spin = 90;
			} else if (feature.dir == RoomTemplate.S) {
				spin = 180;
			} else if (feature.dir == RoomTemplate.W) {
				spin = 270;
			}
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
				// After the group model is placed, half of group features also get cave decor,
				// costing one extra draw each.
				pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
				
				pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			}
			else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
				bossFlair(gs, room, feature, spin);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		// TODO need to randomize spin to align with room template spin.
		int randSpin = 0;
		
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "icecavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50.0f && pct < 100.0f){
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize;
			decor.model = AssetManager.getModel(gs, "icestalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		if (rand.nextFloat() < 0.5f) {
			if (decor != null) {
				// The stacked stalactite starts from the first piece's jittered spot, sets z to
				// tileSize + 0.5 outright, then jitters by up to 1.0.
				prevDecorPos.setTo(decor.pos);
				decor = new DungeonRoomDecor();
				decor.pos.setTo(prevDecorPos);
				decor.pos.z = Dungeon.tileSize + 0.5f;
				decor.model = AssetManager.getModel(gs, "icestalactite", randSpin);										
				jig(1.0f, decor.pos);
				room.decorList.add(decor);
			}
		}
		// Independent of the pieces above, 80% of calls add a snowdrift 0.25 below the feature,
		// scattered up to 2.0 in x and y.
		if (rand.nextFloat() < 0.8f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z -= 0.25f;
			jig(2.0f, decor.pos);
			decor.model = AssetManager.getModel(gs, "snowdrift", randSpin);										
			room.decorList.add(decor);
		}
	}
	private void jig(float d, Vector3D v) {
		// Each axis moves by a uniform amount in [-d, d); d = 2.0 and a draw of 0.9 give 0.9*4 - 2
		// = 1.6.
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}
}
