/*
 * Defines a bear-shaped zombie with bear dimensions, the zombie bear skin and the bear animations.
 * It is stored as a BEAR_ZOMBIE and fights with the big claw.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieBear extends ZombieBase
{
    public ZombieBear()
    {
        name = "ZOMBIE";
        BearAnim.setDimensions(this);
        this.setModel(BearAnim.MODEL, BearAnim.ZOMBIE_SKIN);
        walkAnim = BearAnim.walkAnim;
        runAnim = BearAnim.runAnim;
        meleeAnim = BearAnim.attackAnim;
        rangedAnim = BearAnim.attackAnim;

        dyingAnim = BearAnim.dieAnim;
        deadAnim = BearAnim.deadAnim;
        scaleCreature(1.f);
        zombieType = ROFPlayer.BEAR_ZOMBIE;
        // Setting bigClaw makes createWeapons choose ZombieBigClaw over the normal claw.
        bigClaw = true;
    }
}
