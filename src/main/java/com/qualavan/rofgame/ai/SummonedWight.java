/*
 * Defines a summoned wight that fights as a special player ally with a claw scaled to summonLevel.
 * It searches for targets within radius 100 and ignores all damage because it overrides takeDmg.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.items.SummonedWightClaw;

public class SummonedWight extends BaseSummoned
{
    public SummonedWight()
    {
        name = "WIGHT";

        WightAnim.setDimensions(this);
        this.setModel(WightAnim.MODEL, WightAnim.WIGHT_SKIN);
        // The walk slot also gets the run animation, so walking and running look the same.
        walkAnim = WightAnim.runAnim;
        runAnim = WightAnim.runAnim;
        meleeAnim = WightAnim.attackAnim;
        rangedAnim = WightAnim.attackAnim;
        dyingAnim = WightAnim.dieAnim;
        deadAnim = WightAnim.deadAnim;
        targetSearchRadius = 100;
        scaleCreature(0.8f);

        specialPlayerAlly = true;
    }

    protected void createWeapons()
    {
        basicCreateWeapons(false, new SummonedWightClaw().create(summonLevel), null);
    }

    protected void initializeStatus()
    {
        basicInitializeStatus(summonLevel);
    }

    /**
     * Every hit, including backstab, headshot or critical, is answered with a newly constructed
     * DirectEffect. The incoming def and dmgOrigin are never read, so this path never changes the
     * wight's status.
     */
    public DirectEffect takeDmg(DirectEffect def, boolean isBackstab, boolean headShot, boolean critHit, WorldVector3D dmgOrigin)
    {
        return new DirectEffect();
    }
}
