/*
 * Serializable record of one damage number to show for the player: amount, damage type, a display
 * style from DamageNumber and a direction. The constructor builds it from a DirectEffect, cutting
 * the amount down to an int. load and store keep the same order: three ints, then the float.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

class PlayerDisplayDamage implements GE3DSerializable{
    
    int amount;
    int dmgType;
    // Constants defined in DamageNumber class
    int displayType;
    
    // A directional value for the displayed damage number:
    float dir;
    
    public PlayerDisplayDamage(){}
    
    public PlayerDisplayDamage(DirectEffect de,boolean crit,float dir){
        amount = (int)de.amount;
        dmgType = de.type;
        
        this.dir = dir;
        
        // Critical hits switch the style to CRIT_TYPE; otherwise DMG_TYPE is kept.
        displayType = DamageNumber.DMG_TYPE;
        if( crit ) displayType = DamageNumber.CRIT_TYPE;
    }
    
    public void load(GE3DInputStream is) throws IOException {
        amount = is.readInt();
        dmgType = is.readInt();
        displayType = is.readInt();
        dir = is.readFloat();
    }

    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(amount);
        os.writeInt(dmgType);
        os.writeInt(displayType);
        os.writeFloat(dir);
    }
    
}
