/*
 * Self-cast buff spell that, when cast, gives the caster a single-cycle defense rating bonus
 * lasting 45 seconds. init rebuilds the action and effect properties from the current level and
 * then builds the description text from those same values. The text therefore stays fixed until
 * init runs again after an upgrade, reset or load.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class ArmorSpell extends BaseSpell {

	@Override
	protected void init() {
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SELF;
		actionProps.modIcon1 = 'f';
		// Value is in milliseconds; the description divides it by 1000, so 10000 is shown as 10.
		actionProps.coolDownTime = 10000;
		actionProps.manaCost = GameValues.getBuffSpellMana(level);
		
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 45000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.DEFENSE_RATING;
		// A quarter of the armor defense rating for this level; for example, a rating of 40 makes
		// the buff add 10.
		actionEffectProps.eot.effectAmnt = 0.25f * GameValues.getArmorDefRating(level);
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		
		name = "MAGIC ARMOR";
		desc = "INCREASES DEFENSE RATING BY " + GUIUtil.formatNum(actionEffectProps.eot.effectAmnt, 1) + " POINTS. \n" + 
				" \n COOLDOWN: " + GUIUtil.formatNum((float)actionProps.coolDownTime / 1000f, 1) + "y \n MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n DURATION: " + actionEffectProps.eot.duration / 1000 + "y \n RANGE: SELF \n ";
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		// Adds the stored eot directly without going through stdMod, so no perk bonus changes this
		// buff.
		self.addEOT(actionEffectProps.eot);
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
	
	@Override
	public boolean isCategory(int cat) {
		// Answers true for one-time spells, overriding BaseSpell, which answers false for this
		// category.
		if (cat == GameItem.ONE_TIME_SPELL_CAT) return true;
		else
			return super.isCategory(cat);
	}
}
