/*
 * Defines a poisoner-sphere potion, brewed from sulphur and fish liver, that places a fire trap at
 * the drinker's feet. getAmount derives the trap's fire damage from sword damage at the caster's
 * level plus a poisoner percentage bonus; getDescription shows that value with and without the
 * bonus, and generateSelfEffect passes the bonus value to the trap. Placement is refused while
 * three or more alchemy-trap creatures are in the environment.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.special.FireTrapPotionObject;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.Sulphur;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class FireTrapPotion extends BasePotion {

	public FireTrapPotion() {
		// Requires at least rank 1 in the sphere.
		this.minRank = 1;
		this.alcSphere = POISONER_SPHERE;
	}

	protected void init() {
		this.setLevelIcon();
		this.actionProps.icon = HUDTiles.POTION_Z4;
		this.actionProps.modIcon1 = 'Ý';
		this.actionProps.modIcon2 = 'j';
		this.actionEffectProps.soundId = ActionEffectProps.REPAIR_SOUND;
		this.name = "FIRE TRAP";
		this.formulaProps = new FormulaProps(new Sulphur(), 1, new FishLiver(), 1);
	}

	private static float getAmount(EntityStatus entStatus, boolean includeMod) {
		// Twice the good-rarity sword damage for the caster's level, scaled by 1 + bonus/100: a
		// sword damage of 10 with a bonus of 20 gives 20 * 1.2 = 24.
		float amnt = 2 * GameValues.getSwordDMG(entStatus.level, RarityEnum.GOOD);
		float mod = 1 + entStatus.perkman.getPoisonerBonus() / (float) 100;
		return (includeMod ? mod * amnt : amnt);
	}

	@Override
	public String getDescription(EntityStatus entStatus) {
		// Also overwrites the stored desc as a side effect, so it reflects the last status passed
		// in.
		this.desc = "CREATE AN INCENDIARY TRAP THAT DEALS " + GUIUtil.formatNum(getAmount(entStatus, true), 1) + " ("
				+ GUIUtil.formatNum(getAmount(entStatus, false), 1) + ")  POINTS OF FIRE DAMAGE.";
		return this.desc;
	}

	@Override
	public void generateSelfEffect(GameEnvironment gameEnv, EntityStatus casterStatus, int casterId, WorldVector3D from,
			Vector3D dir, Entity ent) {
		// don't place too many at once
		WorldVector3D pos = new WorldVector3D();
		// The trap keeps the caster's horizontal position but is dropped to terrain height.
		pos.setTo(from);
		pos.h = gameEnv.getTerrainHeight(from.wux, from.wuy);
		int traps = 0;
		int entCount = gameEnv.getObjectCount();
		ActionObject ao;

		// Counts alchemy-trap creatures across the whole environment, not only those made by this
		// caster.
		for (int i = 0; i < entCount; i++) {
			ao = gameEnv.getObject(i);
			if (ao.getType() == GameEnvironment.CREATURE) {
				if (((Creature) ao).isType(Entity.ALCHEMY_TRAP)) {
					traps++;
				}
			}
		}

		// With 2 traps present a new one is placed, bringing the total to 3; at 3 or more the
		// attempt is refused.
		if (traps < 3) {
			FireTrapPotionObject fto = new FireTrapPotionObject();
			// The trap receives the bonus-adjusted damage, the same first number the description
			// shows.
			fto.create(pos, gameEnv, getAmount(casterStatus, true));

			gameEnv.addObject(fto);
			gameEnv.playSound(this.actionEffectProps.getSoundName(), from);
		} else {
			// Adds one back to quantity because no trap was placed, and tells the player why.
			quantity++;
			gameEnv.getPlayer().addMessage("TOO MANY ACTIVE TRAPS");
		}

	}
}
