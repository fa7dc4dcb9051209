/*
 * Touch button drawn as three nested rectangles: a black border, a white background inset by
 * BORDER, and an icon inset by BORDER plus PAD. Touch tests take coordinates relative to the
 * button's own origin.
 */
package com.qualavan.rofgame.playergui;

public class ContextButton extends DMeshContainer {
    static int BORDER = 2;
    static int PAD = 2;
    
    boolean isSelected;
    float pct = 0.0f;
    DMRectangle borderRect;
    DMRectangle bgRect;
    DMRectangle iconRect;

    
    
    public ContextButton(float x, float y, float width, float height, TexTile texTile) {
        setXY(x, y);
        
        this.width = width;
        this.height = height;

        borderRect = new DMRectangle(0, 0, width, height, HUDTiles.tiles[HUDTiles.BLACK]);
        addComponent(borderRect);
        
        bgRect = new DMRectangle(BORDER, BORDER, 
                width - BORDER*2, 
                height - BORDER*2, 
            HUDTiles.tiles[HUDTiles.WHITE]);
        addComponent(bgRect);
        
        // For example, a 40 by 40 button puts the icon at 4,4 with size 32 by 32.
        iconRect = new DMRectangle(
            BORDER + PAD, 
            BORDER + PAD,
            width - (BORDER*2 + PAD*2), 
            height - (BORDER*2 + PAD*2), 
            texTile, 
            false
        );
        addComponent(iconRect);
    }

    @Override
    public DMeshComponent handleTouchPress(float x, float y) {
        // Strict comparisons leave the exact edges out, so a touch at x equal to 0 or width
        // misses.
        if (x > 0 && x < width && y > 0 && y < height) {
            return this;
        } else {
            return null;
        }
    }

    void setIcon(TexTile icon) {
        iconRect.setTile(icon);
        redraw();
    }
    
    /**
     * Centers horizontally only; y stays the top edge.
     */
    public void center(float x, float y) {
        setXY(x - width / 2, y);
    }
}
