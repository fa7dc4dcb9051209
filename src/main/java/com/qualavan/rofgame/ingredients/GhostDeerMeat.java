/*
 * A deer heart built on FishMeat, so it shares the food action settings and create pricing. At
 * rarity 4, eating it grants permanent stamina and gamekeeping boons.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.RarityEnum;

public class GhostDeerMeat extends FishMeat {
	
	
	public GhostDeerMeat() {		
		name = "GHOST DEER HEART";
		desc = "EAT TO PERMANENTLY GAIN +5 STAMINA AND +1 GAMEKEEPING.";
		rarity = 4;
	}
	
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
		// Boons need a perk manager; without one, only the sound plays.
		if (status.perkman != null) {
			status.perkman.addBoon(new Boon(AttributeEnum.STAMINA_MAX, 5f));
			status.perkman.addBoon(new Boon(AttributeEnum.GAMEKEEPING_SKILL_PTS, 1f));
		}
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
	
	public String getDisplayName() {
		// Unlike FishMeat's display name, this one leaves the value out.
		return "\u00e2" + RarityEnum.getPic(rarity) + " " + name;
	}
}
