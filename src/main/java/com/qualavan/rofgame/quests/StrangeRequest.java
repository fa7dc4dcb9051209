/*
 * Job-board quest with one counter, labelled as ogre noses, which advances on OGRE_KILLED
 * achievements and needs 5 of them.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class StrangeRequest extends StandardQuest {
    public StrangeRequest() {
        super(5, 1.0f, "strange request", NPCId.JOB_BOARD);
    }

    @Override
    protected void populateInfo() {
        counterInfo = new ArrayList<>();
        counterInfo.add(new AchievementCounterInfo("OGRE NOSES", 5, AchievementId.OGRE_KILLED));
    }

}
