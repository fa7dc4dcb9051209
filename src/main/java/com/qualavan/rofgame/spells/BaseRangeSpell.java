/*
 * Base for seeking ranged spells with a one-second charge, no cooldown, a 40-unit range, and mana
 * and damage taken from the level's ranged spell values. init sets the defaults and then calls
 * setRangedSpellValues so subclasses set type, sound, speed and name. getEffect supplies the
 * projectile, which generateSeekingEffect spawns toward targetId with stdMod's perk-scaled props.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public abstract class BaseRangeSpell extends BaseSpell {

	@Override
	protected void init() {
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SEEKING;
		actionProps.icon = HUDTiles.SPELL_RANGE;
		actionProps.modIcon1 = ' ';
		actionProps.chargeTime = 1000;
		actionProps.coolDownTime = 0;
		actionProps.manaCost = GameValues.getRangeSpellMana(level);
		actionProps.range = 40f;
		
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.def1.amount = GameValues.getRangeSpellDMG(level);
		actionEffectProps.seeking = true;
		// Keeps the projectile's travel limit equal to the targeting range, so both are 40.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
		// Called last so that subclass values override the defaults above.
		setRangedSpellValues();
	}

	protected abstract RangedEffect getEffect();
	protected abstract void setRangedSpellValues();
	
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		// The range is cast to int for display, so 40.0 is shown as 40.
		String fulldesc = desc + " \n \n " + "COOLDOWN: " + GUIUtil.formatNum((float)actionProps.coolDownTime / 1000f, 1) + "y \n " + 
				"MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n " +
				"DAMAGE: " + actionProps.modIcon1 + " " + GUIUtil.formatNum(modProps.def1.amount, 1) + " " +
				"(" + GUIUtil.formatNum(actionEffectProps.def1.amount, 1) + ")" + " \n " +
				"RANGE: " + (int)actionProps.range + "x \n ";
		
		return fulldesc;
	}
	
	@Override
	public boolean isCategory(int cat) {
		// Ranged spells are not one-time spells, matching the BaseSpell answer.
		if (cat == GameItem.ONE_TIME_SPELL_CAT) return false;
		else
			return super.isCategory(cat);
	}
	
	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
		// A new effect is created through getEffect for every cast.
		env.addObject(getEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
	}

}
