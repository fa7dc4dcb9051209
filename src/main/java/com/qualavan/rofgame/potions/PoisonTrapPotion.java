/*
 * Defines a poisoner-sphere potion, brewed from poison gland and salt stone, that places a poison
 * trap at the drinker's feet. The static fields fix how many cycles the poison runs and how long
 * each lasts; getAmount gives the per-cycle damage from creature poison damage at the caster's
 * level plus a poisoner percentage bonus. getDescription multiplies that by the cycle count for a
 * total, while generateSelfEffect hands the per-cycle value to the trap. Placement is refused
 * while three or more alchemy-trap creatures are in the environment.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.special.PoisonTrapPotionObject;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class PoisonTrapPotion extends BasePotion {

	public static int poisonCycleDuration = 2000;
	public static int poisonCycles = 5;
	/**
	 * Derived once at class initialisation from the two fields above: 2000 * 5 = 10000, and 10000
	 * / 1000 = 10 seconds; later changes to the cycle fields do not update these.
	 */
	public static int poisonDuration = poisonCycleDuration * poisonCycles;
	public static int poisonDurationSeconds = poisonDuration / 1000;

	public PoisonTrapPotion() {
		// Requires at least rank 1 in the sphere.
		this.minRank = 1;

		this.alcSphere = POISONER_SPHERE;
	}

	protected void init() {
		this.setLevelIcon();
		this.actionProps.icon = HUDTiles.POTION_Z4;
		this.actionProps.modIcon1 = 'Ý';
		this.actionProps.modIcon2 = 'k';
		this.actionEffectProps.soundId = ActionEffectProps.REPAIR_SOUND;
		this.name = "POISON TRAP";
		this.formulaProps = new FormulaProps(new PoisonGland(), 1, new SaltStone(), 1);
	}

	private static float getAmount(EntityStatus entStatus, boolean includeMod) {
		float mod = 1 + entStatus.perkman.getPoisonerBonus() / (float) 100;
		// Per-cycle damage: a base of 4 with a bonus of 50 gives 4 * 1.5 = 6, or 30 over the 5
		// cycles.
		float toxiness = GameValues.getCrePoisonDMG(entStatus.level);

		return (includeMod ? toxiness * mod : toxiness);
	}

	@Override
	public String getDescription(EntityStatus entStatus) {
		// Totals are per-cycle amounts times poisonCycles; this also overwrites the stored desc.
		this.desc = "CREATE A POISON TRAP THAT DEALS " + GUIUtil.formatNum(getAmount(entStatus, true) * poisonCycles, 1) + " (" + GUIUtil.formatNum(getAmount(entStatus, false) * poisonCycles, 1)
				+ ") POINTS OF DAMAGE OVER " + poisonDurationSeconds + "y.";
		return this.desc;
	}

	@Override
	public void generateSelfEffect(GameEnvironment gameEnv, EntityStatus casterStatus, int casterId, WorldVector3D from,
			Vector3D dir, Entity ent) {
		// don't place too many at once
		WorldVector3D pos = new WorldVector3D();
		// The trap keeps the caster's horizontal position but sits at terrain height.
		pos.setTo(from);
		pos.h = gameEnv.getTerrainHeight(from.wux, from.wuy);
		int traps = 0;
		int entCount = gameEnv.getObjectCount();
		ActionObject ao;

		// Counts every alchemy-trap creature in the environment, whoever placed it.
		for (int i = 0; i < entCount; i++) {
			ao = gameEnv.getObject(i);
			if (ao.getType() == GameEnvironment.CREATURE) {
				if (((Creature) ao).isType(Entity.ALCHEMY_TRAP)) {
					traps++;
				}
			}
		}

		// Two existing traps allow a third; three or more refuse the new one.
		if (traps < 3) {
			PoisonTrapPotionObject trap = new PoisonTrapPotionObject();
			// The trap is given the per-cycle amount, not the total the description shows.
			trap.create(pos, gameEnv, getAmount(casterStatus, true));

			gameEnv.addObject(trap);
			gameEnv.playSound(this.actionEffectProps.getSoundName(), from);
		} else {
			// Adds one back to quantity because no trap was placed, and tells the player why.
			quantity++;
			gameEnv.getPlayer().addMessage("TOO MANY ACTIVE TRAPS");
		}

	}
}
