/*
 * A seeking necromancy spell that teleports the caster and summons a ghost on each cast. init sets
 * rank, sphere, charge time, mana and a range of 40, then appends cooldown, mana and range lines
 * to desc, so those lines must come after the values they print. generateSeekingEffect adds a
 * teleport effect and nether sparkles at pos, then hands a new SummonedGhost to this spell's
 * SummonAction.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.SummonedGhost;
import com.qualavan.rofgame.effects.TeleportEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.NetherSparkleEmitter;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class NethergateSpell extends BaseSpell {
	
	/**
	 * Each spell instance has its own SummonAction. Its level and duration are set in init, so
	 * init must run before the first cast.
	 */
	SummonAction summonAction = new SummonAction();
	int numCreatures = 1;
		
	protected void init(){
		rank = 3;
		spellSphere = NECROMANCY_SPHERE;

      actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SEEKING;
		
		actionProps.icon = HUDTiles.SPELL_MISC;
      actionProps.modIcon1 = 'n';
      actionProps.modIcon2 = '\u00cc';
		actionProps.chargeTime = 1000; 
		actionProps.coolDownTime = 0;
		actionProps.manaCost = GameValues.getPowerSpellMana(level);
		actionProps.range = 40.0f;
		
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.def1.amount = GameValues.getRangeSpellDMG(level);
		actionEffectProps.seeking = true;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 6f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		
		name = "NETHERGATE";
		desc = "ALLOWS YOU TO USE THE NETHER TO TELEPORT A SHORT DISTANCE. "+
			"SOMETHING MAY FOLLOW YOU OUT.";
		
		// Clamps the summon level to at least 1, so spell level 0 summons at level 1.
		summonAction.level = Math.max(level,1);
		summonAction.duration = 30000;
		
		// Built from the values assigned above. A cooldown of 0 shows as 0.0, and a range of 40.0
		// cast to int shows as 40.
		desc = desc+" \n \n COOLDOWN: "+GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1)+
		'y'+" \n "+
		"MANA: "+GUIUtil.formatNum(actionProps.manaCost, 1)+" \n "+
		"RANGE: "+(int)actionProps.range+'x'+" \n ";
		
	}
	
	public void generateSeekingEffect(GameEnvironment env,EntityStatus status,int sourceId,WorldVector3D pos,Vector3D dir,int targetId){
		env.addObject(new TeleportEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
		env.addParticle(new NetherSparkleEmitter(pos,3000));
		
		// Summons next to env.getPlayer() rather than the source. Passing true makes that player's
		// earlier summons unsummon first, and the ghost lasts the 30000 set in init.
		summonAction.generateSelfEffect(env, new SummonedGhost(), status, sourceId, pos, dir, env.getPlayer(),true);
		
	}

}
