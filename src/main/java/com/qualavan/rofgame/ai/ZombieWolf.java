/*
 * Defines a wolf-shaped zombie with the wolf model, zombie skin and wolf animations and the normal
 * claw. It is stored as a WOLF_ZOMBIE.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieWolf extends ZombieBase
{
    public ZombieWolf()
    {
        name = "ZOMBIE";
        // The dimensions come from BearAnim while the model and animations come from WolfAnim.
        BearAnim.setDimensions(this);
        this.setModel(WolfAnim.MODEL, WolfAnim.ZOMBIE_SKIN);
        walkAnim = WolfAnim.walkAnim;
        runAnim = WolfAnim.runAnim;
        meleeAnim = WolfAnim.attackAnim;
        rangedAnim = WolfAnim.attackAnim;

        dyingAnim = WolfAnim.dieAnim;
        deadAnim = WolfAnim.deadAnim;
        scaleCreature(1.f);
        zombieType = ROFPlayer.WOLF_ZOMBIE;
    }
}
