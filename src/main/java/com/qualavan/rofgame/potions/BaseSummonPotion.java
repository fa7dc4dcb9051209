/*
 * Summon potions spawn the subclass's SummonedCreature six units ahead of the target, along the
 * player's look direction, at terrain height. Each summoner may have only one potion-summoned
 * creature at a time; when the limit is reached, the consumed unit is returned. Duration is 20
 * seconds plus one second per level equivalent, scaled by the poisoner perk. The creature's level
 * is the user's level minus one.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseSummonPotion extends BasePotion {
	/**
	 * In milliseconds.
	 */
	public static int DURATION = 20 * 1000;
	String creName = "(ERROR)";
	/**
	 * A scratch vector for the spawn position, reused by every call on this instance.
	 */
	WorldVector3D gse_tmpwv = new WorldVector3D();

	public BaseSummonPotion() {
		super();
		minRank = 1;
	}

	protected abstract void setSummonPotionValues();

	public abstract SummonedCreature getSummonedCreature();

	@Override
	protected void init() {
		this.alcSphere = POISONER_SPHERE;
		setLevelIcon();

		setSummonPotionValues();
		valueMod = 1.5f;
	}

	private float getDuration(EntityStatus status, boolean applyMod) {
		// A poisoner bonus of 20 gives 1.2.
		float mod = (1f + status.perkman.getPoisonerBonus() / 100f);

		// For levelEquiv 9, 20000 + 9000 = 29000 ms; with a 20% bonus, 34800 ms.
		float baseDuration = DURATION + levelEquiv * 1000;
		float modDuration = baseDuration * mod;

		if (!applyMod) {
			modDuration = baseDuration;
		}
		return modDuration;
	}

	public String getDescription(EntityStatus status) {
		int levelDiff = getCreLevelDiff(status);
		int creLevel = status.level - levelDiff;

		float baseDuration = getDuration(status, false);
		float modDuration = getDuration(status, true);

		String fullDesc = "SUMMONS A LEVEL " + creLevel + " " + creName + " FOR " + GUIUtil.formatNum((modDuration / 1000f), 1) + "y" + " (" + GUIUtil.formatNum((baseDuration / 1000f), 1) + "y" + ").";
		return fullDesc;
	}

	private int getCreLevelDiff(EntityStatus status) {
		// Returns 1 at every rank.
		return 1;
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceCreatureId, WorldVector3D pos,
			Vector3D direction, Entity target) {
		// The creature is fetched before the limit check; if the limit is hit, it is never added
		// to the environment.
		SummonedCreature summonedCre = getSummonedCreature();

		// count the creatures already summoned by this entity
		int potionSummonedCount = 0;
		int objCount = env.getObjectCount();
		for (int i = 0; i < objCount; i++) {
			ActionObject obj = env.getObject(i);
			if (obj.getType() == GameEnvironment.CREATURE) {
				Creature cre = (Creature) obj;
				if (cre.isType(Entity.POTION_SUMMONED_TYPE)) {
					SummonedCreature sumCre = (SummonedCreature) cre;
					// Counts creatures of the potion-summoned type whose summoner id is the
					// target's id.
					if (sumCre.getSummonerId() == target.getId()) {
						potionSummonedCount++;
					}
				}
			}
		}

		int maxSummons = 1;
		
		if (potionSummonedCount < maxSummons) {
			Vector3D look = new Vector3D();
			env.getPlayer().getLookDir(look);
			// The offset follows the player's look direction but starts from the target's
			// position, and the height is then snapped to the terrain.
			look.multiply(6f);
			gse_tmpwv.setTo(target.getPosition());
			gse_tmpwv.add(look);
			gse_tmpwv.h = env.getTerrainHeight(gse_tmpwv.wux, gse_tmpwv.wuy);

			// The modified duration is truncated to whole milliseconds.
			summonedCre.summon(gse_tmpwv, target.getId(), (int) (getDuration(status, true)), status.level - getCreLevelDiff(status));
			env.addObject(summonedCre);
			env.addObject(new SummonEffect(summonedCre.getPosition()));
		} else {
			// the potion was consumed on use, so give it back
			quantity++;
			env.getPlayer().addMessage("TOO MANY ACTIVE SLIMES");
		}

	}

}
