/*
 * Builds the level-2 cave dungeon. The constructor sets its textures, its level and its cave
 * flags. spawnCreature turns each spawn point type into a creature or object. addDecorModels walks
 * each room template's features and sends the chosen ones to addCaveFeature, which places a column
 * or a stalactite, sometimes adds a second stalactite, and nudges each piece sideways with jig.
 * Every random choice draws from the inherited rand, so adding or removing a draw shifts every
 * later roll.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.BrownBear;
import com.qualavan.rofgame.ai.CaveSpider;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1CaveDungeon extends Dungeon{

	public Z1CaveDungeon(Sector sec, long seed, GE3DEnvironment gs){
		// The level set on the next line is passed on to the rubble pile, bone pile, mining stone
		// and chest factories in spawnCreature.
		super(sec,seed,STANDARD,CAVE_ROOM_SET,-2.0f,true,gs);
		level = 2;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
		dungeonSubType = Z1_CAVE;
	}
	
	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp,GameEnvironment env) {		
		if(sp.type==DungeonSpawnPoint.CREATURE){
			// All five results from 0 to 4 give a cave spider. Any other value leaves the switch
			// and ends at the final return null.
			switch(SpawnUtil.getDungeonSpawn()){
				case 0:
					return new CaveSpider().create(sp.center, sp.spid);					
				case 1:
					return new CaveSpider().create(sp.center, sp.spid);
				case 2:
					return new CaveSpider().create(sp.center, sp.spid);
				case 3:
					return new CaveSpider().create(sp.center, sp.spid);
				case 4:
					return new CaveSpider().create(sp.center, sp.spid);
			}
	    }
		else if(sp.type==DungeonSpawnPoint.BOSS){
			return new BrownBear().create(sp.center, sp.spid);
		}
		else if(sp.type==DungeonSpawnPoint.FISH){
			return new FishCommon().create(sp.center, sp.spid);
		}
		else if(sp.type==DungeonSpawnPoint.RUBBLE_PILE){
			return new RubblePile().create(sp.center, sp.spid,env, level);
		}
		else if(sp.type==DungeonSpawnPoint.BONE_PILE){
			return new BonePile().create(sp.center, sp.spid,env,level);
		}
		else if(sp.type==DungeonSpawnPoint.MINING_STONE){
			return new MiningStone().create(sp.center, sp.spid,env,level);
		}
		else if(sp.type==DungeonSpawnPoint.BOSS_TREASURE){
			return new DungeonStoneChest().create(sp.center, sp.spid,env,level);
		}
		else if(sp.type==DungeonSpawnPoint.PLANT){
			return SpawnUtil.getCavePlant(sp);
		}
		return null;
	}	
	
	@Override
	protected void addDecorModels(GE3DEnvironment gs,DungeonRoom room){	
		int featureCount = room.template.features.size();
		
		for(int i=0;i<featureCount;i++){		
			RoomFeature feature = room.template.features.get(i);
			if(feature.type==RoomFeature.GROUPA_TYPE){	
				// pct lies in [0,100), so each group A feature gets cave decor with a 50% chance,
				// and group B below works the same way.
				float pct =100.0f*rand.nextFloat();
				if(pct>=0.00f && pct < 50.0f){
					addCaveFeature(gs,room,feature);
				}
			}
			
			// This is a separate if, not an else if, so the following else-if chain hangs off the
			// group B test only.
			if(feature.type==RoomFeature.GROUPB_TYPE){								
				float pct =100.0f*rand.nextFloat();
				if(pct>=0.00f && pct < 50.0f){
					addCaveFeature(gs,room,feature);
				}
			}
			else if(feature.type==RoomFeature.FLAIR_TYPE){				
				addCaveFeature(gs,room,feature);
			}
			else if(feature.type==RoomFeature.BOSS_DOOR_TYPE){				
				addBossWarningObject(gs,room, feature);				
			}			
		}
		
	}

	/**
	 * Below 50, a column is placed at the feature's floor position. Otherwise a stalactite is
	 * raised by one tileSize. Either one is jigged by up to 1.5 each way in x and y.
	 */
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		float pct =100.0f*rand.nextFloat();
		if(pct>=0.0f && pct < 50.0f){
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);					
			decor.model = AssetManager.getModel(gs,"cavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		else if(pct>=50.0f && pct < 100.0f){			
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z+=tileSize;
			decor.model = AssetManager.getModel(gs,"stalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);			
		}
		
		// sometimes hang an extra stalactite near the first decor
		if(rand.nextFloat()<0.5f && decor!=null){
			// The extra stalactite copies the first decor's x and y, so it can land up to 2.5 from
			// the feature point (1.5 from the first jig plus 1.0 from its own).
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			// z is assigned, not added to, so the extra stalactite sits at tileSize + 0.5 whether
			// the first decor was a floor column or a raised stalactite.
			decor.pos.z = tileSize+0.5f;
			decor.model = AssetManager.getModel(gs,"stalactite", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);			
		}
	}
	
	// randomly offsets x and y by up to d in either direction
	private void jig(float d,Vector3D v){
		// With d = 1.5 and a draw of 0.25, x moves by 0.25*3.0 - 1.5 = -0.75.
		v.x += rand.nextFloat()*d*2.0f - d ;
		v.y += rand.nextFloat()*d*2.0f - d ;
	}
	
}
