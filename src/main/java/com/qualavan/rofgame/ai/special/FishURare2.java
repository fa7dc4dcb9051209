/*
 * Sapphire fish: it sets up BaseFish with the blue skin and turns sparkle on, and getMeat supplies
 * FishMeatURare2.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatURare2;

public class FishURare2 extends BaseFish {
	public FishURare2() {
		initializeBasicFish(1, "SAPPHIRE",
				"fish.gama3d", FishAnim.BLUE_SKIN, 0.5f);
		sparkle = true;
	}

	@Override
	protected FishMeat getMeat() {
		return new FishMeatURare2();
	}

}
