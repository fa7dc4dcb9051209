/*
 * Builds the level-1 first cave. It has small spiders as ordinary creatures, a large spider as
 * boss, and the same cave column and stalactite decoration as the other cave. Unlike that cave,
 * the constructor leaves dungeonSubType as inherited. Decoration rolls all come from the inherited
 * rand, so their order sets the layout.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.LargeSpider;
import com.qualavan.rofgame.ai.SmallSpider;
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

public class Z1FirstCave extends Dungeon{

	public Z1FirstCave(Sector sec, long seed, GE3DEnvironment gs){
		super(sec,seed,STANDARD,CAVE_ROOM_SET,-2.0f,true,gs);
		// Level 1 is passed to the rubble pile, bone pile, mining stone and chest factories below.
		level = 1;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
	}
	
	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp,GameEnvironment env) {		
		if(sp.type==DungeonSpawnPoint.CREATURE){
			// Results 0 through 4 all give a small spider. Any other value falls out of the switch
			// to return null.
			switch(SpawnUtil.getDungeonSpawn()){
				case 0: 
					return new SmallSpider().create(sp.center, sp.spid);					
				case 1: 
					return new SmallSpider().create(sp.center, sp.spid);
				case 2: 
					return new SmallSpider().create(sp.center, sp.spid);
				case 3: 
					return new SmallSpider().create(sp.center, sp.spid);
				case 4: 
					return new SmallSpider().create(sp.center, sp.spid);
			}
	    }
		else if(sp.type==DungeonSpawnPoint.BOSS){
			return new LargeSpider().create(sp.center, sp.spid);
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
		// This is reached for spawn types with no branch above and for creature rolls outside 0 to
		// 4.
		return null;
	}	
	
	@Override
	protected void addDecorModels(GE3DEnvironment gs,DungeonRoom room){	
		int featureCount = room.template.features.size();
		
		for(int i=0;i<featureCount;i++){		
			RoomFeature feature = room.template.features.get(i);
			if(feature.type==RoomFeature.GROUPA_TYPE){	
				// pct is in [0,100), so the feature is decorated when the roll lands in the lower
				// half, a 50% chance.
				float pct =100.0f*rand.nextFloat();
				if(pct>=0.00f && pct < 50.0f){
					addCaveFeature(gs,room,feature);
				}
			}
			
			// Plain if rather than else if, so FLAIR_TYPE and BOSS_DOOR_TYPE are only tested when
			// the feature is not group B.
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
	 * The first roll picks a floor column (below 50) or a stalactite lifted one tileSize (50 and
	 * above). randSpin stays 0, so every piece keeps its default turn.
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
			// The position is saved before decor is reassigned, so the second stalactite starts
			// from the first piece's jigged x and y.
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			// This is an absolute height, so the extra stalactite hangs at tileSize + 0.5 whatever
			// the first piece was.
			decor.pos.z = tileSize+0.5f;
			decor.model = AssetManager.getModel(gs,"stalactite", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);			
		}
	}
	
	// randomly offsets x and y by up to d in either direction
	private void jig(float d,Vector3D v){
		// Example: d = 1.0 and a draw of 0.9 moves x by 1.8 - 1.0 = +0.8.
		v.x += rand.nextFloat()*d*2.0f - d ;
		v.y += rand.nextFloat()*d*2.0f - d ;
	}
	
}
