/*
 * Models a lootable container whose state moves from UNTOUCHED to EXPLODING to LOOTED. create
 * restores that state from the world-state entry keyed by the spawn point. takeContents writes
 * "empty" to that key, starts the opening animation and returns the subclass's items from
 * getItemList. update then steps frames until endFrame is reached, and draw picks the mesh frame
 * to show from the current state. Subclasses supply the frame range, mesh and texture names,
 * display name and sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseTreasure implements Creature,ItemContainer{
	/**
	 * State codes stored in the state field and persisted by store/load; draw maps each one to a
	 * frame.
	 */
	static int UNTOUCHED = 0;
	static int EXPLODING = 1;
	static int LOOTED = 2;
	
	int id;
	boolean itemsTaken = false;
	/**
	 * Any non-null world-state value for this spawn point restores the container as LOOTED; only
	 * the value "empty" also marks the items as taken. Returns this so it can be chained after
	 * construction.
	 */
	public BaseTreasure create(WorldVector3D initPos,SpawnPointId spid,GameEnvironment spawnEnv,int level){
		this.pos.setTo(initPos);
		this.spid.setTo(spid);
		this.level = level;
		String stateVal = spawnEnv.getWorldState(spid.getStateKey());
		if(stateVal==null){
			this.itemsTaken=false;
			this.state = UNTOUCHED;
		}else{
			if(stateVal.equals("empty")){
				this.itemsTaken=true;
			}
			this.state = LOOTED;
		}
		return this;		
	}
	
	
	
	int level;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	int state;
	
	/**
	 * Must read fields in exactly the order store writes them: id, state, itemsTaken, pos, spid,
	 * curFrame, timeSinceLastFrameChange, level.
	 */
	public void load(GE3DInputStream is) throws IOException {
		this.id = is.readInt();
		this.state = is.readInt();
		this.itemsTaken = is.readBoolean();
		pos.load(is);
		spid.load(is);
		this.curFrame = is.readInt();
		this.timeSinceLastFrameChange = is.readInt();
		this.level = is.readInt();
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		os.writeInt(this.state);
		os.writeBoolean(this.itemsTaken);
		pos.store(os);
		spid.store(os);
		os.writeInt(this.curFrame);
		os.writeInt(this.timeSinceLastFrameChange);
		os.writeInt(this.level);
	}

	
	int curFrame = 0;
	int timeSinceLastFrameChange = 0;
	int startFrame;
	int endFrame;
	int timeBetweenFrames;
	AnimModel[] animModel;
	String[] animModelName;
	String[] texName;
	boolean[] texLoaded;
	GameEnvironment gameEnv;
	
	/**
	 * Only EXPLODING advances the animation; once curFrame reaches endFrame the state becomes
	 * LOOTED, which draw renders frozen at endFrame.
	 */
	public void update(long timeElapsed, WorldVector3D observer) {
		if(state==EXPLODING){
			updateAnim(timeElapsed);
			if(curFrame>=endFrame){
				state = LOOTED;
			}
		}
	}
	
	/**
	 * Converts elapsed time into whole frame steps and carries the remainder over. Example with
	 * timeBetweenFrames 40: an accumulated 95 advances two frames and leaves 15. Because the test
	 * is strict, exactly 40 does not advance until more time arrives. timeBetweenFrames must be
	 * positive for the loop to finish.
	 */
	public void updateAnim(long timeElapsed){
		timeSinceLastFrameChange+=timeElapsed;
		while(timeSinceLastFrameChange>timeBetweenFrames){
			curFrame++;
			timeSinceLastFrameChange-=timeBetweenFrames;
		}
	}
	
	
	public boolean hasDynamicCollision() {
		return false;
	}

	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {}

	float scale = 1.0f;
	boolean init = false;
	float[] location = {0.0f, 0.0f, 0.0f};
	float[] rotation = {0.0f, 0.0f, 0.0f};
	public void draw(GE3DEnvironment gs,WorldVector3D drawOrigin, WorldVector3D observer) {
		// Meshes are fetched by name on the first draw only; the subclass must size animModel to
		// match animModelName.
		if(!init){
			Matrix3D ident = new Matrix3D();
			ident.setToIdentity();

			for(int i=0;i<animModelName.length;i++){				
				animModel[i] = AssetManager.getAnimMesh(gs,animModelName[i]);
			}
			init = true;
		}
		// The position is drawn relative to drawOrigin, with the integer world units converted by
		// World.itof; height is used as is.
		location[0] = World.itof(this.pos.wux-drawOrigin.wux);
		location[1] = World.itof(this.pos.wuy-drawOrigin.wuy);
		location[2] = this.pos.h;
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;

		for(int i = 0;i<animModel.length;i++){
			// A mesh that has not finished loading is skipped this frame. Its texture is bound
			// once, the first time the mesh is ready, and texLoaded records that.
			if(animModel[i].meshLoaded){
				if(!texLoaded[i]){
					animModel[i].mesh.setTextureId(AssetManager.getTexId(gs, texName[i]));
					texLoaded[i]=true;
				}
				// The frame follows the state: startFrame while closed, the running curFrame while
				// opening, endFrame once looted.
				if(state==UNTOUCHED){
					gs.drawAnimMesh(animModel[i].mesh,startFrame,location,rotation,scale);
				}else if(state==EXPLODING){
					gs.drawAnimMesh(animModel[i].mesh,curFrame,location,rotation,scale);
				}else if(state==LOOTED){
					gs.drawAnimMesh(animModel[i].mesh,endFrame,location,rotation,scale);
				}
			}
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	

	public int getId() {
		return this.id;
	}


	public SpawnPointId getSpawnPointId() {
		return this.spid;
	}


	public WorldVector3D getPosition() {
		return this.pos;
	}


	public int getType() {
		return GameEnvironment.CREATURE;
	}

	boolean active = true;

	public boolean isActive() {
		return this.active;
	}

	public void deactivate() {
		this.active = false;
	}


	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}
	
	String displayName = "TREASURE";
	
	public String getDisplayName() {
		return displayName;
	}



	public float getHealthPct() {
		return -1.0f;
	}


	public boolean isTransparent() {
		return false;
	}


	/**
	 * The container offers items until takeContents has been called or it was restored as "empty".
	 */
	public int getContextAction() {
		return this.itemsTaken ? ContextActions.NONE : ContextActions.ITEMS_AVAILABLE; 
	}


	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(this.pos);
	}


	/**
	 * Once items are taken, the head, torso and bounding radii all report half this value.
	 */
	float radius = 2.0f;
	public float getHeadRadius() {
		return this.itemsTaken ? radius/2 : radius;
	}


	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(this.pos);
	}


	public float getTorsoRadius() {
		return this.itemsTaken ? radius/2 : radius;
	}


	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}


	public void addEOT(EffectOverTime eot) {}


	public WorldVector3D getBoundingCenter() {
		return this.pos;
	}


	public float getBoundingRadius() {
		return this.itemsTaken ? radius/2 : radius;
	}


	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}


	public Object getAIStateInfo() {
		return null;
	}


	/**
	 * Reports 0; the spawn level held in the level field is not exposed here.
	 */
	public int getLevel() {
		return 0;
	}


	public boolean isType(int type) {
		return false;
	}

	String sound = "ding";
	/**
	 * Needs joinEnvironment first because it uses gameEnv. The "empty" world state is written
	 * before the items are returned, so a later create at this spawn point restores it as looted.
	 * curFrame is reset to startFrame so the opening animation always plays from the beginning.
	 */
	public ArrayList<InventoryItem> takeContents() {
		this.itemsTaken = true;
		gameEnv.setWorldState(this.spid.getStateKey(), "empty");
		state = EXPLODING;
		curFrame = startFrame;
		gameEnv.playSound(sound, this.pos);
		return getItemList();
	}
	
	/**
	 * Builds the loot; it is called on every takeContents call.
	 */
	public abstract ArrayList<InventoryItem> getItemList();



	public float getDirectionFacing() {
		return 0;
	}
}
