/*
 * Defines the level-2 sea jelly, an underwater slime-model enemy with an electric attack. Its
 * status is made water-only breathing, weak to physical damage, resistant to lightning and
 * goldless, and its loot is a single pearl.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.Pearl;
import com.qualavan.rofgame.items.ElectricAttack;

import java.util.ArrayList;

public class SeaJelly extends BaseEnemy {

	public SeaJelly() {
		super();
		this.name = "SEA JELLY";
		this.level = 2;
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		this.setModel(SlimeAnim.MODEL, SlimeAnim.SEAJELLY_SKIN);
		this.scaleCreature(1.5f, false);
		// Allows movement down to a water depth of 100; the wander logic also skips the idle
		// phase.
		this.maxWaterDepth = 100.0f;
		this.wanderAIKU.hasIdlePhase = false;
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new ElectricAttack().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		// Called first so that, whatever it sets, the values below are the ones left in place.
		basicInitializeStatus(level);
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
		// A physical resistance of -20 against a lightning resistance of 50.
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, -20f);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, 50f);
		// Zero gold, which matches a drop list that has no gold.
		status.gold = 0;
	}

	@Override
	protected void onDeath(Player p) {

	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the body as looted; the pearl is created at level 2.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new Pearl().create(level)));
		return items;
	}
}
