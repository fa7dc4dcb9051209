/*
 * Base for touch-range power spells: aimed, 5-unit range, one-second charge and the shared power
 * cooldown, with mana and damage taken from the level's power spell values. init sets these
 * defaults with damage type NO_DMG and then calls setPowerSpellValues, where subclasses set the
 * damage type and may change the amount. Casting spawns a TouchSpellEffect that carries stdMod's
 * perk-scaled copy of the props.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.TouchSpellEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public abstract class BasePowerSpell extends BaseSpell {

	protected abstract void setPowerSpellValues();

	@Override
	protected void init() {
		spellSphere = SORCERY_SPHERE;
		rank = 1;
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.icon = HUDTiles.SPELL_TOUCH;
		actionProps.modIcon1 = ' ';
		actionProps.chargeTime = 1000;
		// Uses the common power cooldown value instead of a per-spell one, together with the
		// POWER_COOLDOWN type below.
		actionProps.coolDownTime = ActionProps.REQ_POWER_COOLDOWN;
		actionProps.manaCost = GameValues.getPowerSpellMana(level);
		actionProps.range = 5f;
		actionProps.cooldownType = ActionProps.POWER_COOLDOWN;
		
		actionEffectProps = new ActionEffectProps();
		// NO_DMG matches no stdMod branch, so a subclass that keeps this type gets no perk
		// scaling.
		actionEffectProps.def1.type = DirectEffect.NO_DMG;
		actionEffectProps.def1.amount = GameValues.getPowerSpellDMG(level);
		actionEffectProps.seeking = false;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
		// Runs after every default is set, so subclass assignments win.
		setPowerSpellValues();
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		// The DAMAGE line shows the perk-scaled amount first and the base amount in parentheses;
		// with a 20 percent bonus, 50 reads as 60 (50).
		String fulldesc = desc + " \n \n " + "COOLDOWN: " + GUIUtil.formatNum((float)actionProps.coolDownTime / 1000f, 1) + "y \n " + 
				"MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n " +
				"DAMAGE: " + actionProps.modIcon1 + " " + GUIUtil.formatNum(modProps.def1.amount, 1) + " " +
				"(" + GUIUtil.formatNum(actionEffectProps.def1.amount, 1) + ")" + " \n " +
				"RANGE: " + "TOUCH" + " \n ";
		
		return fulldesc;
	}
	
	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir) {
		env.addObject(new TouchSpellEffect().create(sourceId, pos, dir, stdMod(status)));
	}
	
	@Override
	public boolean isCategory(int cat) {
		// Power spells count as one-time spells, unlike the BaseSpell default.
		if (cat == GameItem.ONE_TIME_SPELL_CAT) return true;
		else
			return super.isCategory(cat);
	}
}
