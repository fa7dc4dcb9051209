/*
 * Top-level game state that the GE3D host drives. update advances play time, loads zone assets,
 * applies any pending zone change, updates whichever explorer is active, and schedules saves and
 * music; draw3D and draw2D render the active zone, the HUD and the loading spinner. The player
 * moves between an outdoor TerrainExplorer and a DungeonExplorer. A move is requested by setting
 * doTransition, tranPos, transitionZone and tranType, and it is carried out on a later update only
 * once both zones report their assets loaded. store and load write and read the same fields in one
 * fixed order, including worldState pairs and dyna quests saved by class name.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dynaquests.BonegripPistol;
import com.qualavan.rofgame.dynaquests.CrownOfTheInfallible;
import com.qualavan.rofgame.dynaquests.DeathMask;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.dynaquests.EmeraldDagger;
import com.qualavan.rofgame.dynaquests.LostSword;
import com.qualavan.rofgame.dynaquests.PearlOfZinzeruna;
import com.qualavan.rofgame.dynaquests.RadiantAstrolabe;
import com.qualavan.rofgame.dynaquests.Tapestry;
import com.qualavan.rofgame.dynaquests.UrnOfTheFallen;
import com.qualavan.rofgame.dynaquests.Vivisection;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class RealmsOfFortune implements GE3DGameState {
    /**
     * Zone ids used by activeZone and transitionZone; TO_OUTDOOR and TO_DUNGEON below reuse 0 and
     * 1 but belong to tranType, which adds TELEPORT.
     */
    static int OUTDOOR = 0;
    static int DUNGEON = 1;
    static int TO_OUTDOOR = 0;
    static int TO_DUNGEON = 1;
    static int TELEPORT   = 2;
    
    public static boolean enhancedGraphics = true;
    public static String version = "1.2.2";
    public static boolean unlocked = false;
    public static boolean isXperiaDevice = false;
    public static int LEVEL_CAP = 4;
    
    World world;
    int activeZone;
    int delayTexId;
    
    /**
     * String pairs written and read back verbatim by store and load, and cleared when a new game
     * starts.
     */
    public HashMap<String,String> worldState = new HashMap<String,String>();   
    
    boolean sceneInit;
    GE3DMesh loadingMesh;
    
    boolean xperiaMode  = false;
    boolean soundOn     = true;
    boolean musicOn     = true;
    boolean mainThemePlayed = false;
    
    ArrayList<DynaQuest> dynaQuests = new ArrayList<DynaQuest>();
    
    /**
     * Screen position and rotation of the loading spinner; draw2D sets the first two entries to
     * the screen center, and update turns the third entry while loading.
     */
    float[] loadingLocation = {0,0,0};
    float[] loadingRotation = {0,0,0};
    
    TerrainExplorer terrainExplorer;
    DungeonExplorer dungeonExplorer;
    ROFPlayer player;
    
    /**
     * Pending zone change: set by a trigger or a teleport, then applied in update once assets
     * load, with tranPos as the destination and tranType choosing the route.
     */
    boolean doTransition            = false;
    WorldVector3D tranPos       = new WorldVector3D();
    boolean debugDoTeleport     = false;
    
    String curMusic = null;
    /**
     * Music is re-evaluated only when this counter exceeds framesBetweenMusicCheck, which means on
     * every 13th update.
     */
    int framesSinceLastMusicCheck   = 0;
    int framesBetweenMusicCheck     = 12;
    
    /**
     * Both timers count milliseconds of update time: distant sectors are dropped after more than
     * 30 seconds outdoors, and saves are requested after more than 120 seconds.
     */
    int timeSinceLastUnload = 0;
    int timeBetweenUnload   = 30000;
    
    int timeSinceLastSave = 0;
    int timeBetweenSaves  = 120000;
    
    /**
     * The host polls these through saveRequested(); store clears both flags, and doAutosave makes
     * saveName return the fixed autosave name.
     */
    public boolean saveRequested    = false;
    public boolean doAutosave       = false;
    
    public boolean errorState       = false;
    public String errorMessage;
    
    public String actionRequested   = null;
    
    /**
     * The zone a pending transition leads into; loadAssets uses it to decide whether to load the
     * other explorer too.
     */
    int transitionZone;
    int tranType;
    
    boolean newGameRequested = false;
    
    boolean showLoadingAnim;
    long totalPlayTime;
    
    /**
     * Sounds queued during update, then played and cleared at the start of the next draw3D.
     */
    private ArrayList<String> soundQueue = new ArrayList<String>();  
    
    /**
     * Builds a placeholder player and both explorers; load then either swaps in the player
     * restored in the active environment or, for a null stream, runs new-game setup.
     */
    public RealmsOfFortune() {
        player = new ROFPlayer();
        terrainExplorer = new TerrainExplorer(this);
        dungeonExplorer = new DungeonExplorer(this);
    }
    
    /**
     * Reads fields in exactly the order store writes them, so any change to one method must be
     * mirrored in the other or every later field is misread. A null stream means there is no save,
     * so a fresh game is set up instead.
     */
    public void load(GE3DInputStream is) throws IOException {
        if(is != null) {
            world = new World(is.readLong());
            
            activeZone = is.readInt();
            terrainExplorer.load(is);
            dungeonExplorer.load(is);
            
            xperiaMode   = is.readBoolean();
            soundOn      = is.readBoolean();
            musicOn      = is.readBoolean();
            mainThemePlayed = is.readBoolean();
            totalPlayTime  = is.readLong();
            
            // The player object is taken from whichever explorer's environment was restored for
            // the active zone, then relinked to this game.
            if(activeZone == OUTDOOR)
                player = (ROFPlayer)terrainExplorer.activeEnv.getPlayer();
            else
                player = (ROFPlayer)dungeonExplorer.activeEnv.getPlayer();
            player.rof = this;
            
            // Pairs are added to the existing map, and a repeated key keeps the last value read.
            int worldStateSize = is.readInt();
            for(int i=0;i<worldStateSize;i++) {
                String keyStr = is.readString();
                String valStr = is.readString();
                System.out.println("LOAD " + keyStr + "=" + valStr);
                worldState.put(keyStr, valStr);
            }
            
            // A transition that was pending at save time is restored, so it completes on the first
            // loaded update after loading.
            doTransition = is.readBoolean();
            transitionZone = is.readInt();
            tranPos.load(is);
            tranType = is.readInt();
            
            // Each dyna quest is rebuilt by reflection from its stored class name, so renaming or
            // moving a quest class breaks old saves. A failure on one quest is printed and ends
            // the load with an IOException, since its data may be partly read.
            int dynaQuestsSize = is.readInt();
            for(int i=0;i<dynaQuestsSize;i++) {
                try {
                    String className = is.readString();
                    DynaQuest quest = (DynaQuest)Class.forName(className).newInstance();
                    quest.load(is);
                    dynaQuests.add(quest);
                } 
                catch(Exception ex) {ex.printStackTrace(); throw new IOException("Cannot load dyna quest", ex);}                
            }
        }
        else
            inititalGameState();
    }
    
    public void store(GE3DOutputStream os)  throws IOException {
        // The write order here defines the save format that load reads.
        os.writeLong(world.worldSeed);
        os.writeInt(activeZone);
        terrainExplorer.store(os);
        dungeonExplorer.store(os);
        
        os.writeBoolean(xperiaMode);
        os.writeBoolean(soundOn);
        os.writeBoolean(musicOn);
        os.writeBoolean(mainThemePlayed);
        os.writeLong(totalPlayTime);
        
        os.writeInt(worldState.size());
        // HashMap iteration order is unspecified, so pairs may be written in any order; load puts
        // them back into a map and does not depend on order.
        Iterator<String> itr = worldState.keySet().iterator();
        while(itr.hasNext()) {
            String keyStr = itr.next();
            String valStr = worldState.get(keyStr);
            System.out.println("STORE " + keyStr + "=" + valStr);
            os.writeString(keyStr);                    
            os.writeString(valStr);                    
        }  
        
        os.writeBoolean(doTransition);
        os.writeInt(transitionZone);
        tranPos.store(os);
        os.writeInt(tranType);
        
        int dynaQuestsSize = dynaQuests.size();
        os.writeInt(dynaQuestsSize);
        // Only the class name is written ahead of each quest's own data, so load can recreate the
        // quest reflectively; every quest class needs an accessible no-argument constructor.
        for(int i=0;i<dynaQuestsSize;i++) {
            Quest quest = dynaQuests.get(i);
            String className = quest.getClass().getName();
            os.writeString(className);
            quest.store(os);
        }
        
        // Clearing the flags here marks the requested save, periodic or manual, as done.
        saveRequested = false;
        doAutosave    = false;
    }
    
    /**
     * Sets up a new game: an outdoor start, reset debug counters, a new world and fresh quests.
     * The seed is the clock in milliseconds modulo 1000000, so it lies between 0 and 999999; a
     * clock of 5123456 gives seed 123456.
     */
    private void inititalGameState() {
        activeZone = OUTDOOR;
        
        World.debug_floodedDungeonCount  = 0;
        World.debug_standardDungeonCount = 0;
        World.debug_sectorsInititalized  = 0;
        
        world = new World(System.currentTimeMillis() % 1000000);
        worldState.clear();
        
        player.rof = this;
        player.create();
        mainThemePlayed = false;

        // The new player starts in the outdoor environment, matching activeZone.
        terrainExplorer.activeEnv.addObject(player);
       
        dynaQuests.clear();
        initDynaQuests();
    }
    
    /**
     * Runs once per host frame with updateTimeElapsed in milliseconds, as the conversions in
     * saveName show. Any exception is caught, its stack trace is stored in errorMessage and
     * errorState is raised for the host to poll, so the exception does not escape the frame.
     */
    public void update(long updateTimeElapsed,GE3DEnvironment gs) {
        try {
        totalPlayTime += updateTimeElapsed;
                
        // A new game rebuilds the player and both explorers before resetting state, so nothing
        // from the old session stays in their environments.
        if(newGameRequested) {
            player = new ROFPlayer();
            terrainExplorer = new TerrainExplorer(this);
            dungeonExplorer = new DungeonExplorer(this);
            inititalGameState();
            newGameRequested = false;
        }
        
        // ---------------------------  
        // load areas
        // ---------------------------        
        boolean assetsLoaded = loadAssets(gs);
        
        // ---------------------------
        // check teleport completion
        // ---------------------------
        if(doTransition)
            timeSinceLastUnload = 0;
        
        // Everything below needs the current zone loaded and, during a transition, the target zone
        // as well; until then only the spinner turns. The check just above keeps the unload timer
        // at zero while a transition is pending, so sectors are not dropped mid-move.
        if(assetsLoaded) {
            showLoadingAnim = false;
            
            if(doTransition) {
                // TO_DUNGEON and TO_OUTDOOR hand the player out of one explorer and into the other
                // at tranPos, then switch activeZone.
                if(tranType == TO_DUNGEON) {
                    System.out.println("TRANSITION: TO_DUNGEON");
                    
                    terrainExplorer.transitionPlayerFromOutdoors();
                    dungeonExplorer.transitionPlayerToDungeon(tranPos);
                    activeZone = DUNGEON;
                }
                else if(tranType == TO_OUTDOOR) {
                    System.out.println("TRANSITION: TO_WORLD");
                    terrainExplorer.doInitSpawn = true;
                    dungeonExplorer.transitionPlayerFromDungeon();
                    terrainExplorer.transitionPlayerToOutdoors(tranPos);
                    activeZone  = OUTDOOR;
                }
                else if(tranType == TELEPORT) {
                    terrainExplorer.doInitSpawn = true;
                    
                    // A teleport always ends outdoors: from a dungeon it exits through the dungeon
                    // explorer, while outdoors it only moves the player's position.
                    if(activeZone == DUNGEON) {
                        System.out.println("TRANSITION: TELEPORT (DUNGEON -> OUTDOORS)");    
                        dungeonExplorer.transitionPlayerFromDungeon();
                        terrainExplorer.transitionPlayerToOutdoors(tranPos);
                    }
                    else {
                        System.out.println("TRANSITION: TELEPORT (OUTDOORS -> OUTDOORS)");    
                        
                        player.info.pos.setTo(tranPos);
                    }

                    player.onTeleportComplete();
                    activeZone = OUTDOOR;
                }

                // Cleared only after the move, so a transition that is still waiting on assets is
                // retried on every update.
                doTransition = false;
            }
            
            // --------------------------------------
            // debug teleport
            // --------------------------------------
            if(debugDoTeleport && DebugUtil.debugMode) {
                // The view direction from eye to camera target is passed through transformLocal,
                // normalized and scaled to 50, giving a destination 50 units ahead of the player's
                // position.
                Vector3D tele_tmp   = new Vector3D();
                Vector3D tele_dir   = new Vector3D();
                WorldVector3D tele_pos = new WorldVector3D();
                
                tele_tmp.setTo(player.info.camEyeTarget);
                tele_tmp.subtract(player.info.eye);
                player.info.transformLocal(tele_tmp, tele_dir);
                tele_dir.normalize();
                tele_dir.multiply(50);
                tele_pos.setTo(player.info.pos);
                tele_pos.add(tele_dir);
                teleport(tele_pos);
            }
            debugDoTeleport = false;
            
            // --------------------------------------
            // get game time
            // --------------------------------------
            long gameTimeElapsed = updateTimeElapsed;
            // Slow time halves only game time, and integer division rounds down, so 33 ms becomes
            // 16; timers, music and totalPlayTime still use real elapsed time.
            if(player.slowTime())
                gameTimeElapsed /= 2;
            
            // --------------------------------------------------------------------     
            // update area
            // --------------------------------------------------------------------
            if(activeZone == OUTDOOR) {
                terrainExplorer.update(gameTimeElapsed,gs);
                
                // check dungeon entrance
                Sector sec = terrainExplorer.checkDungeonTrigger();
                // A dungeon trigger only queues the move: the entry position and target dungeon
                // are prepared now, and the player is moved on a later update once the dungeon's
                // assets have loaded.
                if(sec != null) {                    
                    doTransition = true;                   
                    dungeonExplorer.calcDungeonTransitionPos(sec,player.info.pos,tranPos);
                    dungeonExplorer.prepareForTransitionToDungeon(sec);
                    transitionZone = DUNGEON;
                    tranType       = TO_DUNGEON;
                }
            }
            else if(activeZone == DUNGEON) {
                dungeonExplorer.update(gameTimeElapsed,gs);
                
                // check dungeon exit
                Dungeon dungeon = dungeonExplorer.checkDungeonTrigger();
                // The dungeon exit follows the same pattern: the outdoor position is computed and
                // prepared now, and the move happens once terrain assets are loaded.
                if(dungeon != null) {
                    doTransition = true;
                    terrainExplorer.calcOutdoorTransitionPos(dungeon,player.info.pos,tranPos);
                    terrainExplorer.prepareForTransitionToOutdoors(dungeon);
                    transitionZone = OUTDOOR;
                    tranType       = TO_OUTDOOR;
                }
            }    
       
            // --------------------------------------------------------------------     
            // unload far sectors
            // --------------------------------------------------------------------
            if(activeZone == OUTDOOR && timeSinceLastUnload > timeBetweenUnload) {
                if(!doTransition) {
                    System.out.println("UNLOAD SECTORS");
                    world.unloadDistantSectors(player.getPosition().wux,player.getPosition().wuy);   
                    timeSinceLastUnload = 0;
                }
            }
            else
                timeSinceLastUnload += updateTimeElapsed;
            
            // --------------------------------------------------------------------     
            // automated saves
            // --------------------------------------------------------------------
            if(timeSinceLastSave > timeBetweenSaves) {
                System.out.println("PERIODIC SAVE");
                saveRequested = true;
                doAutosave    = true;
                
                timeSinceLastSave = 0;
            }
            else
                timeSinceLastSave += updateTimeElapsed;
        }
        else {
            // While loading, one event is taken from the environment and ignored. The spinner
            // turns by 0.05 per millisecond with the step capped at 100 ms, so a long stall turns
            // it at most 5 units in one frame.
            gs.getEvent();
            loadingRotation[2] += 0.05f*Math.min(updateTimeElapsed,100);
            showLoadingAnim = true;
        }
        
        // --------------------------------------------------------------------     
        // music
        // --------------------------------------------------------------------        
        framesSinceLastMusicCheck++;
        // The main theme plays first and is marked done only when the host reports it finished.
        // After that the track follows the active environment's attack status, with battle or epic
        // themes taking the place of the looping zone theme. With music off, null is passed.
        if(framesSinceLastMusicCheck > framesBetweenMusicCheck) {
            if(musicOn) {
                if(mainThemePlayed == false) {
                    setBGMusic(gs,"main",false);

                    if(gs.isBackgroundMusicComplete())
                        mainThemePlayed = true;
                }
                else {
                    if(activeZone == OUTDOOR) {
                        int attackStatus = terrainExplorer.activeEnv.getAttackingStatus(player);
                        if(attackStatus == ROFGameEnvironmentHelper.NORMAL_ATTACK)
                            setBGMusic(gs,"battle",false);
                        else if(attackStatus == ROFGameEnvironmentHelper.EPIC_ATTACK)
                            setBGMusic(gs,"epic",false);
                        else
                            setBGMusic(gs,"overworld",true);  
                    }
                    else {
                        int attackStatus = dungeonExplorer.activeEnv.getAttackingStatus(player);
                        if(attackStatus == ROFGameEnvironmentHelper.NORMAL_ATTACK)
                            setBGMusic(gs,"battle",false);
                        else if(attackStatus == ROFGameEnvironmentHelper.EPIC_ATTACK)
                            setBGMusic(gs,"epic",false);
                        else
                            setBGMusic(gs,"underworld",true);  
                    }
                }
            }
            else {
                setBGMusic(gs,null,false);  
            }
            framesSinceLastMusicCheck = 0;
        }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            StringWriter strOut = new StringWriter();
            PrintWriter  out    = new PrintWriter(strOut);
            ex.printStackTrace(out);
            errorMessage = strOut.toString();
            errorState   = true;
        }
    }
    
    /**
     * Asks the host to change music only when newMusic differs from curMusic, so a repeated check
     * does not restart a track; callers pass string literals, so the same name compares equal.
     */
    private void setBGMusic(GE3DEnvironment gs,String newMusic, boolean loop) {
        if(curMusic != newMusic) {
            curMusic = newMusic;
            System.out.println("MUSIC: " + curMusic);
            
            gs.setBackgroundMusic(curMusic,loop);
        }
    }
    
    /**
     * Only queues a TELEPORT to destination; update carries it out once outdoor assets are loaded,
     * and it always lands outdoors.
     */
    public void teleport(WorldVector3D destination) {
        doTransition   = true;
        tranPos.setTo(destination);
        transitionZone = OUTDOOR;
        tranType       = TELEPORT;
        System.out.println("TELEPORTING TO " + destination);
    }
            
    /**
     * Creates the spinner mesh once: a square a quarter of the screen height wide, centered on its
     * origin, so an 800 pixel high screen gives h = 200 and a square from -100 to 100. The active
     * zone always loads, and the target zone also loads while a transition toward it is pending.
     * The non-short-circuit & makes both loaders run on every call, so both make progress. Any
     * other activeZone value returns false.
     */
    public boolean loadAssets(GE3DEnvironment gs) {
        if(!sceneInit) {
            delayTexId = AssetManager.getTexId(gs, "delay.png");
            
            float h = gs.getScreenHeight()/4.0f;
            loadingMesh = MeshUtil.createRectangle(gs, -h/2, -h/2, h, h, delayTexId);
            
            sceneInit = true;
        }
        
        boolean assetsLoaded = false;
        if(activeZone == OUTDOOR) {
            boolean terrainLoaded = terrainExplorer.loadAssets(gs);
            
            boolean dungeonLoaded = true;
            if(doTransition && transitionZone == DUNGEON)
                dungeonLoaded = dungeonExplorer.loadAssets(gs);
            
            assetsLoaded = terrainLoaded & dungeonLoaded;
        }
        else if(activeZone == DUNGEON) {
            boolean dungeonLoaded = dungeonExplorer.loadAssets(gs);
            
            boolean terrainLoaded = true;
            if(doTransition && transitionZone == OUTDOOR)
                terrainLoaded = terrainExplorer.loadAssets(gs);
            
            assetsLoaded = dungeonLoaded & terrainLoaded;
        }
        
        return assetsLoaded;
    }
    
    /**
     * Queued sounds are dropped, not kept, when sound is off, because the queue is cleared every
     * frame either way.
     */
    public void draw3D(GE3DEnvironment gs) {
        try {       
        int soundQueueSize = soundQueue.size();
        for(int i=0;i<soundQueueSize;i++) {
            if(soundOn)
                gs.playSound(soundQueue.get(i));
        }
        soundQueue.clear();
            
        if(activeZone == OUTDOOR)
            terrainExplorer.draw3D(gs);
        else if(activeZone == DUNGEON)
            dungeonExplorer.draw3D(gs);
        }
        catch(Exception ex) {
            // Logs the player position together with the trace, then throws an unchecked exception
            // out to the host.
            System.err.println("Player: "  + player.info.pos);
            ex.printStackTrace();
            
            throw new RuntimeException();
        }
    }
    
    public void draw2D(GE3DEnvironment gs) {
        player.drawHUD(gs);
        
        // The spinner is drawn at screen center, over the HUD, while update reports that assets
        // are still loading.
        if(showLoadingAnim) {
            loadingLocation[0] = gs.getScreenWidth()/2.0f;
            loadingLocation[1] = gs.getScreenHeight()/2.0f;
            gs.drawMesh(loadingMesh, loadingLocation , loadingRotation, 1.0f);
        }        
    }
    
    /**
     * Code 0 arms the debug teleport run by the next loaded update, and code 8 prints the
     * animation cache. Every code is also forwarded to the active explorer, whose string is
     * returned.
     */
    public String debug(int dbc) {
        if(dbc == 0)
            debugDoTeleport = true;
        if(dbc == 8)
        	AssetManager.printAnimCache();
        
        return (activeZone == OUTDOOR) ? terrainExplorer.debug(dbc) : (activeZone == DUNGEON) ? dungeonExplorer.debug(dbc) : null;           
    }
        
    /**
     * Always returns an empty list.
     */
    public ArrayList<GE3DMenuItem> prepareMenuItems() {
        ArrayList<GE3DMenuItem> menuItems = new ArrayList<GE3DMenuItem>();
        
        return menuItems;
    }
    
    /**
     * Null names are ignored, so draw3D never passes null to playSound.
     */
    public void addSoundToQueue(String sound) {
        if(sound != null)
            soundQueue.add(sound);
    }
    
    /**
     * Builds 2000 worlds from clock seeds, initializes the sector of each of the four zone bosses,
     * and counts the worlds where any of those sectors has no dungeon; the results are only
     * printed.
     */
    public void worldAnalytics(GE3DEnvironment gs) {
        int total = 0;
        int fails = 0;
        System.out.println("============================================= START ANALYTICS");
        for(int i=0;i<2000;i++) {
            World testWorld = new World(System.currentTimeMillis());
            boolean allHaveDungeons = true;
            
            Sector z1BossSec = testWorld.getSector(testWorld.z1Boss.sux,testWorld.z1Boss.suy);
            z1BossSec.initialize(gs);
            if(!z1BossSec.hasDungeon)
                allHaveDungeons = false;
            
            Sector z2BossSec = testWorld.getSector(testWorld.z2Boss.sux,testWorld.z2Boss.suy);
            z2BossSec.initialize(gs);
            if(!z2BossSec.hasDungeon)
                allHaveDungeons = false;
            
            Sector z3BossSec = testWorld.getSector(testWorld.z3Boss.sux,testWorld.z3Boss.suy);
            z3BossSec.initialize(gs);
            if(!z3BossSec.hasDungeon)
                allHaveDungeons = false;
            
            Sector z4BossSec = testWorld.getSector(testWorld.z4Boss.sux,testWorld.z4Boss.suy);
            z4BossSec.initialize(gs);
            if(!z4BossSec.hasDungeon)
                allHaveDungeons = false;
            
            total++;
            if(!allHaveDungeons)
                fails++;
        }
        System.out.println("WORLDS CREATED = " + total);
        System.out.println("FAILED WORLDS = "  + fails);
        System.out.println("============================================= END ANALYTICS");
    }
    
    public boolean saveRequested() {
        return saveRequested;
    }

    public boolean errorState() {
        return errorState;
    }

    public String errorMessage() {
        return errorMessage;
    }

    /**
     * Returns the pending action and clears it, so each request is delivered once.
     */
    public String actionRequested() {
        String sendAction = actionRequested;
        actionRequested   = null;
        return sendAction;
    }

    /**
     * Manual saves are named from seed, level and play time. For totalPlayTime 3725000 ms, seconds
     * are 3725 % 60 = 5, minutes are 62 % 60 = 2 and hours are 1, giving TIME_01_02_05; hours are
     * not wrapped.
     */
    public String saveName() {
        String s = null;
        
        if(doAutosave)
            s = "AUTOSAVE";
        else {
            int seconds = (int)(totalPlayTime/1000)%60;
            int minutes = (int)(totalPlayTime/60000)%60;
            int hours   = (int)(totalPlayTime/3600000);
            s = "SEED_" + world.worldSeed + "___LEVEL_" + pad0(player.getLevel()) + "___TIME_"+pad0(hours)+"_"+pad0(minutes)+"_"+pad0(seconds)+".ROFSAVE";
        }

        return s;
    }
    
    /**
     * Pads only single-character values: 7 gives 07, while 123 and -5 stay unchanged.
     */
    private String pad0(long num) {
        String str = String.valueOf(num);
        if(str.length() == 1)
            str = "0" + str;
        return str;
    }
    
    /**
     * Ten quests in a fixed order, which is also the order in which updateDynaQuests tries to
     * assign them.
     */
    private void initDynaQuests() {
        dynaQuests.add(new RadiantAstrolabe());
        dynaQuests.add(new CrownOfTheInfallible());
        dynaQuests.add(new EmeraldDagger());
        dynaQuests.add(new BonegripPistol());
        dynaQuests.add(new LostSword());
        dynaQuests.add(new PearlOfZinzeruna());
        dynaQuests.add(new Vivisection());
        dynaQuests.add(new UrnOfTheFallen());
        dynaQuests.add(new DeathMask());
        dynaQuests.add(new Tapestry());
    }
    
    /**
     * The first pass lets each unassigned quest scan the player's map features for a dungeon,
     * explored or not, that meets its requirements and is not held by another quest; the last
     * match in iteration order wins. Assignments made earlier in the pass count as held, so no two
     * quests share a dungeon. The second pass frees a quest whose dungeon is completed, unless the
     * player currently holds that quest.
     */
    public void updateDynaQuests() {
        for(int i=0;i<dynaQuests.size();i++) {
            DynaQuest dynaQuest = dynaQuests.get(i);
            if(dynaQuest.isAssigned() == false) {
                MappedTerrainFeature featureMatch = null;
                Collection<MappedTerrainFeature> features = player.getMapFeatures();
                Iterator<MappedTerrainFeature> mitr = features.iterator();
                while(mitr.hasNext()) {
                    MappedTerrainFeature feature = mitr.next();
                    
                    if(feature.type == MappedTerrainFeature.DUNGEON || feature.type == MappedTerrainFeature.EXPLORED_DUNGEON)
                        if(dynaQuest.featureMeetsRequirements(feature))
                            if(!dungeonAssigned(feature.sux,feature.suy))
                                featureMatch = feature;
                }
                
                if(featureMatch != null)
                    dynaQuest.assign(featureMatch.sux,featureMatch.suy,featureMatch.wux,featureMatch.wuy);
            }
        }
        
        for(int i=0;i<dynaQuests.size();i++) {
            DynaQuest dynaQuest = dynaQuests.get(i);
            if(dynaQuest.isAssigned()) {
                if(dungeonCompleted(dynaQuest.getSux(),dynaQuest.getSuy())) { // remove dynaquest if dungeon completed and player is not questing
                    if(!player.hasQuest(dynaQuest))
                        dynaQuest.unassign();
                }
            }
        }
        
        System.out.println("dynaQuests=" + dynaQuests);
    }
    
    /**
     * True when a COMPLETED_DUNGEON map feature sits at the given sector coordinates.
     */
    private boolean dungeonCompleted(int sux,int suy) {      
        Collection<MappedTerrainFeature> features = player.getMapFeatures();
        Iterator<MappedTerrainFeature> mitr = features.iterator();
        while(mitr.hasNext()) {
            MappedTerrainFeature feature = mitr.next();
            
            if(feature.type == MappedTerrainFeature.COMPLETED_DUNGEON) {
                if(feature.sux == sux && feature.suy == suy)
                    return true;
            }
        }
        
        return false;
    }
    
    /**
     * True when any assigned quest is bound to the given sector.
     */
    private boolean dungeonAssigned(int sux,int suy) {
        for(int i=0;i<dynaQuests.size();i++) {
            DynaQuest dynaQuest = dynaQuests.get(i);
            if(dynaQuest.isAssigned()) {
                if(dynaQuest.getSux() == sux && dynaQuest.getSuy() == suy)
                    return true;
            }
        }
        
        return false;
    }
    
    public ArrayList<DynaQuest> getDynaQuests() {
        return dynaQuests;
    }
    
    public long getSeed() {
    	return world.worldSeed;
    }

	/**
	 * Sets the save timer one second short of the interval, so a periodic autosave is requested
	 * after just over 1000 ms more of loaded updates.
	 */
	public void requestAutosaveSoon() {
		timeSinceLastSave = timeBetweenSaves - 1000;
	}
}
