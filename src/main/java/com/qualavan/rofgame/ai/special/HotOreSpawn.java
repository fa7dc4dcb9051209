/*
 * Hot ore deposit built on Flower that cycles its mesh texture through ten images and burns the
 * player when picked. update moves a counter forward on a timer to choose the frame. draw loads
 * the texture IDs once and applies the current frame to the first mesh. takeContents deals fire
 * damage, marks the spawn taken and inactive, and returns no items.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.HotOre;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class HotOreSpawn extends Flower {
	int texCounter = 0;
	int texNum = 0;
	
	int glowTBE = 50;
	int glowTimer = 0;
	
	boolean texListLoaded = false;
	/**
	 * Texture IDs are filled lazily on the first draw, because loading them needs the graphics
	 * environment that only draw receives.
	 */
	int[] texList = new int[10];
	
	public HotOreSpawn()   {
		super();
		billboard = false;
		modelName = "hotore";
		ingredientType = new HotOre();
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)   {
		super.draw(gs, drawOrigin, observer);
		// Initialize Texture List
		if (!texListLoaded)   {
			texList[0] = AssetManager.getTexId(gs, "grass64.png");
			texList[1] = AssetManager.getTexId(gs, "snowgrass1.png");
			texList[2] = AssetManager.getTexId(gs, "snowgrass2.png");
			texList[3] = AssetManager.getTexId(gs, "snowgrass3.png");
			texList[4] = AssetManager.getTexId(gs, "snowgrass4.png");
			texList[5] = AssetManager.getTexId(gs, "snowgrass5.png");
			texList[6] = AssetManager.getTexId(gs, "snowgrass6.png");
			texList[7] = AssetManager.getTexId(gs, "snowgrass7.png");
			texList[8] = AssetManager.getTexId(gs, "snowgrass8.png");
			texList[9] = AssetManager.getTexId(gs, "snowgrass9.png");
			texListLoaded = true;
		}
		// The texture is applied only once the inherited init flag is set, so the inherited model
		// is not touched before then.
		if (init)   {
			model.meshList[0].setTextureId(texList[texNum]);
		}
	}
		
	public void update(long timeElapsed, WorldVector3D observer)   {
		super.update(timeElapsed, observer);
		glowTimer += timeElapsed;
		if (glowTimer > glowTBE)   {
			// Get new texture
			texCounter++;
			// Counter modulo 18 bounces back and forth over the ten textures. Values 0 to 9 map
			// directly, 10 maps to 9-(10-9)=8, and 17 maps to 1, giving 0..9, 8..1, then 0 again.
			texNum = texCounter%18;
			if (texNum > 9)   {
				texNum -= 9;
				texNum = 9 - texNum;
			}
			// Keeps the index inside texList, for example if texCounter wraps to a negative value
			// and the modulo turns negative.
			if (texNum < 0) texNum = 0;
			if (texNum > (texList.length-1))   {
				texNum = 0;
			}
			glowTimer = 0;
		}		
	}

	public ArrayList<InventoryItem> takeContents() {
		// Damage is the creature weapon damage for level 13 times eight, with no backstab,
		// headshot or critical flag, originating at the spawn.
		gameEnv.getPlayer().takeDmg(new DirectEffect(DirectEffect.FIRE, GameValues.getCreWeapDMG(13) * 8.0f), false, false, false, pos);
		itemsTaken = true;
		active = false;
		gameEnv.getPlayer().processAchievement(AchievementId.GLOWSTONES_FOUND);
		gameEnv.playSound("repair",pos);
		return new ArrayList<InventoryItem>();  // Hot ore spawn burns player but has no contents
	}

	
}
