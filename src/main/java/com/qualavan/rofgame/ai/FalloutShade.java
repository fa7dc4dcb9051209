package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

/**
 * Level 14 shade of the zone 4 dungeons: a ghost in the shade skin, whose looted remains count as
 * shade residue for the job-board quest.
 */
public class FalloutShade extends Ghost
{
	public FalloutShade()
	{		
		this.name = "FALLOUT SHADE";
		this.level = 14;
		
		// Runs after Ghost's constructor, so this model and skin replace any set there.
		this.setModel(GhostAnim.MODEL, GhostAnim.SHADE_SKIN);
	}
	
	/**
	 * The residue counts when the shade is looted, not on death, and again on every call; the
	 * normal contents are then returned.
	 */
	public ArrayList<InventoryItem> takeContents()
	{
		this.gameEnv.getPlayer().processAchievement(AchievementId.SHADE_RESIDUE_FOUND);
		return super.takeContents();
	}
}
