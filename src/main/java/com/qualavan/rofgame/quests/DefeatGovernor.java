/*
 * Level-16 quest with one objective, defeating the governor, tracked in a boolean that is saved
 * and loaded after the superclass data. The GOVERNOR_DEFEATED achievement sets the flag and
 * completes the quest at once, so turn-in does nothing and has no message. Accepting the quest
 * walks every object in the environment and makes each dying-professor creature die.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ai.DyingProfessor;

import java.io.IOException;

public class DefeatGovernor extends Quest {

	static int xpReward = 10;
	static int goldReward = 10;
	
	boolean governorDefeated = false;
	
	@Override
	public int getLevel() {
		return 16;
	}

	@Override
	public String getTitle() {	
		return "DEFEAT GOVERNOR";
	}

	@Override
	public String getDescription(ROFPlayer player) {
		String txt = "";
		
		// The description starts with a checkbox line, "( )" while the governor stands and "(b)"
		// after, followed by the localized quest text.
		if (!governorDefeated) {
			txt += "( ) GOVERNOR DEFEATED";
		} else {
			txt += "(b) GOVERNOR DEFEATED";
		}
		
		txt += " \n \n ";
		
		txt += AssetManager.getString("defeat governor");
		
		return txt;
	}

	@Override
	public int getNPCTurnInId() {
		return NPCId.PROFESSOR;
	}

	@Override
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		String s = null;
		
		// Every other achievement id leaves the flag and state alone and returns null, so no
		// message is shown.
		if (achievementId == AchievementId.GOVERNOR_DEFEATED) {
			governorDefeated = true;
			state = Quest.COMPLETE;
			
			s = "h GOVERNOR DEFEATED";
		}
		
		return s;
	}

	@Override
	public String getTurnInMessage() {
		return null;
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		//nothing
	}

	@Override
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		//the dying professor dies once this quest is accepted
		int objCount = gameEnv.getObjectCount();
		for (int i = 0; i < objCount; i++) {
			ActionObject obj = gameEnv.getObject(i);

			// Only objects typed CREATURE are cast, and only creatures of the dying-professor type
			// are cast further to DyingProfessor, so other objects are never miscast.
			if (obj.getType() == GameEnvironment.CREATURE) {
				Creature cre = (Creature) obj;

				if (cre.isType(Entity.DYING_PROFESSOR_TYPE)) {
					((DyingProfessor) cre).die();
				}
			}
		}
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		
		// Reads in the same order store writes, superclass data first and then the flag; changing
		// either side alone misaligns saved games.
		governorDefeated = is.readBoolean();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		
		os.writeBoolean(governorDefeated);
	}	
}
