/*
 * Defines an ogre-sized zombie by scaling the goblin model with kobold skin up 1.8 times. It is
 * stored as an OGRE_ZOMBIE and fights with the big claw.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieOgre extends ZombieBase
{
    public ZombieOgre()
    {
        name = "ZOMBIE";
        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);
        this.setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
        scaleCreature(1.8f);
        zombieType = ROFPlayer.OGRE_ZOMBIE;
        bigClaw = true;
    }
}
