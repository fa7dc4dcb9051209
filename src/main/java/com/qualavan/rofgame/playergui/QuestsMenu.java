/*
 * Builds the quest journal from player.quests in four passes over the same list: non-challenge
 * quests awaiting turn-in, non-challenge quests in progress, challenges in progress, and every
 * completed quest. Each quest button carries its index in player.quests, which handleMenuPress
 * passes to QuestDetailMenu; the list is rebuilt after a child menu closes so the active marker
 * and states refresh.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

class QuestsMenu extends MultiMenu
{
    public QuestsMenu(GameEnvironment gameEnv)
    {
        super(gameEnv);
        populateItems();
    }
    
    private void populateItems()
    {
        setHeaderText("QUEST JOURNAL");

        ArrayList<Quest> list = player.quests;
        int questsSize = list.size();
        
        addSecHeader("QUESTS");
        // Separate passes keep each state grouped while preserving list order inside it; a
        // challenge in the turn-in state matches none of the four passes.
        for (int i=0 ; i < questsSize; i++)
        {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.TURN_IN && quest.isChallenge() == false)
            {
                displayQuestButton(quest, i);
            }
        }        
        for (int i=0 ; i < questsSize; i++)
        {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.WORKING && quest.isChallenge() == false)
            {
                displayQuestButton(quest, i);
            }
        }
        addSecHeader("CHALLENGES");
        for (int i=0 ; i < questsSize; i++)
        {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.WORKING && quest.isChallenge())
            {
                displayQuestButton(quest, i);
            }
        }
        addSecHeader("COMPLETED");
        for (int i=0 ; i < questsSize; i++)
        {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.COMPLETE)
            {
                displayQuestButton(quest, i);
            }
        }

        setFooterText("");
    }
    
    
    private void displayQuestButton(Quest quest, int idx)
    {
        String txt = "";
        
        // The label starts with a marker character for the active quest, then one chosen by state
        // and challenge flag, then the title.
        if (quest.isActive())
        {
            txt += 'g';
        }
        
        if (quest.getState() == Quest.WORKING)
        {
            if (quest.isChallenge())
            {
                txt += 'Ù';
            }
            else
            {
                txt += 'Ð';
            }
        }
        else if (quest.getState() == Quest.TURN_IN)
        {
            txt += 'h';
        }
        else if (quest.getState() == Quest.COMPLETE)
        {
            txt += 'b';
        }

        // A level of 0 or less omits the suffix; level 5 gives " TITLE (L5)".
        if (quest.getLevel() > 0)
        {
            txt += " " + quest.getTitle() + " (L" + quest.getLevel() + ")";
        }
        else
        {
            txt += " " + quest.getTitle();
        }
        addButton("quest", new Integer(idx), txt, true);
    }
    
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);  
        // Buttons from displayQuestButton carry the index; items with null data are ignored.
        if (mmi.data != null)
        {
            int questIdx = ((Integer)mmi.data).intValue();
            menuManager.pushMenu(new QuestDetailMenu(gameEnv, questIdx));
        }
    }

    public void handleChildClosed(MultiMenu childMenu)
    {
        items.clear();
        populateItems();
    }
}
/* QuestsMenu.java */
