/*
 * Ruby fish: it sets up BaseFish with the RUBY label, the fish model and the red skin, and getMeat
 * supplies FishMeatRare.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatRare;

public class FishRare extends BaseFish {
	public FishRare() {
		initializeBasicFish(1, "RUBY",
				"fish.gama3d", FishAnim.RED_SKIN, 0.5f);
	}

	@Override
	protected FishMeat getMeat() {
		return new FishMeatRare();
	}

}
