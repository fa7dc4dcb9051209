/*
 * Runs the combat side of a creature as a state machine stepped by update: it approaches the
 * target, picks a melee or ranged attack by distance and resources, waits for animation cues to
 * fire, and may switch to a special attack. The target is either the player or an entity looked up
 * by id on every update. The owner sets cre, the animations and the ranges before the first
 * update, because setToInitState and update use them. Leaving the pen, or losing the target, sets
 * RETURN_TO_PEN, which the owner reads to end combat.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.gamemech.EntityStatus;

import java.io.IOException;

public class BasicCombatAIKU implements GE3DSerializable
{
	static int APPROACH = 1;
	static int ATTACK = 2;
	static int RETURN_TO_PEN = 3;
	static int PREPARE_FOR_ATTACK = 4;
	static int SWITCH_TO_APPROACH = 5;
	static int RUN_AWAY = 6;
	static int PREPARE_FOR_ATTACK_NO_FREEZE = 7;
	static int SPECIAL_ATTACK = 8;
	static int SWITCH_TO_SPECIAL = 9;
	static int PREPARE_FOR_SPECIAL = 10;
	ROFCreature cre;

	Animation runAnim;
	Animation rangedAnim;

	Animation meleeAnim;
	float meleeMaxRange;
	float rangedMaxRange;
	float meleeMinRange;
	float rangedMinRange;

	int state;
	boolean rangedMode;
	boolean playerTarget;
	int targetId;
	int meleeIdx;
	int rangedIdx;
	int specialIdx;
	int timeSinceLastSpecialCheck = 0;
	int timeBetweenSpecialCheck = 2000;

	boolean noFreeze = false;

	boolean hasRangedWeapon = false;

	public BasicCombatAIKU() {
		state = APPROACH;
		rangedMode = false;
	}

	public void setToInitState() {
		state = APPROACH;
		cre.setAnim(runAnim);
		playerTarget = true;
	}

	public void setToInitState(int targetId) {
		state = APPROACH;
		cre.setAnim(runAnim);
		playerTarget = false;
		this.targetId = targetId;
	}

	/**
	 * Scratch vectors are reused on every update so no new vectors are allocated per frame.
	 */
	WorldVector3D update_targetPos = new WorldVector3D();
	WorldVector3D update_targetTorso = new WorldVector3D();

	public void update(long timeElapsed) {
		Entity target;
		if (playerTarget) {
			target = cre.gameEnv.getPlayer();
		} else {
			target = cre.gameEnv.getEntityById(targetId);
			// A dead target still gets this update's position reads; only a missing one returns at
			// once, because there would be no position to read.
			if (target == null || target.getAIState() == Entity.AI_DEAD) {
				state = RETURN_TO_PEN;
				if (target == null) {
					return;
				}
			}
		}

		target.getTorsoLocation(update_targetTorso);
		update_targetPos.setTo(target.getPosition());
		float dist = cre.pos.calcDistance(update_targetPos);
		timeSinceLastSpecialCheck += timeElapsed;

		if (state == APPROACH) {
			boolean approach = true;

			// The ranged weapon is made active first so that the resource check in the ranged
			// branch tests that weapon.
			cre.status.inventory.setActiveReadiedItem(rangedIdx);
			if (dist < meleeMaxRange) {
				rangedMode = false;
				cre.status.inventory.setActiveReadiedItem(meleeIdx);
				cre.setAnim(meleeAnim);
				// Jumping to the end frame with the cycle marked complete lets PREPARE_FOR_ATTACK
				// move on during the next update instead of waiting out a full animation.
				cre.curFrame = cre.endFrame;
				cre.looped = false;
				cre.animCycleComplete = true;
				state = PREPARE_FOR_ATTACK;
				// The melee weapon's charge time is set to 1 * 60 * 1000 ms, which is 60,000 ms or
				// one minute.
				cre.status.inventory.getActiveReadiedItem().curChargeTime = 1 * 60 * 1000;
				approach = false;
			} else if (hasRangedWeapon && dist < rangedMaxRange && dist > rangedMinRange) {
				// ranged attack only with enough resources and a clear line of sight
				int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
				if (resourceStatus == EntityStatus.RESOURCES_AVAILABLE) {
					if (cre.hasLineOfSight(update_targetTorso)) {
						rangedMode = true;
						cre.status.inventory.setActiveReadiedItem(rangedIdx);
						cre.setAnim(rangedAnim);
						cre.curFrame = cre.endFrame;
						cre.looped = false;
						cre.animCycleComplete = true;
						state = PREPARE_FOR_ATTACK;
						approach = false;
					}
				}
			}
			if (approach) {
				cre.moveToTarget(timeElapsed, update_targetPos);
			}
		} else if (state == PREPARE_FOR_ATTACK) {
			if (noFreeze) {
				state = PREPARE_FOR_ATTACK_NO_FREEZE;
			} else {
				cre.standAndFace(timeElapsed, update_targetPos);
				cre.looped = false;
				// The attack begins only after the current animation cycle ends; a ranged attacker
				// that lacks mana or bullets goes back to approaching, while a melee attacker
				// keeps waiting.
				if (cre.animCycleComplete) {
					int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
					if (resourceStatus == EntityStatus.RESOURCES_AVAILABLE) {
						cre.looped = true;
						cre.animCycleComplete = false;
						state = ATTACK;
					} else {
						boolean notEnoughMana = false;
						if (resourceStatus == EntityStatus.NOT_ENOUGH_MANA) {
							notEnoughMana = true;
						}
						boolean notEnoughBullets = false;
						if (resourceStatus == EntityStatus.NOT_ENOUGH_BULLETS) {
							notEnoughBullets = true;
						}
						if (rangedMode && (notEnoughMana || notEnoughBullets)) {
							cre.setAnim(runAnim);
							state = APPROACH;
						}
					}
				}
			}

		} else if (state == PREPARE_FOR_ATTACK_NO_FREEZE) {
			cre.standAndFace(timeElapsed, update_targetPos);
			cre.looped = true;

			int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
			if (resourceStatus == EntityStatus.RESOURCES_AVAILABLE) {
				cre.looped = true;
				cre.animCycleComplete = false;
				state = ATTACK;
			}
		} else if (state == ATTACK) {
			// Closer than meleeMinRange (2.5 units, set in the owner's init) the creature backs
			// away while attacking.
			if (dist < meleeMinRange) {
				cre.backUpFromTarget(timeElapsed, update_targetPos);
			} else {
				cre.standAndFace(timeElapsed, update_targetPos);
			}
			// The weapon fires at the animation's action point, and then the distance, line of
			// sight and special-attack timer choose the next state.
			if (cre.animPerformAction) {
				if (rangedMode) {
					cre.fireWeapon(update_targetTorso, targetId);
					// A one-use ranged attack turns ranged mode off for good; hasRangedWeapon is
					// stored, so this lasts across saves.
					if (cre.useRangeOnce) {
						hasRangedWeapon = false;
						state = SWITCH_TO_APPROACH;
					} else {
						if (dist > rangedMaxRange || dist < rangedMinRange || !cre.hasLineOfSight(update_targetTorso)) {
							state = SWITCH_TO_APPROACH;
						} else if (useSpecialAttackNext(timeElapsed, dist)) {
							state = SWITCH_TO_SPECIAL;
						} else {

							state = PREPARE_FOR_ATTACK;
						}
					}
				} else {
					cre.fireWeapon(update_targetTorso, targetId);
					if (dist > meleeMaxRange || !cre.hasLineOfSight(update_targetTorso)) {
						state = SWITCH_TO_APPROACH;
					} else if (useSpecialAttackNext(timeElapsed, dist)) {
						state = SWITCH_TO_SPECIAL;
					} else {

						state = PREPARE_FOR_ATTACK;
					}
				}
				cre.animPerformAction = false;
				cre.animCycleComplete = false;
			}
		} else if (state == SWITCH_TO_APPROACH) {

			if (cre.animCycleComplete) {
				cre.setAnim(runAnim);
				state = APPROACH;
			}
		} else if (state == SWITCH_TO_SPECIAL) {

			if (cre.animCycleComplete) {
				// prepareSpecialAttack is expected to ready the special weapon, since the next
				// state checks resources on the active item.
				cre.prepareSpecialAttack();

				cre.curFrame = cre.endFrame;
				cre.looped = false;
				cre.animCycleComplete = true;
				state = PREPARE_FOR_SPECIAL;
			}

		} else if (state == PREPARE_FOR_SPECIAL) {

			int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
			if (resourceStatus == EntityStatus.RESOURCES_AVAILABLE) {
				state = SPECIAL_ATTACK;
				cre.looped = true;
				cre.animCycleComplete = false;
			}

		} else if (state == SPECIAL_ATTACK) {
			cre.standAndFace(timeElapsed, update_targetPos);
			if (cre.animPerformAction) {
				cre.fireWeapon(update_targetTorso, targetId);
				state = SWITCH_TO_APPROACH;
			}
		} else if (state == RUN_AWAY) {
			cre.moveAwayFromTarget(timeElapsed, target.getPosition());
		}
		// This pen check runs after every state, so leaving the pen or a target outside the pen
		// overrides whatever state was just chosen; distances are 2D.
		float penCreDist = cre.penCenter.calcDistance2D(cre.pos);
		float penPlayerDist = cre.penCenter.calcDistance2D(update_targetPos);
		if (penPlayerDist > cre.penRadius || penCreDist > cre.penRadius) {
			state = RETURN_TO_PEN;
		}

	}

	private boolean useSpecialAttackNext(long timeElapsed, float dist) {
		boolean useSpecial = false;

		// A special attack is considered only after more than 2000 ms on the timer; the timer is
		// reset only when the check declines.
		if (timeSinceLastSpecialCheck > timeBetweenSpecialCheck) {
			System.out.println("SPECIAL CHECK");
			if (cre.specialAttackReady(dist)) {
				System.out.println("   USE SPECIAL");
				useSpecial = true;
			} else {
				timeSinceLastSpecialCheck = 0;
				System.out.println("   SKIP SPECIAL");
			}
		}

		return useSpecial;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Fields are read in the same order store writes them; the ranges, animations, cre and the
		// special timer are not stored and must be set again by the owner, as BaseSummoned.init
		// does after load.
		state = is.readInt();
		rangedMode = is.readBoolean();
		playerTarget = is.readBoolean();
		targetId = is.readInt();
		meleeIdx = is.readInt();
		rangedIdx = is.readInt();
		specialIdx = is.readInt();
		hasRangedWeapon = is.readBoolean();

	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		os.writeBoolean(rangedMode);
		os.writeBoolean(playerTarget);
		os.writeInt(targetId);
		os.writeInt(meleeIdx);
		os.writeInt(rangedIdx);
		os.writeInt(specialIdx);
		os.writeBoolean(hasRangedWeapon);
	}
}
