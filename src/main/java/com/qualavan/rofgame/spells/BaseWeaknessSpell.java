/*
 * Sets up seeking spells that deal no direct damage and instead carry a single debuff over time,
 * whose amount grows with spell level. init fills in the shared values and calls
 * setWeaknessSpellValues last, so a subclass can override any of them and supply the leading desc
 * text. getDescription and generateSeekingEffect both work from the status-adjusted properties
 * returned by stdMod(status), not from the raw fields.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.DebufSpellEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public abstract class BaseWeaknessSpell extends BaseSpell
{
	
	protected void init()
	{
		spellSphere = SORCERY_SPHERE;
		rank = 1;
		
		// action properties
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SEEKING;
		actionProps.icon = HUDTiles.SPELL_RANGE;
		actionProps.modIcon1 = 32;
		actionProps.modIcon2 = 119;
		actionProps.coolDownTime = 1000;
		actionProps.manaCost= GameValues.getRangeSpellMana(level);
		actionProps.range = 40f;
		
		// effect properties
		actionEffectProps = new ActionEffectProps();	
		actionEffectProps.def1.type = DirectEffect.NO_DMG;
		actionEffectProps.def1.amount = 0;
		actionEffectProps.seeking = true;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3.0f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
		// eot
		actionEffectProps.eotPct = 100f;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		actionEffectProps.eot.eotType = EffectOverTime.DEBUF;
		// Stored as a negative amount; level 4 gives -(15+2) = -17 and level 5 gives -17.5.
		actionEffectProps.eot.effectAmnt = -(15f+(level/2f));
		actionEffectProps.eot.duration = 20*1000;
		actionEffectProps.eot.attributeType = AttributeEnum.NO_ATTRIBUTE;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		
		setWeaknessSpellValues();
	}
	
	public String getDescription(EntityStatus status)
	{
		// Only the percentage is read from these adjusted properties; cooldown, mana, duration and
		// range below come from the unmodified fields.
		ActionEffectProps modProps = stdMod(status);
		
		String fulldesc = desc + " BY " +
			GUIUtil.formatNum(-1*modProps.eot.effectAmnt,1) +
			"%. \n \n " +  
			"COOLDOWN: " +
			GUIUtil.formatNum(actionProps.coolDownTime/1000.0f,1) +'y' +
			" \n " +
			"MANA: " + 
			GUIUtil.formatNum(actionProps.manaCost,1) +
			" \n " +
			"DURATION: "	+
			(actionEffectProps.eot.duration/1000) +'y' +
			" \n " +
			"RANGE: "	+
			(int)actionProps.range +'x' +
			" \n ";
			
		return fulldesc;			
	}	
	
	protected abstract void setWeaknessSpellValues();	
	
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, int targetId)
	{
		// A new effect object is created for every cast, built from this spell's status-modified effect
		// properties.
		env.addObject(
			new DebufSpellEffect().create(sourceId,pos,dir,targetId,stdMod(status)));
	}
}
