/*
 * OK dialog titled CAN NOT READY that shows the given reason and returns true from
 * showActionButtons.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;

class CanNotReadyMenu extends OkMenu {
    public CanNotReadyMenu(GameEnvironment gameEnv, String reason) {
        super(gameEnv, "CAN NOT READY", "", reason);
    }
    
    public boolean showActionButtons() {
        return true;
    }
}
