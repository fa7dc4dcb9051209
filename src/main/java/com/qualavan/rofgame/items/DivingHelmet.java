/*
 * Builds an Armor item with the settings 2, 2 and 0 and five attribute buffs: BREATH_MAX three
 * times and LIT_RESIST twice.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class DivingHelmet extends Armor{

	public DivingHelmet create(){
		super.create(2,2,0,
			new ItemPerk[]{
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.BREATH_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.BREATH_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.BREATH_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.LIT_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.LIT_RESIST),
			}
		);
		return this;
	}
	
	public String getDisplayName(){
		return super.getDisplayName();
	}
	
	public String getDescription(){
		return super.getDescription();
	}
}
