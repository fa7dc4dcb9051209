/*
 * Campmaster quest with one counter that completes after two DEER_SKIN_SOLD achievements.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class TentRepair extends StandardQuest {
    public TentRepair() {
        super(2, 1.0f, "tent repair", NPCId.CAMPMASTER);
    }

    @Override
    protected void populateInfo() {
        counterInfo = new ArrayList<>();
        counterInfo.add(new AchievementCounterInfo("DEER SKIN SOLD", 2, AchievementId.DEER_SKIN_SOLD));
    }

}
