/*
 * Alchemy-tree perk whose modifyPlayer may give the player a trap potion, chosen by the current
 * point count.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.FireTrapPotion;
import com.qualavan.rofgame.potions.PoisonTrapPotion;

import java.util.ArrayList;

public class TinkerPerk extends Perk {
    public TinkerPerk() {
        super(Perk.ALCHEMY,"Tinker");

        addRank(5,"Allows you to create an incendiary trap.");
        addRank(7,"Allows you to create a poison trap.");
    }

    public void modifyPlayer(ROFPlayer player ) {
        ArrayList<InventoryItem> items = new ArrayList<>();

        // With 0 points the player receives a fire trap potion and with 1 a poison trap potion;
        // with any other count an empty list is still passed to receiveItems. The count is read
        // before super.modifyPlayer runs.
        if(pointsAllocated==0)
            items.add(new InventoryItem(new FireTrapPotion().create(0,true)));
        else if(pointsAllocated==1)
            items.add(new InventoryItem(new PoisonTrapPotion().create(0,true)));

        player.receiveItems(items);

        super.modifyPlayer(player);
    }
}
