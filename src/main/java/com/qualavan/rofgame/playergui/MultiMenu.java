/*
 * Base menu model shared by the concrete menus: an ordered list of MultiMenuItem rows plus header
 * and footer text. It also holds a cursorPosition that MenuManager moves while dragging and that
 * MultiMenuComponent reads as the first visible row. The constructor looks up the player, its gui
 * and the menu manager, so the game's player must be an ROFPlayer whose gui is already set up. The
 * handler methods are called by MenuManager; the base versions ignore presses and action buttons,
 * hide action buttons, offer no info and pop on back.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class MultiMenu {

    ArrayList<MultiMenuItem> items = new ArrayList<MultiMenuItem>();
    String headerText;
    String footerText;
    String id;
    GameEnvironment gameEnv;
    ROFPlayer player;
    PlayerGUI gui;
    MenuManager menuManager;

    /**
     * Starts at 0; MenuManager keeps it at 0 or above while dragging but does not cap it at the
     * item count.
     */
    int cursorPosition;

    public MultiMenu( GameEnvironment gameEnv, String id ) {
        this.id = id;
        this.gameEnv = gameEnv;
        this.player = (ROFPlayer) gameEnv.getPlayer();
        this.gui = player.gui;
        this.menuManager = gui.menuManager;
    }

    public MultiMenu( GameEnvironment gameEnv ) {
        this(gameEnv, "NOID");
    }

    public void addGroup( String groupId, boolean indent, String groupHeader ) {
    }

    public void addButton( String id, Object data, String text, boolean enabled ) {
        MultiMenuItem item = new MultiMenuItem();
        item.type = MultiMenuItem.BUTTON;
        item.text1 = text;
        item.text2 = text;
        item.id = id;
        item.data = data;
        items.add( item );
    }

    public void addSecHeader( String text ) {
        MultiMenuItem item = new MultiMenuItem();
        item.type = MultiMenuItem.SEC_HEADER;
        item.text1 = text;
        item.text2 = text;
        item.id = id;
        items.add( item );
    }

    /**
     * Word-wraps text on single spaces. A token that is exactly "\n" forces a break; otherwise a
     * line breaks before a word that would push it past TXT_MAX_CHARS. Each line keeps a trailing
     * space, and the first word starts the first line even if it is longer than the limit.
     */
    public void addTextArea( String text  ) {
        int lineMax = MultiMenuItemComponent.TXT_MAX_CHARS;
        String[] tokens = text.split(" ");
        ArrayList<String> lines = new ArrayList<String>();
        String curLine = tokens[0] + " ";
        for( int i=1; i<tokens.length; i++ ) {
            if ( tokens[i].equals( "\n" ) ) {
                lines.add( curLine );
                curLine = "";
            }
            else if ( curLine.length() + tokens[i].length() + 1 > lineMax ) {
                lines.add( curLine );
                curLine = tokens[i] + " ";
            }
            else {
                curLine = curLine + tokens[i] + " ";
            }
        }
        lines.add( curLine );

        // Lines are packed two per TEXT item, so three lines give the items (line1, line2) and
        // (line3, "").
        int lineIdx = 0;
        while ( lineIdx < lines.size() ) {
            MultiMenuItem item = new MultiMenuItem();
            item.type = MultiMenuItem.TEXT;
            item.text1 = lines.get( lineIdx );
            lineIdx++;
            if ( lineIdx < lines.size() ) {
                item.text2 = lines.get(lineIdx);
            }
            else {
                item.text2 = "";
            }
            lineIdx++;
            items.add( item );
        }

    }

    public void addCheckBox( String id, Object data, String text, boolean checked ) {
    }

    public void addRadioButton( String id, Object data, String text, boolean selected ) {
    }

    public void setInfoText( String infoText ) {
    }

    public void setHeaderText( String headerText ) {
        this.headerText = headerText;
    }

    public void setFooterText( String footerText ) {
        this.footerText = footerText;
    }

    public void clearPress() {
        for ( int i=0; i<items.size(); i++ ) {
            items.get(i).pressed = false;
        }
    }

    /**
     * Throws if i is out of range; MenuManager checks the index against items.size() before
     * calling.
     */
    public void press( int i ) {
        items.get(i).pressed = true;
    }

    public void handleMenuPress( int idx, GE3DEnvironment gs ) {
    }

    /**
     * Pops the top of the stack, which is taken to be this menu.
     */
    public void handleBackButton( GE3DEnvironment gs ) {
        menuManager.popMenu();
    }

    public void handleActionButton( GE3DEnvironment gs, int riIdx ) {
    }

    public void handleChildClosed( MultiMenu childMenu ) {
    }

    public boolean showActionButtons() {
        return false;
    }

    public String getInfo() {
        return null;
    }
}
