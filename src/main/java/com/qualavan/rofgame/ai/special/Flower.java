/*
 * Base for pickable flowers that stand in the world as harmless creatures holding one ingredient.
 * Subclasses set modelName, ingredientType and optionally additionalAchievement, and create places
 * the flower. takeContents uses gameEnv for achievements and sound, so joinEnvironment must have
 * run before it. draw loads the model on first use, turns the billboard toward the observer every
 * few frames, and stops drawing once the items are taken. Only id, the taken flag, position and
 * spawn point are saved.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.IngredientItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;
import java.util.ArrayList;

public abstract class Flower implements Creature, ItemContainer {

	GameEnvironment gameEnv;

	int id;

	boolean itemsTaken = false;
	WorldVector3D pos = new WorldVector3D();
	SpawnPointId spid = new SpawnPointId();

	/**
	 * A value of -1 means no achievement beyond FLOWER_PICKED; takeContents checks for it.
	 */
	int additionalAchievement = -1;

	String modelName;
	IngredientItem ingredientType;

	/**
	 * When true, draw recomputes zRot so the flower faces the observer.
	 */
	boolean billboard = true;

	boolean active = true;
	boolean init = false;
	Model model;

	float radius = 1f;
	float[] location = { 0f, 0f, 0f };
	float[] rotation = { 0f, 0f, 0f };

	float zRot = 0f;
	int framesSinceLastSpin = 0;
	/**
	 * The angle is recomputed only when framesSinceLastSpin exceeds this value. Starting from 0
	 * with a value of 5, the counter climbs through draws one to six and the seventh draw turns
	 * the flower. Until then zRot stays at 0.
	 */
	int framesBetweenSpin = 5;

	public Flower() {
	}

	/**
	 * Sets the flower's own pos and spid from the arguments and returns this, so a subclass
	 * instance can be spawned in one expression.
	 */
	public Flower create(WorldVector3D initPos, SpawnPointId spid) {
		pos.setTo(initPos);
		this.spid.setTo(spid);
		return this;
	}

	/*********************************************************************************
	 * 
	 * Save/Load/Update/Draw
	 * 
	 *********************************************************************************/
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Fields are read in the same order store writes them: id, taken flag, position, spawn
		// point.
		id = is.readInt();
		itemsTaken = is.readBoolean();
		pos.load(is);
		spid.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(itemsTaken);
		pos.store(os);
		spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		// The model is fetched on the first draw because only draw receives the graphics
		// environment AssetManager needs.
		if (!init) {
			model = AssetManager.getModel(gs, modelName);
			init = true;
		}

		// basic rotation

		if (framesSinceLastSpin > framesBetweenSpin && billboard == true) {
			// Observer and flower positions are both taken relative to drawOrigin and converted
			// with World.itof, so calcAngle works on small float offsets.
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);
			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);

			zRot = ROFUtil.calcAngle(vx, vy, bbx, bby);
			framesSinceLastSpin = 0;
		} else {
			framesSinceLastSpin++;
		}

		// The model is placed relative to drawOrigin in x and y, while the height is used as
		// stored.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;

		rotation[0] = 0f;
		rotation[1] = 0f;
		rotation[2] = zRot;

		// A picked flower keeps its place in the world but is no longer drawn.
		if (itemsTaken == false) {
			model.draw(gs, location, rotation);
		}
	}

	/*********************************************************************************
	 * 
	 * Basic Getters
	 * 
	 *********************************************************************************/
	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public SpawnPointId getSpawnPointId() {
		return spid;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public int getType() {
		return GameEnvironment.CREATURE;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void deactivate() {
		active = false;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) {
		this.gameEnv = gameEnv;
	}

	@Override
	public String getDisplayName() {
		// Relies on the subclass having set ingredientType.
		return ingredientType.getDisplayName();
	}

	@Override
	public float getHealthPct() {
		return -1;
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public int getContextAction() {
		// Tells the player whether the flower can still be picked.
		return itemsTaken == false ? ContextActions.ITEMS_AVAILABLE
				: ContextActions.ITEMS_TAKEN;
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		headLocWV.setTo(pos);
	}

	@Override
	public float getHeadRadius() {
		return radius;
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLocWV) {
		torsoLocWV.setTo(pos);
	}

	@Override
	public float getTorsoRadius() {
		return radius;
	}

	@Override
	public DirectEffect takeDmg(DirectEffect dmg, boolean backstab,
			boolean headshot, boolean critical, WorldVector3D dmgOrg) {
		// Damage is ignored; a default DirectEffect is returned and the flower does not change.
		return new DirectEffect();
	}

	@Override
	public void addEOT(EffectOverTime eot) {
	}

	@Override
	public WorldVector3D getBoundingCenter() {
		return pos;
	}

	@Override
	public float getBoundingRadius() {
		return radius;
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the flower taken and inactive before handing out rewards. FLOWER_PICKED is always
		// processed, and the subclass achievement only when it is not -1. The result holds one
		// InventoryItem wrapping the ingredientType instance.
		itemsTaken = true;

		active = false;
		gameEnv.getPlayer().processAchievement(AchievementId.FLOWER_PICKED);
		if (additionalAchievement != -1) {
			gameEnv.getPlayer().processAchievement(additionalAchievement);
		}

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(ingredientType));
		gameEnv.playSound("flowerpick", pos);

		return items;
	}

	@Override
	public int getAIState() {
		return Entity.AI_STATE_UNKNOWN;
	}

	@Override
	public Object getAIStateInfo() {
		return null;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isType(int type) {
		// Matches no type, so checks such as the fire trap's enemy test never select a flower.
		return false;
	}

	@Override
	public float getDirectionFacing() {
		return 0;
	}

}
