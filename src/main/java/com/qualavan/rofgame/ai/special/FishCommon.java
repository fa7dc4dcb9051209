/*
 * Common fish: it sets up BaseFish with the COMMON label, the fish model and the light skin, and
 * getMeat supplies FishMeatCommon.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatCommon;

public class FishCommon extends BaseFish {
	public FishCommon() {
		initializeBasicFish(1, "COMMON", "fish.gama3d",
				FishAnim.LIGHT_SKIN, 0.5f);
	}

	@Override
	protected FishMeat getMeat() {
		return new FishMeatCommon();
	}

}
