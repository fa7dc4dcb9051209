/*
 * Runs the dungeon game state: it loads a dungeon sector in stages, advances the player,
 * creatures, weather, periodic damage and fog each tick, and draws the scene with a movable water
 * plane. loadAssets is a small state machine that the caller polls; it hands sector setup and
 * model loading to background threads and returns false until each finishes. World queries such as
 * terrain height, intersections and water level go to the current dungeon, while objects and
 * particles go to the activeEnv helper. setWorldState records every key in rof.worldState and also
 * mirrors the flood and snow keys into local fields, which both transitions reset. update
 * dereferences dungeon, so it needs a completed LOADING_DUNGEON step first.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class DungeonExplorer implements GE3DGameState, GameEnvironment {

  /**
   * Keys that setWorldState mirrors into floodLevel, snowFallEffect and snowStormEffect; any other
   * key is only stored in rof.worldState.
   */
  static public String SET_DUNGEON_FLOOD_LEVEL = "SET_DUNGEON_FLOOD_LEVEL";
  static public String SNOW_FALL_EFFECT = "SNOW_FALL_EFFECT";
  static public String SNOW_STORM_EFFECT = "SNOW_STORM_EFFECT";
  
  /**
   * RGBA colours for the background and fog; waterFog is chosen whenever the water level is above
   * the player's head.
   */
  public static float[] darkFog = {0.0f, 0.0f, 0.0f, 1.0f};
  public static float[] waterFog = {0.0f, 0.0f, 1.0f, 1.0f};
  public static int ABOVE_WATER = 0, BELOW_WATER = 1;

  /**
   * Set after dungeon.spawn has run for this visit; it is saved by store and restored by load, so
   * a reload does not spawn creatures twice.
   */
  boolean creaturesSpawned = false;
  /**
   * Extra fog distance added to Dungeon.FOG_END, kept between 0 and Dungeon.MAX_FOG_EXPAND by
   * update.
   */
  float fogExpand = 0.0f;
  boolean sceneInit = false;
  /**
   * True once loadRooms has run for the current sector; draw3D draws nothing of the dungeon until
   * then.
   */
  boolean newDungeonLoaded = false;
  boolean dungeonMailSent = false; // have we given the player the dungeon message yet?
  float fogStart, fogEnd;
  float floodLevel = 0.0f;
  Cull2DObjectRenderer setPieceRenderer = new Cull2DObjectRenderer();
  
  float[] lightPosition = {1000.0f, 1000.0f, 1000.0f};
  
  float playerH, playerX, playerY;
  RealmsOfFortune rof;
  
  int fogState = ABOVE_WATER;
  int WATER_TILE_SPAN = 10;
  GE3DMesh water;
  float[] waterLocation = {0.0f, 0.0f, 0.0f};
  float[] waterRotation = {0.0f, 0.0f, 0.0f};
  
  WorldVector3D cameraPos = new WorldVector3D();
  WorldVector3D subjectPos = new WorldVector3D();
  float[] eyeLocation = {0.0f, 0.0f, 0.0f};
  float[] targetLocation = {0.0f, 0.0f, 0.0f};
  float[] worldUp = {0.0f, 0.0f, 1.0f};

  ROFGameEnvironmentHelper activeEnv;
  /**
   * lastUpdateTux/Tuy start at Integer.MAX_VALUE (see initScene), so the first update always
   * counts as a tile change.
   */
  int playerWux, playerWuy, lastUpdateTux, lastUpdateTuy, playerTux, playerTuy;
  ArrayList<ActionObject> setPieces;
  Dungeon dungeon;
  /**
   * Sector coordinates of the dungeon, set by prepareForTransitionToDungeon, or -1 when load gets
   * a null stream.
   */
  int sux, suy;
  
  /**
   * States of the loadAssets state machine.
   */
  int RUNNING = 0;
  int INITIALIZING_DUNGEON_SECTOR = 1;
  int LOADING_DUNGEON = 2;
  int LOADING_MODELS = 3;
  int state;
  
  /**
   * snowFlakeTimer sums elapsed milliseconds, and a burst is emitted once it passes snowFlakeTBE,
   * which is forced to 100 while snow is on.
   */
  int snowFlakeTimer = 0, snowFlakeTBE = 500;
  Random snowFlakeRand = new Random();
  WorldVector3D snowFlakePos = new WorldVector3D();
  Vector3D snowFlakeDir = new Vector3D();
  boolean snowFallEffect, snowStormEffect;
  
  /**
   * The first environment damage comes after 30000 ms; later gaps are random.
   */
  int timeSinceLastEnvDmg = 0;
  int timeBetweenEnvDmg = 30000;

  /**
   * Scratch vector reused by calcDungeonTransitionPos so that call allocates nothing.
   */
  WorldVector3D ctp_relPos = new WorldVector3D();
  CollisionResult gfi_envRes = new CollisionResult();
  CollisionResult gfi_entRes = new CollisionResult();

  /**
   * Runnable polled through its started/complete flags; loadAssets runs it on its own thread.
   */
  SectorInitializer secInit;
  /**
   * Restores the helper's objects, then the sector coordinates and spawn flag, in the same order
   * store writes them; a null stream means a fresh start, with no sector chosen.
   */
  @Override
  public void load(GE3DInputStream is) throws IOException {
    if ( is == null ) {
      sux = suy = -1;
    } else {
      activeEnv.load(is);
      sux = is.readInt();
      suy = is.readInt();
      creaturesSpawned = is.readBoolean();
    }
  }
  
  /**
   * The write order must match load exactly or the stream will be read out of step.
   */
  @Override
  public void store(GE3DOutputStream os) throws IOException {
    activeEnv.store(os);
    os.writeInt(sux);
    os.writeInt(suy);
    os.writeBoolean(creaturesSpawned);
  }
  
  @Override
  public String toString() {
    return "[" + playerWux + "," + playerWuy + "]";
  }
  ModelLoader modelLoad;
  
  /**
   * Passes the farthest fog distance, 1.25 times that, and Float.MAX_VALUE to the helper; starting
   * in RUNNING lets the first loadAssets call decide what to load.
   */
  public DungeonExplorer(RealmsOfFortune rof) {
    this.rof = rof;
    activeEnv = new ROFGameEnvironmentHelper(this,
        Dungeon.FOG_END + Dungeon.MAX_FOG_EXPAND,
        (Dungeon.FOG_END + Dungeon.MAX_FOG_EXPAND) * 1.25f,
        Float.MAX_VALUE);
    setPieces = new ArrayList<ActionObject>();
    this.state = RUNNING;
    secInit = new SectorInitializer();
    modelLoad = new ModelLoader();
  }
  
  /**
   * Polled until it returns true. The first call moves from RUNNING to INITIALIZING_DUNGEON_SECTOR
   * because no dungeon is loaded; once sector setup is done, the same call loads the rooms,
   * returns to RUNNING and returns true. Later calls enter LOADING_MODELS while AssetManager has
   * queued models.
   */
  public boolean loadAssets(GE3DEnvironment gs) {
    boolean assetsLoaded = true;
    if ( !sceneInit ) {
      initScene(gs);
    }
    // When entering through a zone transition, the target position wins over the saved player
    // position.
    if ( rof.doTransition && rof.transitionZone == RealmsOfFortune.DUNGEON ) {
      playerWux = rof.tranPos.wux;
      playerWuy = rof.tranPos.wuy;
      playerH = rof.tranPos.h;
    } else {
      this.playerWux = rof.player.info.pos.wux;
      this.playerWuy = rof.player.info.pos.wuy;
      this.playerH = rof.player.info.pos.h;
    }

    // Tile coordinates that update compares with lastUpdateTux/Tuy to notice tile changes.
    playerTux = Dungeon.wuToTu(playerWux);
    playerTuy = Dungeon.wuToTu(playerWuy);

    if ( state == RUNNING ) {
      assetsLoaded = true;
      if ( !newDungeonLoaded ) {
        state = INITIALIZING_DUNGEON_SECTOR;
      } else if ( AssetManager.modelLoadList.size() > 0 ) {
        state = LOADING_MODELS;
      }
    }
    
    if ( state == INITIALIZING_DUNGEON_SECTOR ) {
      assetsLoaded = false;
      if ( !secInit.started ) {
        // initSector may queue setup work in secInitList; with nothing queued, no thread is
        // started and the dungeon loads in this same call.
        rof.world.initSector(sux, suy, gs);
        if ( rof.world.secInitList.size() > 0 ) {
          // The world and environment are handed to the runnable before it starts, and the flags
          // are set so later calls only wait for complete.
          secInit.world = rof.world;
          secInit.gs = gs;
          secInit.started = true;
          secInit.complete = false;
          (new Thread(secInit)).start();
        } else {
          state = LOADING_DUNGEON;
          secInit.complete = false;
          secInit.started = false;
        }
      } else if ( secInit.complete ) {
        state = LOADING_DUNGEON;
        secInit.complete = false;
        secInit.started = false;
      }
    }
    
    // Runs on the calling thread, so this step finishes within the call and assetsLoaded ends
    // true.
    if ( state == LOADING_DUNGEON ) {
      System.out.println("state == LOADING_DUNGEON");
      assetsLoaded = true;
      dungeon = rof.world.getSector(sux, suy).dungeon;
      dungeon.loadRooms(gs, setPieces);
      newDungeonLoaded = true;
      state = RUNNING;
    }
    
    // Stays in this state, returning false, until the loader thread reports complete; then the
    // flags are cleared for the next batch.
    if ( state == LOADING_MODELS ) {
      assetsLoaded = false;
      if ( !modelLoad.started ) {
        modelLoad.gs = gs;
        modelLoad.started = true;
        modelLoad.complete = false;
        new Thread(modelLoad).start();
      } else if ( modelLoad.complete ) {
        state = RUNNING;
        modelLoad.complete = false;
        modelLoad.started = false;
      }
    }
    
    return assetsLoaded;
  }
  
  /**
   * Each tick handles input and updates objects, then refreshes the map on tile changes, spawns
   * creatures and sends mail once per visit, emits snow, applies periodic damage and eases the fog
   * distance.
   */
  @Override
  public void update(long timeElapsed, GE3DEnvironment gs) {
    rof.player.handleInput(gs);
    activeEnv.update(timeElapsed, rof.player);
    
    // A move of any size on either tile axis counts as a change; the first tick always does
    // because of the MAX_VALUE start.
    int tuxDelta = Math.abs(playerTux - lastUpdateTux);
    int tuyDelta = Math.abs(playerTuy - lastUpdateTuy);
    boolean playerChangedTile = tuxDelta > 0 || tuyDelta > 0;
    
    if ( playerChangedTile ) {
      int roomIdx = dungeon.dungeonLayout.getRoomIdx(playerTux, playerTuy);
      lastUpdateTux = playerTux;
      lastUpdateTuy = playerTuy;
      rof.player.updateMapDungeon(dungeon, roomIdx);
    }

    if ( !creaturesSpawned ) {
      dungeon.spawn(this);
      creaturesSpawned = true;
    }
    
    // Sent once per visit; dungeonMailSent is cleared by both transitions.
    if ( dungeon.dungeonMailMsgId != null && !dungeonMailSent ) {
      rof.player.addMail(dungeon.dungeonMailMsgId);
      dungeonMailSent = true;;
    }
    
    // Every burst after more than 100 ms emits 10 flakes, or 30 in a storm, each offset by up to
    // 25 on both axes before World.ftoi, 4 above the terrain, drifting 0.25 along y, or 3.0 in a
    // storm.
    if ( this.snowFallEffect ) {
      snowFlakeTBE = 100;
      snowFlakeTimer += timeElapsed;
      int flakeCount = 10;
      if ( this.snowStormEffect ) {
        flakeCount = 30;
      }
      if ( snowFlakeTimer > snowFlakeTBE ) {
        for ( int i = 0; i < flakeCount; i++ ) {
          snowFlakePos.setTo(rof.player.getPosition());
          snowFlakePos.wux += World.ftoi(25.0f - snowFlakeRand.nextFloat() * 50.0f);
          snowFlakePos.wuy += World.ftoi(25.0f - snowFlakeRand.nextFloat() * 50.0f);
          snowFlakePos.h = 4.0f + getTerrainHeight(snowFlakePos.wux, snowFlakePos.wuy);
          Vector3D flakeDir = new Vector3D(0.0f, 0.25f, -1.0f);
          if ( snowStormEffect ) {
            flakeDir = new Vector3D(0.0f, 3.0f, -1.0f);
          }
          activeEnv.addParticle(new SnowFlake(snowFlakePos, flakeDir));
        }
        snowFlakeTimer = 0;
      }
    }

    // Time accrues only while below the threshold, so the hit lands on the first tick past it; the
    // next gap is then 20000 to 29999 ms.
    if ( dungeon.periodicEnvDmg ) {
      if ( timeSinceLastEnvDmg > timeBetweenEnvDmg ) {
        DirectEffect coldDmg = new DirectEffect(dungeon.envDmgType, GameValues.getSwordDMG(dungeon.envDmgLevel, 1));
        rof.player.takeDmg(coldDmg, false, false, false, rof.player.getPosition());
        rof.player.addMail("cold weather");
        rof.addSoundToQueue("coldwind");
        timeSinceLastEnvDmg = 0;
        timeBetweenEnvDmg = ((int)(Math.random() * 10000.0)) + 20000;
      } else {
        timeSinceLastEnvDmg += timeElapsed;
      }
    }
    
    // Fog opens at 0.01 per millisecond outside the entryway and closes inside it; at 16 ms per
    // tick it moves by 0.16.
    if ( !inEntryway(playerWux, playerWuy) ) {
      fogExpand += (0.01f * timeElapsed);
    } else {
      fogExpand -= (0.01f * timeElapsed);
    }
    
    if ( fogExpand > Dungeon.MAX_FOG_EXPAND ) {
      fogExpand = Dungeon.MAX_FOG_EXPAND;
    }
    
    if ( fogExpand < 0.0f ) {
      fogExpand = 0.0f;
    }
  }
  
  @Override
  public String getWorldState(String key) {
    return rof.worldState.get(key);
  }
  
  /**
   * A non-numeric flood value makes Float.parseFloat throw before anything is stored; for the snow
   * keys any value other than "true", null included, turns the effect off.
   */
  @Override
  public void setWorldState(String key, String val) {
    if ( SET_DUNGEON_FLOOD_LEVEL.equals(key) ) {
      floodLevel = Float.parseFloat(val);
    } else if ( SNOW_STORM_EFFECT.equals(key) ) {
      snowStormEffect = "true".equals(val);
    } else if ( SNOW_FALL_EFFECT.equals(key) ) {
      snowFallEffect = "true".equals(val);
    }
    rof.worldState.put(key, val);
  }
  
  /**
   * Sizes the water mesh for a square grid; a span of 4 gives 25 vertices and 32 triangles, two
   * for each cell.
   */
  public void initScene(GE3DEnvironment gs) {
    lastUpdateTux = Integer.MAX_VALUE;
    lastUpdateTuy = Integer.MAX_VALUE;
    water = gs.createGE3DMesh( 
        (FOVGeometry.WATER_TILE_SPAN + 1) * (FOVGeometry.WATER_TILE_SPAN + 1), 
        FOVGeometry.WATER_TILE_SPAN * FOVGeometry.WATER_TILE_SPAN * 2,
        AssetManager.getTexId(gs, "clear.png"));
    
    createWater();
    sceneInit = true;
  }
  
  /**
   * Splits each grid cell into two triangles along its (x,y) to (x+1,y+1) diagonal, centres the
   * vertices on the origin by subtracting half of WATER_SIZE, and keeps z at 0 so that drawMesh
   * supplies the height.
   */
  void createWater() {
    IndexGrid idxGrid = new IndexGrid(FOVGeometry.WATER_TILE_SPAN + 1, FOVGeometry.WATER_TILE_SPAN + 1);
    idxGrid.reset();
    for ( int x = 0; x < FOVGeometry.WATER_TILE_SPAN; x++ )
      for ( int y = 0; y < FOVGeometry.WATER_TILE_SPAN; y++ ) {
        idxGrid.addTriangle(x, y, x+1, y+0, x+1, y+1);
        idxGrid.addTriangle(x, y, x+1, y+1, x+0, y+1);
      }
    
    // The counts come from the IndexGrid after it has built the triangles, not from the sizes
    // passed at creation.
    water.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
    
    for ( int i = 0; i < idxGrid.verticeCount; i++ ) {
      IndexGrid.GridVertex v = idxGrid.vertices[i];
      float x = FOVGeometry.WATER_TILE_SIZE * v.x - FOVGeometry.WATER_SIZE / 2.0f;
      float y = FOVGeometry.WATER_TILE_SIZE * v.y - FOVGeometry.WATER_SIZE / 2.0f;
      float z = 0.0f;
      water.setPosition(i, x, y, z);
    }

    for ( int i = 0; i < idxGrid.triangleCount; i++ ) {
      IndexGrid.GridTriangle t = idxGrid.triangles[i];
      water.setTriangle(i, t.p1, t.p2, t.p3);
    }
    
    // UVs equal the grid indices, so the texture coordinate grows by 1 per tile.
    for ( int i = 0; i < idxGrid.verticeCount; i++ ) {
      IndexGrid.GridVertex v = idxGrid.vertices[i];
      water.setTextureUV(i, v.x, v.y);
    }
  }

  /**
   * Relies on sux/suy from prepareForTransitionToDungeon, because map features are matched against
   * them when marking this sector's dungeon as explored.
   */
  public void transitionPlayerToDungeon(WorldVector3D newPos) {
    activeEnv.addObject(rof.player);
    rof.player.info.pos.setTo(newPos);
    // reveal dungeon location in map
    HashMap<String, MappedTerrainFeature> features = rof.player.terrainMapFeatures;
    Iterator<String> itr = features.keySet().iterator();
    while ( itr.hasNext() ) {
      String keyStr = itr.next();
      MappedTerrainFeature mtf = features.get(keyStr);
      if ( mtf.type == MappedTerrainFeature.DUNGEON
          && mtf.sux == sux && mtf.suy == suy ) {
        mtf.type = MappedTerrainFeature.EXPLORED_DUNGEON;
      }
    }

    // Weather and flood are reset through setWorldState, so rof.worldState is updated as well as
    // the local fields.
    dungeonMailSent = false;
    setWorldState(SET_DUNGEON_FLOOD_LEVEL, "0");
    setWorldState(SNOW_FALL_EFFECT, "false");
    setWorldState(SNOW_STORM_EFFECT, "false");
  }
  
  /**
   * Summoned creatures are deactivated before the object list is cleared; the cleared flags make
   * the next loadAssets reload the sector and spawn creatures again.
   */
  public void transitionPlayerFromDungeon() {
    int objCount = activeEnv.getObjectCount();
    for ( int i = 0; i < objCount; i++ ) {
      ActionObject obj = activeEnv.getObject(i);
      if ( obj.getType() == GameEnvironment.CREATURE ) {
        Creature cre = (Creature)obj;
        if ( cre.isType(Entity.SUMMONED_TYPE) ) {
          cre.deactivate();
        }
      }
    }
    newDungeonLoaded = false;
    creaturesSpawned = false;
    setPieces.clear();
    activeEnv.clearObjects();
    dungeonMailSent = false;
    setWorldState(SET_DUNGEON_FLOOD_LEVEL, "0");
    setWorldState(SNOW_FALL_EFFECT, "false");
    setWorldState(SNOW_STORM_EFFECT, "false");
    
    AssetManager.clearAnimCache();
    System.gc();
  }
  
  /**
   * Must run before loadAssets, which initialises and loads the sector at sux/suy.
   */
  public void prepareForTransitionToDungeon(Sector sec) {
    this.sux = sec.sux;
    this.suy = sec.suy;
  }
  
  // maps an outdoor position near the sector's dungeon connector to the matching position inside the dungeon
  public void calcDungeonTransitionPos(Sector sec, WorldVector3D outdoorPos, WorldVector3D newPos) {
    // Keeps the offset from the connector on all three axes; an outdoor point at connector plus
    // (10, 5, 0) maps to the dungeon's secConnector plus (10, 5, 0).
    ctp_relPos.setTo(outdoorPos);
    ctp_relPos.subtract(sec.dungeonConnector.wux, sec.dungeonConnector.wuy, sec.dungeonConnector.h);
    newPos.wux = ctp_relPos.wux + sec.dungeon.secConnector.wux;
    newPos.wuy = ctp_relPos.wuy + sec.dungeon.secConnector.wuy;
    newPos.h = ctp_relPos.h + sec.dungeon.secConnector.h;
  }
  
  /**
   * Returns the current dungeon while the player stands inside its sector trigger, otherwise null.
   */
  public Dungeon checkDungeonTrigger() {
    return dungeon.secTrigger.pointInside(rof.player.info.pos) ? dungeon : null;
  }
  
  public void debugAction1() {
    System.out.println("debugAction2()");
  }
  
  public void debugAction2() {
    System.out.println("debugAction2()");
  }
  
  /**
   * Prints each DebugUtil.debugStr entry and returns the player position; dbc is not read.
   */
  @Override
  public String debug(int dbc) {
    Iterator<String> itr = DebugUtil.debugStr.keySet().iterator();
    while ( itr.hasNext() ) {
      String key = itr.next();
      System.out.println(key + "=" + DebugUtil.debugStr.get(key));
    }
    return "POS = " + rof.player.info.pos;
  }
  
  @Override
  public void draw2D(GE3DEnvironment gs) {
  }

  /**
   * Builds the camera from the player's eye and camEyeTarget in world coordinates, with a field of
   * view of 45 divided by zoom (a zoom of 1.5 gives 30). Underwater means the water level is above
   * playerH plus the player's HEIGHT, which switches both background and fog to waterFog.
   */
  @Override
  public void draw3D(GE3DEnvironment gs) {
    playerX = World.itof(rof.player.info.pos.wux);
    playerY = World.itof(rof.player.info.pos.wuy);
    playerH = rof.player.info.pos.h;
    
    rof.player.info.transform(rof.player.info.eye, cameraPos);
    rof.player.info.transform(rof.player.info.camEyeTarget, subjectPos);
    
    eyeLocation[0] = World.itof(cameraPos.wux);
    eyeLocation[1] = World.itof(cameraPos.wuy);
    eyeLocation[2] = cameraPos.h;
    
    targetLocation[0] = World.itof(subjectPos.wux);
    targetLocation[1] = World.itof(subjectPos.wuy);
    targetLocation[2] = subjectPos.h;
    
    gs.setCamera(45.0f / rof.player.getZoomFactor(), eyeLocation, targetLocation, worldUp);
    
    if ( newDungeonLoaded && (getWaterLevel() > (playerH + rof.player.info.HEIGHT)) ) {
      gs.setBackgroundColor(waterFog);
    } else {
      gs.setBackgroundColor(darkFog);
    }
    
    gs.beginDraw();
    gs.setLightLocation(lightPosition);
    gs.setLightIntensity(0.50f, 1.0f);
    gs.enableFog();
    
    if ( newDungeonLoaded && (getWaterLevel() > (playerH + rof.player.info.HEIGHT)) ) {
      gs.setFog(Dungeon.FOG_START, Dungeon.FOG_END, 1.0f, waterFog);
    } else {
      gs.setFog(Dungeon.FOG_START, Dungeon.FOG_END + fogExpand, 1.0f, darkFog);
    }
    gs.disableLight();
    
    // activeEnv.draw is called before and after the set pieces, differing only in its last flag.
    if ( newDungeonLoaded ) {
      activeEnv.draw(gs, rof.player, dungeon.wuxOrg, dungeon.wuyOrg, false);
      setPieceRenderer.draw(gs, setPieces, Dungeon.FOG_END + Dungeon.MAX_FOG_EXPAND, rof.player, dungeon.wuxOrg, dungeon.wuyOrg, true, true);
      activeEnv.draw(gs, rof.player, dungeon.wuxOrg, dungeon.wuyOrg, true);
      
      // The water mesh follows the player at the water level and is rotated 180 degrees about the
      // first axis while the player is below the surface.
      waterLocation[0] = playerX;
      waterLocation[1] = playerY;
      waterLocation[2] = getWaterLevel();
      waterRotation[0] = 0.0f;
      
      if ( getWaterLevel() > (playerH + rof.player.info.HEIGHT) ) {
        waterRotation[0] = 180.0f;
      }
      
      gs.drawMesh(water, waterLocation, waterRotation, 1.0f);
      
      if ( DebugUtil.debugMode ) {
        DebugUtil.drawMarkers(gs, dungeon.wuxOrg, dungeon.wuyOrg);
        DebugUtil.drawSpheres(gs, dungeon.wuxOrg, dungeon.wuyOrg);
        DebugUtil.drawLines(gs, dungeon.wuxOrg, dungeon.wuyOrg);
        DebugUtil.drawTris(gs, dungeon.wuxOrg, dungeon.wuyOrg);
      }
    }
    gs.endDraw();
  }

  /**
   * The object list lives in activeEnv, and these methods forward to it.
   */
  @Override
  public void addObject(ActionObject obj) {
    activeEnv.addObject(obj);
  }

  @Override
  public ActionObject getObject(int index) {
    return activeEnv.getObject(index);
  }

  @Override
  public ActionObject getObjectById(int objId) {
    return activeEnv.getObjectById(objId);
  }

  @Override
  public int getObjectCount() {
    return activeEnv.getObjectCount();
  }

  @Override
  public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
      CollisionResult res) {
    dungeon.getFirstIntersect(wv1, wv2, res);
  }

  /**
   * Every entryway position is blocked, whatever the dungeon reports.
   */
  @Override
  public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth) {
    if ( inEntryway(wux, wuy)) {
      return false;
    }
    return dungeon.isTerrainAccessible(wux, wuy, maxWaterDepth);
  }

  /**
   * A fixed rectangle in world units with exclusive x bounds and only an upper y bound; (130000,
   * 50000) is inside, while (130000, 60000) is not.
   */
  public static boolean inEntryway( int wux, int wuy ) {
    if ( wux > 129534 && wux < 134951 && wuy < 54134) { // big rect inside entryway
      return true;
    }
    return false;
  }
  
  @Override
  public void getFirstEntityIntersect(WorldVector3D wv1, WorldVector3D wv2,
      EntityCollisionResult res) {
    activeEnv.getFirstEntityIntersect(wv1, wv2, res);
  }

  @Override
  public Player getPlayer() {
    return rof.player;
  }

  @Override
  public float getTerrainHeight(int wux, int wuy) {
    return dungeon.getTerrainHeight(wux, wuy);
  }

  /**
   * No menu items exist here; null is returned.
   */
  @Override
  public ArrayList<GE3DMenuItem> prepareMenuItems() {
    return null;
  }

  /**
   * The position is ignored, so the sound is queued without location.
   */
  @Override
  public void playSound(String sound, WorldVector3D pos) {
    rof.addSoundToQueue(sound);
  }

  /**
   * Base dungeon water plus the flood level from world state; 2.0 plus a flood of 1.5 gives 3.5.
   */
  @Override
  public float getWaterLevel() {
    return dungeon.waterLevel + floodLevel;
  }

  /**
   * Only creatures and the player are returned as entities; other object types give null.
   */
  @Override
  public Entity getEntityById(int objId) {
    ActionObject obj = activeEnv.getObjectById(objId);
    Entity ent = null;
    if ( obj.getType() == GameEnvironment.CREATURE || obj.getType() == GameEnvironment.PLAYER ) {
      ent = (Entity)obj;
    }
    return ent;
  }

  /**
   * Scenes are ignored here.
   */
  @Override
  public void addScene(Scene scene) { }

  @Override
  public Object getWorldInfo(String key) {
    return rof.world.getWorldInfo(key);
  }

  /**
   * Never asks for a save, reports no error, requests no action and names no save.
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
  public String saveName() {
    return null;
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
    activeEnv.addParticle(p);
  }
  
  /**
   * Always true for this state.
   */
  @Override
  public boolean inDungeon() {
    return true;
  }

	/**
	 * The seed comes from rof.
	 */
	@Override
	public long getWorldSeed() {
		return rof.getSeed();
	}

}
