/*
 * Runs a small state machine for creatures that keep their distance and shoot. On each update it
 * either gathers candidate spots with a clear line to the player, runs to the best one, or stands,
 * faces and fires while it can see the player's torso. When it loses line of sight, it goes back
 * to looking for a spot. Call setToInitState before the first update. Only the sub-state and the
 * current target spot are saved and loaded.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

/**
 * 
 * A creature will keep a certain distance and attack with ranged weapon
 * 
 */
public class SniperAIKU implements GE3DSerializable {
	Animation rangedAnim;

	/**
	 * Inventory index made active right before each shot.
	 */
	int rangedIdx;

	Animation runAnim;

	/**
	 * Sub-state codes that are compared by value in update; each must keep a distinct value.
	 */
	static int FIND_SPOT = 1;
	static int MOVE_TO_SPOT = 2;
	static int FIND_RANDOM_SPOT = 3;
	static int MOVE_TO_RANDOM_SPOT = 4;
	static int ATTACK = 5;

	/**
	 * Counters used by the spot search: findRangedAttackSpot increments tries on every attempt and
	 * resets them when a spot is accepted, and update resets both counters once three spots are
	 * found.
	 */
	int rangedSpotTries = 0;
	int rangedSpotsFound = 0;
	WorldVector3D potentialNextSpot = new WorldVector3D();
	WorldVector3D bestNextSpot = new WorldVector3D();
	int rangedSubState = FIND_SPOT;
	WorldVector3D nextSpot = new WorldVector3D();

	/**
	 * Reused scratch vectors and collision result, so no objects are allocated during each update.
	 */
	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();
	WorldVector3D fras_potSpot = new WorldVector3D();
	WorldVector3D fras_tmpwv1 = new WorldVector3D();
	WorldVector3D fras_tmpwv2 = new WorldVector3D();
	CollisionResult fras_cres = new CollisionResult();

	ROFCreature cre;

	public SniperAIKU(ROFCreature cre) {
		this.cre = cre;
	}

	/**
	 * Restarts the spot search from zero and plays the run animation.
	 */
	public void setToInitState() {
		this.rangedSubState = FIND_SPOT;
		cre.setAnim(this.runAnim);
		this.rangedSpotTries = 0;
		this.rangedSpotsFound = 0;
	}

	public void update(long timeElapsed) {
		Player player = cre.gameEnv.getPlayer();

		if (rangedSubState == FIND_SPOT) {
			// Each update makes one search attempt until three spots are found; the next update
			// then commits to the best one, so choosing a spot takes at least four updates.
			if (this.rangedSpotsFound < 3) {
				boolean spotFound = findRangedAttackSpot(potentialNextSpot, player.getPosition());
				if (spotFound) {
					float potNxtSptDist = cre.pos.calcDistance2D(potentialNextSpot);
					float bstNxtSptDist = cre.pos.calcDistance2D(bestNextSpot);
					// The first accepted spot always becomes the best, because the count has just
					// become 1; after that, a spot replaces it only if it is closer in 2D to the
					// creature.
					if (rangedSpotsFound == 1 || potNxtSptDist < bstNxtSptDist) {
						bestNextSpot.setTo(potentialNextSpot);
					}
				}
			} else {
				this.rangedSpotTries = 0;
				this.rangedSpotsFound = 0;
				nextSpot.setTo(bestNextSpot);
				rangedSubState = MOVE_TO_SPOT;
				cre.setAnim(this.runAnim);
			}
		} else if (rangedSubState == FIND_RANDOM_SPOT) {
			// Asks for a random spot relative to the player, passing a third of cre.penRadius as
			// the range, and keeps trying on later updates until one is found.
			boolean spotFound = cre.findRandomSpot(nextSpot, player.getPosition(), cre.penRadius / 3);
			if (spotFound) {
				rangedSubState = MOVE_TO_RANDOM_SPOT;
				cre.setAnim(this.runAnim);
			}
		} else if (rangedSubState == MOVE_TO_RANDOM_SPOT) {
			cre.moveToTarget(timeElapsed, nextSpot);
			// Within 2 units the spot counts as reached, and the spot search starts again.
			if (cre.pos.calcDistance(nextSpot) < 2) {
				rangedSubState = FIND_SPOT;
			}
		} else if (rangedSubState == MOVE_TO_SPOT) {
			cre.moveToTarget(timeElapsed, nextSpot);
			// Within 2 units of the chosen spot, the creature switches to attacking and its ranged
			// animation.
			if (cre.pos.calcDistance(nextSpot) < 2) {
				rangedSubState = ATTACK;
				cre.setAnim(rangedAnim);
			}
		} else if (rangedSubState == ATTACK) {
			cre.standAndFace(timeElapsed, player.getPosition());

			// Fires only when the animation flags its action frame. Clearing the flag afterwards
			// limits it to one shot per action.
			if (cre.animPerformAction) {
				player.getTorsoLocation(update_tmpwv1);
				if (cre.hasLineOfSight(update_tmpwv1)) {
					cre.status.inventory.setActiveReadiedItem(this.rangedIdx);
					cre.fireWeapon(update_tmpwv1, player.getId());
					cre.animPerformAction = false;
				} else {
					rangedSubState = FIND_SPOT;
					cre.setAnim(this.runAnim);
				}
			}
		}
	}

	boolean findRangedAttackSpot(WorldVector3D raSpot, WorldVector3D raTarget) {
		boolean rangedSpotFound = false;
		// Samples a random spot around the target, with 24 as the range argument, and counts the
		// attempt.
		boolean rdmSpotFound = cre.findRandomSpot(fras_potSpot, raTarget, 24);
		rangedSpotTries++;

		if (rdmSpotFound) {
			fras_tmpwv1.setTo(cre.pos);
			fras_tmpwv1.h += cre.eyeHeight;
			fras_tmpwv2.setTo(fras_potSpot);
			fras_tmpwv2.h += cre.eyeHeight;
			// The ray runs from the candidate spot at the creature's eye height to the target's
			// position.
			fras_tmpwv1.setTo(fras_potSpot);
			fras_tmpwv1.h += cre.eyeHeight;
			fras_tmpwv2.setTo(raTarget);
			cre.gameEnv.getFirstIntersect(fras_tmpwv1, fras_tmpwv2, fras_cres);
			// The spot is accepted only when nothing blocks that ray; the result is written to
			// raSpot and the counters are updated.
			if (!fras_cres.collision) {
				raSpot.setTo(fras_potSpot);
				rangedSpotFound = true;
				this.rangedSpotTries = 0;
				this.rangedSpotsFound++;
			}
		}
		return rangedSpotFound;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Reads fields in the same order store writes them: the sub-state int, then nextSpot.
		rangedSubState = is.readInt();
		nextSpot.load(is);
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(rangedSubState);
		nextSpot.store(os);
	}
}
