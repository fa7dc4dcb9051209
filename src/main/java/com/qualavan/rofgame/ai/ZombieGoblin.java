/*
 * Defines a goblin-shaped zombie using the goblin animations and kobold skin at normal scale. It
 * keeps the normal claw and is stored as a GOBLIN_ZOMBIE.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieGoblin extends ZombieBase
{
    public ZombieGoblin()
    {
        name = "ZOMBIE";
        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);
        this.setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
        scaleCreature(1.0f);
        zombieType = ROFPlayer.GOBLIN_ZOMBIE;
    }
}
