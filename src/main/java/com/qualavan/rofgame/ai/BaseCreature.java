/*
 * Public fields only: a display name and animation references for each phase of a creature's life,
 * including melee and ranged attack poses.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;

public class BaseCreature extends ROFCreature {

    public String name;
    public Animation dyingAnim;
    public Animation lurkAnim;
    public Animation lurkActivateAnim;
    public Animation idleAnim;
    public Animation walkAnim;
    public Animation runAnim;
    public Animation deadAnim;

    //attacking and casting
    public Animation meleeAnim;
    public Animation rangedAnim;

}
