package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ItemPerk;

public class BonegripPistol extends Firearm{

	/**
	 * The perk array is passed to Firearm as is; the first perk carries a subtype of 12 and the
	 * other two carry 0.
	 */
	public BonegripPistol create(){
		super.create(6,3,PISTOL,
			new ItemPerk[]{new ItemPerk(0,12),
				       new ItemPerk(4,0),
				       new ItemPerk(9,0),
		});
		return this;
	}

	public String getDisplayName(){
		return super.getDisplayName();
	}

	public String getDescription(){
		return super.getDescription();
	}
}
