/*
 * Keeps a stack of open menus and drives whichever one is on top. init builds the one shared
 * MultiMenuComponent and its mesh, so it must run before handleInput or draw. handleInput turns
 * touch events into item presses, drag scrolling, back, info and action-button calls on the top
 * menu. draw copies that menu's state into the component and redraws meshes only when they are
 * flagged. The open methods push concrete menus; menus pop themselves through handleBackButton,
 * and popMenu tells the newly exposed menu that its child closed.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class MenuManager  {

    /**
     * Touch position and cursor are recorded at the press, and each frame's drag is measured
     * against them, so the scroll offset does not add up from frame to frame.
     */
    float orgTouchY;
    float orgTouchX;
    int orgCursor;
    MultiMenuComponent menuComp;
    DMeshContainer comp;
    DMesh dm;
    PlayerGUI gui;
    ROFPlayer player;

    Vector2D msgBoxPos = new Vector2D();

    TextLine msgBox;

    ArrayList<MultiMenu> menuStack = new ArrayList<MultiMenu>();

    /**
     * menuItemPressed and touchingMenu are set together only when a press lands on a real item, so
     * a drag can only start from an item row. All three flags are reset on release, on back and on
     * the close button.
     */
    boolean menuItemPressed;
    boolean touchingMenu = false;
    boolean draggingMenu = false;
    int pressedMenuItemIdx;

    public MenuManager(PlayerGUI gui) {
        this.gui = gui;
        player = gui.player;
    }

    /**
     * The menu is sized from the screen height and centred. For a 1280x720 screen the width is
     * 792, the height 691.2, x is 244 and y is 14.4, and the message box sits at x 640, y 55.872.
     */
    public void init( GE3DEnvironment gs, float screenWidth, float screenHeight ) {
        float menuWidth = (screenHeight * 1.1f);
        float menuHeight = screenHeight * 0.96f;
        float menuX = (screenWidth - menuWidth) / 2f;
        float menuY = (screenHeight - menuHeight) / 2f;

        menuComp = new MultiMenuComponent( menuX, menuY, menuWidth, menuHeight );
        comp = new DMeshContainer();
        comp.addComponent( menuComp );

        msgBoxPos.x = (screenWidth / 2f);
        msgBoxPos.y = ( 0.06f * menuHeight ) + menuY;

        // Multiplying by 3 here and dividing by 3 below hands TextLine the sum barSpn.y + barPad.y
        // for both sizes.
        float topCmpsH = (gui.barSpn.y + gui.barPad.y) * 3f;

        msgBox = new TextLine( 0f, 0f, 35, topCmpsH/3f, topCmpsH/3f );
        msgBox.setText( "" );
        comp.addComponent( msgBox );

        // This first draw fills the mesh once; after that, draw() repaints it only when a
        // component flags a redraw.
        dm = new DMesh( gs, AssetManager.getTexId( gs, "hudall.png", false ), comp );

        comp.draw( dm );

    }

    /**
     * Precondition: at least one menu is on the stack, since getActiveMenu throws on an empty
     * list.
     */
    public void handleInput( GE3DEnvironment gs ) {

        // Determine the active menu
        MultiMenu activeMenu = getActiveMenu();

        // Get touch positions
        float touchX = gs.getTouchX();
        float touchY = gs.getTouchY();

        GE3DEvent evt = gs.getEvent();

        if ( evt != null ) {
            // Touch press
            if ( evt.getEventType() == GE3DEvent.TOUCH_PRESS ) {
                // A second press while a touch is already tracked is ignored, so the stored origin
                // stays that of the first touch.
                if ( !touchingMenu ) {
                    orgTouchX = touchX;
                    orgTouchY = touchY;
                    orgCursor = activeMenu.cursorPosition;

                    DMeshComponent handlingComp = comp.rootHandleTouchPress( evt.getX(), evt.getY() );
                    DMeshComponent menuHelperHandlingComp = gui.menuHelperComps.rootHandleTouchPress( evt.getX(), evt.getY() );

                    // The helper close button acts like the back action and clears any press in
                    // progress.
                    if ( menuHelperHandlingComp == gui.closeBtn ) {
                        activeMenu.handleBackButton(gs);
                        touchingMenu = false;
                        draggingMenu = false;
                        menuItemPressed = false;
                    }

                    if ( handlingComp == menuComp.headerItemComp.infoBtn ) {
                        if ( activeMenu.getInfo() != null ) {
                            pushMenu( new OkMenu( this.getActiveMenu().gameEnv, "INFORMATION", "", activeMenu.getInfo() ) );
                        }
                    }

                    // The row's slot index is offset by the scroll cursor. Slot 2 with cursor 5 is
                    // item 7, and if the menu has only 7 items (indices 0 to 6) the press is
                    // ignored.
                    if ( handlingComp instanceof MultiMenuItemComponent ) {
                        MultiMenuItemComponent mmic = (MultiMenuItemComponent) handlingComp;
                        pressedMenuItemIdx = mmic.pos + activeMenu.cursorPosition;

                        if ( pressedMenuItemIdx < activeMenu.items.size() ) {
                            activeMenu.press( pressedMenuItemIdx );
                            menuItemPressed = true;
                            touchingMenu = true;
                        }
                    }


                    // Action buttons are hit-tested only for menus that show them. The map button
                    // is excluded, and any other button passes the readied-item index from
                    // gui.getReadiedItemIdx.
                    if ( activeMenu.showActionButtons() ) {

                        DMeshComponent actHandlingComp = gui.actComps.rootHandleTouchPress( evt.getX(), evt.getY() );

                        // Check for press on page swap button
                        if ( actHandlingComp == gui.pageSwapBtn ) {
                            gui.swapActionButtonPage();
                        }

                        else if ( actHandlingComp instanceof ActionButton && actHandlingComp != gui.mapBtn ) {
                            ActionButton actBtn = (ActionButton) actHandlingComp;

                            int riIdx = gui.getReadiedItemIdx( actBtn.getIndex() );

                            activeMenu.handleActionButton( gs, riIdx );
                        }
                    }
                }
            }
            // Touch release
            else if ( evt.getEventType() == GE3DEvent.TOUCH_RELEASE ) {
                activeMenu.clearPress();

                // The press fires only if the touch never turned into a drag, so scrolling over a
                // row does not select it.
                if ( menuItemPressed && ! draggingMenu ) {
                    activeMenu.handleMenuPress( pressedMenuItemIdx, gs );
                }

                touchingMenu = false;
                draggingMenu = false;
                menuItemPressed = false;
            }
            // Back action
            else if ( evt.getEventType() == GE3DEvent.MENU_ITEM_SELECTED  ) {
                // An action id of -1 is treated as the back action.
                if ( evt.getActionId() == -1 ) {
                    activeMenu.handleBackButton( gs );
                    touchingMenu = false;
                    draggingMenu = false;
                    menuItemPressed = false;
                }
            }

        }

        // If a touch is in progress, determine how many rows to drag by
        if ( touchingMenu ) {

            // Calculate how far the touch has dragged in terms of number of rows moved
            float cd = (orgTouchY - touchY) / menuComp.getItemHeight();

            // Adjust cursor position and don't allow it to go below zero
            activeMenu.cursorPosition = orgCursor + (int) cd;
            // Only the lower bound is clamped here; a cursor past the end just shows empty rows,
            // and MultiMenuComponent clamps the slider separately. The cast truncates toward zero:
            // with an item height of 86.4, dragging up 130 px gives cd 1.5 and moves one row.
            if ( activeMenu.cursorPosition < 0 ) {
                activeMenu.cursorPosition = 0;
            }

            // Check if cursor has moved from press position as no longer a button press
            if ( Math.abs( cd ) > 0.5f ) {
                // Past half a row the touch becomes a drag. A 50 px move with 86.4 px rows gives
                // cd 0.58, which cancels the press highlight even though the cursor has not moved
                // yet.
                if ( !draggingMenu ) {
                    draggingMenu=true;
                    activeMenu.clearPress();
                }
            }

        }

    }

    public void draw( GE3DEnvironment gs ) {

        // Determine active menu
        MultiMenu activeMenu = getActiveMenu();

        // Update GUI state for menu
        menuComp.updateState( activeMenu );

        // Redraw components if any have been updated
        if ( comp.isRedrawRequired() ) {
            comp.draw( dm );
        }

        // The action-button mesh is refreshed whenever it is flagged, even if the active menu does
        // not draw it.
        if ( gui.actComps.isRedrawRequired() ) {
            gui.actComps.draw( gui.actDMesh );
        }

        // Draw the menu mesh
        gs.drawMesh( dm.mesh, null, null, 1f );

        // Draw GUI action buttons
        if ( activeMenu.showActionButtons() ) {
            gs.drawMesh( gui.actDMesh.mesh, null, null, 1f );
        }

    }

    public void pushMenu( MultiMenu menu ) {
        menuStack.add( menu );
    }

    /**
     * Removes the top menu and, if another remains, passes the closed menu to its
     * handleChildClosed. Throws on an empty stack.
     */
    public void popMenu() {
        MultiMenu childMenu = menuStack.get( menuStack.size()-1 );
        menuStack.remove( menuStack.size()-1 );
        if ( menuStack.size() > 0 ) {
            menuStack.get( menuStack.size()-1 ).handleChildClosed( childMenu );
        }
    }

    public void closeMenuManager() {
        menuStack.clear();
    }

    /**
     * The top of the stack is the active menu. Callers should check hasActiveMenu first, because
     * get(-1) throws IndexOutOfBoundsException on an empty stack.
     */
    public MultiMenu getActiveMenu() {
        return menuStack.get( menuStack.size()-1 );
    }

    public boolean hasActiveMenu() {
        return menuStack.size() > 0;
    }

    public void openMainMenu( GameEnvironment gameEnv ) {
        pushMenu( new MainMenu( gameEnv ) );
    }
    public void openExitGameMenu( GameEnvironment gameEnv ) {
        pushMenu( new ExitGameMenu( gameEnv ) );
    }

    public void openNPCMenu( GameEnvironment gameEnv, GameNPC npc ) {
        pushMenu( new NPCMainMenu( gameEnv, npc ) );
    }

    /**
     * Pushes one menu per queued mail in queue order, so the last entry ends on top and shows
     * first. Entries are read here, not removed.
     */
    public void openMailMenu( GameEnvironment gameEnv ) {
        int mailSize = player.mailQueue.size();
        for( int i=0; i<mailSize; i++ ) {
            String txtId = player.mailQueue.get( i );

            // The special mail id "purchase game" opens the trial version prompt instead of a mail
            if ( "purchase game".equals( txtId ) ) {
                openTrialVersion( gameEnv );
            }
            else {
                pushMenu(new MailDetailMenu(gameEnv, txtId));
            }
        }
    }

    public void openStorageMenu( GameEnvironment gameEnv ) {
        pushMenu( new StorageMenu( gameEnv ) );
    }

    /**
     * The credits menu goes underneath, so it becomes active once the epilogue message is popped.
     */
    public void openEpilogue( GameEnvironment gameEnv ) {
        pushMenu( new CreditsMenu( gameEnv ) );
        pushMenu( new OkMenu( gameEnv, "EPILOGUE", "", AssetManager.getString( "epilogue" ) ) );
    }

    /**
     * Same stacking as openEpilogue, with the thank-you text on top of the credits.
     */
    public void openUnlocked( GameEnvironment gameEnv ) {
        pushMenu( new CreditsMenu( gameEnv ) );
        pushMenu( new OkMenu( gameEnv, "UNLOCKED", "", AssetManager.getString( "thankyou" ) ) );

    }

    public void openTrialVersion( GameEnvironment gameEnv ) {
        pushMenu( new TrialVersionMenu( gameEnv ) );
    }

}
