/*
 * A breakable jar that sits in the world as a creature-typed object and draws a single model until
 * it is exploded. explode switches state to EXPLODING, which stops draw from rendering the jar,
 * and adds 100 glass shard particles to the environment set by joinEnvironment. The jar does
 * nothing per update, ignores damage and effects, and offers no context action. Id, state,
 * position and spawn id round-trip through store and load, so a jar saved after exploding stays
 * invisible after reloading.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.particle.GlassShard;

import java.io.IOException;

public class WightJar implements Creature {
	Model model;
	int id;
	GameEnvironment gameEnv;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * UNTOUCHED until explode runs; it is persisted and read by draw to hide the jar.
	 */
	int state;
	static int UNTOUCHED = 0;
	static int EXPLODING = 1;
	String sound; 
	boolean active = true;
	boolean init = false;
	float radius = 1;
	float []location = {0,0,0};
	float []rotation = {0,0,0};

	public WightJar(){
		
		this.sound = "ding";
	}
	
	/**
	 * Resets state to UNTOUCHED; the environment argument is not kept, so joinEnvironment supplies
	 * gameEnv. Returns this for chaining.
	 */
	public WightJar create( WorldVector3D initPos,SpawnPointId spid,GameEnvironment spawnEnv ){
		this.pos.setTo(initPos);
		this.spid.setTo(spid);
		state = UNTOUCHED;
		return this;
	}
	/**
	 * Must read in the order store writes: id, state, position, spawn id.
	 */
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		state = is.readInt();
		
		pos.load(is);
		spid.load(is);
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		os.writeInt(state);
		pos.store(os);
		spid.store(os);
	}

	public void update(long timeElapsed, WorldVector3D observer) {
		
	}

	

	public boolean hasDynamicCollision() {
		return false;
	}

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {};

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// The model loads on the first draw, when the graphics environment is at hand.
		if(!init){
			model = AssetManager.getModel(gs, "wightjar");
			init = true;
		}
		// Horizontal position is taken relative to the draw origin and converted with World.itof;
		// height is used as stored.
		location[0] = World.itof(pos.wux-drawOrigin.wux);
		location[1] = World.itof(pos.wuy-drawOrigin.wuy);
		location[2] = pos.h;
	
		rotation[0] = 0;rotation[1] = 0;rotation[2] = 0;
		// An exploded jar draws nothing, but explode does not call deactivate, so the object
		// itself stays active.
		if(state != EXPLODING){
			model.draw(gs,location,rotation);
		}
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public SpawnPointId getSpawnPointId() {
		return spid;
	}

	public WorldVector3D getPosition() {
		return pos;
	}

	public int getType() {
		return GameEnvironment.CREATURE;
	}

	public boolean isActive() {
		return active;
	}

	public void deactivate() {
		
		active = false;
	}

	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
		
	}
	
	public String getDisplayName() {
		return "";
	}

	public float getHealthPct() {
		return -1;
	}

	

	public boolean isTransparent() {
		return true;
	}

	public int getContextAction() {
		return ContextActions.NONE;
	}
	public   void getHeadLocation(WorldVector3D headLocWV){
		headLocWV.setTo(pos);
	}
	public   float getHeadRadius(){
		return radius;
	}
	public void getTorsoLocation(WorldVector3D torsoLocWV){
		torsoLocWV.setTo(pos);
	}
	public float getTorsoRadius(){
		return radius;
	}
	
	public  DirectEffect takeDmg(DirectEffect def, boolean backstab,boolean headshot, boolean critical, WorldVector3D dmgOrg){
		return new DirectEffect();
	}
	public  void addEOT( EffectOverTime eot){
	}

	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	public float getBoundingRadius() {
		return radius;
	}

	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}

	public Object getAIStateInfo() {
		return null;
	}
	public int getLevel() {
		return 0;
	}
	/**
	 * Answers true only for Entity.WIGHT_JAR_TYPE.
	 */
	public boolean isType(int typeCheck) {
		return typeCheck == Entity.WIGHT_JAR_TYPE;
	}

	/**
	 * Needs gameEnv from joinEnvironment to add particles; each call adds another 100 shards.
	 */
	public void explode() {
		state = EXPLODING;
		
		// scatter glass shards horizontally around the jar at random heights
		for(int x=0;x<100;x++){
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			Vector3D randDir = new Vector3D();
			Vector3D randPos = new Vector3D();
			// The random direction is flattened to the ground plane before normalizing, so every
			// shard starts 3 units out from the jar along a horizontal line.
			ROFUtil.randDirVector(randPos);
			randPos.z = 0;
			randPos.normalize();
			// randDir copies the unit direction before randPos is scaled, so the two vectors get
			// separate lengths: 3 for the offset and 4 for the shard's vector.
			randDir.setTo(randPos);
			randPos.multiply(3);
			sparklePos.add(randPos);
			// Height replaces the jar's height instead of adding to it: a random value from 0 up
			// to just under 8.
			sparklePos.h = (float)(Math.random()*8);
			randDir.multiply(4);
			GlassShard sparkle = new GlassShard(sparklePos, randDir);
			gameEnv.addParticle(sparkle);
		}
		
	}

	public float getDirectionFacing() {
		return 0;
	}
	
}
