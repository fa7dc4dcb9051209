package com.qualavan.rofgame;

/**
 * This grid stores tile 'features' with uniform size. For example, it can store
 * the indexes of trees to place on terrain tiles.
 *
 */
public class FeatureGrid {
    /** Width of the feature grid. */
    public int tileSpanX;
    /** Height of the feature grid. */
    public int tileSpanY;
    /**
     * These always equal the tile spans; values are stored row-major at index y*gridWidth+x.
     */
    public int gridWidth;
    public int gridHeight;
    /** Grid of feature values. */
    public int[] fmap;
    
    /**
     * Creates a new FeatureGrid of the specified size in tiles.
     */
    public FeatureGrid(int tileSpanX, int tileSpanY) {
        this.tileSpanX = tileSpanX;
        this.tileSpanY = tileSpanY;
        gridWidth=tileSpanX;
        gridHeight = tileSpanY;
        fmap = new int[gridWidth*gridHeight];
    }
}
