/*
 * Defines a level 1 ghost deer whose loot is a deer skin scaled to the player's level, plus ghost
 * deer meat.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.DeerSkin;
import com.qualavan.rofgame.ingredients.GhostDeerMeat;

import java.util.ArrayList;

public class GhostDeer extends BaseDeer
{
	public GhostDeer()
	{
		this.name = "GHOST DEER";
		this.level = 1;
		
		this.setModel(DeerAnim.MODEL, DeerAnim.GHOST_SKIN);
		
		DeerAnim.setDimensions(this);
	}
	
	public ArrayList<InventoryItem> takeContents()
	{
		// The base loot is built and then cleared, so the inherited call still runs but none of
		// its items are kept.
		ArrayList<InventoryItem> items = super.takeContents();
		items.clear();

		items.add(new InventoryItem(new DeerSkin().create(this.gameEnv.getPlayer().getLevel(), 5, 2)));
		// The meat's value is taken from the sword value table at level 1.
		int meatValue = GameValues.getSwordValue(this.level, 1);
		items.add(new InventoryItem(new GhostDeerMeat().create(meatValue, .2f)));
		
		return items;
	}
}
