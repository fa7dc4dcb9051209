/*
 * Defines the level-6 rot, a slime-model enemy with a slime attack that counts as corrosive. On
 * looting it gives one slime spore and the gold held in its status.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.SlimeAttack;

import java.util.ArrayList;

public class Rot extends BaseEnemy {

	public Rot() {
		super();
		name = "ROT";
		level = 6;
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		setModel(SlimeAnim.MODEL, SlimeAnim.ROT_SKIN);
		// Scaled 1.5 with false passed as the second argument, and its wander logic skips the idle
		// phase.
		scaleCreature(1.5f, false);
		wanderAIKU.hasIdlePhase = false;
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new SlimeAttack().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}

	/**
	 * Empty body, so this enemy does nothing extra when it dies.
	 */
	@Override
	protected void onDeath(Player p) {
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the body as looted before building the drop list.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// The spore is always created at level 1, whatever the rot's level.
		items.add(new InventoryItem(new SlimeSpore().create(1)));
		// Gold drop equals status.gold.
		items.add(new InventoryItem(new Gold().create(status.gold)));
		return items;
	}

	@Override
	public boolean isType(int type) {
		// Always counts as COROSIVE; every other type check is left to the base class.
		if (type == Entity.COROSIVE) {
			return true;
		} else {
			return super.isType(type);
		}
	}

}
