/*
 * Builds the player's status screen as one block of text: the constructor reads levels, resources,
 * vitals, resistances, regeneration, skills and perk bonuses from the player's EntityStatus and
 * its perk manager, then places the block in a single text area with an empty footer. Values are
 * read once, in the constructor, so the screen shows them as they were when the menu was built.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

class StatusMenu extends MultiMenu
	{
	public					StatusMenu(GameEnvironment gameEnv)
		{
		super(gameEnv);
		// Short alias for the player's status; player itself comes from MultiMenu.
		EntityStatus	estatus = player.status;
		// Total XP adds the XP needed for every level already completed to the progress within the
		// current level. For example, at level 3 with exp 40 it sums getXPToNextLevel(1) and
		// getXPToNextLevel(2), then adds 40; at level 1 the loop does not run and the total is
		// just exp.
		int				totalXP = 0;
		for(int i=0; i < estatus.level-1; i++)
			{totalXP += GameValues.getXPToNextLevel(i+1);}
		totalXP += estatus.exp;
		setHeaderText("STATUS");
		String	txt = "";
		// The cap notice is put at the top only when unlocked is false and the level has reached
		// or passed LEVEL_CAP.
		if(RealmsOfFortune.unlocked == false  &&  estatus.level >= RealmsOfFortune.LEVEL_CAP)
			{txt += "THE TRIAL VERSION'S LEVEL CAP HAS BEEN REACHED. YOU MUST PURCHASE THE FULL VERSION IN ORDER TO GAIN ANY MORE EXPERIENCE POINTS. \n \n ";}
		// Each entry ends with " \n " and groups are split by " \n \n "; fractional values go
		// through formatNum with one decimal, and weight is current inventory weight over the
		// WEIGHT_CAP attribute.
		txt +=	"LEVEL: " + estatus.level + " \n " +
				"TOTAL XP:Ï" + totalXP + " \n " +
				"NEXT LEVEL XP:Ï" + estatus.exp + "/" + estatus.expForNextLevel() + " \n " +
				"GOLD: " + estatus.gold + " \n " +
				"METAL ORE: " + estatus.ore + " \n " +
				"BLACK POWDER: " + GUIUtil.formatNum(estatus.blackPowder, 1) + " \n " +
				"WEIGHT: " + GUIUtil.formatNum(player.status.inventory.calculateWeight(), 1) + "/" + GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP), 1);
		txt += " \n \n ";
		txt += "HEALTH: " + GUIUtil.formatNum(estatus.health, 1) + "/" + GUIUtil.formatNum(estatus.getMaxHealth(), 1) + " \n " +
				"MANA: " + GUIUtil.formatNum(estatus.mana, 1) + "/" + GUIUtil.formatNum(estatus.getMaxMana(), 1)+ " \n " +
				"STAMINA: " + GUIUtil.formatNum(estatus.stamina, 1) + "/" + GUIUtil.formatNum(estatus.getMaxStamina(), 1)+ " \n " +
				"BREATH HOLD: " + (int)estatus.getAttrib(AttributeEnum.BREATH_MAX) + 'y' + " \n \n " +
				"DEFENSE RATING: " + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.DEFENSE_RATING), 1) + " \n " +
				"FIRE RESIST: " + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.FIRE_RESIST), 1) + "% \n " +
				"ICE RESIST: " + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.ICE_RESIST), 1) + "% \n " +
				"SHOCK RESIST: " + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.LIT_RESIST), 1) + "% \n " +
				"POISON RESIST: " + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.POISON_RESIST), 1) + "% \n " +
				"DRAIN LIFE RESIST: " + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.DRAIN_RESIST), 1) + "% \n \n " +
				"HEALTH REGEN: +" + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.HEALTH_REGEN), 1) + "% \n " +
				"MANA REGEN: +" + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.MANA_REGEN), 1) + "% \n " +
				"STAMINA REGEN: +" + GUIUtil.formatNum(estatus.getAttrib(AttributeEnum.STAMINA_REGEN), 1) + "% \n \n " +
				"SWORD SKILL: " + player.status.getSwordSkill() + " (" + player.status.getBaseSwordSkill() + ") \n " + 
				"SWORD DMG: +" + GUIUtil.formatNum(estatus.perkman.getSwordDamage(), 1) + "% \n " +
				"CRITICAL PCT: +" + GUIUtil.formatNum(estatus.perkman.getSwordCritical(), 1) + "% \n " +
				"BACKSTAB: +" + GUIUtil.formatNum(estatus.perkman.getBackStabMultiplier(), 1) + "X \n " +
				"SNEAK CHANCE: +" + GUIUtil.formatNum(estatus.perkman.getStealthSkill(), 1) + "% \n \n " + 
				"SPELL SKILL: " + player.status.getSpellSkill() + " (" + player.status.getBaseSpellSkill() + ") \n " + 
				"SPELL DMG: +" + GUIUtil.formatNum(estatus.perkman.getSpellDamage(), 1) + "% \n " +
				"FIRE SPELL DMG: +" + GUIUtil.formatNum(estatus.perkman.getFireSpellBonus(), 1) + "% \n " +
				"ICE SPELL DMG: +" + GUIUtil.formatNum(estatus.perkman.getIceSpellBonus(), 1) + "% \n " +
				"STORM SPELL DMG: +" + GUIUtil.formatNum(estatus.perkman.getStormSpellBonus(), 1) + "% \n \n " + 
				"FIREARM SKILL: " + player.status.getFirearmSkill() + " (" + player.status.getBaseFirearmSkill() + ") \n " +  
				"FIREARM DMG: +" + GUIUtil.formatNum(estatus.perkman.getFirearmDamage(), 1) + "% \n " +
				"HEADSHOT DMG: +" + GUIUtil.formatNum(estatus.perkman.getFirearmCritical(), 1) + "% \n \n " +
				"ALCHEMY SKILL: " + player.status.getAlchemySkill() + " (" + player.status.getBaseAlchemySkill() + ") \n " +  
				"HEALING POTIONS: +" + GUIUtil.formatNum(estatus.perkman.getHealerBonus(), 1) + "% \n " +
				"POISON POTIONS: +" + GUIUtil.formatNum(estatus.perkman.getPoisonerBonus(), 1) + "% \n " +
				"DOUBLE BATCH PCT: " + GUIUtil.formatNum(estatus.perkman.getDoubleBatchPct(), 1) + "% \n \n " +
				"ARCHAEOLOGY SKILL: " + player.status.getArchaeologySkill() + " (" + player.status.getBaseArchaeologySkill() + ") \n " +  
				"ARTIFACT VALUE: +" + GUIUtil.formatNum(estatus.perkman.getExcavateBonus(), 1) + "% \n " +
				"DISARM TRAP PCT: " + GUIUtil.formatNum(estatus.perkman.getDisarmTrapsPct(), 1) + "% \n " +
				"IDENTIFY ITEM PCT: " + GUIUtil.formatNum(estatus.perkman.getIdentifyItemPct(), 1) + "% \n \n " +
				"SMITHING SKILL: " + player.status.getSmithingSkill() + " (" + player.status.getBaseSmithingSkill() + ") \n " +  
				"UPGRADE COST: -" + GUIUtil.formatNum(estatus.perkman.getUpgradePriceReduction(), 1) + "% \n " +
				"REPAIR COST: -" + GUIUtil.formatNum(estatus.perkman.getUpgradePriceReduction(), 1) + "% \n \n " +
				"GAMEKEEPING SKILL: " + player.status.getGamekeepingSkill() + " (" + player.status.getBaseGamekeepingSkill() + ") \n " +  
				"PELT VALUE: +" + GUIUtil.formatNum(estatus.perkman.getSkinningBonus(), 1) + "% \n " +
				"FISH WEIGHT: +" + GUIUtil.formatNum(estatus.perkman.getFishWeightBonus(), 1) + "% \n ";
		// Boons are listed only when the perk manager holds at least one, each display name on its
		// own line; both branches end with blank-line spacing so the text finishes the same way.
		int	boonListSize = estatus.perkman.boonList.size();
		if(boonListSize > 0)
			{
			txt += " \n ";
			txt += "BOONS: \n ";
			for(int i=0; i < boonListSize; i++)
				{
				Boon	b = estatus.perkman.boonList.get(i);
				txt += "Ï" + b.getDisplayName() + " \n ";
				}
			txt += " \n ";
			}
		else
			{txt += " \n \n ";}
		// The whole status text goes into one text area rather than one item per entry.
		addTextArea(txt);
		setFooterText("");
		}
	}
