/*
 * Rare fish meat at rarity 2; create applies the rarity bonus once the modifier reaches 2. Like
 * the common kind, it heals weight times 2.5 and builds its description from that product.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public class FishMeatRare extends FishMeat {

	
	
	public FishMeatRare() {
		
		name = "FISH MEAT";
		rarity = 2;

	}
	
	public String getDescription() {
		return "EAT TO RECOVER " + GUIUtil.formatNum(weight * 2.5f, 1) + " HEALTH.";
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		DirectEffect def = new DirectEffect();
		def.type = DirectEffect.HEALTH;
		// Example: a stored weight of 1.2 heals 3 health.
		def.amount = weight * 2.5f;
		status.processEffect(def);
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
	
}
