/*
 * Defines a level 6 winter wolf with the winter skin and 1.4 scale. It attacks with an ice claw,
 * resists ice and takes extra fire damage.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.IceAnimalClaw;

public class WinterWolf extends BaseWolf
{
    public WinterWolf()
    {
        name = "WINTER WOLF";
        level = 6;
        // The pelt bonus of 2 is passed into the shared wolf logic, which decides how it is used.
        peltLevelBonus = 2;

        this.setModel(WolfAnim.MODEL, WolfAnim.WINTER_SKIN);
        scaleCreature(1.4f);
    }

    protected void createWeapons()
    {
        basicCreateWeapons(new IceAnimalClaw().create(level), null);
    }

    protected void initializeStatus()
    {
        basicInitializeStatus(level);
        // Ice resistance is 40, and a fire resistance of -20 acts as a fire weakness, both applied
        // after the basic level setup.
        status.setBaseAttrib(AttributeEnum.ICE_RESIST, 40);
        status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);
    }

}
