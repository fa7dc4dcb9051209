/*
 * Defines a level 1 whitetail deer that adds a deer model, skin and dimensions to the shared deer
 * behaviour.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;

public class WhitetailDeer extends BaseDeer
{
    public WhitetailDeer()
    {
        name = "WHITETAIL DEER";
        level = 1;

        this.setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
        DeerAnim.setDimensions(this);
    }


}
