/*
 * Draws the player's arm and held weapon at the bottom of the screen. updateState reads the active
 * readied item, plus a second pistol slot when one is found, and picks a weapon type and a frame
 * range. It then maps the item's charge progress onto one frame in that range. draw fetches the
 * meshes on its first call and places them at the player's eye position and facing. It then
 * renders the arm, the matching weapon mesh and possibly the shield at the frames from the last
 * updateState call, so updateState should run before draw.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

//helper class to draw the first person view on the bottom of the screen.
//it reveals what weapon the player is using
public class FirstPersonView
{
	
	/**
	 * Set on the first draw call once the models have been requested; they are never requested
	 * again.
	 */
	boolean init=false;
	/**
	 * Reused by every draw call; passed to each drawAnimMesh call and to the shield draw as the
	 * shared placement.
	 */
	float [] location={0,0,0};
	float [] rotation={0,0,0};
	AnimModel armAnimModel;	
	
	AnimModel armLeftAnimModel;
	AnimModel swordAnimModel;
	AnimModel daggerAnimModel;
	AnimModel gunAnimModel;
	AnimModel gunLeftAnimModel;
	Model shieldModel;
	
	int swingNum=1;
	boolean texLoaded;
	
	ROFPlayer player;
	
	public static int EMPTY_HAND=0;
	public static int OFF_SPELL=1;
	public static int DEF_SPELL=2;
	public static int GUN=3;
	public static int SWORD=4;
	public static int DAGGER=5;
	
	/**
	 * Chooses which weapon mesh draw adds over the arm; EMPTY_HAND, OFF_SPELL and DEF_SPELL draw
	 * only the arm.
	 */
	int weapType=SWORD;
	
	public static int NORMAL=0;
	public static int FIRE=1;
	public static int ICE=2;
	public static int LIT=3;
	public static int POISON=3;
	
	int elemType=NORMAL;
	
	/**
	 * Frame range of the right-hand animation; curFrame is the frame inside it chosen from the
	 * charge fraction.
	 */
	int startFrame;
	int endFrame;
	int curFrame;
	
	/**
	 * Frame range and current frame for the left gun arm; only the firearm branch of updateState
	 * assigns the range, and other branches keep the previous values.
	 */
	int startFrameAlt;
	int endFrameAlt;
	int curFrameAlt;
	
	boolean holdingShield;
	boolean dualWieldPistols;
	
	public FirstPersonView(ROFPlayer player)
	{
		this.player=player;
	}
	
	public void updateState()
	{
		ReadiedItem hbi=player.status.inventory.getActiveReadiedItem();
		ReadiedItem hbiAlt=null;
		// findAltPistolIdx returns -1 when there is no second pistol, which leaves hbiAlt null and
		// animPctAlt at 0.
		int hbiAltIdx=player.status.findAltPistolIdx();
		if (hbiAltIdx!=-1)
			hbiAlt=player.status.inventory.getReadiedItem(hbiAltIdx);
		
		float animPct=0;
		if (hbi!=null&&hbi.item!=null)
		{
			ActionProps actItm=hbi.item.info.getActionProps();
			// The charge fraction is clamped to 1 so the frame never runs past endFrame. A
			// chargeTime of 0 leaves the fraction at 0, which shows the first frame.
			if (actItm.chargeTime>0)
			{
				animPct=(float)hbi.curChargeTime/(float)actItm.chargeTime;
				if (animPct>1.0f)
					animPct=1.0f;
			}
		}
		
		float animPctAlt=0;
		if (hbiAlt!=null&&hbiAlt.item!=null)
		{
			ActionProps actItm=hbiAlt.item.info.getActionProps();
			if (actItm.chargeTime>0)
			{
				animPctAlt=(float)hbiAlt.curChargeTime/(float)actItm.chargeTime;
				if (animPctAlt>1.0f)
					animPctAlt=1.0f;
			}
		}
		
		
		// No item, or fishing, freezes the arm on frame 14.
		if (hbi==null||hbi.item==null||player.isFishing())
		{
			weapType=EMPTY_HAND;
			startFrame=14;
			endFrame=14;
		}
		else if (hbi.item.info.isCategory(GameItem.FIREARM_CAT))
		{
			// Firearms outside category 6 get the gun range 82..90 plus the left-hand range 4..12.
			// The others use the open-hand range 0..15.
			if (!hbi.item.info.isCategory(6))
			{
				weapType=GUN;
				startFrame=82;
				endFrame=90;
				
				startFrameAlt=4;
				endFrameAlt=12;
			}
			else
			{
				weapType=EMPTY_HAND;
				startFrame=0;
				endFrame=15;
			}
		}
		else if (hbi.item.info.isCategory(GameItem.SPELL_CAT))
		{
			weapType=OFF_SPELL;
			startFrame=15;
			endFrame=46;
		}
		else if (hbi.item.info.isCategory(GameItem.SPELL_CAT))
		{
			weapType=DEF_SPELL;
			startFrame=46;
			endFrame=77;
		}
		else if (hbi.item.info.isCategory(GameItem.POTION_CAT))
		{
			weapType=EMPTY_HAND;
			startFrame=0;
			endFrame=15;
		}
		else if (hbi.item.info.isCategory(GameItem.DAGGER_CAT))
		{
			weapType=DAGGER;
			startFrame=91;
			endFrame=119;
		}
		else
		{
			weapType=SWORD;
			startFrame=91;
			endFrame=119;
		}
		
		holdingShield=player.status.holdingShield;
		dualWieldPistols=player.status.isDualWieldingPistols();
		
		int numFramesAlt=endFrameAlt-startFrameAlt;
		curFrameAlt=(int)((numFramesAlt*animPctAlt)+startFrameAlt);
		
		// Example: a gun at 50% charge gives 8 frames, and 8*0.5+82 gives frame 86. The int cast
		// truncates, so the last frame shows only at full charge.
		int numFrames=endFrame-startFrame;
		curFrame=(int)((numFrames*animPct)+startFrame);
	}
	
	public void draw(GE3DEnvironment gs,WorldVector3D drawOrigin, WorldVector3D observer)
	{
		// Asset lookups happen once here, but the meshes may still be loading, so the meshLoaded
		// check further down guards each frame.
		if (!init)
		{
			Matrix3D ident=new Matrix3D();
			ident.setToIdentity();
			
			shieldModel=AssetManager.getModel(gs,"shield");
			
			armAnimModel=AssetManager.getAnimMesh(gs,"HandArm.gama3d");
			armLeftAnimModel=AssetManager.getAnimMesh(gs,"HandArmLeft.gama3d");
			swordAnimModel=AssetManager.getAnimMesh(gs,"HASword.gama3d");
			gunAnimModel=AssetManager.getAnimMesh(gs,"HAGun.gama3d");
			daggerAnimModel=AssetManager.getAnimMesh(gs,"HADagger.gama3d");
			gunLeftAnimModel=AssetManager.getAnimMesh(gs,"HAGunLeft.gama3d");
			init=true;
		}
		
		WorldVector3D pos=player.getPosition();
		
		location[0]=World.itof(pos.wux-drawOrigin.wux);
		location[1]=World.itof(pos.wuy-drawOrigin.wuy);
		// Places the view 1.8 units above the player's height, at eye level, with the horizontal
		// offset taken relative to drawOrigin.
		location[2]=pos.h+1.8f;
		
		rotation[0]=-player.getVertAngle();
		rotation[1]=0;
		rotation[2]=180-player.getHorizAngle();
		
		// Nothing is drawn until all six animated meshes report meshLoaded, so a partially loaded
		// weapon never appears.
		if (!armAnimModel.meshLoaded||!swordAnimModel.meshLoaded||!gunAnimModel.meshLoaded||!daggerAnimModel.meshLoaded||!armLeftAnimModel.meshLoaded||!gunLeftAnimModel.meshLoaded)
			return;
		
		// Textures are assigned once, only after the meshes exist, because setTextureId needs mesh
		// to be loaded.
		if (!texLoaded)
		{
			armAnimModel.mesh.setTextureId(AssetManager.getTexId(gs,"HandArm.jpg"));
			armLeftAnimModel.mesh.setTextureId(AssetManager.getTexId(gs,"HandArm.jpg"));
			
			swordAnimModel.mesh.setTextureId(AssetManager.getTexId(gs,"HASword.jpg"));
			gunAnimModel.mesh.setTextureId(AssetManager.getTexId(gs,"HAGun.jpg"));
			gunLeftAnimModel.mesh.setTextureId(AssetManager.getTexId(gs,"HAGun.jpg"));
			daggerAnimModel.mesh.setTextureId(AssetManager.getTexId(gs,"HADagger.jpg"));
			texLoaded=true;
		}
		
		
		gs.drawAnimMesh(armAnimModel.mesh,curFrame,location,rotation,1.0f);
		
		if (weapType==GUN)
		{
			gs.drawAnimMesh(gunAnimModel.mesh,curFrame,location,rotation,1.0f);
			
			if (dualWieldPistols)
			{
				gs.drawAnimMesh(armLeftAnimModel.mesh,curFrameAlt,location,rotation,1.0f);
				gs.drawAnimMesh(gunLeftAnimModel.mesh,curFrameAlt,location,rotation,1.0f);
			}
		}
		else if (weapType==SWORD)
			gs.drawAnimMesh(swordAnimModel.mesh,curFrame,location,rotation,1.0f);
		else if (weapType==DAGGER)
			gs.drawAnimMesh(daggerAnimModel.mesh,curFrame,location,rotation,1.0f);
		
		// The shield is skipped while dual wielding, since the left hand then holds the second
		// pistol.
		if (holdingShield&&!dualWieldPistols)
			shieldModel.draw(gs,location,rotation);
	}
}
