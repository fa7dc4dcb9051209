/*
 * Dungeon of the lost ruins at level 16, with one stone texture for ruins, walls and floors.
 * spawnCreature fills spawn points with wights, piles and a boss chest, and the boss point yields
 * a FatherWight plus a WightJar only while the BOOK_RECOVERED world state is not "true".
 * addDecorModels picks one model for each of two decor groups per room, places it at every
 * matching feature, and hands flair, corner and boss-door features to helpers.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.FatherWight;
import com.qualavan.rofgame.ai.Wight;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.WightJar;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z4LostRuinsDungeon extends Dungeon
{
	public Z4LostRuinsDungeon(Sector sec,long seed,GE3DEnvironment gs)
	{
		super(sec,seed,Dungeon.STANDARD,gs);
		level=16;
		ruinTex="stone15.jpg";
		wallTex="stone15.jpg";
		floorTex="stone15.jpg";
		dungeonMailMsgId="intel lost ruins";
	}
	
	//----------------------------------------------------------------------
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		if(sp.type==DungeonSpawnPoint.CREATURE)
		{
			// Rolls 0 to 4 all give a wight; any other roll leaves the switch and the method
			// returns null.
			switch(SpawnUtil.getDungeonSpawn())
			{
				case 0: return new Wight().create(sp.center,sp.spid);
				case 1: return new Wight().create(sp.center,sp.spid);
				case 2: return new Wight().create(sp.center,sp.spid);
				case 3: return new Wight().create(sp.center,sp.spid);
				case 4: return new Wight().create(sp.center,sp.spid);
			}
		}
		
		else if(sp.type==DungeonSpawnPoint.BOSS)
		{
			// Any value other than the exact string "true", including no value, counts as not
			// recovered; once it is "true" the boss point yields nothing.
			boolean fatherWightKilled=("true".equals(env.getWorldState(QuestWorldStateId.BOOK_RECOVERED)));
			
			if(!fatherWightKilled)
			{
				// The jar goes straight into the environment with a fresh SpawnPointId, at the
				// boss's centre.
				env.addObject(new WightJar().create(sp.center,new SpawnPointId(),env));
				return new FatherWight().create(sp.center,sp.spid);
			}
		}
		else if(sp.type==DungeonSpawnPoint.RUBBLE_PILE)
		{
			return new RubblePile().create(sp.center,sp.spid,env,this.level);
		}
		else if(sp.type==DungeonSpawnPoint.BONE_PILE)
		{
			return new BonePile().create(sp.center,sp.spid,env,this.level);
		}
		else if(sp.type==DungeonSpawnPoint.BOSS_TREASURE)
		{
			// The boss chest is one level above the dungeon: 16+1 = 17.
			return new BossStoneChest().create(sp.center,sp.spid,env,this.level+1);
		}
		
		return null;
	}

	//----------------------------------------------------------------------
	protected void addDecorModels(GE3DEnvironment gs,DungeonRoom room)
	{
		int featureCount=room.template.features.size();
		String groupAFeature="statue";
		String groupBFeature="statue";
		
		// pct lies in [0,100), so one branch always matches: group A is statue or column at 50%
		// each. Both rolls happen once per room, so every group A feature in a room shares one
		// model, as does every group B feature.
		float pct=100*rand.nextFloat();
		if(pct>=0 && pct<50)
		{
			groupAFeature="statue";
		}
		else if(pct>=50 && pct<100)
		{
			groupAFeature="column";
		}
		
		// Group B: statue below 35, sarcophagus from 35 to 70, column from 70 up, so 35%, 35% and
		// 30%.
		pct=100*rand.nextFloat();
		if(pct>=0 && pct<35)
		{
			groupBFeature="statue";
		}
		else if(pct>=35 && pct<70)
		{
			groupBFeature="sarcophagus";
		}
		else if(pct>=70 && pct<100)
		{
			groupBFeature="column";
		}
		
		
		for(int i=0;i<featureCount;i++)
		{
			RoomFeature feature=room.template.features.get(i);
			int spin=0;
			// Directions map to spins of 0, 90, 180 and 270; any other value keeps 0.
			if(feature.dir==RoomTemplate.N) spin=0;
			else if(feature.dir==RoomTemplate.E) spin=90;
			else if(feature.dir==RoomTemplate.S) spin=180;
			else if(feature.dir==RoomTemplate.W) spin=270;
			
			if(feature.type==RoomFeature.GROUPA_TYPE)
			{
				DungeonRoomDecor decor=new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model=AssetManager.getModel(gs,groupAFeature,spin);
				room.decorList.add(decor);
			}
			
			// Separate from the group A test; the else-if chain below runs only for features that
			// are not group B.
			if(feature.type==RoomFeature.GROUPB_TYPE)
			{
				DungeonRoomDecor decor=new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model=AssetManager.getModel(gs,groupBFeature,spin);
				room.decorList.add(decor);
			}
			else if(feature.type==RoomFeature.FLAIR_TYPE)
			{
				addFlairDecor(gs,room,feature);
			}
			else if(feature.type==RoomFeature.BOSS_SPAWN_TYPE)
			{
				bossFlair(gs,room,feature,spin);
			}
			else if(feature.type==RoomFeature.CORNER_FLAIR_TYPE)
			{
				// Corner sheets go on about half the corner features.
				if(rand.nextFloat()<0.5f)
					addCornerSheet(gs,room,feature,spin);
			}
			else if(feature.type==RoomFeature.BOSS_DOOR_TYPE)
			{
				addBossWarningObject(gs,room,feature);
			}
		}
	}
	
	//----------------------------------------------------------------------
	protected void bossFlair(GE3DEnvironment gs,DungeonRoom room,RoomFeature feature,int spin)
	{
	}
	
	
	//----------------------------------------------------------------------
	protected String getDungeonName()
	{
		return "LOST RUINS";
	}
}
