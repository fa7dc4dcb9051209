/*
 * Defines a level 16 hostile wight with a level-scaled claw, modest elemental resistances and no
 * gold. Its wanderer pauses in an idle phase between moves.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.WightClaw;

public class Wight extends BaseEnemy
{
    public Wight()
    {
        name = "WIGHT";
        level = 16;


        WightAnim.setDimensions(this);
        WightAnim.setAnim(this);
        this.setModel(WightAnim.MODEL, WightAnim.WIGHT_SKIN);
        wanderAIKU.hasIdlePhase = true;
        scaleCreature(0.8f);
    }

    protected void createWeapons()
    {
        basicCreateWeapons(new WightClaw().create(level), null);
    }

    protected void initializeStatus()
    {
        basicInitializeStatus(level);
        // The fire, ice and lightning resistances are each set to 20 after the basic level 16
        // setup.
        status.setBaseAttrib(AttributeEnum.FIRE_RESIST,20);
        status.setBaseAttrib(AttributeEnum.ICE_RESIST,20);
        status.setBaseAttrib(AttributeEnum.LIT_RESIST,20);

        // Setting gold to zero means a kill of this enemy yields no gold.
        status.gold = 0;
    }

    /**
     * The override is empty, so a wight's death triggers no action of its own.
     */
    protected void onDeath(Player pl)
    {

    }
}
