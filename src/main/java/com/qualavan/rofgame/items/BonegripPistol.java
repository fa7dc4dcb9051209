/*
 * Builds a pistol firearm with the fixed settings 6 and 3 and three perks: a DRAIN damage-type
 * bonus, fast reload and bullet capacity.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class BonegripPistol extends Firearm{

	public BonegripPistol create(){
		super.create(6,3,PISTOL,
			new ItemPerk[]{new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS,DirectEffect.DRAIN),
				       new ItemPerk(ItemPerk.FAST_RELOAD,0),
				       new ItemPerk(ItemPerk.BULLET_CAPACITY,0),
		});
		return this;
	}

	/**
	 * The name and description come unchanged from Firearm.
	 */
	public String getDisplayName(){
		return super.getDisplayName();
	}

	public String getDescription(){
		return super.getDescription();
	}
}
