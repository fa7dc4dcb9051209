/*
 * Drives a creature summoned on behalf of another entity: summon builds its stats and weapons,
 * then each update resolves the summoner from summonerId and ends the summon on timeout, the
 * summoner's death or too much distance. Otherwise it runs a small state machine. Wandering is
 * handed to an AlertWanderAIKU and fighting to a BasicCombatAIKU, which get their animations,
 * ranges and owner in init; init must run after the weapons exist and again after load. The
 * creature trails its summoner, running to catch up and teleporting to a recent summoner position
 * when far behind. Player allies look for nearby attacking enemies, while other summons attack the
 * player at once.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseSummoned extends BaseCreature implements
		SummonedCreature {

	/**
	 * Values of state. CATCH_UP and RETURN_TO_PEN move the creature directly, WANDERING and COMBAT
	 * drive the wander and combat units, and DYING plays out the death before unsummoning.
	 */
	static int INITIAL = 0;
	static int WANDERING = 1;
	static int RETURN_TO_PEN = 2;
	static int DYING = 3;
	static int DEAD = 4;
	static int COMBAT = 5;
	static int CATCH_UP = 6;

	boolean targetFound = false;
	float targetSearchRadius = 50;

	boolean playerAlly = true;
	boolean specialPlayerAlly = false;
	
	/**
	 * Timer and interval in milliseconds for sampling the summoner's position; the list keeps at
	 * most the two latest samples, and the older one is the catch-up teleport point.
	 */
	int timeSinceSummonerCUPos = 0;
	int timeBetweenSummonerCUPOs = 500;
	ArrayList<WorldVector3D> summonerCUPosList = new ArrayList<WorldVector3D>();


	protected abstract void createWeapons();

	protected abstract void initializeStatus();

	int targetId;
	int summonerId;
	/**
	 * Resolved lazily in update from summonerId and not stored, so after load it is looked up
	 * again on the first update.
	 */
	Entity summoner;
	int timeSinceLastTargetSearch;

	int state = INITIAL;

	int summonLevel;
	AlertWanderAIKU wanderAIKU;
	BasicCombatAIKU combatAIKU;

	int summonDuration;
	int timeSinceSummon;

	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();

	@Override
	public void unsummon() {
		System.out.println("============== UNSUMMON ==============");
		// The creature is deactivated before the visual effect is added at its last position.
		deactivate();
		gameEnv.addObject(new SummonEffect(pos));
	}
	

	public BaseSummoned()
	{
		summonerId  = -1;
		wanderAIKU = new AlertWanderAIKU();
		combatAIKU = new BasicCombatAIKU();
		// The wander ranges are fixed fractions of penRadius, so a pen radius of 60 gives a wander
		// radius of 6, a sight radius of 20 and a hearing radius of 10.
		wanderAIKU.wanderRadius = penRadius / 10;
		wanderAIKU.sightRadius = penRadius / 3;
		wanderAIKU.hearingRadius = penRadius / 6;
	}

	@Override
	public int getSummonerId()
	{
		return summonerId;
	}


	@Override
	public void summon(WorldVector3D initPos, int summonerId, int duration,
			int summonLevel) {

		// The base creature must exist before weapons and status are added, because the next steps
		// write into its status and inventory.
		super.createROFCreature("SUMMONED CREATURE", initPos, new SpawnPointId());
		this.summonerId = summonerId;

		summonDuration = duration;
		this.summonLevel = summonLevel;

		// A subclass that calls basicInitializeStatus sets exp and gold again after this.
		status.exp = 0;
		status.gold = 0;

		createWeapons();
		initializeStatus();

		// Attributes are recalculated before the pools are filled, so health, mana and stamina
		// start at the new maximums; init comes last because it reads the readied weapons.
		recalcStatus();

		status.health = status.getMaxHealth();
		status.mana = status.getMaxMana();
		status.stamina = status.getMaxStamina();
		init();
	}

	protected void onDeath(Player player) {
	}

	/**
	 * The melee weapon always goes in readied slot 0 and an optional ranged weapon in slot 1; init
	 * later reads these same slots to get the attack ranges.
	 */
	protected void basicCreateWeapons(boolean lootable, GameItem meleeWeapon,
			GameItem rangedWeapon) {
		combatAIKU.meleeIdx = 0;
		combatAIKU.rangedIdx = 1;

		InventoryItem meleeWeaponItem = status.inventory
				.addItem(meleeWeapon);
		meleeWeaponItem.lootable = lootable;
		status.inventory.setReadiedItem(combatAIKU.meleeIdx,
				meleeWeaponItem.inventoryId);
		if (rangedWeapon != null) {
			combatAIKU.hasRangedWeapon = true;
			InventoryItem rangedWeaponItem = status.inventory
					.addItem(rangedWeapon);
			rangedWeaponItem.lootable = false;
			status.inventory.setReadiedItem(combatAIKU.rangedIdx,
					rangedWeaponItem.inventoryId);
		}
	}

	protected void basicInitializeStatus(int level) {
		status.level = level;
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING,
				GameValues.getTotalDefRating(status.level));
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX,
				GameValues.getCreHP(status.level));
		status.setBaseAttrib(AttributeEnum.MANA_MAX,
				GameValues.getCreMP(status.level));
		status.setBaseAttrib(AttributeEnum.STAMINA_MAX,
				GameValues.getCreSP(status.level));
		status.exp = GameValues.getXP(status.level);
		// Gold is scaled by a random factor from 0.5 up to just under 1.5, so a base of 100 gives
		// 50 to 149 after truncation.
		status.gold = (int) (GameValues.getGoldPerKill(status.level) * (.5 + Math
				.random()));
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Fields are read in exactly the order store writes them, with the superclass data last;
		// init then restores the combat and wander settings that are not serialized.
		state = is.readInt();
		summonerId = is.readInt();
		combatAIKU.load(is);
		wanderAIKU.load(is);
		summonLevel = is.readInt();
		summonDuration = is.readInt();
		timeSinceSummon = is.readInt();
		super.load(is);
		init();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		os.writeInt(summonerId);
		combatAIKU.store(os);
		wanderAIKU.store(os);
		os.writeInt(summonLevel);
		os.writeInt(summonDuration);
		os.writeInt(timeSinceSummon);
		super.store(os);
	}

	@Override
	protected void init() {
		combatAIKU.runAnim = runAnim;
		combatAIKU.meleeAnim = meleeAnim;
		combatAIKU.rangedAnim = rangedAnim;
		combatAIKU.cre = this;

		ReadiedItem meleeRI = status.inventory
				.getReadiedItem(combatAIKU.meleeIdx);
		InventoryItem meleeItem = status.inventory
				.getItemById(meleeRI.inventoryId);
		combatAIKU.meleeMaxRange = meleeItem.info.getActionProps().range;
		combatAIKU.meleeMinRange = 2.5f;
		if (combatAIKU.hasRangedWeapon) {
			ReadiedItem rangedRI = status.inventory
					.getReadiedItem(combatAIKU.rangedIdx);
			InventoryItem rangedItem = status.inventory
					.getItemById(rangedRI.inventoryId);
			combatAIKU.rangedMaxRange = rangedItem.info.getActionProps().range;
			combatAIKU.rangedMinRange = 10;
		}

		wanderAIKU.walkAnim = walkAnim;
		wanderAIKU.isAlert = false;
		wanderAIKU.cre = this;

		super.init();
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {

		// A missing summoner, or one whose type code is neither of the two accepted values, ends
		// the summon; the accepted code decides whether this creature counts as a player ally.
		if (summoner == null) {

			ActionObject obj = gameEnv.getObjectById(summonerId);
			if (obj == null) {
				unsummon();
				return;
			}
			int objType = obj.getType();
			if (objType == 1) {
				summoner = (Entity) obj;
				playerAlly = false;
			} else if (objType == 0) {
				summoner = (Entity) obj;
				playerAlly = true;
			} else {
				// summoner is neither a creature nor the player
				unsummon();
				return;
			}
		}
		// specialPlayerAlly summons outlive a dead summoner and also skip the 50-unit leash and
		// the catch-up teleport, but they still deactivate beyond 150 units.
		if (summoner.getAIState() == Entity.AI_DEAD && !specialPlayerAlly) {
			unsummon();
			return;
		}

		float summonerDist = pos.calcDistance(summoner.getPosition());

		timeSinceSummon += timeElapsed;

		// summonDuration is compared against accumulated milliseconds, so a duration of 30000
		// expires after about 30 seconds of updates.
		if (timeSinceSummon > summonDuration) {
			unsummon();
			return;
		}

		if (summonerDist > 50 && !specialPlayerAlly) {
			deactivate();
			return;
		}
		if (summonerDist > 150) {
			deactivate();
			return;
		}

		timeSinceSummonerCUPos += timeElapsed;
		// Every interval adds a copy of the summoner's position and drops the oldest once there
		// are three; samples A, B and then C leave B and C, so index 0 is the older reading.
		if (timeSinceSummonerCUPos > timeBetweenSummonerCUPOs)
		{
			timeSinceSummonerCUPos = 0;
			WorldVector3D posReading = new WorldVector3D();
			posReading.setTo(summoner.getPosition());
			
			summonerCUPosList.add(posReading);
			if (summonerCUPosList.size() > 2)
			{
				summonerCUPosList.remove(0);
			}
		}

		// A negative health value moves any live state to DYING, and the DYING branch below
		// finishes the death and unsummons.
		if (state != DEAD && state != DYING && status.health < 0) {
			state = DYING;
			setAnim(dyingAnim);
		}

		timeSinceLastStuckCheck += timeElapsed;
		// The stuck timer keeps counting only while the creature should be moving on its own;
		// slowed movement, non-approach combat, the initial state and dying or dead states reset
		// it.
		boolean stuckable = true;
		if (status.getAttrib(AttributeEnum.MOVE_MOD) < 0) {
			stuckable = false;
		}
		if (state == COMBAT && combatAIKU.state != BasicCombatAIKU.APPROACH) {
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

		if (!stuckable) {
			timeSinceLastStuckCheck = 0;
		}

		if (timeSinceLastStuckCheck > timeBetweenStuckChecks && stuckable) {
			timeSinceLastStuckCheck = 0;
			if (lastStuckCheckPos.calcDistance(pos) < 0.01f) {
				System.out.println("STUCK " + stuckCount);
				// Consecutive stuck checks cycle through six counts: the first spins 180 degrees,
				// the third nudges forward, and after the sixth the counter wraps to 0; any real
				// movement resets it at once.
				if (stuckCount == 0) {
					System.out.println("SPIN");
					spin(180);
				} else if (stuckCount == 2) {
					move(0.1f);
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

		if (state == INITIAL) {
			state = WANDERING;
			wanderAIKU.setToInitState();
		} else if (state == CATCH_UP) {
			moveToTarget(timeElapsed, summoner.getPosition());
			// Within 8 units the creature resumes wandering and the pen recentres on the summoner,
			// so wandering happens around the summoner's current spot.
			if (summonerDist < 8) {
				state = WANDERING;
				wanderAIKU.setToInitState();
				penCenter.setTo(summoner.getPosition());
			}
			if (summonerDist > 30 && !specialPlayerAlly) {
				System.out.println("CATCH UP TELEPORT ("
						+ (summonDuration - timeSinceSummon) / 1000 + ")");
				// The teleport lands on the older position sample, slightly behind the summoner,
				// or on the summoner itself if no sample has been taken yet.
				if (summonerCUPosList.size() == 0)
				{
					pos.setTo(summoner.getPosition());
				}
				else
				{
					pos.setTo(summonerCUPosList.get(0));
				}

			}
		} else if (state == WANDERING) {
			// Wandering hands off to catch-up beyond 15 units; together with the 8-unit return
			// this gives a gap so the two states do not flip every frame.
			if (summonerDist > 15) {
				state = CATCH_UP;
				setAnim(runAnim);
			} else {
				wanderAIKU.update(timeElapsed);
			}
			if (!targetFound) {
				timeSinceLastTargetSearch += timeElapsed;

				// The target search runs every 2000 ms, and only while no target is found.
				if (timeSinceLastTargetSearch > 2000) {
					if (playerAlly) {
						int objCount = gameEnv.getObjectCount();
						// Each enemy-type creature that is attacking within targetSearchRadius
						// switches this summon to combat; if several match, the last one scanned
						// becomes the target.
						for (int i = 0; i < objCount; i++) {
							ActionObject targetObj = gameEnv.getObject(i);
							if (targetObj.getType() == GameEnvironment.CREATURE) {

								Creature cre = (Creature) targetObj;
								if (cre.isType(Entity.ENEMY_TYPE)) {
									if (cre.getAIState() == Entity.AI_ATTACKING) {
										if (cre.getPosition().calcDistance(pos) < targetSearchRadius) {
											targetFound = true;
											targetId = cre.getId();
											state = COMBAT;
											combatAIKU.setToInitState(targetId);
										}
									}
								}
							}
						}
					} else {
						// Summons that are not player allies fight the player straight away; the
						// no-argument reset makes the combat unit target the player.
						targetFound = true;
						state = COMBAT;
						combatAIKU.setToInitState();
					}

					timeSinceLastTargetSearch = 0;
				}
			}
		} else if (state == COMBAT) {
			combatAIKU.update(timeElapsed);
			// The combat unit signals that it is finished by entering its own RETURN_TO_PEN state,
			// which happens when the target is gone or dead or the pen is left; the summon then
			// clears targetFound so searching starts again.
			if (combatAIKU.state == BasicCombatAIKU.RETURN_TO_PEN) {
				state = WANDERING;
				wanderAIKU.setToInitState();
				setAnim(walkAnim);
				targetFound = false;
			}
		} else if (state == RETURN_TO_PEN) {
			moveToTarget(timeElapsed, penCenter);
			if (pos.calcDistance2D(penCenter) < 5) {
				state = WANDERING;
				wanderAIKU.setToInitState();
			}
		} else if (state == DYING) {
			kill(timeElapsed);
			if (dead) {
				state = DEAD;
				setAnim(deadAnim);
				unsummon();
			}

		}

		// The shared creature update runs after the state logic on every path that does not return
		// early.
		updateROFCreature(timeElapsed);
	}
	
	@Override
	public DirectEffect takeDmg(DirectEffect def,
			boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg) {

		return super.takeDmg(def, backstab, headshot, critical,dmgOrg);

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
	public boolean isType(int type) {
		// Summons that are not player allies also report themselves as enemies, so player-allied
		// summons can select them as targets.
		if (type == Entity.SUMMONED_TYPE) {
			return true;
		}
		if (type == Entity.ENEMY_TYPE && !playerAlly) {
			return true;
		}
		return super.isType(type);
	}

	@Override
	public void moveTo(WorldVector3D newPos) {
		this.pos.setTo(newPos);
	}
}
