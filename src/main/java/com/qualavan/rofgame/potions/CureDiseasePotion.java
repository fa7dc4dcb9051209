/*
 * Defines a healer-sphere potion, brewed from deer heart and bladderwort, whose self effect strips
 * every disease effect from the drinker. generateSelfEffect scans the caster's effect-over-time
 * list, collects the disease entries, plays the potion sound, removes them and then recalculates
 * the caster's attributes.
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
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.ingredients.DeerHeart;

import java.util.ArrayList;

public class CureDiseasePotion extends BasePotion {

	protected void init() {
		this.alcSphere = HEALER_SPHERE;
		this.actionProps.modIcon1 = 'n';
		this.actionProps.modIcon2 = 'o';
		this.setLevelIcon();
		this.name = "CURE DISEASE";
		this.desc = "CURES ALL DISEASES.";
		this.formulaProps = new FormulaProps(new DeerHeart(), 1, new BladderWort(), 1);
	}

	@Override
	public void generateSelfEffect(GameEnvironment gameEnv, EntityStatus casterStatus, int casterId, WorldVector3D from,
			Vector3D dir, Entity ent) {
		ArrayList<ActiveEOT> list = new ArrayList<ActiveEOT>();
		ActiveEOT aeot;
		EffectOverTime eot;

		// Matches are gathered into a separate list and removed after the loop, since removing
		// during this index-based scan would shift entries and skip some.
		int s = casterStatus.eotList.size();
		for (int i = 0; i < s; i++) {
			aeot = (ActiveEOT) casterStatus.eotList.get(i);
			eot = aeot.eot;

			if (eot.eotType == EffectOverTime.DISEASE) {
				list.add(aeot);
			}
		}

		// The sound plays even when no disease was found; removeAll on an empty list changes
		// nothing.
		gameEnv.playSound(this.actionEffectProps.getSoundName(), from);
		casterStatus.eotList.removeAll(list);
		// Attributes are recalculated after removal so stats no longer include the removed
		// effects.
		casterStatus.recalcAttribs();
	}
}
