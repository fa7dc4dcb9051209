/*
 * Wolf enemy with a grey-skinned model and a claw as its only weapon; looting it yields one pelt
 * scaled by the player's skinning bonus, and once dead it can be turned into a fresh ZombieWolf.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.WolfPelt;
import com.qualavan.rofgame.items.AnimalClaw;

import java.util.ArrayList;

public class BaseWolf extends BaseEnemy {

	int peltLevelBonus = 0;

	public BaseWolf() {
		name = "WOLF";
		WolfAnim.setDimensions(this);
		WolfAnim.setAnim(this);
		setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);
		scaleCreature(1.0f);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new AnimalClaw().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}

	@Override
	protected void onDeath(Player player) {
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		float skinning = gameEnv.getPlayer().getSkinningBonus();
		// The skinning bonus is a percentage turned into a multiplier, so a bonus of 20 gives 1.2
		// and 0 gives 1.0.
		skinning = (100.0f + skinning)/100.0f;

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new WolfPelt().create(level
				+ peltLevelBonus, skinning, 2.5f)));

		return items;
	}

	@Override
	public boolean isType(int typeCheck) {
		// A wolf counts as zombieable only once it is dead.
		if (typeCheck == Entity.ZOMBIEABLE && dead) {
			return true;
		}
		return super.isType(typeCheck);
	}



	@Override
	public SummonedCreature getZombie() {
		return new ZombieWolf();
	}

}
