/*
 * FishMeat is a consumable food item that targets its user and heals when used. Subclasses change
 * the name, description, rarity and effect in their constructors and overrides. Its constructor
 * fills the action settings every subclass shares. After construction, create sets value and
 * weight from whatever rarity the constructor left in place. Using the item runs
 * generateSelfEffect, which applies the effect to the status and plays the bubbling sound at the
 * position.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class FishMeat extends ValueGoodsItem {

	ActionProps actionProps = new ActionProps();
	ActionEffectProps actionEffectProps = new ActionEffectProps();
	
	String desc;
	int rarity;
	
	public boolean isMagical() {
		// Rarity 0 and 1 count as plain; every higher rarity counts as magical.
		return rarity != 0 && rarity != 1;
	}
	
	public String getDisplayName() {
		return "\u00e2" + RarityEnum.getPic(rarity) + " " + name + " (" + value + "G)";
	}
	
	public FishMeat() {		
		name = "FISH MEAT";
		desc = "HEAL 5 HP.";
		rarity = 1;
		actionProps.targetingType = ActionProps.SELF;
		actionProps.chargeTime = 1000;
		actionProps.coolDownTime = 0;
		actionProps.manaCost = 0;
		actionProps.staminaCost = 0;
		actionProps.consumed = true;
		actionEffectProps.soundId = ActionEffectProps.BUBBLING_SOUND;
	}
	
	public FishMeat create(int value, float weight) {
		
		float rarityMod = GameValues.getRarityValueMod(rarity);
		// Example: a rarity modifier of 2 becomes 3, so a value of 10 is stored as 30.
		if (rarityMod >= 2) rarityMod *= 1.5f;
		
		quantity = 1;
		this.value = (int)(value * rarityMod);
		// The stored weight is half the weight passed in.
		this.weight = 0.5f * weight;
		return this;
	}
	
	public ActionProps getActionProps() { return actionProps; }
	public String getDescription() { return desc; }
	
	public boolean isCategory(int cat) { 
		if (cat == GameItem.FISH_MEAT_CAT) return true;
		return super.isCategory(cat);
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		DirectEffect def = new DirectEffect();
		def.type = DirectEffect.HEALTH;
		def.amount = 5f;
		status.processEffect(def);
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
}
