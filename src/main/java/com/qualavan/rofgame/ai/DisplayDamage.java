package com.qualavan.rofgame.ai;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

/**
 * A damage or XP number waiting to be shown over a creature.
 */
public class DisplayDamage implements GE3DSerializable {

    int amount;
    int dmgType;
    // Constants defined in DamageNumber class
    int displayType;
    boolean headshot;

    /**
     * Used before load fills every field from a stream.
     */
    public DisplayDamage() {}

    public DisplayDamage(DirectEffect de, boolean headshot, boolean critical) {
        // The effect amount is truncated toward zero for display.
        amount = (int)de.amount;
        dmgType = de.type;
        this.headshot = headshot;

        displayType = DamageNumber.DMG_TYPE;
        // A critical hit overrides the plain damage type.
        if( critical ) displayType = DamageNumber.CRIT_TYPE;
    }

    /**
     * Turns this entry into an XP gain of the given amount.
     */
    public DisplayDamage createXP(int xp) {
        amount = xp;
        dmgType = DirectEffect.NO_DMG;
        displayType = DamageNumber.XP_TYPE;
        headshot = false;
        return this;
    }

    /**
     * Read order must match store exactly.
     */
    public void load(GE3DInputStream is) throws IOException {
        amount = is.readInt();
        dmgType = is.readInt();
        displayType = is.readInt();
        headshot = is.readBoolean();
    }

    public void store(GE3DOutputStream os) throws IOException {
        // The order is amount, dmgType, displayType, headshot; load reads it back in the same
        // order.
        os.writeInt(amount);
        os.writeInt(dmgType);
        os.writeInt(displayType);
        os.writeBoolean(headshot);
    }
}
