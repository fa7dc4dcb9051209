/*
 * On explode, sprays twenty poison bursts upward from the trap and poisons every enemy creature
 * within 6 units with an effect over time. It then plays a sound. Taking its contents deactivates
 * it and returns a list holding one newly created poison trap potion.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.particle.PoisonBurst;
import com.qualavan.rofgame.potions.PoisonTrapPotion;

import java.util.ArrayList;

public class PoisonTrapPotionObject extends TrapPotionObject {

	public PoisonTrapPotionObject() {

		potionModelName = "greenpotion";
	}
	
	public void explode() {
		
		state = EXPLODING;

		for(int i=0; i<20; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			sparklePos.h += 0f;
			Vector3D randVector = new Vector3D();
			ROFUtil.randDirVector(randVector);
			// Flipping a negative z keeps every burst in the upper half; normalize afterwards
			// restores unit length.
			if (randVector.z < 0f) {
				randVector.z *= -1f;
			}
			randVector.normalize();
			PoisonBurst sparkle = new PoisonBurst(sparklePos, randVector);
			gameEnv.addParticle(sparkle);
		}
		
		// Poison creatures close by
		int objCount = gameEnv.getObjectCount();
		for(int i=0; i<objCount; i++) {
			ActionObject obj = gameEnv.getObject(i);
			if (obj.getType() == GameEnvironment.CREATURE) {
				Creature cre = (Creature)obj;
				// Squared distance avoids a square root: 36 is 6 squared, so an enemy 5 away (25)
				// is poisoned and one 7 away (49) is not.
				if (cre.isType(Entity.ENEMY_TYPE) && pos.calcDistanceSqr(obj.getPosition()) < 36f) { 
					EffectOverTime eot = new EffectOverTime();
					eot.cycles = PoisonTrapPotion.poisonCycles;
					eot.eotType = EffectOverTime.POISONED;
					eot.duration = PoisonTrapPotion.poisonCycleDuration;
					eot.source = EffectOverTime.ATTACK_SOURCE;
					// Strength comes from this trap's amount, while cycle count and cycle duration
					// are shared static settings of the potion.
					eot.effectAmnt = amount;
					cre.addEOT(eot);
				}
			}
		}

		gameEnv.playSound("fireball", pos);
	}
	
	public ArrayList<InventoryItem> takeContents() {
		
		// Taking the contents always deactivates the trap, whether or not the caller uses the
		// returned item.
		active = false;

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new PoisonTrapPotion().create(0,false)));
		return items;
	}
}
