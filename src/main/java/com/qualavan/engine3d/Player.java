/*
 * Entity contract for the player, covering fishing, skill bonuses, quests, mail and messages, map
 * features, received items, experience, achievements and per-frame input handling.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;
import java.util.Collection;

public interface Player extends Entity {

	void setGameStage(int stage);

	float getZoomFactor();

	void fishNibbling();

	void fishCaught(Creature creature, float weight);

	boolean isFishing();

	float getStealthSkill();

	float getFishingBonus();

	void fishEscaped();

	boolean isPullingLine();

	/**
	 * Writes the look direction into the caller's vector instead of returning a new one.
	 */
	void getLookDir(Vector3D v);

	/**
	 * Fills dest with the lure position.
	 */
	void getLureLocation(WorldVector3D dest);

	float getLureAttractionDistance();

	void handleInput(GE3DEnvironment env);

	float getExcavateBonus();
	
	void addQuest(Quest segment);

	void addMail(String string);

	boolean hasQuest(Quest quest);

	float getSkinningBonus();

	float getMiningBonus();

	public void onEnemyDeath();

	public void addExp(int exp);

	public void storeZombie(int level, int x, int y);
	
	void addMapFeature(MappedTerrainFeature terrainFeature);

	Collection<MappedTerrainFeature> getMapFeatures();

	/**
	 * Accepts the same list type that ItemContainer.takeContents returns.
	 */
	void receiveItems(ArrayList<InventoryItem> items);

	void addMessage(String string);

	void processAchievement(int achievement);

	void processDynaQuestAchievement(int questId, int questSegment);

}
