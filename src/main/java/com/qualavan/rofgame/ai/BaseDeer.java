/*
 * Defines the common behaviour of a deer, a passive creature that grazes until startled, runs from
 * the player and can be skinned once dead. create fills in level-scaled stats, and update drives a
 * small state machine each frame (INITIAL, WANDERING, RUN_AWAY, DYING, DEAD) on top of the shared
 * AlertWanderAIKU. Damage or an effect over time forces a wandering deer into RUN_AWAY, and a body
 * hit marks the pelt as damaged, which takeContents later checks. The state, wander AI and pelt
 * status are saved and restored in a fixed order before the superclass data.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.DeerSkin;
import com.qualavan.rofgame.ingredients.DeerSkinDamaged;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseDeer extends ROFCreature {
	/**
	 * These state codes are written to saves as plain ints by store, so changing their values
	 * would misread existing save data.
	 */
	static int INITIAL = 0;
	static int WANDERING = 1;
	static int DYING = 2;
	static int DEAD = 3;
	static int RUN_AWAY = 4;
	int level;
	String name;
	// deer head down offset with respect to model coordinate system
	Vector3D headDownLocation = new Vector3D();

	/**
	 * takeContents only compares against NO_DAMAGE, so SOME_DAMAGE and DESTROYED both yield the
	 * damaged pelt.
	 */
	public static int DESTROYED = 0;
	public static int SOME_DAMAGE = 1;
	public static int NO_DAMAGE = 2;
	int skinDamageStatus;

	int state = INITIAL;

	AlertWanderAIKU wanderAIKU = new AlertWanderAIKU();

	/**
	 * The wander, sight and hearing radii are fractions of penRadius as it stands when this
	 * constructor runs; the wander AI idles with the grazing animation.
	 */
	public BaseDeer() {
		headDownLocation.setTo(DeerAnim.headDownLocation);
		wanderAIKU.walkAnim = DeerAnim.walkAnim;
		wanderAIKU.idleAnim = DeerAnim.grazeAnim;
		wanderAIKU.hasIdlePhase = true;
		wanderAIKU.wanderRadius = penRadius / 3;
		wanderAIKU.sightRadius = penRadius / 2;
		wanderAIKU.hearingRadius = penRadius / 3;
		notifyOfHeadshotKill = true;
	}

	/**
	 * Sets level-scaled stats, fills health, mana and stamina to their maxima, resets the pelt to
	 * undamaged and links the wander AI through init; level and name must already be set.
	 */
	public BaseDeer create(WorldVector3D initPos, SpawnPointId spid) {
		super.createROFCreature(name, initPos, spid);
		status.level = level;
		// The deer is worth a quarter of the normal XP for its level.
		status.exp = (int) (GameValues.getXP(status.level) * .25f);
		float deerDef = GameValues.getTotalDefRating(status.level);
		float gunAtk = GameValues.getFirearmDMG(status.level, 1);
		// The health is the damage of a level-matched firearm hit divided by the deer's defense,
		// minus one: with an attack of 40 and a defense of 10 the deer gets 3 health.
		float deerHealth = (gunAtk * GameValues.DMG_PER_HIT) / deerDef - 1f;
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, deerDef);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, deerHealth);
		status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getSP(status.level));
		// Recalculating before filling the pools makes the get*Max calls reflect the base
		// attributes just set.
		recalcStatus();
		status.health = status.getMaxHealth();
		status.mana = status.getMaxMana();
		status.stamina = status.getMaxStamina();
		skinDamageStatus = NO_DAMAGE;
		init();
		return this;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		// The read order must match store exactly: state, wander AI, pelt status, then the
		// superclass data.
		state = is.readInt();
		wanderAIKU.load(is);
		skinDamageStatus = is.readInt();
		super.load(is);
		// init runs again after loading because the wander AI's back reference to this creature is
		// not part of the saved data.
		init();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		wanderAIKU.store(os);
		os.writeInt(skinDamageStatus);
		super.store(os);
	}

	@Override
	protected void init() {
		wanderAIKU.cre = this;
		super.init();
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	public void scaleCreature(float scale) {
		// The lowered-head offset is in model coordinates, so it must scale with the model.
		headDownLocation.multiply(scale);
		super.scaleCreature(scale);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		Player player = gameEnv.getPlayer();
		timeSinceLastStuckCheck += timeElapsed;
		// A deer counts as stuck only while it is meant to be moving; a slowed creature, an idle
		// grazer and the starting, dying and dead states all reset the stuck timer.
		boolean stuckable = true;
		if (status.getAttrib(AttributeEnum.MOVE_MOD) < 0) {
			stuckable = false;
		}
		if (state == INITIAL) {
			stuckable = false;
		}
		if (state == DYING) {
			stuckable = false;
		}
		if (state == DEAD) {
			stuckable = false;
		}
		if (state == WANDERING && wanderAIKU.state == AlertWanderAIKU.IDLE) {
			stuckable = false;
		}
		if (!stuckable) {
			timeSinceLastStuckCheck = 0;
		}
		if (timeSinceLastStuckCheck > timeBetweenStuckChecks && stuckable) {
			timeSinceLastStuckCheck = 0;
			if (lastStuckCheckPos.calcDistance(pos) < .01f) {
				System.out.println("STUCK " + stuckCount);
				// Over consecutive stuck checks the deer spins on the first and steps forward on
				// the third, and the counter wraps after the sixth, so the cycle repeats every six
				// checks while it stays in place.
				if (stuckCount == 0) {
					System.out.println("SPIN");
					spin(180);
				} else if (stuckCount == 2) {
					move(.1f);
					System.out.println("MOVE");
				}
				stuckCount++;
				if (stuckCount > 5) {
					stuckCount = 0;
				}
			} else {
				stuckCount = 0;
			}
			lastStuckCheckPos.setTo(pos);
		}
		float playerDist = pos.calcDistance(player.getPosition());
		// A fleeing deer that has passed beyond the fog distance from the player is deactivated.
		if (playerDist > World.FOG_END) {
			if (state == RUN_AWAY) {
				deactivate();
			}
		}
		if (state != DEAD && state != DYING) {
			// Health must be strictly below zero before the deer starts dying; the XP figure is
			// shown at once, but the XP itself is only granted once the death animation has
			// finished.
			if (status.health < 0) {
				state = DYING;
				setAnim(DeerAnim.dieAnim);
				displayDmgList.add(new DisplayDamage().createXP(status.exp));
			}
		}
		if (state == INITIAL) {
			// The first update only switches to wandering and initialises the wander AI, with no
			// movement on that frame.
			state = WANDERING;
			wanderAIKU.setToInitState();
		} else if (state == WANDERING) {
			wanderAIKU.update(timeElapsed);
			if (wanderAIKU.state == AlertWanderAIKU.ALERT) {
				state = RUN_AWAY;
				setAnim(DeerAnim.runAnim);
			}
		} else if (state == RUN_AWAY) {
			moveAwayFromTarget(timeElapsed, player.getPosition());
		} else if (state == DYING) {
			kill(timeElapsed);
			if (dead) {
				state = DEAD;
				setAnim(DeerAnim.deadAnim);
				// The player gets the full exp value for a deer, without the level-based reduction
				// that BaseEnemy applies.
				player.addExp(status.exp);
			}
		}
		updateROFCreature(timeElapsed);
	}

	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();

	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical,
			WorldVector3D dmgOrg) {
		DirectEffect pdef = super.takeDmg(def, backstab, headshot, critical, dmgOrg);
		// Only a wandering deer starts to flee; one that is already fleeing, dying or dead keeps
		// its state.
		if (state == WANDERING) {
			state = RUN_AWAY;
			setAnim(DeerAnim.runAnim);
		}
		// A headshot is the only hit that leaves the pelt undamaged.
		if (!headshot) {
			skinDamageStatus = SOME_DAMAGE;
		}
		return pdef;
	}

	@Override
	public void addEOT(EffectOverTime eot) {
		super.addEOT(eot);
		if (state == WANDERING) {
			state = RUN_AWAY;
			setAnim(DeerAnim.runAnim);
		}
	}

	@Override
	public void getHeadLocation(WorldVector3D headLocWV) {
		// during the head down frames of the animation, use the lowered head
		// location
		if (curFrame >= 6 && curFrame <= 45) {
			transformPartToWC(headDownLocation, headLocWV);
		} else {
			super.getHeadLocation(headLocWV);
		}
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		float skinning = gameEnv.getPlayer().getSkinningBonus();
		// turn the percentage bonus into a multiplier
		skinning = (100 + skinning) / 100f;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// The player is notified whenever the pelt has any damage status.
		if (skinDamageStatus == NO_DAMAGE) {
			items.add(new InventoryItem(new DeerSkin().create(status.level, (skinning), 2.5f)));
		} else {
			gameEnv.getPlayer().addMail("damaged pelt");
			items.add(new InventoryItem(new DeerSkinDamaged().create(status.level, (skinning), 2.5f)));
		}
		items.add(new InventoryItem(new DeerHeart()));
		gameEnv.getPlayer().processAchievement(AchievementId.DEER_KILLED);
		return items;
	}

	@Override
	public boolean isType(int type) {
		// Deer match DEER_TYPE and otherwise defer to the superclass type checks.
		return type == Entity.DEER_TYPE ? true : super.isType(type);
	}
}
