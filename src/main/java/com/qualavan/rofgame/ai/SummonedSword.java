/*
 * Defines a summoned spectral sword creature that uses goblin dimensions and animations but the
 * sword model and texture, enlarged 1.5 times. Both its weapon and its status are built from
 * summonLevel.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.items.Sword;

public class SummonedSword extends BaseSummoned
{


    public SummonedSword()
    {
        name = "SPECTRAL SWORD";

        GoblinAnim.setDimensions(this);
        this.setModel(GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
        walkAnim = GoblinAnim.walkAnim;
        runAnim = GoblinAnim.runAnim;
        meleeAnim = GoblinAnim.attackAnim;
        rangedAnim = GoblinAnim.castAnim;
        dyingAnim = GoblinAnim.dieAnim;
        deadAnim = GoblinAnim.deadAnim;
        scaleCreature(1.5f);
    }

    protected void createWeapons()
    {
        // The weapon is a small sword created at summonLevel, with 0 as its second creation
        // argument; false and null are passed unchanged to the shared weapon setup.
        basicCreateWeapons(false, new Sword().create(summonLevel, 0, Sword.SM_SWORD), null);
    }

    protected void initializeStatus()
    {
        basicInitializeStatus(summonLevel);
    }
}
