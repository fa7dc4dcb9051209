package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.ElectricAttack;

/**
 * Level 11 gar on the catfish skin whose bite is all lightning damage, and which resists
 * lightning itself.
 */
public class ElectricGar extends BaseEnemyFish
{
	public ElectricGar()
	{		
		this.name = "ELECTRIC GAR";
		this.level = 11;
		
		this.setModel(FishAnim.MODEL, FishAnim.CATFISH_SKIN);
		// One times the fish model's base size.
		this.scaleCreature(1);
	}
	
	protected void createWeapons()
	{
		// The whole bite is ElectricAttack at the gar's own level.
		this.basicCreateWeapons(new ElectricAttack().create(this.level), null);
	}
	
	protected void initializeStatus()
	{
		// Keeps the fish breathing flags, then adds the same lightning resist as the sea jelly.
		super.initializeStatus();
		// Set after the base setup, so it is not overwritten there.
		this.status.setBaseAttrib(AttributeEnum.LIT_RESIST, 50f);
	}
}
