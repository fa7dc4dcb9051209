/*
 * Defines a healer-sphere potion, brewed from poison gland and dragon's beard, whose self effect
 * removes every effect marked as poisoned from the drinker. generateSelfEffect collects matching
 * entries from the caster's effect-over-time list, plays the potion sound, removes them together
 * and recalculates attributes.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActiveEOT;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.PoisonGland;

import java.util.ArrayList;

public class CurePoisonPotion extends BasePotion {

	/**
	 * Set in init from the creature poison damage four levels above levelEquiv.
	 */
	float maxCure;

	protected void init() {
		this.alcSphere = HEALER_SPHERE;
		this.actionProps.modIcon1 = 'k';
		this.actionProps.modIcon2 = 'o';
		this.maxCure = GameValues.getCrePoisonDMG(this.levelEquiv + 4);
		this.setLevelIcon();
		this.name = "CURE POISON";
		this.desc = "CURES ALMOST ANY POISON.";
		this.formulaProps = new FormulaProps(new PoisonGland(), 1, new DragonsBeard(), 1);
	}

	@Override
	public void generateSelfEffect(GameEnvironment gameEnv, EntityStatus casterStatus, int casterId, WorldVector3D from,
			Vector3D dir, Entity ent) {
		ArrayList<ActiveEOT> list = new ArrayList<ActiveEOT>();
		ActiveEOT aeot;
		EffectOverTime eot;

		// Entries are collected first and removed in one call afterwards, because removing inside
		// this index loop would shift later entries past the counter.
		int s = casterStatus.eotList.size();
		for (int i = 0; i < s; i++) {
			aeot = (ActiveEOT) casterStatus.eotList.get(i);
			eot = aeot.eot;

			if (eot.eotType == EffectOverTime.POISONED) {
				list.add(aeot);
			}
		}

		gameEnv.playSound(this.actionEffectProps.getSoundName(), from);
		// All poisoned effects go regardless of their strength; with none present the list is
		// empty and nothing changes.
		casterStatus.eotList.removeAll(list);
		casterStatus.recalcAttribs();
	}
}
