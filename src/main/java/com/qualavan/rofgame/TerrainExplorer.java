/*
 * Runs the outdoor terrain game state. It tracks the player's tile, loads nearby sectors and
 * queued models on background threads, builds new field-of-view terrain geometry, and renders it
 * with fog that depends on whether the player's eye is above the water. loadAssets is polled as a
 * small state machine (RUNNING, INITIALIZING_SECTORS, LOADING_MODELS) plus the generatingTerrain
 * flag, and it calls initScene first because that creates terGen and both FOVGeometry buffers.
 * Terrain is built into terGen's spare FOVGeometry and swapped with the displayed one only once
 * generation completes. Active objects, particles and entity queries are handed to activeEnv, and
 * terrain and world queries go to rof.world.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.Scene;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.SnowFlake;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class TerrainExplorer implements GE3DGameState, GameEnvironment{
	//terrain fog
	public static int ABOVE_WATER = 0;
	public static int BELOW_WATER = 1;
	/**
	 * RGBA colours used both as the clear colour and as the fog colour: mistFog above water,
	 * waterFog below it.
	 */
	public static float[] mistFog = {1.0f, 1.0f, 1.0f, 1.0f};
	public static float[] waterFog = {0.0f, 0.0f, 1.0f, 1.0f};
	public static float[] darkFog = {0.0f, 0.0f, 0.0f, 1.0f};

	/**
	 * Set when freshly generated terrain is swapped in; draw3D spins every tree top once and then
	 * clears it.
	 */
	boolean doFullTreeSpin;
	TerrainGenerator terGen;
	/**
	 * playerX and playerY are the player's position as floats relative to the terrain origin,
	 * recomputed in draw3D; playerH is copied from the player or transition position in
	 * loadAssets.
	 */
	float playerX, playerY, playerH;
	/**
	 * Tile coordinates derived from the world-unit position with World.wuToTu in loadAssets;
	 * update relies on these values for its tile-change check.
	 */
	int playerTux, playerTuy, playerWux, playerWuy;
	/**
	 * Persisted by store and load; the first tile change after it is set passes true to spawnZones
	 * and then clears it.
	 */
	boolean doInitSpawn = true;
	ArrayList<Scene> scenes = new ArrayList<Scene>();
	boolean sceneInit = false;
	float fogStart, fogEnd;
	GE3DMesh skybox;
	int sandTexId;
	Cull2DObjectRenderer setPieceRenderer = new Cull2DObjectRenderer();
	/**
	 * Holds ABOVE_WATER or BELOW_WATER and is copied into every model by drawModels.
	 */
	int fogState = ABOVE_WATER;
	float[] lightPosition = {1000.0f, 1000.0f, 1000.0f};
	boolean initialTerrainMeshCreated = false;
	/**
	 * Index 0 is plain grass and indices 1 to 9 are snow textures, chosen in draw3D by how far the
	 * player stands above MOUNTAIN_LEVEL.
	 */
	int[] terrainTexId = new int[10];
	/**
	 * The water mesh follows the player in x and y at water level; rotation x is 0 from above and
	 * 180 from below.
	 */
	float[] waterLocation = {0, 0, 0};
	float[] waterRotation = {0,0,0};

	/**
	 * Scratch positions reused every frame for the camera eye and its target in world units.
	 */
	WorldVector3D cameraPos = new WorldVector3D();
	WorldVector3D subjectPos = new WorldVector3D();
	/**
	 * Camera vectors as floats relative to the terrain origin; worldUp makes z the vertical axis.
	 */
	float[] eyeLocation = {0,0,0};
	float[] targetLocation = {0,0,0};
	float[] worldUp = {0,0,1};

	Vector3D pickDir = new Vector3D();
	WorldVector3D pickStart = new WorldVector3D();
	WorldVector3D pickEnd = new WorldVector3D();
	CollisionResult pickResult = new CollisionResult();
	
	/**
	 * Grid origin of the terrain currently displayed; the world-unit origin is the grid origin
	 * times World.TILE_SIZE and is subtracted from every world position before drawing.
	 */
	int terrainOrgGux, terrainOrgGuy;
	int terrainOrgWux, terrainOrgWuy;
	FOVGeometry fovGeo;

	/**
	 * Tile at which terrain was last generated, and tile at which zones were last spawned;
	 * Integer.MAX_VALUE means "none yet", so the next check always sees a change.
	 */
	int assetsLastUpdateTux, assetsLastUpdateTuy;
	int lastUpdateTux, lastUpdateTuy;
	
	/**
	 * Runnables started on a new thread each time, with started and complete flags polled by
	 * loadAssets.
	 */
	SectorInitializer secInit;
	ModelLoader modelLoad;
	
	RealmsOfFortune rof;
	
	/**
	 * One of RUNNING, INITIALIZING_SECTORS or LOADING_MODELS.
	 */
	int state;
	int RUNNING = 0;
	int INITIALIZING_SECTORS = 1;
	int LOADING_MODELS = 2;
	
	/**
	 * True from the end of sector initialization until terrain generation completes.
	 */
	boolean generatingTerrain = false;
	
	//used as an additional layer of indirection to hold the active objects
	//and particles of the outdoor environment
	ROFGameEnvironmentHelper activeEnv;
	
	/**
	 * The MAX_VALUE sentinels make the first loadAssets and update calls treat the player as
	 * having changed tile.
	 */
	public TerrainExplorer(RealmsOfFortune rof){
		this.rof = rof;
		state = RUNNING;
		secInit = new SectorInitializer();
		modelLoad = new ModelLoader();
		assetsLastUpdateTux = Integer.MAX_VALUE;
		assetsLastUpdateTuy = Integer.MAX_VALUE;
		lastUpdateTux = Integer.MAX_VALUE;
		lastUpdateTuy = Integer.MAX_VALUE;
		activeEnv = new ROFGameEnvironmentHelper(this, World.FOG_END, 
				World.ACTIVE_RANGE, World.UNSPAWN_RANGE);
	}
		
	/**
	 * Reads in exactly the order store writes: active environment, doInitSpawn, scene count, then
	 * a class name and the data for each scene. A null stream leaves the defaults, and loaded
	 * scenes are appended to any already present.
	 */
	public void load(GE3DInputStream is) throws IOException{
		if(is == null){
			return;
		}
		//read in the active environment, then the scenes
		activeEnv.load(is);
		doInitSpawn = is.readBoolean();
		
		//read in scenes
		int scenesSize = is.readInt();
		for(int i=0; i<scenesSize; i++){
			// A scene whose class cannot be created or loaded ends the load with an IOException,
			// since the stream may then be out of step for the scenes that follow.
			try {
				String className = is.readString();
				// The scene class must be found by its fully qualified name and must have an
				// accessible no-argument constructor.
				Scene scene = (Scene) Class.forName(className).newInstance();
				scene.load(is);
				scenes.add(scene);
			} 
			catch (Exception ex) {
				ex.printStackTrace();
				throw new IOException("Cannot load scene", ex);
			}
		}
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		//write out the active environment, then the scenes
		activeEnv.store(os);
		os.writeBoolean(doInitSpawn);
		
		//write out scenes
		int sceneSize = scenes.size();
		os.writeInt(sceneSize);
		
		for(int i=0; i<sceneSize; i++){
			Scene scene = scenes.get(i);
			// The class name goes first so that load can recreate the right Scene subclass before
			// handing it the rest of its data.
			String className = scene.getClass().getName();
			os.writeString(className);
			scene.store(os);
		}
	}

	/**
	 * Covers a square of grid units reaching SPAWN_RANGE_TILES on each side of the player's tile
	 * origin and spawns every sector that square touches, ends included. For example, with a half
	 * span of 3 and a tile origin of 100 the grid range is 97 to 103, whose ends are then
	 * converted to sector coordinates.
	 */
	public void spawnZones(GE3DEnvironment gs, boolean doInitSpawn){
		int wux = rof.player.info.pos.wux;
		int wuy = rof.player.info.pos.wuy;
		int tux = World.wuToTu(wux);
		int tuy = World.wuToTu(wuy);
		//calls the sector's spawn method for each sector in range of the player
		int halfSpan = World.SPAWN_RANGE_TILES;
		int startGux = World.tuToGuOrg(tux) - halfSpan;
		int startGuy = World.tuToGuOrg(tuy) - halfSpan;
		int endGux = startGux + (halfSpan*2);
		int endGuy = startGuy + (halfSpan*2);
		int startSux = World.guToSu(startGux);
		int startSuy = World.guToSu(startGuy);
		int endSux = World.guToSu(endGux);
		int endSuy = World.guToSu(endGuy);
		
		for(int sux=startSux; sux<=endSux; sux++){
			for(int suy=startSuy; suy<=endSuy; suy++){
				Sector sec = rof.world.getSector(sux, suy);
				sec.spawn(this, doInitSpawn);
			}
		}
	}
	
	public String getWorldState(String key) {
		return rof.worldState.get(key);
	}
	
	public void setWorldState(String key, String val) {
		rof.worldState.put(key, val);
	}
	
	public String toString(){
		return "[" + playerWux + "," + playerWuy + "]"; 
	}

	/**
	 * Returns false while sectors are initializing, while models are loading, and while terrain is
	 * generating during an outdoor transition; otherwise it returns true. Each call advances the
	 * pending work by one step.
	 */
	public boolean loadAssets(GE3DEnvironment gs) {
		boolean assetsLoaded = true;
		if(!sceneInit){
			initScene(gs);
		}
		
		// During a transition into the outdoors the target position is used, because the player
		// has not been moved there yet.
		if(rof.doTransition && rof.transitionZone == RealmsOfFortune.OUTDOOR){
			playerWux = rof.tranPos.wux;
			playerWuy = rof.tranPos.wuy;
			playerH = rof.tranPos.h;
		}
		else{
			playerWux = rof.player.info.pos.wux;
			playerWuy = rof.player.info.pos.wuy;
			playerH = rof.player.info.pos.h;
		}
		playerTux = World.wuToTu(playerWux);
		playerTuy = World.wuToTu(playerWuy);
		
		if(state == RUNNING){
			assetsLoaded = true;
			// Compared with the tile of the last terrain generation, not with the last spawn tile.
			boolean playerChangedTile = Math.abs(playerTux-assetsLastUpdateTux) > 0 ||
										Math.abs(playerTuy-assetsLastUpdateTuy) > 0;
			if(playerChangedTile){
				state = INITIALIZING_SECTORS;
			}
			else if(AssetManager.modelLoadList.size()>0){
				state = LOADING_MODELS;
			}
		}
		//sector models are initialized first, terrain is generated afterwards
		if(state == INITIALIZING_SECTORS){
			assetsLoaded = false;
			if(!secInit.started){
				// initNearSectors fills secInitList; when nothing needs initializing, the thread
				// is skipped and terrain generation begins at once.
				rof.world.initNearSectors(playerWux, playerWuy, gs);
				if(rof.world.secInitList.size()>0){
					secInit.world = rof.world;
					secInit.gs = gs;
					secInit.started = true;
					secInit.complete = false;
					new Thread(secInit).start();
				}
				else{
					state = RUNNING;
					generatingTerrain = true;
					secInit.complete = false;
					secInit.started = false;
				}
			}
			else if(secInit.complete){
				state = RUNNING;
				generatingTerrain = true;
				secInit.complete = false;
				secInit.started = false;
			}
		}
		// Terrain is generated on the calling thread: NOT_STARTED starts it, each IN_PROGRESS call
		// advances it with run_trap, and COMPLETE swaps the result in.
		if(generatingTerrain){
			
			assetsLoaded = true;
			// While entering the outdoors, the load is reported as unfinished until the new
			// terrain is complete.
			if(rof.doTransition && rof.transitionZone == RealmsOfFortune.OUTDOOR){
				assetsLoaded = false;
			}
			if(terGen.status == TerrainGenerator.NOT_STARTED){
				startTerrainGeneration();
			}
			else if(terGen.status == TerrainGenerator.IN_PROGRESS){
				terGen.run_trap();
			}
			else if(terGen.status == TerrainGenerator.COMPLETE){
				completeTerrainGeneration();
				state = RUNNING;
				generatingTerrain = false;
				assetsLoaded = true;
			}
		}
		if(state == LOADING_MODELS){
			assetsLoaded = false;
			if(!modelLoad.started){
				modelLoad.gs = gs;
				modelLoad.started = true;
				modelLoad.complete = false;
				new Thread(modelLoad).start();
			}
			else if(modelLoad.complete){
				state = RUNNING;
				modelLoad.complete = false;
				modelLoad.started = false;
			}
		}
		return assetsLoaded;
	}
	
	/**
	 * Records the tile first so that later loadAssets calls do not trigger again. The origin is
	 * half of FOV_TILE_SPAN before the player's tile origin, which centres the player: a tile
	 * origin of 200 with a span of 40 gives 180.
	 */
	public void startTerrainGeneration(){
		assetsLastUpdateTux = playerTux;
		assetsLastUpdateTuy = playerTuy;
		terGen.world = rof.world;
		terGen.orgGux = World.tuToGuOrg(playerTux) - World.FOV_TILE_SPAN/2;
		terGen.orgGuy = World.tuToGuOrg(playerTuy) - World.FOV_TILE_SPAN/2;
		terGen.status = TerrainGenerator.IN_PROGRESS;
		terGen.reset();
	}
	
	/**
	 * Swaps the two FOVGeometry buffers, so the old displayed geometry becomes terGen's next
	 * target. Resetting the status to NOT_STARTED lets the next tile change start a new
	 * generation.
	 */
	public void completeTerrainGeneration(){
		FOVGeometry tmpFovGeo = this.fovGeo;
		this.fovGeo = terGen.fovGeo;
		terGen.fovGeo = tmpFovGeo;	
		terrainOrgGux = terGen.orgGux;
		terrainOrgGuy = terGen.orgGuy;
		
		terrainOrgWux = terrainOrgGux * World.TILE_SIZE;
		terrainOrgWuy = terrainOrgGuy * World.TILE_SIZE;
		this.initialTerrainMeshCreated = true;
		this.doFullTreeSpin = true;
		terGen.status = TerrainGenerator.NOT_STARTED;
	}
	
	/**
	 * The forest sound plays once timeSinceLastForestSound passes the interval, which is then
	 * re-rolled at random.
	 */
	int timeSinceLastForestSound = 0;
	int timeBetweenForestSound = 10000;
	
	//snow flakes
	int snowFlakeTimer = 0;
	/**
	 * Interval between bursts of snow; update sets it to 100 while snow is falling.
	 */
	int snowFlakeTBE = 500;
	Random snowFlakeRand = new Random();
	WorldVector3D snowFlakePos = new WorldVector3D();
	Vector3D snowFlakeDir = new Vector3D();
	
	int timeSinceLastEnvDmg = 0;
	int timeBetweenEnvDmg = 5000;
	
	/**
	 * Runs the weather, ambient sound and cold damage timers, then player input, active objects
	 * and active scenes, and finally spawns zones if the player's tile has changed.
	 */
	public void update(long timeElapsed, GE3DEnvironment gs){
		// Snow falls when the player's eye is within 10 of MOUNTAIN_LEVEL or above it, while
		// playerH stays below 900.
		if(playerH + rof.player.info.HEIGHT > World.MOUNTAIN_LEVEL-10 &&
				playerH < 900){
			snowFlakeTBE = 100;
			snowFlakeTimer += timeElapsed;
			if(snowFlakeTimer > snowFlakeTBE){
				// Each burst adds ten flakes around the player, each placed 4 above the local
				// terrain and drifting along (0, 0.5, -1).
				for(int i=0; i<10; i++){
					snowFlakePos.setTo(rof.player.getPosition());

					// 25 - nextFloat()*50 lies in (-25, 25], spreading the flakes over a 50-unit
					// square.
					snowFlakePos.wux += World.ftoi(25.0f - snowFlakeRand.nextFloat()*50.0f);
					snowFlakePos.wuy += World.ftoi(25.0f - snowFlakeRand.nextFloat()*50.0f);
					snowFlakePos.h = 4 + getTerrainHeight(snowFlakePos.wux, snowFlakePos.wuy);
					activeEnv.addParticle(new SnowFlake(snowFlakePos, 
							new Vector3D(0, 0.5f, -1)));
				}
				snowFlakeTimer = 0;
			}
		}
		if(this.timeSinceLastForestSound > this.timeBetweenForestSound){
			if(playerH + rof.player.info.HEIGHT > World.WATER_LEVEL &&
					World.isOutsidePlateau(playerWux, playerWuy)){
				rof.addSoundToQueue("forest");
			}
			this.timeSinceLastForestSound = 0;
			// The next forest sound comes after between 20000 and 120000 time units.
			this.timeBetweenForestSound = (int)(Math.random()*100000) + 20000;
		}
		else{
			this.timeSinceLastForestSound += timeElapsed;
		}
		
		// Above MOUNTAIN_LEVEL the player takes ice damage, gets a mail and hears wind; the next
		// hit is scheduled 15000 to 25000 time units later.
		if(playerH + rof.player.info.HEIGHT > World.MOUNTAIN_LEVEL){
			if(this.timeSinceLastEnvDmg > this.timeBetweenEnvDmg){
				//effect type 3: cold damage
				DirectEffect coldDmg = new DirectEffect(DirectEffect.ICE, 
						GameValues.getSwordDMG(6,1));
				rof.player.takeDmg(coldDmg, false, 
						false, false, rof.player.getPosition());
				rof.player.addMail("cold weather");
				rof.addSoundToQueue("coldwind");
				this.timeSinceLastEnvDmg = 0;
				this.timeBetweenEnvDmg = (int)(Math.random()*10000) + 15000;
			}
			else{
				this.timeSinceLastEnvDmg += timeElapsed;
			}
		}
		
		rof.player.handleInput(gs);
		
		activeEnv.update(timeElapsed, rof.player);

		if(scenes.size()>0){
			for(int i=0; i<scenes.size(); i++){
				Scene scene = scenes.get(i);
				if(scene.isActive()){
					scene.update(timeElapsed, this);
				}
			}
		}
		
		// playerTux and playerTuy are set in loadAssets, so spawning follows the tile recorded
		// there.
		boolean playerChangedTile = Math.abs(playerTux-lastUpdateTux) > 0 ||
									Math.abs(playerTuy-lastUpdateTuy) > 0;
		if(playerChangedTile){
			lastUpdateTux = playerTux;
			lastUpdateTuy = playerTuy;
			if(doInitSpawn){
				spawnZones(gs, true);
				doInitSpawn = false;
			}
			else{
				spawnZones(gs, false);
			}
			rof.player.updateMapTerrain(rof.world);
		}
	}

	public void playerShapeDebug(){
	}

	public void geometryPickDebug() {
	}
	
	public void draw2D(GE3DEnvironment gs) {

	}

	/**
	 * Positions are converted to floats relative to the terrain origin because the terrain meshes
	 * are built around terrainOrgWux and terrainOrgWuy. The view angle is 45 divided by the
	 * player's zoom factor.
	 */
	public void draw3D(GE3DEnvironment gs) {
		playerX = World.itof(rof.player.info.pos.wux - terrainOrgWux);
		playerY = World.itof(rof.player.info.pos.wuy - terrainOrgWuy);
		waterLocation[0] = playerX;
		waterLocation[1] = playerY;
		waterLocation[2] = World.WATER_LEVEL;

		rof.player.info.transform(rof.player.info.eye, cameraPos);
		rof.player.info.transform(rof.player.info.camEyeTarget, subjectPos);
		eyeLocation[0] = World.itof(cameraPos.wux - terrainOrgWux);
		eyeLocation[1] = World.itof(cameraPos.wuy - terrainOrgWuy);
		eyeLocation[2] = cameraPos.h;
		targetLocation[0] = World.itof(subjectPos.wux - terrainOrgWux);
		targetLocation[1] = World.itof(subjectPos.wuy - terrainOrgWuy);
		targetLocation[2] = subjectPos.h;
		
		if(playerH + rof.player.info.HEIGHT > World.WATER_LEVEL){
			this.fogState = ABOVE_WATER;
		}
		else{
			this.fogState = BELOW_WATER;
		}
		gs.setCamera(45.0f/rof.player.getZoomFactor(), eyeLocation, targetLocation, worldUp);
		if(this.fogState == ABOVE_WATER){
			gs.setBackgroundColor(mistFog);
		}
		else{
			gs.setBackgroundColor(waterFog);
		}
		gs.beginDraw();

		gs.setLightLocation(lightPosition);
		gs.setLightIntensity(1.0f, 1.0f);
		gs.enableFog();
		gs.disableLight();
		
		// Nothing but debug output is drawn until the first generated terrain has been swapped in.
		if(initialTerrainMeshCreated){
			if(doFullTreeSpin){
				fovGeo.spinTreeTops(playerX, playerY, 0, fovGeo.treeCount-1);
				fovGeo.spinTreeTopsNear(playerX, playerY, 0, fovGeo.treeNearCount-1);
				doFullTreeSpin = false;
			}
			if(fogState == ABOVE_WATER){
				waterRotation[0] = 0.0f;
				drawModels(gs);
				gs.setFog(fogStart, fogEnd, 1, mistFog);
				int terTexId = terrainTexId[0];
				
				//get terrain texture based on PLAYER height
				if(playerH > World.MOUNTAIN_LEVEL){
					// One texture step for every 0.5 of height above MOUNTAIN_LEVEL, capped at 9:
					// 2.3 above gives (int)4.6 = 4.
					int idx = (int)((playerH-World.MOUNTAIN_LEVEL)/0.5f);
					if(idx > 9) idx = 9;
					terTexId = terrainTexId[idx];
				}
				// Inside the plateau, the sand texture overrides the height-based choice.
				if(World.isInsidePlateau(playerWux, playerWuy)){
					terTexId = sandTexId;
				}
				fovGeo.terrain.setTextureId(terTexId);
				fovGeo.terrainPatch.setTextureId(terTexId);
				// The near patch is drawn without fog and the wider terrain with fog; the water
				// and near tree tops follow the same pattern.
				gs.disableFog();
				gs.drawMesh(fovGeo.terrainPatch, null, null, 1.0f);
				gs.enableFog();
				gs.drawMesh(fovGeo.terrain, null, null, 1.0f);
				// Active objects are drawn in two passes, false before the water and tree tops and
				// true after them.
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, false);
				gs.disableFog();
				gs.drawMesh(fovGeo.waterPatch, waterLocation, waterRotation, 1.0f);
				gs.enableFog();
				gs.drawMesh(fovGeo.water, waterLocation, waterRotation, 1.0f);
				if(!RealmsOfFortune.enhancedGraphics){
					gs.drawMesh(fovGeo.treeTops, null, null, 1.0f);
					gs.disableFog();
					gs.drawMesh(fovGeo.treeNearTops, null, null, 1.0f);
					gs.enableFog();
				}
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, true);
			}
			else{
				// Below water the water meshes are flipped and drawn first, with a short 0 to 30
				// waterFog range, and then the terrain, trees and models.
				waterRotation[0] = 180.0f;
				gs.setFog(0, 30, 1, waterFog);
				gs.drawMesh(fovGeo.waterPatch, waterLocation, waterRotation, 1.0f);
				gs.drawMesh(fovGeo.water, waterLocation, waterRotation, 1.0f);
				gs.drawMesh(fovGeo.terrainPatch, null, null, 1.0f);
				gs.drawMesh(fovGeo.terrain, null, null, 1.0f);
				if(!RealmsOfFortune.enhancedGraphics){
					gs.drawMesh(fovGeo.treeTops, null, null, 1.0f);
					gs.drawMesh(fovGeo.treeNearTops, null, null, 1.0f);
				}
				drawModels(gs);
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, false);
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, true);
			}
		}
		if(DebugUtil.debugMode){
			DebugUtil.drawMarkers(gs, terrainOrgWux, terrainOrgWuy);
		
			//Spheres
			DebugUtil.drawSpheres(gs, terrainOrgWux, terrainOrgWuy);						
		
			//lines
			DebugUtil.drawLines(gs, terrainOrgWux, terrainOrgWuy);
		
			//Triangles
			DebugUtil.drawTris(gs, terrainOrgWux, terrainOrgWuy);
		}
		gs.endDraw();
	}
	/**
	 * Copies the current fog settings into each model before the culled draw; every entry of
	 * fovGeo.models must be a SectorObject.
	 */
	void drawModels(GE3DEnvironment gs){
		int modelsSize = fovGeo.models.size();
		for(int i=0; i<modelsSize; i++){
			SectorObject secObj = (SectorObject) fovGeo.models.get(i);
			secObj.fogState = this.fogState;
			secObj.fogStart = this.fogStart;
			secObj.fogEnd = this.fogEnd;
		}
		setPieceRenderer.draw(gs, fovGeo.models, World.FOG_END, 
				rof.player, terrainOrgWux, terrainOrgWuy, true, true);
	}
	
	/**
	 * Both FOVGeometry buffers get the same textures, because completeTerrainGeneration swaps them
	 * and either may end up displayed.
	 */
	public void initScene(GE3DEnvironment gs){
		fogStart = World.FOG_START;
		fogEnd = World.FOG_END;

		//draw terrain
		sandTexId = AssetManager.getTexId(gs, "stone12.jpg");
		terrainTexId[0] = AssetManager.getTexId(gs, "grass64.png");
		terrainTexId[1] = AssetManager.getTexId(gs, "snowgrass1.png");
		terrainTexId[2] = AssetManager.getTexId(gs, "snowgrass2.png");
		terrainTexId[3] = AssetManager.getTexId(gs, "snowgrass3.png");
		terrainTexId[4] = AssetManager.getTexId(gs, "snowgrass4.png");
		terrainTexId[5] = AssetManager.getTexId(gs, "snowgrass5.png");
		terrainTexId[6] = AssetManager.getTexId(gs, "snowgrass6.png");
		terrainTexId[7] = AssetManager.getTexId(gs, "snowgrass7.png");
		terrainTexId[8] = AssetManager.getTexId(gs, "snowgrass8.png");
		terrainTexId[9] = AssetManager.getTexId(gs, "snowgrass9.png");

		//terrain
		terGen = new TerrainGenerator(gs);
		terGen.fovGeo = new FOVGeometry(gs, terGen);
		terGen.fovGeo.terrain.setTextureId(terrainTexId[0]);
		terGen.fovGeo.terrainPatch.setTextureId(terrainTexId[0]);
		terGen.fovGeo.treeTops.setTextureId(terGen.treeTopMesh.texId);
		terGen.fovGeo.treeNearTops.setTextureId(terGen.treeTopMesh.nearTexId);
		
		fovGeo = new FOVGeometry(gs, terGen);
		fovGeo.terrain.setTextureId(terrainTexId[0]);
		fovGeo.terrainPatch.setTextureId(terrainTexId[0]);
		fovGeo.treeTops.setTextureId(terGen.treeTopMesh.texId);
		fovGeo.treeNearTops.setTextureId(terGen.treeTopMesh.nearTexId);
		
		sceneInit = true;
	}
	
	/**
	 * Adds the player to the active objects before moving it to the outdoor position.
	 */
	public void transitionPlayerToOutdoors(WorldVector3D newPos){
		this.activeEnv.addObject(rof.player);
		rof.player.info.pos.setTo(newPos);
	}
	
	/**
	 * Deactivates summoned creatures, then clears every active object and the animation cache.
	 */
	public void transitionPlayerFromOutdoors(){
		int objCount = this.activeEnv.getObjectCount();
		for(int i=0; i<objCount; i++){
			ActionObject obj = this.activeEnv.getObject(i);
			//object type 1: creature
			if(obj.getType() == GameEnvironment.CREATURE){
				Creature cre = (Creature)obj;
				if(cre.isType(Entity.SUMMONED_TYPE)){
					cre.deactivate();
				}
			}
		}
		
		this.activeEnv.clearObjects();
		AssetManager.clearAnimCache();
		System.gc();
	}
	
	/**
	 * Resets the terrain sentinel so that the next loadAssets call regenerates terrain around the
	 * player's new tile.
	 */
	public void prepareForTransitionToOutdoors(Dungeon dungeon){
		this.assetsLastUpdateTux = Integer.MAX_VALUE;
		this.assetsLastUpdateTuy = Integer.MAX_VALUE; 
	}
	
	WorldVector3D ctp_relPos = new WorldVector3D();
	/**
	 * Keeps the player's offset from the dungeon's connector and applies it to the sector's
	 * dungeon connector: dungeon position (110, 205, 3) with connector (100, 200, 0) and outdoor
	 * connector (5000, 6000, 20) gives (5010, 6005, 23).
	 */
	public void calcOutdoorTransitionPos(Dungeon dungeon, 
			WorldVector3D dungeonPos, WorldVector3D newPos){
	       ctp_relPos.setTo(dungeonPos);
	       ctp_relPos.subtract(dungeon.secConnector.wux, dungeon.secConnector.wuy, dungeon.secConnector.h);
	       newPos.wux = ctp_relPos.wux + dungeon.sec.dungeonConnector.wux;
	       newPos.wuy = ctp_relPos.wuy + dungeon.sec.dungeonConnector.wuy;
	       newPos.h = ctp_relPos.h + dungeon.sec.dungeonConnector.h;		
	}
	
	public Sector checkDungeonTrigger(){
		return rof.world.checkDungeonTrigger(rof.player.info.pos);
	}

	/**
	 * Prints every debug string and the player's sector coordinates to standard output and returns
	 * the position text.
	 */
	public String debug(int dbc){
		String dbstr = "POS = " + rof.player.info.pos;
		Iterator<String> itr = DebugUtil.debugStr.keySet().iterator();
		
		while(itr.hasNext()){
			String key = itr.next();
			System.out.println(key + "=" + DebugUtil.debugStr.get(key));
		}
		System.out.println("sux=" + World.wuToSu(rof.player.info.pos.wux));
		System.out.println("suy=" + World.wuToSu(rof.player.info.pos.wuy));
		return dbstr;
	}

	@Override
	public void addObject(ActionObject obj) {
		this.activeEnv.addObject(obj);
	}

	@Override
	public ActionObject getObject(int index) {
		return this.activeEnv.getObject(index);
	}

	@Override
	public ActionObject getObjectById(int objId) {
		return this.activeEnv.getObjectById(objId);
	}

	@Override
	public int getObjectCount() {
		return this.activeEnv.getObjectCount();
	}

	@Override
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth) {
		return rof.world.isTerrainAccessible(wux, wuy, maxWaterDepth);
	}


	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
		rof.world.getFirstIntersect(wv1, wv2, res);
	}

	@Override
	public void getFirstEntityIntersect(WorldVector3D wv1, WorldVector3D wv2,
			EntityCollisionResult res) {
		this.activeEnv.getFirstEntityIntersect(wv1, wv2, res);
	}

	@Override
	public Player getPlayer() {
		return rof.player;
	}

	@Override
	public float getTerrainHeight(int wux, int wuy) {
		return rof.world.getHeight(wux, wuy);
	}

	/**
	 * This state always returns fixed values here: no save, no error, no action, no menu items and
	 * no save name.
	 */
	@Override
	public boolean saveRequested() {
		return false;
	}

	@Override
	public boolean errorState() {
		return false;
	}

	@Override
	public String errorMessage() {
		return null;
	}

	@Override
	public String actionRequested() {
		return null;
	}

	@Override
	public ArrayList<GE3DMenuItem> prepareMenuItems() {
		return null;
	}

	@Override
	public String saveName() {
		return null;
	}

	/**
	 * Queues the sound by name only; the position is not passed on.
	 */
	@Override
	public void playSound(String sound, WorldVector3D pos) {
		rof.addSoundToQueue(sound);
	}
	
	@Override
	public float getWaterLevel() {
		return World.WATER_LEVEL;
	}

	/**
	 * Returns null for objects that are neither creatures nor the player.
	 */
	@Override
	public Entity getEntityById(int objId) {
		ActionObject obj = this.activeEnv.getObjectById(objId);
		//only object types 1 and 0 are entities
		if(obj.getType() != GameEnvironment.CREATURE && 
				obj.getType() != GameEnvironment.PLAYER){
			obj = null;
		}
		return (Entity)obj;
	}
	
	@Override
	public void addScene(Scene scene) {
		this.scenes.add(scene);
	}

	@Override
	public Object getWorldInfo(String key) {
		return rof.world.getWorldInfo(key);
	}

	@Override
	public void updateDynaQuests() {
		rof.updateDynaQuests();
	}

	@Override
	public ArrayList<DynaQuest> getDynaQuests() {
		return rof.getDynaQuests();
	}

	@Override
	public void addParticle(Particle p) {
		this.activeEnv.addParticle(p);
	}

	@Override
	public boolean inDungeon() {
		return false;
	}

	@Override
	public long getWorldSeed() {
		return rof.getSeed();
	}

}
