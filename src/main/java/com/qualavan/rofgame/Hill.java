package com.qualavan.rofgame;

/**
 * This is a hill dropped onto the terrain map.
 *
 */
public class Hill {
    /** Hill grid x tile. */
    int gx;
    /** Hill grid y tile. */
    int gy;
    /** Type of hill to use. */
    HillType hillType;
    
    /**
     * Creates a new hill description.
     * @param gx the hill grid x tile.
     * @param gy the hill grid y tile.
     * @param hillType the type of hill to use.
     */
    public Hill(int gx, int gy, HillType hillType) {
        // Grid tile coordinates of the hill.
        this.gx = gx;
        this.gy = gy;
        this.hillType = hillType;
    }
}
