/*
 * Orders quests by state: awaiting turn-in first, then ongoing quests, then ongoing challenges,
 * then completed, then any other state.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.quests.Quest;

import java.util.Comparator;

class QuestSort implements Comparator<Quest>
{
    
    public int compare(Quest q1, Quest q2)
    {
        int q1SortVal = getSortValue(q1);
        int q2SortVal = getSortValue(q2);
         
        return q1SortVal - q2SortVal;
    }
    
    private int getSortValue(Quest q)
    {
        // Ranks are 0, 10, 15, 20 and 1000; turn-in against complete gives 0 - 20 = -20, so the
        // turn-in quest sorts first.
        return (q.getState() == Quest.TURN_IN ? 0 : 
            (q.getState() == Quest.WORKING ? (q.isChallenge() ? 15 : 10) :
                (q.getState() == Quest.COMPLETE ? 20 : 1000)));            
    }
    
}
/* QuestSort.java */
