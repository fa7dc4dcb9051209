/*
 * Base for self-cast barrier spells that put a 30-second, single-cycle MAGIC_MAILLE effect on the
 * caster. The effect amount is three quarters of a good-rarity sword's damage at the spell's
 * level. init sets the shared defaults and then calls setMailleValues so subclasses can adjust
 * them. stdMod scales the effect amount by a perk bonus chosen from eot.attributeType.
 * getDescription and generateSelfEffect both go through stdMod, so the displayed amount and the
 * applied amount come from the same calculation.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public abstract class BaseMailleSpell extends BaseSpell {

	String dmgTypeName = "NONE";
	public abstract void setMailleValues();

	@Override
	protected void init() {
		spellSphere = SORCERY_SPHERE;
		// Rank 2 means verifyItemRequirements requires a sorcery perk rank of at least 2.
		rank = 2;
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SELF;
		actionProps.modIcon2 = 221;
		actionProps.chargeTime = 1000;
		actionProps.manaCost = GameValues.getBuffSpellMana(level);
		
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 30000;
		actionEffectProps.eot.eotType = EffectOverTime.MAGIC_MAILLE;
		// This is the unscaled base amount; the description shows it in parentheses beside the
		// perk-scaled value.
		actionEffectProps.eot.effectAmnt = 0.75f * GameValues.getSwordDMG(level, RarityEnum.GOOD);
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		// Called last so that subclass values override the defaults set above.
		setMailleValues();
	}
	
	@Override
	protected ActionEffectProps stdMod(EntityStatus status) {
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);
		if (status.perkman != null) {
			if (modProps.eot.attributeType == DirectEffect.FIRE) {
				// For example, a fire bonus of 20 turns an amount of 12 into 12 × 1.2 = 14.4.
				modProps.eot.effectAmnt *= 1f + status.perkman.getFireSpellBonus() / 100f;
			}
			else if (modProps.eot.attributeType == DirectEffect.ICE) {
				modProps.eot.effectAmnt *= 1f + status.perkman.getIceSpellBonus() / 100f;
			}
			else if (modProps.eot.attributeType == DirectEffect.LIT) {
				modProps.eot.effectAmnt *= 1f + status.perkman.getStormSpellBonus() / 100f;
			}
		}
		return modProps;
	}

	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		
		String fulldesc = "CREATES A MAGICAL BARRIER THAT DAMAGES ATTACKERS. \n" + 
				" \n COOLDOWN: " + GUIUtil.formatNum((float)actionProps.coolDownTime / 1000f, 1) + "y " + 
				"\n MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " " +
				"\n DAMAGE: " + actionProps.modIcon1 + " " + GUIUtil.formatNum(modProps.eot.effectAmnt, 1) + " " + 
						"(" + GUIUtil.formatNum(actionEffectProps.eot.effectAmnt, 1) + ")" + " \n RANGE: SELF \n ";
		
		return fulldesc;
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		// Uses the same scaling as getDescription, so the barrier the caster receives matches the
		// shown damage.
		ActionEffectProps modProps = stdMod(status);
		
		self.addEOT(modProps.eot);
		env.playSound(modProps.getSoundName(), pos);
	}
	
	@Override
	public boolean isCategory(int cat) {
		if (cat == GameItem.ONE_TIME_SPELL_CAT) return true;
		else
			return super.isCategory(cat);
	}
}
