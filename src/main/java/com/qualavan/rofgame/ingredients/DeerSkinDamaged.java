/*
 * A damaged deer pelt that keeps DeerSkin's category and pricing, then halves the value.
 */
package com.qualavan.rofgame.ingredients;

public class DeerSkinDamaged extends DeerSkin {
	public DeerSkinDamaged() {
		name = "DAMAGED PELT";
	}
	public DeerSkinDamaged create(int level, float qualityMod, float weight) {
		super.create(level, qualityMod, weight);
		// Integer division, so a value of 35 becomes 17.
		value = value / 2;
		return this;
	}
	public String getDescription() {
		return "THIS DEER SKIN WAS DAMAGED. IF YOU CAN TAKE THE DEER DOWN WITH A SINGLE SHOT TO THE HEAD, THE SKIN WILL BE WORTH MORE.";
	}
}
