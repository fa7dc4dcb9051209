/*
 * Rune tablet whose self-use walks the user's inventory and calls fix on every item that carries
 * info.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.InventoryItem;

public class RepairRune extends BaseRuneTablet {

    @Override
    protected void init() {
        name = "REPAIR RUNE";
        desc = "WILL REPAIR ALL YOUR ARMOR AND WEAPONS.";
        actionProps.modIcon1 = 'Ø';
    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
            Vector3D dir, Entity self) {
        // The size is read once before the loop, so the loop expects fix not to add or remove
        // inventory entries.
        int itemSize = status.inventory.items.size();
        for (int i=0; i<itemSize; i++) {
            InventoryItem itm = status.inventory.items.get(i);
            // Entries without info are skipped instead of failing.
            if (itm.info != null)
                itm.info.fix();
        }
    }
}
