/*
 * Defines the level-3 green slime, an enemy that can lurk until the player comes within 16 units.
 * While it lurks or is activating from a lurk, its reported head and torso positions are lifted
 * and its damage points are moved higher. It counts as corrosive and drops one slime spore and its
 * gold.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.SlimeAttack;

import java.util.ArrayList;

public class Slime extends BaseEnemy {

	public Slime() {
		super();
		this.name = "SLIME";
		this.level = 3;
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		this.setModel(SlimeAnim.MODEL, SlimeAnim.GREEN_SKIN);
		this.scaleCreature(1.95f, false);
		// Enables the lurk phase, which is entered and left by BaseEnemy using
		// lurkActivateDistance; wandering skips the idle phase.
		this.hasLurkPhase = true;
		this.lurkActivateDistance = 16.0f;
		this.wanderAIKU.hasIdlePhase = false;
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new SlimeAttack().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}

	@Override
	protected void onDeath(Player p) {
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		super.getTorsoLocation(torsoLocWV);
		// Lifts the location only during LURK and LURK_ACTIVATE, by Dungeon.tileSize - 1.5; other
		// states keep the base position.
		if (state == LURK || state == LURK_ACTIVATE) {
			torsoLocWV.h += Dungeon.tileSize - 1.5f;
		}
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		super.getHeadLocation(headLocWV);
		// Uses the same lift as the torso so that head and torso stay consistent during the lurk
		// states.
		if (state == LURK || state == LURK_ACTIVATE) {
			headLocWV.h += Dungeon.tileSize - 1.5f;
		}
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// Damage-point z is set before super.update so the base update uses the value for the
		// current state: 1.6 normally and 6.6 while lurking, a rise of 5.0.
		if (state != LURK && state != LURK_ACTIVATE) {
			dmgPt1.z = 1.6f;
			dmgPt2.z = 1.6f;
		} else {
			dmgPt1.z = 6.6f;
			dmgPt2.z = 6.6f;
		}
		super.update(timeElapsed, observer);
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the body as looted; the spore is created at level 1 and gold equals status.gold.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new SlimeSpore().create(1)));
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
