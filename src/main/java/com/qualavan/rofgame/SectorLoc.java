/*
 * Holds a sector's sux and suy; equals(int,int) is true only when both match.
 */
package com.qualavan.rofgame;

public class SectorLoc {
    public int sux;
    public int suy;
    
    public SectorLoc(int sux,int suy) {
        this.sux = sux;
        this.suy = suy;
    }
    
    public boolean equals(int x,int y) {
        return x == sux && y == suy;
    }
}
