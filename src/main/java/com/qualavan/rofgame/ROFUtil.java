package com.qualavan.rofgame;

import com.qualavan.math3d.Vector3D;

/**
 * The ROFUtil class contains general purpose static methods.
 */
public class ROFUtil{
        
    public static float getRandPct(){
        // A float percentage in [0, 100).
        return (float)(Math.random() * 100.0);
    }
    
    public static float calcAngle(float x1,float y1,float x2,float y2){
        float angle;
        
        float xdif = x2-x1;
        float ydif = y2-y1;
        // Equal points give zero length and a NaN angle.
        float len = (float)Math.sqrt((xdif*xdif)+(ydif*ydif));
        float sinVal = ydif/len;
        float arcSinAngle = (float)Math.toDegrees(Math.asin(sinVal));
        
        // The angle is measured clockwise from the positive y axis, e.g. a step along +x gives 90.
        if( xdif > 0.0f && ydif >= 0.0f ){
            angle = 90.0f-arcSinAngle;
        }else if( xdif > 0.0f && ydif < 0.0f ){
            angle = 90.0f-arcSinAngle;
        }else if( xdif < 0.0f && ydif < 0.0f ){
            angle = 270.0f+arcSinAngle;
        }else{
            angle = 270.0f+arcSinAngle;
        }
        return angle;
    }
    
    /**
     * Returns an angle in the range of 0 to 359, which is the equivalent of any angle.
     * Notice by definition that the angle returned will be an integer, as there is little
     * reason to have sub-degree angle values for game mechanics purposes.
     * @param angle an angle to represent as a value in the range of 0-359.
     * @return the associated degree value as an integer in the range 0-359.
     */
    public static int scrubAngle(float angle){
        // The cast truncates first, and adding 360 keeps negatives in range, e.g. -30.7 gives -30,
        // then 330.
        return ((int)angle%360 + 360) % 360;
    }
    
    public static void randDirVector(Vector3D v){
        // Each component is uniform in (-0.5, 0.5] before normalizing, so directions are not
        // evenly spread over the sphere.
        v.x = 0.5f - (float)Math.random();
        v.y = 0.5f - (float)Math.random();
        v.z = 0.5f - (float)Math.random();
        v.normalize();
    }
    
    public static int argb(int alpha, int red, int green, int blue) {
        int color = 0;
        // Each component is assumed to be 0-255; larger values spill into neighbouring channels.
        color |= blue << 0;
        color |= green << 8;
        color |= red << 16;
        color |= alpha << 24;
        
        return color;
    }
    
    
    public static int xpReduction(int playerLevel,int creatureLevel,int xp){
        float modXp = xp;
        int diff = playerLevel-creatureLevel;
        // Only a player above the creature's level loses XP; e.g. 3 levels above turns 40 XP into
        // 5.
        if( diff > 0 ){
            // Decrease the xp in half for every level difference
            for(int i=0;i<diff;i++){
                // Halving as a float keeps fractions until the end, e.g. 3 over two levels gives
                // 0.75, which the check below raises to 1.
                modXp = modXp / 2;
            }
            
            // A positive XP gain is never reduced to zero.
            if( xp>0 && modXp<1 ){
                modXp = 1;
            }
            xp = (int)modXp;
        }
        return xp;
    }
}
