package com.qualavan.rofgame;

/**
 * This is a hill type with a value map that describes the final adjustment
 * to each terrain tile section the hill is dropped onto.
 *
 */
public class HillType {
    /** Number of value map points along one side. */
    int BMAP_SIZE;
    /** Height value grid. */
    float[] hillBmap;
    
    /**
     * Creates a new hill with the specified diameter in tiles and the
     * specified height.
     * @param tileSpan the diameter of the hill in number of tiles.
     * @param h half the peak height of the hill.
     */
    public HillType(int tileSpan, float h) {
        // One more sample than tiles, so both edge vertices are covered. For a 4-tile span there
        // are 5 samples per side, offsets -2 to 2 tiles.
        BMAP_SIZE = tileSpan+1;
        hillBmap = new float[BMAP_SIZE*BMAP_SIZE];
        for(int gx=0;gx<BMAP_SIZE;gx++) {
            for(int gy=0;gy<BMAP_SIZE;gy++) {
                float x = (gx-BMAP_SIZE/2)*World.itof(World.TILE_SIZE);
                float y = (gy-BMAP_SIZE/2)*World.itof(World.TILE_SIZE);
                float w = BMAP_SIZE *
                        World.itof(World.TILE_SIZE)/2.0f;
                float d = (float)Math.sqrt((x*x + y*y));
                float val;
                if(d > w) {
                    val = 0;
                } else {
                    // A cosine falloff gives 2h at the center and 0 at radius w, so values never
                    // go below zero.
                    val = (float)Math.cos(Math.PI*(d/w))*h + h;
                }
                hillBmap[gy*BMAP_SIZE+gx] = val;
            }
        }
    }
}
