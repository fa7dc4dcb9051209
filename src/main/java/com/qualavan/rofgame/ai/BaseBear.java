/*
 * A black bear enemy with a claw weapon whose loot is harvested rather than inherited. Its level
 * is not set here, and it sets its physical resistance to 10 and poison resistance to -20 when its
 * weapons are created. Taking its contents always yields a pelt scaled by the player's skinning
 * bonus plus a gall, and a dead bear raises as a ZombieBear.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.BearGall;
import com.qualavan.rofgame.ingredients.BearPelt;
import com.qualavan.rofgame.items.BearClaw;

import java.util.ArrayList;

public class BaseBear extends BaseEnemy {

    public BaseBear() {
        name = "BEAR";
        BearAnim.setDimensions(this);
        BearAnim.setAnim(this);
        setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
        scaleCreature(1);
    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new BearClaw().create(level), null);
        status.setBaseAttrib(AttributeEnum.PHY_RESIST, 10);
        status.setBaseAttrib(AttributeEnum.POISON_RESIST, -20);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
    }

    @Override
    public ArrayList<InventoryItem> takeContents() {
        itemsTaken = true;
        float skinning = gameEnv.getPlayer().getSkinningBonus();
        // The bonus becomes a multiplier: a bonus of 25 gives 1.25 and a bonus of 0 gives 1.0; it
        // goes to BearPelt with the level and 4.5.
        skinning = (100 + skinning) / 100;

        // Built fresh and without calling super, so the inherited contents are never returned.
        ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
        items.add(new InventoryItem(new BearPelt().create(level, skinning, 4.5f)));
        items.add(new InventoryItem(new BearGall()));
        return items;
    }

    @Override
    protected void onDeath(Player player) {

    }

    @Override
    public boolean isType(int typeCheck) {
        if (typeCheck == Entity.ZOMBIEABLE && dead == true) {
            return true;
        } else {
            return super.isType(typeCheck);
        }
    }

    @Override
    public SummonedCreature getZombie() {
        return new ZombieBear();
    }
}
