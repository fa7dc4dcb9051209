/*
 * Defines the stationary professor NPC, who offers a quest chain and sells spells and potions.
 * getQuests rebuilds the offered quests from world-state flags on each call, so the chain advances
 * as earlier quests record completion or returned items. createItemList fills the inherited
 * itemLists with sixteen per-level stock lists and potionLists with four rank-based potion lists.
 * The has* overrides switch on scholar, magic-inventory and quest behaviour and switch off
 * library, weapon, smith and rest behaviour.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.ProfessorAnim;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.ClarityPotion;
import com.qualavan.rofgame.potions.CurePoisonPotion;
import com.qualavan.rofgame.potions.IronSkinPotion;
import com.qualavan.rofgame.potions.PowerPotion;
import com.qualavan.rofgame.potions.ResistColdPotion;
import com.qualavan.rofgame.potions.ResistFirePotion;
import com.qualavan.rofgame.potions.ResistShockPotion;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;
import com.qualavan.rofgame.potions.RestoreStaminaPotion;
import com.qualavan.rofgame.potions.Unburden;
import com.qualavan.rofgame.potions.Venom;
import com.qualavan.rofgame.potions.WaterBreathingPotion;
import com.qualavan.rofgame.quests.DelicateMatter;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.ProfessorAdvice;
import com.qualavan.rofgame.quests.ProfessorGreeting;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverBook;
import com.qualavan.rofgame.quests.RecoverJournal;
import com.qualavan.rofgame.quests.RecoverOnyxKey;
import com.qualavan.rofgame.quests.RecoverTablet;
import com.qualavan.rofgame.spells.ArcaneShockwaveSpell;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.DrainLifeSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;

import java.util.ArrayList;

public class Professor extends BaseNPC {

	/**
	 * Sets up a non-wandering NPC using the professor model, idle and fidget animations, drawn at
	 * 0.7 scale.
	 */
	public Professor() {
		super();
		this.name = "PROFESSOR";
		ProfessorAnim.setDimensions(this);
		this.setModel(ProfessorAnim.MODEL, ProfessorAnim.TECH_SKIN);
		this.wanders = false;
		this.idleAnim = ProfessorAnim.idleAnim;
		this.fidgetAnim = ProfessorAnim.fidgetAnim;
		scaleCreature(0.7f);
	}

	@Override
	public int getNPCId() {
		return NPCId.PROFESSOR;
	}

	@Override
	public ArrayList<Quest> getQuests() {
		// A fresh list is built on every call, so quests appear as soon as their gating world
		// state exists, with no cached state to reset.
		ArrayList<Quest> quests = new ArrayList<Quest>();
		// The greeting and advice quests are always offered; each later quest needs the
		// world-state entry of the step before it to be non-null.
		quests.add(new ProfessorGreeting());
		quests.add(new ProfessorAdvice());
		if (this.gameEnv.getWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE") != null) {
			quests.add(new DelicateMatter());
		}
		if (this.gameEnv.getWorldState("QUEST: DELICATE_MATTER_COMPLETE") != null) {
			quests.add(new RecoverJournal());
		}
		// The recovery quests form a chain: journal returned unlocks the tablet, the tablet
		// unlocks the onyx key, and the key unlocks the book.
		if (this.gameEnv.getWorldState(QuestWorldStateId.JOURNAL_RETURNED) != null) {
			quests.add(new RecoverTablet());
		}
		if (this.gameEnv.getWorldState(QuestWorldStateId.TABLET_RETURNED) != null) {
			quests.add(new RecoverOnyxKey());
		}
		if (this.gameEnv.getWorldState(QuestWorldStateId.ONYX_KEY_RETURNED) != null) {
			quests.add(new RecoverBook());
		}

		return quests;
	}

	@Override
	public boolean hasScholarSkills() {
		return true;
	}

	@Override
	public boolean hasLibrarySkills() {
		return false;
	}

	@Override
	public boolean hasMagicInventory() {
		return true;
	}

	@Override
	public boolean hasWeaponInventory() {
		return false;
	}

	@Override
	public boolean hasQuests() {
		return true;
	}

	@Override
	public boolean hasSmithSkills() {
		return false;
	}

	@Override
	public boolean hasRestAction() {
		return false;
	}

	@Override
	public void getAttention() {
		// nada
	}

	@Override
	protected void createItemList(long seed) {

		// Adds exactly sixteen lists in level order, so itemLists index 0 is level 1 and index 3
		// is level 4; levels without stock still get an empty list so the indices stay aligned.
		for (int level = 1; level <= 16; level++) {
			ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();
			// Level 1 stocks all eight spells, created at level 1, plus seven potions created with
			// rank 0 and true.
			if (level == 1) {
				add(itemList, new ArcaneShockwaveSpell().create(level));
				add(itemList, new FireballSpell().create(level));
				add(itemList, new IceShardSpell().create(level));
				add(itemList, new BallLightningSpell().create(level));
				add(itemList, new BurningTouchSpell().create(level));
				add(itemList, new ChillingTouchSpell().create(level));
				add(itemList, new ShockingTouchSpell().create(level));
				add(itemList, new DrainLifeSpell().create(level));

				add(itemList, new RestoreHealthPotion().create(0, true));
				add(itemList, new RestoreManaPotion().create(0, true));
				add(itemList, new RestoreStaminaPotion().create(0, true));
				add(itemList, new CurePoisonPotion().create(0, true));
				add(itemList, new Unburden().create(0, true));
				add(itemList, new IronSkinPotion().create(0, true));
				add(itemList, new Venom().create(0, true));
			}
			// Level 4 adds the water-breathing and three resistance potions, so these appear later
			// than the level-1 stock.
			if (level == 4) {
				add(itemList, new WaterBreathingPotion().create(0, true));
				add(itemList, new ResistFirePotion().create(0, true));
				add(itemList, new ResistColdPotion().create(0, true));
				add(itemList, new ResistShockPotion().create(0, true));
			}

			this.itemLists.add(itemList);
		}

		// Builds four potion lists for ranks 0 to 3, each holding the same ten potion kinds
		// created with false as the second argument; potionLists index equals rank.
		for (int rank = 0; rank < 4; rank++) {
			ArrayList<InventoryItem> potionList = new ArrayList<InventoryItem>();
			add(potionList, new RestoreHealthPotion().create(rank, false));
			add(potionList, new RestoreManaPotion().create(rank, false));
			add(potionList, new RestoreStaminaPotion().create(rank, false));
			add(potionList, new IronSkinPotion().create(rank, false));
			add(potionList, new CurePoisonPotion().create(rank, false));
			add(potionList, new ResistFirePotion().create(rank, false));
			add(potionList, new ResistColdPotion().create(rank, false));
			add(potionList, new ResistShockPotion().create(rank, false));
			add(potionList, new ClarityPotion().create(rank, false));
			add(potionList, new PowerPotion().create(rank, false));
			this.potionLists.add(potionList);
		}
	}

	/**
	 * Wraps each created game item in its own InventoryItem before adding it to the given list.
	 */
	private void add(ArrayList<InventoryItem> list, GameItem item) {
		list.add(new InventoryItem(item));
	}

	@Override
	public float getDirectionFacing() {
		return 0.0f;
	}

}
