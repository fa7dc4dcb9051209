/*
 * Gives the caster a three-second buff of 100 to lightning, fire and ice resistance, at half the
 * usual buff mana. init sets the costs and a fixed description. generateSelfEffect builds the
 * three buffs at cast time and adds each one directly to the caster.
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
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class ElementalImmunitySpell extends BaseSpell
{
	
	protected void init()
	{	
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SELF;
		actionProps.modIcon1 = 200;
		actionProps.coolDownTime = 5*1000;
		actionProps.manaCost= 0.5f*GameValues.getBuffSpellMana(level);		
		
		// effect properties
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
		name = "ELEMENTAL SHIELD";
		desc = "PROVIDES VERY BRIEF IMMUNITY TO ALL ELEMENTAL ATTACKS." +
			" \n \n CAST: " + 
			GUIUtil.formatNum(actionProps.chargeTime/1000.0f,1) + "y" +
			" \n COOLDOWN: " +
			GUIUtil.formatNum(actionProps.coolDownTime/1000.0f,1) + "y" +
			" \n MANA: " +
			GUIUtil.formatNum(actionProps.manaCost,1) +
			" \n RANGE: SELF" +
			" \n ";
	}
	
	
	public void generateSelfEffect(GameEnvironment env,EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, Entity self) 
	{
		// A new EffectOverTime is made for each resistance, so the one already handed to addEOT is
		// not changed when the field is reassigned; after the call the field holds the ice buff.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 3*1000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.LIT_RESIST;
		// Each buff gives an amount of 100 on its resist attribute, which the description calls
		// immunity.
		actionEffectProps.eot.effectAmnt = 100f;
		self.addEOT(actionEffectProps.eot);
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 3*1000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
		actionEffectProps.eot.effectAmnt = 100f;
		self.addEOT(actionEffectProps.eot);
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 3*1000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		actionEffectProps.eot.effectAmnt = 100f;
		self.addEOT(actionEffectProps.eot);
		
		env.playSound(actionEffectProps.getSoundName(),pos);
	}	
}
