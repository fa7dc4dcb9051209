/*
 * Provides the shared AI for hostile creatures: subclasses supply weapons and stats through
 * createWeapons and initializeStatus, and update runs a state machine that moves between lurking,
 * wandering, combat, returning to the pen, dying and death. create must build the weapons before
 * init runs, because init reads the readied melee and ranged items to set the combat AI's ranges
 * and animations. Special abilities are gated by specialAttackReady, where buff and debuff
 * abilities are used once by clearing specialType. Damage and effects over time pull a wandering
 * or lurking enemy into the fight, and the state, both AI units and specialType are saved ahead of
 * the superclass data.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

import java.io.IOException;
import java.util.Random;

public abstract class BaseEnemy extends BaseCreature {
	protected abstract void createWeapons();
	protected abstract void initializeStatus();
	protected void onDeath(Player player) {}
	protected void onDying(Player player) {}
	/**
	 * Shorthand for a non-lootable melee and ranged loadout with no special ability.
	 */
	protected void basicCreateWeapons(GameItem meleeWeapon, GameItem rangedWeapon) {
		basicCreateWeapons(meleeWeapon, false, rangedWeapon, false, null, false, NO_ABILITY);		
	}
	/**
	 * The melee weapon is added unconditionally and must not be null; ranged and special items are
	 * optional and go into readied slots 1 and 2.
	 */
	protected void basicCreateWeapons(GameItem meleeWeapon, boolean meleeLootable, GameItem rangedWeapon, boolean rangedLootable, GameItem specialAbility, boolean specialLootable, int specialType) {
		combatAIKU.meleeIdx = 0;
		combatAIKU.rangedIdx = 1;
		combatAIKU.specialIdx = 2;
		this.specialType = specialType;
		InventoryItem meleeWeaponItem = status.inventory.addItem(meleeWeapon);
		meleeWeaponItem.lootable = meleeLootable;
		// init later reads this melee slot to find the melee range, so it must be filled before
		// init runs.
		status.inventory.setReadiedItem(combatAIKU.meleeIdx, meleeWeaponItem.inventoryId);
		if (rangedWeapon != null) {
			combatAIKU.hasRangedWeapon = true;
			InventoryItem rangedWeaponItem = status.inventory.addItem(rangedWeapon);
			rangedWeaponItem.lootable = rangedLootable;
			status.inventory.setReadiedItem(combatAIKU.rangedIdx, rangedWeaponItem.inventoryId);
		}
		if (specialAbility != null) {
			InventoryItem specialAbilityItem = status.inventory.addItem(specialAbility);
			specialAbilityItem.lootable = specialLootable;
			status.inventory.setReadiedItem(combatAIKU.specialIdx, specialAbilityItem.inventoryId);
		}
	}
	/**
	 * Mini-bosses get health scaled by miniBossHPMod and double the XP and gold factor; everything
	 * else follows the same level tables.
	 */
	protected void basicInitializeStatus(int level) {
		if (isMiniBoss) {
			status.level = level;
			status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(status.level));
			status.setBaseAttrib(AttributeEnum.HEALTH_MAX, (GameValues.getCreHP(status.level) * GameValues.miniBossHPMod));
			status.setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getCreMP(status.level));
			status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getCreSP(status.level));
			status.exp = 2 * GameValues.getXP(status.level);
			// Math.random() plus 0.5 lies in [0.5, 1.5), so with a base of 100 gold a mini-boss
			// drops 100 to 299 after truncation, and a normal enemy drops 50 to 149.
			status.gold = (int) (2f * GameValues.getGoldPerKill(status.level) * (Math.random() + .5f));
		} else {
			status.level = level;
			status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(status.level));
			status.setBaseAttrib(AttributeEnum.HEALTH_MAX, (GameValues.getCreHP(status.level)));
			status.setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getCreMP(status.level));
			status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getCreSP(status.level));
			status.exp = GameValues.getXP(status.level);
			status.gold = (int) (1f * GameValues.getGoldPerKill(status.level) * (Math.random() + .5f));
		}
	}

	boolean hasLurkPhase;
	/**
	 * These state codes are saved as ints by store, so changing their values would misread
	 * existing saves.
	 */
	static int INITIAL = 0;
	static int WANDERING = 1;
	static int RETURN_TO_PEN = 2;
	static int DYING = 3;
	static int DEAD = 4;
	static int COMBAT = 5;
	static int LURK = 6;
	static int LURK_ACTIVATE = 7;
	int level;
	float lurkActivateDistance;
	boolean isMiniBoss = false;

	int state = INITIAL;

	AlertWanderAIKU wanderAIKU;
	BasicCombatAIKU combatAIKU;

	public BaseEnemy() {
		wanderAIKU = new AlertWanderAIKU();
		combatAIKU = new BasicCombatAIKU();
		state = INITIAL;
		// The sight radius matches the wander radius, while hearing reaches only half as far.
		wanderAIKU.wanderRadius = penRadius / 3;
		wanderAIKU.sightRadius = penRadius / 3;
		wanderAIKU.hearingRadius = penRadius / 6;
	}
	
	public BaseEnemy create(WorldVector3D initPos, SpawnPointId spid) {
		super.createROFCreature("DEBUG", initPos, spid);
		// Weapons are created before the status so that initializeStatus and the later init can
		// rely on the inventory, and recalcStatus runs before the pools are filled to their
		// maxima.
		createWeapons();
		initializeStatus();
		recalcStatus();
		status.health = status.getMaxHealth();
		status.mana = status.getMaxMana();
		status.stamina = status.getMaxStamina();
		seed = new Random().nextLong();
		init();
		return this;
	}
	public static int NO_ABILITY = 0;
	public static int BUF_ABILITY = 1;
	public static int POWER_ABILITY = 2;
	public static int DEBUF_ABILITY = 3;
	int specialType = NO_ABILITY;
	@Override
	public boolean specialAttackReady(float dist) {
		boolean ready = false;
		if (specialType != NO_ABILITY) {			
			int resState = status.checkResourcesForReadiedItem(combatAIKU.specialIdx);
			ReadiedItem specialRI = status.inventory.getReadiedItem(combatAIKU.specialIdx);
			if (specialType == POWER_ABILITY) {
				if (dist < specialRI.item.info.getActionProps().range) {
					if (resState == EntityStatus.RESOURCES_AVAILABLE) {
						ready = true;
					} else if (resState == EntityStatus.CHARGE_UP_RUNNING) {
						ready = true;
					}
				}
			} else if (specialType == BUF_ABILITY) {
				if (resState == EntityStatus.RESOURCES_AVAILABLE) {
					// Clearing specialType makes a buff or debuff a one-time use, and because
					// specialType is saved, that use stays spent after loading.
					specialType = NO_ABILITY;
					ready = true;
				} else if (resState == EntityStatus.CHARGE_UP_RUNNING) {
					specialType = NO_ABILITY;
					ready = true;
				}
			} else if (specialType == DEBUF_ABILITY) {
				if (dist < specialRI.item.info.getActionProps().range) {
					if (resState == EntityStatus.RESOURCES_AVAILABLE) {
						specialType = NO_ABILITY;
						ready = true;
					} else if (resState == EntityStatus.CHARGE_UP_RUNNING) {
						specialType = NO_ABILITY;
						ready = true;
					}									
				}
			}
		}
		return ready;
	}

	/**
	 * Special abilities reuse the ranged attack animation.
	 */
	public void prepareSpecialAttack() {
		status.inventory.setActiveReadiedItem(combatAIKU.specialIdx);
		setAnim(rangedAnim);										
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// The read order must match store: state, combat AI, wander AI, specialType, then the
		// superclass data.
		state = is.readInt();
		combatAIKU.load(is);
		wanderAIKU.load(is);
		specialType = is.readInt();
		super.load(is);
		init();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		combatAIKU.store(os);
		wanderAIKU.store(os);
		os.writeInt(specialType);
		super.store(os);
	}

	@Override
	protected void init() {
		combatAIKU.runAnim = runAnim;
		combatAIKU.meleeAnim = meleeAnim;
		combatAIKU.rangedAnim = rangedAnim;
		combatAIKU.cre = this;
		// The melee maximum range comes from the readied melee item, and the minimums are fixed at
		// 2.5 for melee and 10 for ranged.
		ReadiedItem meleeRI = status.inventory.getReadiedItem(combatAIKU.meleeIdx);
		InventoryItem meleeItem = status.inventory.getItemById(meleeRI.inventoryId);
		combatAIKU.meleeMaxRange = meleeItem.info.getActionProps().range;
		combatAIKU.meleeMinRange = 2.5f;
		if (combatAIKU.hasRangedWeapon) {
			ReadiedItem rangedRI = status.inventory.getReadiedItem(combatAIKU.rangedIdx);
			InventoryItem rangedItem = status.inventory.getItemById(rangedRI.inventoryId);
			combatAIKU.rangedMaxRange = rangedItem.info.getActionProps().range;
			combatAIKU.rangedMinRange = 10f;
		}
		wanderAIKU.idleAnim = idleAnim;
		wanderAIKU.walkAnim = walkAnim;
		wanderAIKU.cre = this;
		super.init();
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		Player player = gameEnv.getPlayer();
		float playerDist = pos.calcDistance(player.getPosition());
		timeSinceLastStuckCheck += timeElapsed;
		boolean stuckable = true;
		if (status.getAttrib(AttributeEnum.MOVE_MOD) < 0) {
			stuckable = false;
		}
		// In combat an enemy counts as stuck only while approaching; the other exclusions mirror
		// BaseDeer and add the two lurk states.
		if (state == COMBAT && combatAIKU.state != BasicCombatAIKU.APPROACH) {
			stuckable = false;
		}
		if (state == WANDERING && wanderAIKU.state == AlertWanderAIKU.IDLE) {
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
		if (state == LURK) {
			stuckable = false;
		}
		if (state == LURK_ACTIVATE) {
			stuckable = false;
		}
		if (!stuckable) {
			timeSinceLastStuckCheck = 0;
		}
		if (timeSinceLastStuckCheck > timeBetweenStuckChecks && stuckable) {
			timeSinceLastStuckCheck = 0;
			if (lastStuckCheckPos.calcDistance(pos) < .01f) {
				System.out.println("STUCK " + stuckCount);
				// The stuck counter runs through six checks: a spin on the first stuck check, a
				// short forward step on the third, and back to zero after the sixth.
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
		if (state != DEAD && state != DYING) {
			// Unlike a deer, an enemy grants its XP as soon as it starts dying, scaled by
			// ROFUtil.xpReduction against the player's level, and the player is mailed when that
			// lowers the amount.
			if (status.health < 0) {
				state = DYING;
				setAnim(dyingAnim);
				onDying(player);
				if (status.exp > 0) {
					int modxp = ROFUtil.xpReduction(gameEnv.getPlayer().getLevel(), status.level, status.exp);
					if (modxp < status.exp) {
						gameEnv.getPlayer().addMail("low level kill");
					}
					player.addExp(modxp);
					displayDmgList.add(new DisplayDamage().createXP(modxp));
				}
			}
		}
		if (state == INITIAL) {
			// Lurking enemies wait motionless with lurkAnim until the player comes within
			// lurkActivateDistance or the enemy is hit.
			if (hasLurkPhase) {
				state = LURK;
				setAnim(lurkAnim);
			} else {
				state = WANDERING;
				wanderAIKU.setToInitState();
			}
		} else if (state == LURK) {
			if (playerDist < lurkActivateDistance) {
				setAnim(lurkActivateAnim);
				state = LURK_ACTIVATE;
				lurkActivated();
			}
		} else if (state == LURK_ACTIVATE) {
			// Combat starts only after the lurk-activate animation has played through one full
			// cycle.
			if (animCycleComplete) {
				state = COMBAT;
				combatAIKU.setToInitState();
			}
		} else if (state == WANDERING) {
			wanderAIKU.update(timeElapsed);
			if (wanderAIKU.state == AlertWanderAIKU.ALERT) {
				state = COMBAT;
				combatAIKU.setToInitState();
			}
		} else if (state == COMBAT) {
			combatAIKU.update(timeElapsed);
			if (combatAIKU.state == BasicCombatAIKU.RETURN_TO_PEN) {
				state = RETURN_TO_PEN;
				setAnim(runAnim);
			}
		} else if (state == RETURN_TO_PEN) {
			moveToTarget(timeElapsed, penCenter);
			// The pen counts as reached within 5 units, measured in 2D, after which wandering
			// starts again.
			if (pos.calcDistance2D(penCenter) < 5) {
				state = WANDERING;
				wanderAIKU.setToInitState();
			}
		} else if (state == DYING) {
			kill(timeElapsed);
			// onDeath and the player's enemy-death callback run once, on the frame the death
			// animation finishes and the state becomes DEAD.
			if (dead) {
				state = DEAD;
				setAnim(deadAnim);
				onDeath(player);
				player.onEnemyDeath();
			}
		}
		updateROFCreature(timeElapsed);
	}

	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();

	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical,
			WorldVector3D dmgOrg) {
		DirectEffect pdef = super.takeDmg(def, backstab, headshot, critical, dmgOrg);
		// Damage wakes a wandering or lurking enemy; one that is returning to its pen keeps going.
		if (state == WANDERING) {
			state = COMBAT;
			combatAIKU.setToInitState();
		} else if (state == LURK) {
			setAnim(lurkActivateAnim);
			state = LURK_ACTIVATE;
			lurkActivated();
		}
		return pdef;
	}

	// incorporeal enemies ignore movement debuffs
	@Override
	public void addEOT(EffectOverTime eot) {
		// The early return also leaves the AI state unchanged, so an ignored slow does not wake
		// the enemy.
		if (isIncorporeal && eot.eotType == EffectOverTime.DEBUF && eot.attributeType == AttributeEnum.MOVE_MOD) {
			return;
		}
		super.addEOT(eot);
		if (state == WANDERING) {
			state = COMBAT;
			combatAIKU.setToInitState();
		} else if (state == LURK) {
			setAnim(lurkActivateAnim);
			state = LURK_ACTIVATE;
			lurkActivated();
		}
	}

	/**
	 * Hook for subclasses, called on each switch into LURK_ACTIVATE from update, takeDmg or
	 * addEOT.
	 */
	public void lurkActivated() {
	}

	@Override
	public int getAIState() {
		// An enemy in combat or in its lurk-activate animation reports attacking, while
		// RETURN_TO_PEN, DYING, LURK and INITIAL report an unknown state.
		return state == COMBAT || state == LURK_ACTIVATE ? Entity.AI_ATTACKING : state == WANDERING ? Entity.AI_WANDERING
				: state == DEAD ? Entity.AI_DEAD : Entity.AI_STATE_UNKNOWN;
	}

	@Override
	public Object getAIStateInfo() {
		// While attacking, the state info is the player's id, as the player is the only target.
		return getAIState() == Entity.AI_ATTACKING ? gameEnv.getPlayer().getId() : null;
	}

	@Override
	public boolean isType(int type) {
		// Returns true only for ENEMY_TYPE and does not consult the superclass type checks.
		return type == Entity.ENEMY_TYPE;
	}
}
