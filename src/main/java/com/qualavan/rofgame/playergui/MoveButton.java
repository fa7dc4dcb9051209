/*
 * Bevelled rectangular button drawn as an eight-sided fan. setCtrHspn places the component so that
 * its top-left corner is the given centre minus the half-spans. It then computes the octagon and
 * touch box in the component's own frame, where the centre is (xhspn, yhspn). draw writes those 9
 * vertices and 8 triangles into a DMesh, and handleTouchPress tests a point against the same local
 * box. Redraw requests propagate up through the parent container.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class MoveButton implements DMeshComponent {

    float cx;
    float cy;
    float xhspn;
    float yhspn;

    float x1, x2, y1, y2, touchXhspn, touchYhspn;

    Vector2D p1, p2, p3, p4, p5, p6, p7, p8, pc;

    boolean redrawRequired = true;
    DMeshContainer parentComp;

    public MoveButton() {
    }

    public void setCtrHspn( float cxInit, float cyInit, float xhspn, float yhspn ) {
        setCtrHspn( cxInit, cyInit, xhspn, yhspn, 5f );
    }

    /**
     * Example with centre (100, 50), half-spans 40 and 20 and bevel 5: origin (60, 30) and local
     * centre (40, 20). The touch box runs from x 0 to 80 and y 0 to 40, and the corners go p1 (0,
     * 5), p2 (5, 0), p3 (75, 0), p4 (80, 5) and on round to p8 (0, 35).
     */
    public void setCtrHspn( float cxInit, float cyInit, float xhspn, float yhspn, float bevel ) {
        setXY( cxInit-xhspn, cyInit-yhspn );
        cx = xhspn;
        cy = yhspn;
        this.xhspn = xhspn;
        this.yhspn = yhspn;

        touchXhspn = xhspn * 1f;
        touchYhspn = yhspn * 1f;
        x1 = cx - touchXhspn;
        x2 = cx + touchXhspn;
        y1 = cy - touchYhspn;
        y2 = cy + touchYhspn;

        float width = xhspn;
        float height = yhspn;
        pc = new Vector2D( cx, cy );
        p1 = new Vector2D( cx - width, cy - height + bevel );
        p2 = new Vector2D( cx - width + bevel, cy - height );
        p3 = new Vector2D( cx + width - bevel, cy - height );
        p4 = new Vector2D( cx + width, cy - height + bevel );
        p5 = new Vector2D( cx + width, cy + height - bevel );
        p6 = new Vector2D( cx + width - bevel, cy + height );
        p7 = new Vector2D( cx - width + bevel, cy + height );
        p8 = new Vector2D( cx - width, cy + height - bevel );
    }

    /**
     * Bounds are strict, so a point exactly on an edge misses; x and y are compared in the
     * component's local frame.
     */
    public DMeshComponent handleTouchPress( float x, float y ) {
        if ( (x > x1 && x < x2) && (y > y1 && y < y2) ) {
            return this;
        }
        else {
            return null;
        }
    }

    @Override
    public int getVCount() {
        // Must match the vertex indices 0 to 8 written in draw, just as the 8 triangles below
        // match getTCount.
        return 9;
    }

    @Override
    public int getTCount() {
        return 8;
    }

    @Override
    public void draw(DMesh m) {
        m.setPosition( 0, pc.x, pc.y );
        m.setPosition( 1, p1.x, p1.y );
        m.setPosition( 2, p2.x, p2.y );
        m.setPosition( 3, p3.x, p3.y );
        m.setPosition( 4, p4.x, p4.y );
        m.setPosition( 5, p5.x, p5.y );
        m.setPosition( 6, p6.x, p6.y );
        m.setPosition( 7, p7.x, p7.y );
        m.setPosition( 8, p8.x, p8.y );

        m.setTextureColor( 0, 32, 30, 31 );
        m.setTextureColor( 1, 32, 30, 31 );
        m.setTextureColor( 2, 32, 30, 31 );
        m.setTextureColor( 3, 32, 30, 31 );
        m.setTextureColor( 4, 32, 30, 31 );
        m.setTextureColor( 5, 32, 30, 31 );
        m.setTextureColor( 6, 32, 30, 31 );
        m.setTextureColor( 7, 32, 30, 31 );
        m.setTextureColor( 8, 32, 30, 31 );

        // Fan around the centre vertex 0, one triangle per octagon edge; the last triangle closes
        // the ring from vertex 8 back to 1.
        m.setTriangle( 0, 0, 2,  1 );
        m.setTriangle( 1, 0, 3,  2 );
        m.setTriangle( 2, 0, 4,  3 );
        m.setTriangle( 3, 0, 5,  4 );
        m.setTriangle( 4, 0, 6,  5 );
        m.setTriangle( 5, 0, 7,  6 );
        m.setTriangle( 6, 0, 8,  7 );
        m.setTriangle( 7, 0, 1,  8 );
        redrawRequired = false;
    }

    /**
     * Signed fraction of the horizontal half-span. With half-span 40 and local centre 40, x 60
     * gives 0.5 and x 0 gives -1.
     */
    float xPct( float x ) {
        float pct = Math.abs((x - cx)/(touchXhspn));
        float dir = Math.signum(x-cx);
        return pct * dir;
    }

    /**
     * Divides by half the vertical half-span, so with half-span 20 a y that is 10 below centre
     * already yields 1.
     */
    float yPct( float y ) {
        float pct = Math.abs(((y - cy))/(touchYhspn/2f));
        float dir = Math.signum(y-cy);
        return pct * dir;
    }

    @Override
    public float getHeight() {
        return yhspn * 2f;
    }

    @Override
    public float getWidth() {
        return xhspn * 2f;
    }

    @Override
    public void redraw() {
        redrawRequired=true;
        childRedraw();
        parentRedraw();
    }

    @Override
    public void addComponent(DMeshComponent c) {
    }

    @Override
    public void clearComponents() {
    }

    @Override
    public DMeshComponent getComponent(int i) {
        return null;
    }

    private float _x, _y;

    public float getX() {
        return _x;
    }

    public float getY() {
        return _y;
    }

    @Override
    public void setParent(DMeshContainer comp) {
        parentComp = comp;
    }

    @Override
    public void setXY(float x, float y) {
        _x = x;
        _y = y;
    }

    public void childRedraw() {
        redrawRequired=true;
    }

    /**
     * Marks this button and asks the parent container to carry the redraw upward.
     */
    public void parentRedraw() {
        redrawRequired=true;
        if ( parentComp != null ) {
            parentComp.parentRedraw();
        }
    }

    public boolean isRedrawRequired() {
        return redrawRequired;
    }

}
