/*
 * Drives a fish that swims near its spawn point and can be caught with the player's fishing lure.
 * update runs a state machine: the fish picks random reachable points below the water level around
 * penCenter and swims to them. Every three seconds it checks whether a fishing player's lure is in
 * range with a clear line, swims to it and gets hooked, and is caught if the line is pulled within
 * one second. draw loads the model and texture on first use, renders the current frame and plays
 * the vibration once per hook. load and store must keep the same field order, and subclasses
 * supply the meat that takeContents packs with the loot.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.Animation;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.ROFCreature;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.particle.Sparkle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public abstract class BaseFish implements Creature {

	/**
	 * Pattern passed to the environment's vibrate call once each time the fish gets hooked.
	 */
	static long hookedPattern[] = {100,100,100,100,100,100,100,100,100,100,100,100};
	
	/**
	 * A quarter sector in integer world units; wanderRadius, a third of its float value, bounds
	 * each axis offset of a wander target from penCenter.
	 */
	public static int DEFAULT_PEN_RADIUS = ( 1 * World.SECTOR_SIZE ) / 4;
	static float spinRate = 0.2f;
	static float penRadius = World.itof( DEFAULT_PEN_RADIUS );
	static float wanderRadius = penRadius / 3.0f;
	static float fishHalfLen = 1.9f;
	
	/**
	 * Top-level states; each state numbers its own substates, so a substate value of 1 means
	 * something different under WANDERING than under LURE.
	 */
	static int INITIAL = 0;
	static int WANDERING = 1;
	static int LURE = 2;
	
	static int WANDERING__FIND_NEXT_SPOT = 1;
	static int WANDERING__MOVE_TO_NEXT_SPOT = 2;

	static int LURE__MOVE_TO_LURE = 1;
	static int LURE__BITING_LURE = 2;
	static int LURE__HOOKED = 3;
	
	/**
	 * A hook only holds when the player's level is at least this value.
	 */
	int level;
	String displayName;
	
	String modelName;
	float scale;
	AnimModel animModel;
	/**
	 * Set once the asset is fetched, so draw asks the AssetManager only on the first call that has
	 * a graphics environment.
	 */
	boolean modelInit;
	String texName;
	int texId;
	boolean texLoaded;
	float animRate;

	Animation swimAnim;
	
	
	WorldVector3D pos = new WorldVector3D();
	/**
	 * Fixed at the spawn position by create and never moved, so wander targets stay around the
	 * spawn rather than drifting with the fish.
	 */
	WorldVector3D penCenter = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();
	int id;
	float horizDeg;
	
	/**
	 * Animation cursor; the range, timing and looping fields below are copied from an Animation by
	 * setAnim and saved with the fish.
	 */
	int curFrame = 0;
	int timeSinceLastFrameChange = 0;

	int startFrame;
	int endFrame;
	int actionFrame;
	int timeBetweenFrames;
	float moveRate;
	boolean looped;
	
	/**
	 * While sparkle is true, one Sparkle particle is emitted each time the accumulated time passes
	 * sparkleTBE.
	 */
	protected int sparkleTimer = 0;
	protected int sparkleTBE = 250;
	protected boolean sparkle = false;

	/**
	 * Raised by update when the fish gets hooked and cleared by draw after it vibrates, so the
	 * pattern plays once per hook.
	 */
	boolean doVibrate = false;
	
	int state;
	
	/**
	 * Cleared by setNextSpot; moveToTargetSimple turns the fish until its heading is within one
	 * degree of the target, then stops turning.
	 */
	boolean mttsfacingSpot = false;
	
	int wanderingSubState;
	WorldVector3D nextSpot = new WorldVector3D();
	/**
	 * Per-millisecond step: the unit direction to nextSpot scaled by moveRate * 0.1.
	 */
	Vector3D nextSpotMoveDir = new Vector3D();

	int lureSubState;
	int courseCorectTimer;
	
	GameEnvironment gameEnv;
	
	/**
	 * Shared timer: it counts toward the 3000 ms lure check while wandering and the 1000 ms hook
	 * window while hooked, and is reset on those transitions.
	 */
	int timerElapsedTime;
	
	CollisionResult update_cres = new CollisionResult();
	
	boolean active = true;
	
	/**
	 * Random in [5, 10) from initializeBasicFish, raised by the fishing bonus on a catch and used
	 * to size the loot.
	 */
	float weight;
	
	
	
	public BaseFish(){
	
		modelInit = false;
		texLoaded = false;
		swimAnim = new Animation( 0 , 23 , 25 , ROFCreature.DEFAULT_SWIM_RATE );
		
		state = INITIAL;
		
	}

	/**
	 * Sets the fields that load does not restore (level, names, scale, weight), so it must run on
	 * every fish, including loaded ones.
	 */
	public void initializeBasicFish( int level , String displayName , String modelName , String skin , float scale ){
		
		this.level = level;
		this.displayName = displayName;
		this.modelName = modelName;
		texName = skin;
		this.scale = scale;
		animRate = 1.0f;
		
		weight = (float)( Math.random() * 5.0d + 5.0d );
		
	}
	
	/**
	 * Sets both the current position and the pen center from initPos and returns this so the call
	 * can be chained after construction.
	 */
	public BaseFish create( WorldVector3D initPos , SpawnPointId spid ){
		pos.setTo( initPos );
		penCenter.setTo( initPos );
		this.spid.setTo( spid );
		return this;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		id = is.readInt();
		pos.load(is);
		penCenter.load(is);
		spid.load(is);
		horizDeg = is.readFloat();
		curFrame = is.readInt();
		timeSinceLastFrameChange = is.readInt();
		startFrame = is.readInt();
		endFrame = is.readInt();
		actionFrame = is.readInt();
		timeBetweenFrames = is.readInt();
		moveRate = is.readFloat();
		looped = is.readBoolean();
		state = is.readInt();
		wanderingSubState = is.readInt();
		nextSpot.load( is );
		lureSubState = is.readInt();
		StorageUtil.readVector3D( is , nextSpotMoveDir );
		timerElapsedTime = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		pos.store(os);
		penCenter.store(os);
		spid.store( os );
		os.writeFloat(horizDeg);
		os.writeInt(curFrame);
		os.writeInt(timeSinceLastFrameChange);
		os.writeInt(startFrame);
		os.writeInt(endFrame);
		os.writeInt(actionFrame);
		os.writeInt(timeBetweenFrames);
		os.writeFloat(moveRate);
		os.writeBoolean(looped);
		os.writeInt(state);
		os.writeInt(wanderingSubState);
		nextSpot.store( os );
		os.writeInt(lureSubState);
		StorageUtil.writeVector3D( os , nextSpotMoveDir );
		os.writeInt(timerElapsedTime);
		
	}

	@Override
	public boolean isTransparent(){
		return false;
	}

	@Override
	public void getFirstIntersect( WorldVector3D wv1 , WorldVector3D wv2 , CollisionResult res ){
	}
	


	@Override
	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public int getId() {
		return id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return spid;
	}
	
	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public int getType() {
		return GameEnvironment.CREATURE;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void deactivate() {
		active = false;
	}
	

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}
	
	
	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return "";
	}
	
	

	/**
	 * Zones 2, 3 and 4 have their own names and any other zone gives BASS; for example displayName
	 * "Golden" with zone 3 yields "Golden CATFISH".
	 */
	public String getFishName( int zone ){
		String zoneName = "BASS";
		if( zone == 2 ) zoneName = "TROUT";
		if( zone == 3 ) zoneName = "CATFISH";
		if( zone == 4 ) zoneName = "SALMON";
		return displayName + " " + zoneName;
	}

	public int getRarity(){
		return 1;
	}
	
	@Override
	public float getHealthPct() {
		return -1;
	}

	@Override
	public int getContextAction() {
		return ContextActions.NONE;
	}
	
	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo( pos );
	}
	
	/**
	 * One radius serves as the head, torso and bounding radius.
	 */
	float radius = 0.1f;
	@Override
	public float getHeadRadius() {
		return radius;
	}
	
	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo( pos );
	}
	
	@Override
	public float getTorsoRadius() {
		return radius;
	}
	

	

	@Override
	public DirectEffect takeDmg(DirectEffect def, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		return new DirectEffect();
	}
	
	@Override
	public void addEOT(EffectOverTime eot) {
	}
	
	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	@Override
	public float getBoundingRadius() {
		return radius;
	}

	@Override
	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int type) {
		return false;
	}
	
	/**
	 * Reused on every draw call and filled in place.
	 */
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	
	@Override
	public void draw( GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		
		if( !modelInit ){
			animModel = AssetManager.getAnimMesh( gs , modelName );
			modelInit = true;
		}
		
		if( doVibrate ){
			gs.vibrate( hookedPattern );
			doVibrate = false;
		}
		
        location[0] = World.itof( pos.wux - drawOrigin.wux );
        location[1] = World.itof( pos.wuy - drawOrigin.wuy );
        location[2] = pos.h;
        rotation[0] = 0.0f;
        rotation[1] = 0.0f;
        rotation[2] = horizDeg;
		
		if( animModel.meshLoaded ){

			if( !texLoaded ){
				texId = AssetManager.getTexId( gs , texName );
				texLoaded = true;
			}
			
			animModel.mesh.setTextureId( texId );
		
			gs.drawAnimMesh( animModel.mesh, curFrame, location, rotation, scale);
			
		}
		
	}

	@Override
	public void update( long timeElapsed, WorldVector3D observer) {
		
		Player player = gameEnv.getPlayer();
		
		float playerDist = pos.calcDistance( player.getPosition() );

		if( playerDist > World.FOG_END ){
			return;
		}
		
		if( state == INITIAL ){
			
			// Runs only on the first near update; setAnim here also sets moveRate, which
			// setNextSpot needs to size the step.
			state = WANDERING;
			wanderingSubState = WANDERING__FIND_NEXT_SPOT;
			setAnim( swimAnim );
			
		} else if( state == WANDERING ){
			
			if( wanderingSubState == WANDERING__FIND_NEXT_SPOT ){
				
				// Each axis offset is wanderRadius * (1 - 2r) with r in [0, 1), so it lies in
				// (-wanderRadius, wanderRadius].
				update_wv.setTo( penCenter );
				update_wv.wux += World.ftoi( wanderRadius * ( 1.0f - 2.0f * (float)Math.random() ) );
				update_wv.wuy += World.ftoi( wanderRadius * ( 1.0f - 2.0f * (float)Math.random() ) );
				update_wv.h = gameEnv.getTerrainHeight( update_wv.wux , update_wv.wuy );
				
				// we need somewhere to swim - try and find a nice spot
				
				if( update_wv.h < gameEnv.getWaterLevel() - 1.0f ){
					
					// Accepted only if the terrain is more than 1 below the water. The height is
					// lifted by 0.5 to hRange + 0.5: with terrain -5 and water 0, hRange is 4 and
					// the spot lies in [-4.5, -0.5). If the ray from pos is blocked, the substate
					// stays put and the next update tries a new random spot.
					float hRange = ( gameEnv.getWaterLevel() - update_wv.h - 1.0f );
					update_wv.h += (float)Math.random() * hRange + 0.5f;

					gameEnv.getFirstIntersect(pos, update_wv, update_cres);
					
					if( !update_cres.collision ){
						setNextSpot( update_wv );
						state = WANDERING;
						wanderingSubState = WANDERING__MOVE_TO_NEXT_SPOT;
						timerElapsedTime = 0;
					}

				}
				
				
			} else if( wanderingSubState == WANDERING__MOVE_TO_NEXT_SPOT ){

				moveToTargetSimple( timeElapsed );
				
				timerElapsedTime += timeElapsed;
				
				if( timerElapsedTime > 3000 ){
					
					timerElapsedTime = 0;
					
					// The lure attracts only when it is within the player's attraction distance
					// and the ray to it is clear; nextSpot becomes where the lure is right now.
					if( player.isFishing() ){
						
						player.getLureLocation( update_wv );
						float lureSightDistance = player.getLureAttractionDistance();
						
						if( pos.calcDistance( update_wv ) < lureSightDistance ){
							gameEnv.getFirstIntersect(pos, update_wv, update_cres);
							if( !update_cres.collision ){
								state = LURE;
								lureSubState = LURE__MOVE_TO_LURE;
								setNextSpot( update_wv );
							}
						}
						
					}
				}
				
				
				
				// Arrival radius scales with the fish: scale 1 gives 1.9 units.
				if( pos.calcDistance( nextSpot ) < fishHalfLen * scale ){
					state = WANDERING;
					wanderingSubState = WANDERING__FIND_NEXT_SPOT;
				}
				
				
			}
			
			
		} else if( state == LURE ){
			
			if( lureSubState == LURE__MOVE_TO_LURE ){

				moveToTargetSimple( timeElapsed );
				
				if( pos.calcDistance( nextSpot ) < fishHalfLen * scale ){
					
					// The lure is read again because it may have moved. The hook sets only if the
					// player is still fishing, is not already pulling and the lure lies within the
					// arrival radius; otherwise the fish goes back to wandering.
					player.getLureLocation( update_wv );
					
					if( player.isFishing() && !player.isPullingLine() && 
							pos.calcDistance( update_wv ) < fishHalfLen * scale ){
						state = LURE;
						lureSubState = LURE__HOOKED;
						doVibrate = true;
						timerElapsedTime = 0;
						player.fishNibbling();
					} else {
						state = WANDERING;
						wanderingSubState = WANDERING__FIND_NEXT_SPOT;
					}
					
				}
				
				
			} else if( lureSubState == LURE__HOOKED ){
				
				// A pull within 1000 ms catches the fish, which deactivates it and raises weight
				// by the bonus percentage (bonus 20 turns 8 into 9.6). If the player's level is
				// below the fish's, the fish escapes on the first hooked update; otherwise it
				// escapes once the window ends with no pull.
				timerElapsedTime += timeElapsed;
				
				if( timerElapsedTime <= 1000 && player.getLevel() >= level ){
					if( player.isPullingLine() ){
						active = false;
						weight *= 1.0f + player.getFishingBonus() / 100.0f;
						player.fishCaught( this , weight );
					}
				} else {
					player.fishEscaped();
					timerElapsedTime = 0;
					state = WANDERING;
					wanderingSubState = WANDERING__FIND_NEXT_SPOT;
				}
				
				
			}
			
		}
		
		
		
		

		updateAnim( timeElapsed );

		if( this.sparkle ){
			
			sparkleTimer += timeElapsed;
			if( sparkleTimer > sparkleTBE ){
				WorldVector3D sparklePos = new WorldVector3D();
				sparklePos.setTo( pos );
				Sparkle sparkle = new Sparkle( sparklePos , new Vector3D( 0,0,1 ) );
				gameEnv.addParticle( sparkle );
				sparkleTimer = 0;
			}
			
		}
		
		
	}
	

	/**
	 * Aims the per-millisecond step from the current position toward the new spot and clears the
	 * facing flag so the fish turns toward it.
	 */
	public void setNextSpot( WorldVector3D newNextSpot ){
		
		nextSpot.setTo( newNextSpot );
		
		nextSpotMoveDir.x = World.itof( nextSpot.wux - pos.wux );
		nextSpotMoveDir.y = World.itof( nextSpot.wuy - pos.wuy );
		nextSpotMoveDir.z = nextSpot.h - pos.h;
		nextSpotMoveDir.normalize();
		
		nextSpotMoveDir.multiply( moveRate *  0.1f );
		
		mttsfacingSpot = false;
		
	}
	

	/**
	 * Consumes whole frame intervals and keeps the rest: with 40 ms per frame and 100 ms elapsed,
	 * it advances two frames and carries 20 ms. A looped animation wraps to startFrame; otherwise
	 * it holds on endFrame.
	 */
	public void updateAnim( long timeElapsed ){
		
		timeSinceLastFrameChange += timeElapsed;
		
		while( timeSinceLastFrameChange > timeBetweenFrames ){
			
			curFrame++;
			
			if( curFrame < startFrame ){
				curFrame = startFrame;
			}
			
			if( curFrame > endFrame ){
				if( looped ){
					curFrame = startFrame;
				} else {
					curFrame = endFrame;
				}
			}
			
			timeSinceLastFrameChange -= timeBetweenFrames;
			
		}
		
	}
	
	
	
	/**
	 * Frame time is divided by animRate and moveRate multiplied by scale and animRate, so bigger
	 * fish swim faster and animRate 2 halves the frame time.
	 */
	public void setAnim( Animation anim ){
		
		curFrame = anim.startFrame;
		timeSinceLastFrameChange = 0;
		
		startFrame = anim.startFrame;
		endFrame = anim.endFrame;
		actionFrame = anim.actionFrame;
		timeBetweenFrames = (int)( anim.timeBetweenFrames / animRate );
		moveRate = anim.moveRate * scale * animRate;
		
		looped = anim.looped;
		
	}
	
	

	/**
	 * The fish keeps moving while it turns. angleDif is wrapped into [-180, 180) and the turn is
	 * capped at spinRate * 0.5 degrees per ms without overshooting. Heading 10 toward target 350
	 * gives angleDif 20, so with 50 ms elapsed horizDeg turns 5 degrees down, to 5.
	 */
	void moveToTargetSimple( long timeElapsed ){

		if( !mttsfacingSpot ){
			
			float targetAngle = ROFUtil.calcAngle( pos.wux , pos.wuy , nextSpot.wux , nextSpot.wuy );
			float currentAngle = horizDeg;
			
			float angleDif = currentAngle - targetAngle;
			while( angleDif < -180.0f ){ angleDif += 360.0f; }
			while( angleDif >= 180.0f ){ angleDif -= 360.0f; }
			
			float dirDelta = spinRate * timeElapsed * 0.5f;
			
			if( dirDelta > Math.abs( angleDif ) ){
				dirDelta = Math.abs( angleDif );
			}
			
			if( angleDif > 0.0f ){
				dirDelta *= -1.0f;
			}
			
			horizDeg += dirDelta;
			
			if( Math.abs( angleDif ) < 1.0f ){
				mttsfacingSpot = true;
			}
			
		}
		
		courseCorectTimer += timeElapsed;
		
		// Every 2000 ms the step is re-aimed at nextSpot from the current position.
		if( courseCorectTimer > 2000 ){
			
			nextSpotMoveDir.x = World.itof( nextSpot.wux - pos.wux );
			nextSpotMoveDir.y = World.itof( nextSpot.wuy - pos.wuy );
			nextSpotMoveDir.z = nextSpot.h - pos.h;
			nextSpotMoveDir.normalize();
			
			nextSpotMoveDir.multiply( moveRate *  0.1f );

			courseCorectTimer = 0;
			
		}
		
		mtts_dir.setTo( nextSpotMoveDir );
		mtts_dir.multiply( timeElapsed );
		
		pos.add( mtts_dir );
		
	}
	/**
	 * Scratch vectors reused across update and moveToTargetSimple calls.
	 */
	WorldVector3D update_wv = new WorldVector3D();
	private Vector3D mtts_dir = new Vector3D();

	
	/**
	 * Always yields meat and one liver. Meat value grows in proportion to weight, so weight 10 is
	 * worth twice weight 5. A separate 20% roll adds gold worth weight / 3, truncated (9.6 gives 3
	 * coins), and a 10% roll puts a trinket at the front of the list and sends mail to the player.
	 */
	public ArrayList<InventoryItem> takeContents( int fishLevel ){

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		int meatValue = (int)( weight * GameValues.getSwordValue( fishLevel , 1 ) * GameValues.fishValueMod / 5.0f );
		
		int zone = GameValues.getZoneForLevel( fishLevel );
		Distribution dist = ItemForge.getRarityDist( zone );

		Random rand = new Random();
	
		items.add( new InventoryItem( getMeat().create( meatValue , weight ) ) );
		items.add( new InventoryItem( new FishLiver().create( 1 ) ) );

		if( rand.nextFloat() * 100.0f < 20.0f ){
			int goldCoins = (int)( weight / 3.0f );
			items.add( new InventoryItem( new Gold().create( goldCoins ) ) );
		}
		
		if( rand.nextFloat() * 100.0f < 10.0f ){
			items.add( 0 , new InventoryItem( ItemForge.trinketLoot( fishLevel , dist , rand ) ) );
			gameEnv.getPlayer().addMail( "fish rings" );
		}
		
		return items;
		
	}
	
	@Override
	public float getDirectionFacing() {
		return 0;
	}
	
	
	/**
	 * Subclasses choose the meat type; takeContents creates it with the computed value and the
	 * fish's weight.
	 */
	protected abstract FishMeat getMeat();
	
	

}
