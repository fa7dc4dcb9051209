/*
 * Shared base for consumable, self-targeted rune tablets that are sorted, categorised and stacked
 * like potions in the inventory. Each subclass supplies name, description and icon glyphs in init,
 * plus its effect in generateSelfEffect. init runs after level and value are set, either through
 * create on a new tablet or through load when restoring from a stream. Tablets of the same class
 * and level merge into one stack, and weight, sell value and level requirement come straight from
 * the stored fields.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

import java.io.IOException;

public abstract class BaseRuneTablet extends GameItem {
    public final static int    GATESTONE_RUNE  = 0;
    public final static int    MAGIC_CHEST_RUNE = 1;
    public final static int    COMBAT_RUNE  = 2;
    public final static int    ARCANE_RUNE  = 3;
    public final static int    REPAIR_RUNE  = 4;
    public final static int    ARMOR_RUNE  = 5;

    int level;
    String name;
    String desc;
    int value;
    ActionProps actionProps = new ActionProps();

    /**
     * These are the defaults for every tablet: self-targeted, no cooldown, mana or stamina cost,
     * and consumed on use. setLevelIcon can later swap the generic icon for a zone icon.
     */
    public BaseRuneTablet() {
        actionProps.targetingType = ActionProps.SELF;
        actionProps.chargeTime = 1;
        actionProps.coolDownTime = 0;
        actionProps.manaCost = 0;
        actionProps.staminaCost = 0;
        actionProps.consumed = true;
        actionProps.icon = HUDTiles.TABLET;
    }

    @Override
    public boolean isDroppable() {
        return true;
    }

    /**
     * Call this right after construction so init sees the level and value. It returns this for
     * chaining, for example new ArcaneRune().create(3, 100).
     */
    public BaseRuneTablet create(int level, int value) {
        this.level = level;
        this.value = value;
        init();
        return this;
    }

    protected void setLevelIcon() {
        // The zone is looked up for level+1, so level is treated as zero-based here; zones outside
        // 1-4 keep the default TABLET icon.
        int zone = GameValues.getZoneForLevel(level+1);
        if (zone == GameValues.Z1) actionProps.icon = HUDTiles.POTION_Z1;
        else if (zone == GameValues.Z2) actionProps.icon = HUDTiles.POTION_Z2;
        else if (zone == GameValues.Z3) actionProps.icon = HUDTiles.POTION_Z3;
        else if (zone == GameValues.Z4) actionProps.icon = HUDTiles.POTION_Z4;
    }

    @Override
    public float getWeight() {
        // Each tablet weighs 0.1, so a stack of 7 weighs 0.7.
        return 0.1f * quantity;
    }

    @Override
    public int getLevelRequirement() {
        return level;
    }

    @Override
    public boolean isCategory(int cat) {
        // Answers true for the potion category and defers every other category to the parent.
        return cat == GameItem.POTION_CAT ? true : super.isCategory(cat);
    }
    @Override
    public int getMenuSortGroup() {
        return GameItem.POTION_SG;
    }
    @Override
    public int getType() {
        return GameItem.ACTION_ITEM;
    }
    @Override
    public String getDisplayName() {
        return "ã"+GUIUtil.formatLevel(level) + "È "+name;
    }
    @Override
    public String getSortName() {
        return name;
    }
    @Override
    public String getDescription() {
        return desc;
    }
    @Override
    public int getValue() {
        return value;
    }
    @Override
    public int getSellValue() {
        return getValue();
    }
    @Override
    public ActionProps getActionProps() {
        return actionProps;
    }
    @Override
    public boolean isStackable() {
        return true;
    }
    @Override
    public boolean isStackableWith(GameItem item) {
        // Tablets merge only when class and level match, so a level 2 ArcaneRune will not stack
        // with a level 3 one. The cast cannot fail because && skips it unless the classes are
        // equal.
        return getType() == item.getType() && getClass() == item.getClass() && level == ((BaseRuneTablet)item).level;
    }
    @Override
    public void stack(GameItem item) {
        // Only the quantity is carried over. The incoming tablet's level and value are not checked
        // again, so callers rely on isStackableWith first.
        addQuantity(item.getQuantity());
    }
    @Override
    public void load(GE3DInputStream is) throws IOException {
        // Fields are read in the same order store writes them: parent data, then level, then
        // value. init runs last because name, description and glyphs are not stored.
        super.load(is);
        level = is.readInt();
        value = is.readInt();
        init();
    }
    @Override
    public void store(GE3DOutputStream os) throws IOException {
        // This order must stay in step with load, or the two ints will be read back into the wrong
        // fields.
        super.store(os);
        os.writeInt(level);
        os.writeInt(value);
    }

    /**
     * Must set name and desc. It can run more than once on the same object, through create and
     * load, so it should only assign fields.
     */
    protected abstract void init();
}
