/*
 * Shows one quest from player.quests by index: a header by kind, optional turn-in text, then the
 * description, plus a SHOW ON MAP button for quests that can be made the active one. Pressing that
 * button marks the quest active, flags the map for redraw and closes the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

class QuestDetailMenu extends MultiMenu
{
    int questIdx;

    public QuestDetailMenu(GameEnvironment gameEnv, int questIdx)
    {
        super(gameEnv);
        this.questIdx = questIdx;
        
        Quest quest = player.quests.get(questIdx);      

        String txt = "";
        // The button appears only for a quest that has a map location, is not a challenge, is not
        // already active and is not complete; its data is the quest index.
        if (quest.hasMapLocation() && quest.isChallenge() == false && 
            quest.isActive() == false && quest.getState() != Quest.COMPLETE)
        {
            addButton("makeactive", new Integer(questIdx), "SHOW ON MAP", true);
            txt += " \n ";
            
        }
        
        if (quest.isTalk())
        {
            setHeaderText("JOURNAL ENTRY");
        }
        else if (quest.isChallenge())
        {
            setHeaderText("CHALLENGE");
        }        
        else
        {
            setHeaderText("QUEST");
        }
        // Completed quests, unless they are talk entries, show their turn-in message and a dashed
        // separator above the description.
        if (quest.getState() == Quest.COMPLETE && quest.isTalk() == false)
        {
            txt += quest.getTurnInMessage();
            txt += " \n \n ------------------------- \n \n ";
        }
        txt += quest.getDescription(player);
        addTextArea(txt);
        
        setFooterText("");
    }
    
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);  

        
        if (mmi.data != null)
        {
            ArrayList<Quest> list = player.quests;
            addSecHeader("ACTIVE");
            // Every quest is deactivated before the chosen one is activated, so this press leaves
            // exactly one active quest.
            for (int i=0, questsSize = list.size() ; i < questsSize; i++)
            {
                Quest quest = list.get(i);
                quest.setActive(false);
            }
            int questIdx = ((Integer)mmi.data).intValue();            
            player.quests.get(questIdx).setActive(true);
            gui.map.redrawMap = true;
            menuManager.popMenu();
            return;
        }
        
    }   
}
/* QuestDetailMenu.java */
