/*
 * Defines a level-10 grey wolf shown as DHOBAR-CHU, scaled to 1.2, that claws, breathes water,
 * wades to depth 2 and has a lightning resist of -20.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.AnimalClaw;

public class DhobarChu extends BaseWolf {

	public DhobarChu() {
		name = "DHOBAR-CHU";
		level = 10;
		this.setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);
		this.scaleCreature(1.2f);
		maxWaterDepth = 2;
	}
	
	protected void createWeapons() {
		basicCreateWeapons(new AnimalClaw().create(level), null);
	}

	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.isWaterBreathing = true;
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20);
	}
	
}
