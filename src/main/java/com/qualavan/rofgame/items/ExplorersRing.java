/*
 * Builds an Armor item with the settings 2, 2 and 5 and buffs ARCHAEOLOGY_SKILL_PTS once and
 * POISON_RESIST twice. These are the same perks as CartographersRing, with a different first
 * argument.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class ExplorersRing extends Armor{

	public ExplorersRing create(){
		super.create(2,2,5,
			new ItemPerk[]{
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.ARCHAEOLOGY_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.POISON_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF,AttributeEnum.POISON_RESIST),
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
