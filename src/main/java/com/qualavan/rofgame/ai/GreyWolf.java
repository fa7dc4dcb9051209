/*
 * Configures a level 5 grey wolf on the shared wolf base at normal scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;

public class GreyWolf extends BaseWolf {

	public GreyWolf() {
		name = "GREY WOLF";
		level = 5;

		setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);
		scaleCreature(1.f);
	}

}
