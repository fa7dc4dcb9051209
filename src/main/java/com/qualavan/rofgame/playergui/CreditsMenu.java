/*
 * Credits screen that shows a fixed list of roles and names, with one OK button that closes it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class CreditsMenu extends MultiMenu {
    
    public CreditsMenu(GameEnvironment gameEnv) {
        super(gameEnv);
        
        setHeaderText("CREDITS");
        addButton("ok", null, "OK", true);
        
        // Each line after the first starts with a space, matching the spacing the other menus use
        // in their text areas.
        addTextArea(
            "DESIGN:  ALEX MORGAN \n" +
            " 3D ART:  SAM RIVERS \n" +
            " CODE:    ALEX MORGAN \n" +
            " MUSIC:   JORDAN BLAKE \n" +
            " 2D ART:  CASEY REED \n" +
            " ICONS:   TAYLOR QUINN \n "
        );
        
        setFooterText("");
    }
    
    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem item = items.get(idx);
        
        // OK is the only button, but the id check keeps any other press from closing the menu.
        if ("ok".equals(item.id)) {
            menuManager.popMenu();
        }
    }
}
