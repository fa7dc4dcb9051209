/*
 * Base for a barrel-and-potion trap that sits in the world as a creature-typed object and is set
 * off by nearby creatures. Every 200 time units of update, it scans the environment's objects for
 * creatures of the enemy type within squared distance 16. It then deactivates itself and calls the
 * subclass's explode. Id, amount, state, position and spawn id round-trip through store and load.
 * The environment reference arrives through joinEnvironment, which must come before update, and
 * both models load on the first draw.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

import java.io.IOException;

public abstract class  TrapPotionObject implements Creature, ItemContainer{
	Model barrelModel;
	Model potionModel;
	int id;
	float amount;
	GameEnvironment gameEnv;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	/**
	 * Accumulates elapsed time between proximity scans; it is reset to zero when a scan runs, so
	 * any overshoot past timeBetweenChecks is dropped.
	 */
	int timeSinceLastCheck=0;
	int timeBetweenChecks = 200;
	int state;
	/**
	 * Only UNTOUCHED is tested here; a subclass's explode may move state away from it.
	 */
	static int UNTOUCHED = 0;
	static int EXPLODING = 1;
	boolean active = true;
	boolean init = false;
	/**
	 * Shared by the head, torso and bounding radius queries.
	 */
	float radius = 1;
	/**
	 * Scratch arrays refilled on each draw call rather than allocated per frame.
	 */
	float []location = {0,0,0};
	float []rotation = {0,0,0};
	protected String potionModelName="greenpotion"; 
	public TrapPotionObject(){
		
	}
	
	/**
	 * Copies the spawn position, gives the trap a fresh spawn id, sets amount and resets state;
	 * the environment argument is not kept, so joinEnvironment must still supply gameEnv. Returns
	 * this for chaining.
	 */
	public TrapPotionObject create( WorldVector3D initPos,GameEnvironment spawnEnv, float amount ){
		this.pos.setTo(initPos);
		this.spid = new SpawnPointId();
		this.amount = amount;
		state = UNTOUCHED;
		return this;
	}
	/**
	 * Reads fields in exactly the order store writes them: id, amount, state, position, spawn id;
	 * active and init are not persisted.
	 */
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		amount = is.readFloat();
		state = is.readInt();
		
		pos.load(is);
		spid.load(is);
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.id);
		os.writeFloat(amount);
		os.writeInt(state);
		pos.store(os);
		spid.store(os);
	}

	public void update(long timeElapsed, WorldVector3D observer) {
		timeSinceLastCheck+=timeElapsed;
		// Example: at 16 per frame, the scan runs on the 13th update, when the sum reaches 208,
		// and the extra 8 is discarded.
		if(timeSinceLastCheck>=timeBetweenChecks){
			timeSinceLastCheck = 0;
			if(state == UNTOUCHED){
				// trigger once a player creature comes within 4 units (squared distance 16)
				int objCount = gameEnv.getObjectCount();
				// The loop condition rechecks state, so scanning stops early only if explode has
				// changed state away from UNTOUCHED.
				for(int i=0;i<objCount && state == UNTOUCHED;i++){
					ActionObject obj = gameEnv.getObject(i);
					if(obj.getType() == GameEnvironment.CREATURE){
						Creature cre = (Creature)obj;
						if(cre.isType(Entity.ENEMY_TYPE)){
							// Squared distance avoids a square root per object.
							if(pos.calcDistanceSqr(obj.getPosition()) < 16){
								// The trap is marked inactive before control passes to the
								// subclass's explode.
								this.deactivate();
								explode();
							}
						}
					}
				}
			}
		}
	}

	

	public boolean hasDynamicCollision() {
		return false;
	}

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {}

	/**
	 * Subclasses supply the trap's effect; update invokes it after deactivate once an enemy
	 * creature is in range.
	 */
	abstract void explode();
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// Models need the graphics environment, so they are fetched on the first draw rather than
		// at construction.
		if(!init){
			barrelModel = AssetManager.getModel(gs, "barrel");
			potionModel = AssetManager.getModel(gs, potionModelName);
			init = true;
		}
		// Horizontal coordinates are made relative to the draw origin and converted with
		// World.itof; height is used directly.
		location[0] = World.itof(pos.wux-drawOrigin.wux);
		location[1] = World.itof(pos.wuy-drawOrigin.wuy);
		location[2] = pos.h;
	
		rotation[0] = 0;rotation[1] = 0;rotation[2] = 0;
		barrelModel.draw(gs,location,rotation, 0.5f);
		// potion sits on top of the barrel
		location[2] = pos.h +.85f;
		potionModel.draw(gs,location,rotation, 0.2f );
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
		return ContextActions.ITEMS_AVAILABLE;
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
	
	/**
	 * Damage is ignored; an empty DirectEffect is returned, and addEOT below discards effects over
	 * time.
	 */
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
	 * Answers true only for Entity.ALCHEMY_TRAP.
	 */
	public boolean isType(int typeCheck) {
		return typeCheck == Entity.ALCHEMY_TRAP;
	}
	public float getDirectionFacing() {
		return 0;
	}
}
