/*
 * Sets off a fire trap potion. explode marks the trap as exploding and sprays twenty upward
 * fire-burst particles from its position. It then deals fire damage equal to amount to each enemy
 * creature closer than six units, and plays a fireball sound. takeContents instead deactivates the
 * trap and hands back one new fire trap potion item.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.particle.FireBurst;
import com.qualavan.rofgame.potions.FireTrapPotion;

import java.util.ArrayList;

public class FireTrapPotionObject extends TrapPotionObject {
	public FireTrapPotionObject() {
		potionModelName = "yellowpotion";
	}

	@Override
	public void explode() {
		state = EXPLODING;

		// Twenty bursts, each given its own random direction.
		for (int i = 0; i < 20; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			sparklePos.h += 0f;

			Vector3D randVector = new Vector3D();
			ROFUtil.randDirVector(randVector);

			// keep the fire burst pointing upward
			if (randVector.z < 0) {
				randVector.z *= -1f;
			}
			randVector.normalize();

			FireBurst sparkle = new FireBurst(sparklePos, randVector);
			gameEnv.addParticle(sparkle);
		}

		int objCount = gameEnv.getObjectCount();
		for (int i = 0; i < objCount; i++) {
			ActionObject obj = gameEnv.getObject(i);
			if (obj.getType() == GameEnvironment.CREATURE) {
				Creature cre = (Creature) obj;
				if (cre.isType(Entity.ENEMY_TYPE)) {
					// Squared distance is compared with 6 * 6 = 36, so no square root is needed.
					// An enemy 5 units away gives 25 < 36 and is hit; one at exactly 6 gives 36
					// and is not.
					if (pos.calcDistanceSqr(obj.getPosition()) < 6 * 6) {
						DirectEffect def = new DirectEffect();
						// The trap's own id is recorded as the damage source.
						def.sourceId = id;
						def.type = DirectEffect.FIRE;
						def.amount = amount;

						// The three false flags report the hit as no backstab, headshot or
						// critical, with the trap position as the damage origin.
						cre.takeDmg(def, false, false, false, pos);
					}
				}
			}
		}

		gameEnv.playSound("fireball", pos);
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Picking the trap up turns it off and returns a fresh potion made by create(0, false),
		// not the trap object itself.
		active = false;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FireTrapPotion().create(0, false)));

		return items;
	}
}
