/*
 * Defines the shared behaviour of summoned zombies. Subclass constructors choose the model,
 * zombieType and bigClaw, which createWeapons then reads to pick the big or normal claw at
 * summonLevel. When the zombie deactivates with more than 5000 of summon time left and the local
 * player summoned it, the zombie is stored back with the player; an explicit unsummon zeroes the
 * duration first.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.items.ZombieBigClaw;
import com.qualavan.rofgame.items.ZombieClaw;

public class ZombieBase extends BaseSummoned
{
    int zombieType = ROFPlayer.GOBLIN_ZOMBIE;
    /**
     * Subclasses set this in their constructors, so createWeapons sees the value only if it runs
     * after those constructors finish.
     */
    boolean bigClaw = false;

    public ZombieBase()
    {
        maxWaterDepth = 100f;
    }

    protected void createWeapons()
    {
        if(bigClaw)
        {
            basicCreateWeapons(false, new ZombieBigClaw().create(summonLevel), null);
        }
        else
            basicCreateWeapons(false, new ZombieClaw().create(summonLevel), null);

        // Together with maxWaterDepth 100 from the constructor, zombies can breathe both in air
        // and under water.
        status.isAirBreathing = true;
        status.isWaterBreathing = true;
    }

    protected void initializeStatus()
    {
        basicInitializeStatus(summonLevel);
    }


    public void deactivate()
    {
        // Hand the remaining summon time back to the player who summoned this zombie
        if(summonDuration - timeSinceSummon > 5000)
        {
            if(summonerId == gameEnv.getPlayer().getId())
            {
                gameEnv.getPlayer().storeZombie(zombieType, status.level, summonDuration - timeSinceSummon);
            }
        }

        super.deactivate();
    }

    public void unsummon()
    {
        // With the duration zeroed, a later deactivate computes a remaining time of minus
        // timeSinceSummon. That is never above 5000 for a non-negative elapsed time, so nothing is
        // stored.
        summonDuration = 0;
        super.unsummon();
    }


}
