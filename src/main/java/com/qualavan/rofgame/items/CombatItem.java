/*
 * Base class for items with weapon or armor stats: level, rarity, perks, identification flags,
 * upgrade counters and durability. Subclasses implement init to work out their stats from these
 * fields, and identifyItem and makeUnidentified call init again after changing the flags. load and
 * store handle these fields in the same order, after the GameItem data.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;

import java.io.IOException;
import java.util.ArrayList;

//this is an item that has weapon/armor-like properties

abstract public class CombatItem extends GameItem{

	/**
	 * This is static and not final, so every subclass shares it through upgradesLeft.
	 */
	static int MAX_LEVEL_UPGRADES = 3;
	
	int level;
	ItemPerk[] perks;
	int rarity;
	boolean identified = true;
	boolean identifyAttempted = false;
	
	int levelUpgrades = 0;
	int speedUpgrades = 0;
	int lighterUpgrades = 0;
	int criticalUpgrades = 0;
	int elementalUpgrades = 0;

	protected int durability = 0;
	
	public boolean isIdentified(){
		return identified;
	}

	public boolean identifyAttempted(){
		return identifyAttempted;
	}

	/**
	 * pctChance is a percentage, so 25 succeeds when the roll is at most 0.25, and 100 always
	 * succeeds because Math.random stays below 1. A failed roll never clears identified, and
	 * identifyAttempted is set either way.
	 */
	public void identifyItem(float pctChance){
		double roll = Math.random();
		if(roll <= pctChance/100){	
			identified = true;
		}
		identifyAttempted = true;
		init();
	}

	public void makeUnidentified(){
		identified = false;
		identifyAttempted = false;
		init();
	}
	
	/**
	 * A rarity above 1 doubles the price, so a value of 40 sells for 80.
	 */
	public int getMerchantValue(){
		if(rarity > 1){
			return getValue()*2;
		}
		else{
			return getValue();
		}
	}
	
	public void load(GE3DInputStream is)throws IOException{
		super.load(is);
		
		identified = is.readBoolean();
		identifyAttempted = is.readBoolean();
		levelUpgrades = is.readInt();
		speedUpgrades = is.readInt();
		lighterUpgrades = is.readInt();
		criticalUpgrades = is.readInt();
		elementalUpgrades = is.readInt();
		durability = is.readInt();
		
		level = is.readInt();
		rarity = is.readInt();
		// The count comes first so the array can be sized before each perk loads itself.
		int perksSize = is.readInt();
		perks = new ItemPerk[perksSize];
		for(int i = 0; i < perksSize; ++i){
			perks[i] = new ItemPerk();
			perks[i].load(is);
		}
	}
	
	public void store(GE3DOutputStream os)throws IOException{
		super.store(os);
		
		os.writeBoolean(identified);
		os.writeBoolean(identifyAttempted);
		os.writeInt(levelUpgrades);
		os.writeInt(speedUpgrades);
		os.writeInt(lighterUpgrades);
		os.writeInt(criticalUpgrades);
		os.writeInt(elementalUpgrades);
		os.writeInt(durability);
		
		os.writeInt(level);
		os.writeInt(rarity);
		int perksSize = perks.length;
		os.writeInt(perksSize);
		for(int i = 0; i < perksSize; ++i){
			perks[i].store(os);
		}
	}
	
	protected abstract void init();

	/**
	 * Changes each upgrade's price in place, so calling this twice discounts twice. For example, a
	 * price of 100 with a 20 percent reduction and a smithPriceMod of 1.5 gives 100*0.8*1.5 = 120,
	 * which is truncated and then has 1 added, giving 121.
	 */
	protected void reducePrice(ArrayList<ItemUpgrade> upgrades, EntityStatus status){
		final float priceIncrease = GameValues.smithPriceMod;
		final float priceReduce = 1.0f-status.perkman.getUpgradePriceReduction()/100.0f;
		int upgradesSize = upgrades.size();
		for(int i = 0; i < upgradesSize; ++i){
			ItemUpgrade upgrade = upgrades.get(i);
			upgrade.price = (int) (((upgrade.price*priceReduce)*priceIncrease))+1;
		}
	}
	
	public boolean isMagical(){
		return rarity > 1;
	}
	
	/**
	 * Matches on type only, so three ATTRIBUTE_BUF perks count as 3 whatever their subtypes.
	 */
	protected int countPerks(int perkType){
		int count = 0;
		for(int i = 0; i < perks.length; ++i){
			if(perks[i].type == perkType){
				++count;
			}
		}
		return count;
	}
	
	protected void addPerk(int type, int subType){
		ItemPerk[] newPerks = new ItemPerk[perks.length+1];
		for(int i = 0; i < perks.length; ++i){
			newPerks[i] = perks[i];
		}
		newPerks[perks.length] = new ItemPerk(type,subType);
		perks = newPerks;
	}
	
	/**
	 * Counts 0 to 3 map to the consecutive codes 211 to 214, and any other count gives 63.
	 */
	protected char getUpgradesChar(){
		int i;
		switch(levelUpgrades){
			case 0:i=211;break;
			case 1:i=212;break;
			case 2:i=213;break;
			case 3:i=214;break;
			default: i=63;
		}
		return (char) i;
	}
	
	protected int upgradesLeft(){
		return MAX_LEVEL_UPGRADES - levelUpgrades;
	}
}
