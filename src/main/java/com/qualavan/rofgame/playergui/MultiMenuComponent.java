/*
 * Fixed menu layout: a header row, MENU_ITEMS_VISIBLE item rows and a footer row, all of equal
 * height and stacked top to bottom. A scroll slider runs down the right side between the header
 * and footer. The constructor builds every child once, and updateState then copies a MultiMenu's
 * texts, visible items and scroll position into them.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class MultiMenuComponent extends DMeshContainer {

    public static int MENU_ITEMS_VISIBLE = 6;
    public static float BORDER = 2f;
    public static int HEADER_MAX_CHARS = 20;

    // Display item components
    ArrayList<MultiMenuItemComponent> menuItemComps = new ArrayList<MultiMenuItemComponent>();

    // Border, background and slider components
    DMRectangle borderRect;
    DMRectangle bgRect;
    DMRectangle sliderBorderRect;
    DMRectangle sliderBgRect;
    DMRectangle sliderRect;

    // Slider background position and size
    float sliderBgX;
    float sliderBgY;
    float sliderBgWidth;
    float sliderBgHeight;

    // Header and footer items
    Header headerItemComp;
    Header footerItemComp;
    float compHeight;

    public MultiMenuComponent( float x, float y, float width, float height )
    {
        setXY( x, y );

        // 3% of the width is reserved for the slider, and the item rows are narrowed by that
        // amount.
        final float sliderBorderWidth = width * 0.03f;

        // Border
        borderRect = new DMRectangle( 0f, 0f, 0f, 0f, HUDTiles.tiles[HUDTiles.BLACK] );
        addComponent( borderRect );
        borderRect.setBounds( width, height );

        // Background
        bgRect = new DMRectangle( BORDER, BORDER, 0f, 0f, HUDTiles.tiles[HUDTiles.WHITE] );
        addComponent( bgRect );
        bgRect.setBounds( width - (BORDER*2f), height - (BORDER*2f) );

        // With 6 visible rows the height is split into 8 rows. A 691.2 px menu gives 86.4 px rows,
        // which MenuManager also uses to turn drag distance into rows.
        float curY = 0;

        // Each component height (visible items plus header and footer)
        compHeight = height / ((float) ( MENU_ITEMS_VISIBLE + 2) );

        // Header component
        headerItemComp = new Header( 0, curY, width, compHeight, true );
        addComponent( headerItemComp );
        curY = curY + compHeight;

        // Create menu item components
        for( int i=0; i<MENU_ITEMS_VISIBLE; i++ ) {
            final MultiMenuItemComponent newItem = new MultiMenuItemComponent( 0, curY, width-sliderBorderWidth, compHeight, i );
            addComponent( newItem );
            menuItemComps.add( newItem );
            curY += compHeight;
        }

        // Footer component
        footerItemComp = new Header( 0, curY, width, compHeight, false );
        addComponent( footerItemComp );

        // Slider components
        final float sliderBorderHeight = height - (compHeight * 2f);
        // The slider track spans only the item rows, starting one row down from the top.
        sliderBorderRect = new DMRectangle( width-sliderBorderWidth, compHeight, 0f, 0f, HUDTiles.tiles[HUDTiles.BLACK] );
        addComponent( sliderBorderRect );
        sliderBorderRect.setBounds( sliderBorderWidth, sliderBorderHeight );

        sliderBgX = sliderBorderRect.getX() + BORDER;
        sliderBgY = sliderBorderRect.getY();
        // The track background is inset by BORDER on the left and right only.
        sliderBgWidth = sliderBorderWidth - (BORDER*2f);
        sliderBgHeight = sliderBorderHeight;
        sliderBgRect = new DMRectangle( sliderBgX, sliderBgY, 0f, 0f, HUDTiles.tiles[HUDTiles.GRAY3] );
        addComponent( sliderBgRect );
        sliderBgRect.setBounds( sliderBgWidth, sliderBgHeight );

        // Sized and placed in updateState, so it has no bounds until the first update.
        sliderRect = new DMRectangle( 0, 0, 0, 0, HUDTiles.tiles[HUDTiles.GRAY1] );
        addComponent( sliderRect );
    }

    /**
     * Called on each draw from MenuManager; it also shows the header's info button only when the
     * menu returns info text.
     */
    public void updateState( MultiMenu menu ) {

        headerItemComp.setText( menu.headerText );
        footerItemComp.setText( menu.footerText );


        // Update each menu item
        final int itemsSize = menu.items.size();
        for( int i=0; i<MENU_ITEMS_VISIBLE; i++ ) {

            // Calculate item number in menu list
            final int itemIdx = i + menu.cursorPosition;

            // Check if item idx is in menu items range
            if ( itemIdx < itemsSize ) {
                // Slot i shows item i + cursorPosition, and slots past the end get null.
                menuItemComps.get(i).updateState( menu.items.get(itemIdx) );
            }
            else {
                menuItemComps.get(i).updateState( null );
            }
        }

        // Update slider size
        float sliderSizePct = ((float)MENU_ITEMS_VISIBLE) / itemsSize;
        // Example: 10 items and cursor 7 give a slider 0.6 of the track. pos is clamped to 10 - 6
        // = 4, so the offset is 0.4 of the track and the slider ends exactly at its bottom. With 6
        // or fewer items the slider fills the track.
        if ( sliderSizePct > 1f ) {
            sliderSizePct = 1f;
        }

        // Update slider position
        int pos = menu.cursorPosition;
        if ( pos > itemsSize - MENU_ITEMS_VISIBLE ) {
            pos = itemsSize - MENU_ITEMS_VISIBLE;
        }
        if ( pos < 0 ) {
            pos = 0;
        }
        final float sliderYOffset = (sliderBgHeight / itemsSize) * pos;

        sliderRect.setBounds( sliderBgWidth, (sliderBgHeight * sliderSizePct) );
        sliderRect.setXY( sliderBgX, sliderBgY + sliderYOffset );

        headerItemComp.showInfo( menu.getInfo() != null );
    }

    public float getItemHeight() {
        return compHeight;
    }
}
