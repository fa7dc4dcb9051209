/*
 * Builds an Armor item with the settings 1, 2 and 5 and a single attribute buff to ALC_SKILL_PTS.
 * The name and description come from Armor.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class BotanistsRing extends Armor{

	public BotanistsRing create(){
		super.create(1,2,5,
			new ItemPerk[]{
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.ALC_SKILL_PTS)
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
