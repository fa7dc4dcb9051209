/*
 * Configures BasePowerSpell as an ice-type touch spell with its own icon, sound, name and
 * description, and adds no casting behaviour of its own.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;

public class ChillingTouchSpell extends BasePowerSpell
{
	protected void setPowerSpellValues()
	{
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 105;
		actionEffectProps.def1.type = DirectEffect.ICE;
		actionEffectProps.soundId = ActionEffectProps.ICEWIND_SOUND;
		
		name = "CHILLING TOUCH";
		desc = "TOUCH ENEMY TO DELIVER A POWERFUL BLAST OF COLD.";
	}	
}
