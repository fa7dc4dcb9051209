/*
 * Defines a level-11 deer enemy shown as THRALL DEER. It claws in melee and carries no gold. Its
 * wander logic skips the idle phase and it drops nothing on death. Looting its corpse marks it
 * taken and yields only a ruined pelt based on its level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.RuinedPelt;
import com.qualavan.rofgame.items.AnimalClaw;

import java.util.ArrayList;

public class CrazedDeer extends BaseEnemy
{
	public CrazedDeer()
	{
		name = "THRALL DEER";
		level = 11;
		DeerAnim.setDimensions(this);
		walkAnim = DeerAnim.walkAnim;
		runAnim = DeerAnim.runAnim;
		meleeAnim = DeerAnim.attackAnim;
		// The ranged slot reuses the same attack animation as melee.
		rangedAnim = DeerAnim.attackAnim;
		dyingAnim = DeerAnim.dieAnim;
		deadAnim = DeerAnim.deadAnim;
		this.setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
		this.scaleCreature(1.0f);
		maxWaterDepth = 1.5f;
		// Without an idle phase, the deer keeps moving while wandering.
		wanderAIKU.hasIdlePhase = false;
	}

	protected void createWeapons()
	{
		basicCreateWeapons(new AnimalClaw().create(level), null);
	}

	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		status.gold = 0;
	}

	protected void onDeath(Player player)
	{
		// No item drops
	}

	public ArrayList<InventoryItem> takeContents()
	{
		// Marks the corpse as looted before building the single-pelt list.
		itemsTaken = true;
		ArrayList<InventoryItem> itemsGiven = new ArrayList<InventoryItem>();
		itemsGiven.add(new InventoryItem(new RuinedPelt().create(status.level, 1, 2.5f)));
		return itemsGiven;
	}
}
