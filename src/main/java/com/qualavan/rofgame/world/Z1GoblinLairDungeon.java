/*
 * Builds the level-4 goblin lair. spawnCreature turns spawn points into goblins, the chief with
 * Fang beside him, loot piles, traps and plants. addDecorModels picks one group A model and one
 * group B model per room, turns each feature by its facing, and hands flair and corner sheets to
 * the two overridden helpers. The boss pair appears only while the JOURNAL_RECOVERED world state
 * is not "true".
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Fang;
import com.qualavan.rofgame.ai.GoblinChief;
import com.qualavan.rofgame.ai.GoblinLieutenant;
import com.qualavan.rofgame.ai.GoblinShaman;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z1GoblinLairDungeon extends Dungeon{

	public Z1GoblinLairDungeon(Sector sec, long seed, GE3DEnvironment gs){
		super(sec,seed,STANDARD,gs);
		level = 4;
		ruinTex = "stone3.jpg";
		wallTex = "stone13.jpg";
		floorTex = "stone13.jpg";
		dungeonMailMsgId = "intel goblin lair";
	}
	
	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp,GameEnvironment env) {		
		if(sp.type==DungeonSpawnPoint.CREATURE){
			// Two of the five listed results give a lieutenant and three give a shaman. Any other
			// value ends at return null.
			switch(SpawnUtil.getDungeonSpawn()){
				case 0:
					return new GoblinLieutenant().create(sp.center, sp.spid);					
				case 1:
					return new GoblinLieutenant().create(sp.center, sp.spid);
				case 2:
					return new GoblinShaman().create(sp.center, sp.spid);
				case 3:
					return new GoblinShaman().create(sp.center, sp.spid);
				case 4:
					return new GoblinShaman().create(sp.center, sp.spid);
			}
	    }
		else if(sp.type==DungeonSpawnPoint.BOSS){
			// equals on the literal is false for a null state, so an unset world state still
			// spawns the chief. Once the state reads "true", this branch returns nothing and the
			// method ends at return null.
			boolean chiefKilled = "true".equals(env.getWorldState(QuestWorldStateId.JOURNAL_RECOVERED));
			if(!chiefKilled){
				// Fang is placed next to the chief
				WorldVector3D wolfPos = new WorldVector3D();
				wolfPos.setTo(sp.center);
				// Fang stands 1000 units further along wuy than the boss point. It is added to env
				// directly because the method returns only the chief, and it gets a fresh
				// SpawnPointId instead of the boss point's spid.
				wolfPos.wuy+=1000;				
				env.addObject(new Fang().create(wolfPos, new SpawnPointId()));
				return new GoblinChief().create(sp.center, sp.spid);
			}
		}
		else if(sp.type==DungeonSpawnPoint.RUBBLE_PILE){
			return new RubblePile().create(sp.center, sp.spid,env, level);
		}
		else if(sp.type==DungeonSpawnPoint.BONE_PILE){
			return new BonePile().create(sp.center, sp.spid,env,level);
		}
		else if(sp.type==DungeonSpawnPoint.BOSS_TREASURE){
			// Treasure is created one level above the dungeon, here 5.
			return new BossStoneChest().create(sp.center, sp.spid,env,level+1);
		}
		else if(sp.type==DungeonSpawnPoint.FISH){
			return new FishCommon().create(sp.center, sp.spid);
		}
		else if(sp.type==DungeonSpawnPoint.TRAP){
			return SpawnUtil.getDungeonTrap(sp, level,env);
		}
		else if(sp.type==DungeonSpawnPoint.PLANT){
			return SpawnUtil.getDungeonPlant(sp);
		}		
		return null;
	}	
	
	@Override
	protected void addDecorModels(GE3DEnvironment gs,DungeonRoom room){	
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		
		// Chosen once per call, so every group A feature in the room shares one model, statue or
		// column, 50/50.
		float pct = 100.0f*rand.nextFloat();
		if(pct>=0.00f && pct < 50.0f){
			groupAFeature = "statue";
		}
		else if(pct>=50.00f && pct < 100.0f){
			groupAFeature = "column";
		}
		
		int spinAdd = 0;
		pct = 100.0f*rand.nextFloat();
		// Tent also adds 270 to the facing spin, while bigbarrel keeps 0. For example, an E
		// feature (90) with tents gets 90 + 270 = 360.
		if(pct>=0.00f && pct < 50.0f){
			groupBFeature = "tent";
			spinAdd = 270;
		}
		else if(pct>=50.00f && pct < 100.0f){
			groupBFeature = "bigbarrel";
		}
		
		for(int i=0;i<featureCount;i++){		
			RoomFeature feature = room.template.features.get(i);
			// A new decor is made for every feature but is added to the room only when a branch
			// below uses it.
			DungeonRoomDecor decor = new DungeonRoomDecor();
			int spin = 0;
			// Facing maps N to 0, E to 90, S to 180 and W to 270. Any other dir keeps 0.
			if(feature.dir==RoomTemplate.N){					
				spin = 0;
			}
			else if(feature.dir==RoomTemplate.E){					
				spin = 90;
			}
			else if(feature.dir==RoomTemplate.S){					
				spin = 180;
			}
			else if(feature.dir==RoomTemplate.W){					
				spin = 270;
			}
			
			if(feature.type==RoomFeature.GROUPA_TYPE){								
				decor.pos.setTo(feature.pos);					
				decor.model = AssetManager.getModel(gs,groupAFeature, spin);
				room.decorList.add(decor);
			}
			
			if(feature.type==RoomFeature.GROUPB_TYPE){								
				decor.pos.setTo(feature.pos);					
				decor.model = AssetManager.getModel(gs,groupBFeature, spin + spinAdd);
				room.decorList.add(decor);
			}
			else if(feature.type==RoomFeature.FLAIR_TYPE){				
				addFlairDecor(gs,room,feature);
			}
			else if(feature.type==RoomFeature.CORNER_FLAIR_TYPE){
				// 0–20 gives a staff, 20–40 a barrel, 40–60 firewood, and 60–100 nothing.
				// cornerPush runs after the add and still moves the placed object, because the
				// list holds the same reference.
				pct =100.0f*rand.nextFloat();
				if(pct>=0.0f && pct < 20.0f){					
					decor.pos.setTo(feature.pos);					
					decor.model = AssetManager.getModel(gs,"staff", 0);
					room.decorList.add(decor);
					cornerPush(tileSize/4f, spin, decor.pos);
				}
				else if(pct>=20.0f && pct < 40.0f){					
					decor.pos.setTo(feature.pos);					
					decor.model = AssetManager.getModel(gs,"barrel", 0);
					room.decorList.add(decor);
					cornerPush(tileSize/4f, spin, decor.pos);
				}		
				else if(pct>=40.0f && pct < 60.0f){					
					decor.pos.setTo(feature.pos);					
					decor.model = AssetManager.getModel(gs,"firewood", 0);
					room.decorList.add(decor);
					cornerPush(tileSize/4f, spin, decor.pos);
				}
				
				// This is an independent 35% roll, so a web can appear with or without a corner
				// object.
				if(rand.nextFloat()<0.35f){
					addCornerSheet(gs,room,feature,spin);  				
				}
			}
			else if(feature.type==RoomFeature.BOSS_DOOR_TYPE){							
				addBossWarningObject(gs,room, feature);				
			}
		}
		
	}

	@Override
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);	
		decor.model = AssetManager.getModel(gs,"web", spin);
		room.decorList.add(decor);
	}	
	
	@Override
	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {					
		DungeonRoomDecor decor = new DungeonRoomDecor();			
		// The remainder keeps the sign of nextInt(), so randSpin is one of -270, -180, -90, 0, 90,
		// 180 or 270.
		int randSpin = rand.nextInt()%4 * 90;
		float pct =100.0f*rand.nextFloat();
		// 0–35 gives a root lifted one tileSize, 35–60 a "ruble" model on the floor, and 60–100
		// nothing.
		if(pct>=0.0f && pct < 35.0f){					
			decor.pos.setTo(feature.pos);
			decor.pos.z+=tileSize;
			decor.model = AssetManager.getModel(gs,"root", randSpin);
			room.decorList.add(decor);
		}
		else if(pct>=35.0f && pct < 60.0f){					
			decor.pos.setTo(feature.pos);					
			decor.model = AssetManager.getModel(gs,"ruble", randSpin);
			room.decorList.add(decor);
		}
	}	
	
	@Override
	protected String getDungeonName(){
		return "GOBLIN LAIR";
	}
	
	
}
