package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

/**
 * Base for quest items. Subclasses overwrite name and description in their constructors, and these
 * fields feed the display name, description and sort key. Quest items cannot be dropped and belong
 * to no category unless a subclass says so.
 */
public class QuestItem extends GameItem {
    String name = "QUEST ITEM";
    String description = "QUEST ITEM";
    @Override
    public boolean isCategory(int cat) {
        return false;
    }
    @Override
    public boolean isDroppable() {
        return false;
    }  
    @Override
    public int getType() {
        return GameItem.GOODS;
    }
    @Override
    public String getDescription() {
        return description;
    }
    @Override
    public String getDisplayName() {
        return name;
    }
    @Override
    public String getSortName() {
        // The ZZZ prefix makes quest items sort after most ordinary names when names are compared
        // as strings.
        return "ZZZ"+name;
    } 
}
