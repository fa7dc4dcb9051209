/*
 * Emerald fish: it sets up BaseFish with the green skin and turns sparkle on, and getMeat supplies
 * FishMeatURare1.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatURare1;

public class FishURare1 extends BaseFish {
	public FishURare1() {
		initializeBasicFish(1, "EMERALD",
				"fish.gama3d", FishAnim.GREEN_SKIN, 0.5f);
		sparkle = true;
	}

	@Override
	protected FishMeat getMeat() {
		return new FishMeatURare1();
	}

}
