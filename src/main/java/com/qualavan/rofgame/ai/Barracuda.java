/*
 * A level-8 fish enemy on BaseEnemyFish, using the fish model with trout skin at scale 1.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;

public class Barracuda extends BaseEnemyFish {

    public Barracuda() {
        name = "BARRACUDA";
        level = 8;
        setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
        scaleCreature(1);
    }

}
