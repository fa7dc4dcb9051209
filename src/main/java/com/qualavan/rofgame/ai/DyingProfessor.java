package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.ProfessorAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.quests.DefeatGovernor;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

/**
 * The professor in the final battle. He takes the book and offers the governor quest; accepting it
 * kills him, and his corpse can then be harvested once for the create wight formula.
 */
public class DyingProfessor extends BaseNPC {

	public DyingProfessor() {
		super();
		this.name = "PROFESSOR";
		ProfessorAnim.setDimensions(this);
		this.setModel(ProfessorAnim.MODEL, ProfessorAnim.TECH_SKIN);
		this.wanders = false;
		this.idleAnim = ProfessorAnim.idleAnim;
		this.fidgetAnim = ProfessorAnim.fidgetAnim;
		this.deadAnim = ProfessorAnim.deadAnim;
		// Drawn at 0.7 times the model's base size.
		scaleCreature(0.7f);
	}

	/**
	 * Same id as the living professor, so the book quest can still be turned in to him.
	 */
	@Override
	public int getNPCId() {
		return NPCId.PROFESSOR;
	}

	@Override
	public ArrayList<Quest> getQuests() {
		// Builds a new list on every call, so the offer follows the current world state.
		ArrayList<Quest> quests = new ArrayList<Quest>();
		// Offered only once the book is returned; accepting it kills him, so no later turn-in.
		if (this.gameEnv.getWorldState(QuestWorldStateId.BOOK_RETURNED) != null) {
			quests.add(new DefeatGovernor());
		}
		return quests;
	}

	/**
	 * Called when DefeatGovernor is accepted: the professor drops dead and the final battle
	 * starts, keeping the player near the camp and his corpse.
	 */
	public void die() {
		// Set first, so the next update takes the corpse path and stops the NPC behaviour.
		this.dead = true;
		this.showNewQuestMarker = false;
		setAnim(this.deadAnim);
		// Switches the player to the final battle as soon as he dies.
		this.gameEnv.getPlayer().setGameStage(ROFPlayer.FINAL_BATTLE_STAGE);
	}

	/**
	 * Once dead, the NPC states are skipped so the corpse stays down.
	 */
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		if (this.dead) {
			// Only the creature update runs, so animation continues but no NPC behaviour does.
			updateROFCreature(timeElapsed);
		} else {
			super.update(timeElapsed, observer);
		}
	}

	@Override
	public boolean isType(int typeCheck) {
		if (typeCheck == Entity.DYING_PROFESSOR_TYPE) {
			return true;
		}
		return super.isType(typeCheck);
	}

	/**
	 * Alive he talks; dead, his corpse can be harvested like any other body.
	 */
	@Override
	public int getContextAction() {
		if (this.dead) {
			// Shows the corpse as taken once takeContents has set itemsTaken.
			return this.itemsTaken ? ContextActions.ITEMS_TAKEN : ContextActions.ITEMS_AVAILABLE;
		}
		return super.getContextAction();
	}

	/**
	 * The harvested corpse is the ingredient of the create wight formula. The world state stops the
	 * base camp from spawning him again.
	 */
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Each call returns a new corpse; only getContextAction reads itemsTaken.
		itemsTaken = true;
		this.gameEnv.setWorldState(QuestWorldStateId.CORPSE_HARVESTED, "true");
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new HumanCorpse().create(1)));
		return items;
	}

	/**
	 * The has* answers below leave only the quest option: no scholar, library, shop, smithing or
	 * rest.
	 */
	@Override
	public boolean hasScholarSkills() {
		return false;
	}

	@Override
	public boolean hasLibrarySkills() {
		return false;
	}

	@Override
	public boolean hasMagicInventory() {
		return false;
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

	/**
	 * Does nothing, so he never calls the player over.
	 */
	@Override
	public void getAttention() {
		// nada
	}

	/**
	 * Nothing for sale.
	 */
	@Override
	protected void createItemList(long seed) {
	}
}
