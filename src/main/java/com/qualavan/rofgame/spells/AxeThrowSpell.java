/*
 * Seeking ranged spell that throws an axe projectile at a target. It deals physical damage equal
 * to a poor-rarity sword of its level and costs twice the usual ranged mana. init fills in
 * defaults, then setRangedSpellValues overrides some of them, then the stats are appended to desc.
 * generateSeekingEffect spawns the projectile with perk-modified props.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.AxeEffect;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class AxeThrowSpell extends BaseSpell {

	@Override
	protected void init() {
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SEEKING;
		actionProps.icon = HUDTiles.SPELL_RANGE;
		actionProps.modIcon1 = ' ';
		actionProps.chargeTime = 1000;
		actionProps.coolDownTime = 0;
		actionProps.manaCost = GameValues.getRangeSpellMana(level) * 2f;
		actionProps.range = 40f;
		
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.def1.amount = GameValues.getSwordDMG(level, RarityEnum.POOR);
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.seeking = true;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
		// Runs after the defaults, so its sound and speedFactor of 2 replace NO_SOUND and 3. It
		// also resets desc, which is why the stats are appended only after this call.
		setRangedSpellValues();
		
		desc += " \n \n COOLDOWN: " + GUIUtil.formatNum((float)actionProps.coolDownTime / 1000f, 1) + "y \n " +
				"MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n " +
				"DAMAGE: " + actionProps.modIcon1 + " " + GUIUtil.formatNum(actionEffectProps.def1.amount, 1) + " \n " +
				"RANGE: " + (int)actionProps.range + "x \n ";
	}

	/**
	 * Each cast gets a fresh AxeEffect instance.
	 */
	protected RangedEffect getEffect() { return new AxeEffect(); }
	
	protected void setRangedSpellValues() {
		actionProps.modIcon1 = ' ';
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.soundId = ActionEffectProps.SWORD_SOUND;
		actionEffectProps.speedFactor = 2f;
		name = "AXE";
		desc = "AXE";
	}
	
	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
		// PHY damage matches none of the stdMod branches, so the amount passes through without
		// perk scaling.
		env.addObject(getEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
	}

}
