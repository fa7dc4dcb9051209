/*
 * Represents a stationary workbench in the world that players can use for smithing but that never
 * moves, fights or takes damage. Its position and spawn point id come from create or load, and
 * store and load persist the id, position and spawn point id in matching order. The model is
 * fetched lazily on the first draw call. Head, torso and bounding queries all report the bench
 * position with a single radius, and the service flags advertise smith skills alone.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public class WorkBench implements GameNPC {

    GameEnvironment gameEnv;
    int id;
    Model model;

    WorldVector3D pos = new WorldVector3D();
    /**
     * Filled by create or load through copying, so this object owns its own instance.
     */
    SpawnPointId spid = new SpawnPointId();
    boolean active = true;
    /**
     * Stays false until the first draw has fetched the model; model is null before then.
     */
    boolean init = false;

    /**
     * Shared by the head, torso and bounding radius queries.
     */
    float radius = 3f;
    float[] location = {0,0,0};
    float[] rotation = {0,0,0};

    ArrayList<ArrayList<InventoryItem>> itemLists = new ArrayList<>();

    String modelName = "anvil";
    String displayName = "WORKBENCH";
    
    /**
     * Copies both arguments with setTo, so the caller may reuse its vectors afterwards. The id is
     * not set here; it comes from setId or load.
     */
    public void create(WorldVector3D initPos, SpawnPointId spid)
    {
        pos.setTo(initPos);
        this.spid.setTo(spid);
    }


    /**
     * Reads id, position and spawn point id in exactly the order store writes them; changing one
     * method requires the same change in the other.
     */
    public void load(GE3DInputStream is) throws IOException
    {
        id = is.readInt();
        pos.load(is);
        spid.load(is);
    }
    
    public void store(GE3DOutputStream os) throws IOException
    {
        os.writeInt(id);
        pos.store(os);
        spid.store(os);
    }

    public void update(long timeElapsed, WorldVector3D observer)
    {
    }


    /**
     * Needs a GE3DEnvironment to fetch the model, which is why loading happens here rather than in
     * create.
     */
    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
    {
        // ++ get model once, when needed
        if(init == false)
        {
            model = AssetManager.getModel(gs, modelName);
            init = true;
        }
        // -- get model once, when needed

        location[0] = World.itof( pos.wux - drawOrigin.wux );
        location[1] = World.itof( pos.wuy - drawOrigin.wuy );
        location[2] = pos.h;

        rotation[0] = 0;
        rotation[1] = 0;
        // The bench always faces the same way: a fixed 180 degree turn on the third axis, reset on
        // every frame.
        rotation[2] = 180f;

        model.draw(gs, location, rotation);        
    }


    //+++++++++++++++++++
    //GETTERS & SETTERS
    public void setId(int id) { this.id = id; }
    public int getId() { return this.id; }
    public SpawnPointId getSpawnPointId() { return spid; }
    public WorldVector3D getPosition() { return pos; }
    /**
     * Reported as a creature so it is handled like other NPCs in the environment.
     */
    public int getType() { return GameEnvironment.CREATURE; }

    public boolean isActive() { return active; }
    public void deactivate() { active = false; }

    public void joinEnvironment(GameEnvironment gameEnv)
    {
        this.gameEnv = gameEnv;
    }

    public String getDisplayName() { return displayName; }

    /**
     * Negative health percentage; takeDmg below returns an empty effect and changes no state, and
     * addEOT discards effects, so the bench cannot be hurt.
     */
    public float getHealthPct() { return -1; }
    public boolean isTransparent() { return true; }

    public int getContextAction() { return ContextActions.WORK; }
    
    /**
     * Head and torso share the bench position and the same radius; both copy into the caller's
     * vector.
     */
    public void getHeadLocation(WorldVector3D headLocWV)
    {
        headLocWV.setTo(pos);
    }

    public float getHeadRadius() { return radius; }
    
    public void getTorsoLocation(WorldVector3D torsoLocWV)
    {
        torsoLocWV.setTo(pos);
    }

    public float getTorsoRadius() { return radius; }

    public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg)
    {
        return new DirectEffect();
    }


    public void addEOT(EffectOverTime eot) { }


    //+++++++++++++++++++
    //GE3D FUNCTIONS
    public WorldVector3D getBoundingCenter()
    {
        return pos;
    }


    public float getBoundingRadius() { return radius; }


    /**
     * Builds a new empty list on each call, so the bench offers nothing for sale.
     */
    public ArrayList<InventoryItem> getInventory()
    {
        ArrayList<InventoryItem> itemsForSale = new ArrayList<>();
        
        return itemsForSale;
    }



    public int getAIState() { return Entity.AI_STATE_UNKNOWN; }
    public Object getAIStateInfo() { return null; }

    public int getLevel() { return 0; }

    public boolean isType(int type) { return false; }

    /**
     * Identified to the quest and NPC systems as an anvil.
     */
    public int getNPCId() { return NPCId.ANVIL; }


    public ArrayList<Quest> getQuests()
    {
        ArrayList<Quest> quests = new ArrayList<>();

        return quests;
    }


    public boolean hasScholarSkills() { return false; }
    public boolean hasMagicInventory() { return false; }
    public boolean hasWeaponInventory() { return false; }
    public boolean hasQuests() { return false; }
    /**
     * The only service flag that returns true; together with the WORK context action this lets the
     * bench offer smithing.
     */
    public boolean hasSmithSkills() { return true; }

    public boolean hasRestAction() { return false; }


    //+++++++++++++++++++
    //GE3D INTERFACE
    public void getAttention() { }
    public boolean hasDynamicCollision() { return false; }
    public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) { }
    public float getDirectionFacing() { return 0f; }
    public boolean hasLibrarySkills() { return false; }

}
