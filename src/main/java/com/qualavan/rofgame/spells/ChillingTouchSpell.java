package com.qualavan.rofgame.spells;

public class ChillingTouchSpell extends BasePowerSpell
{
	protected void setPowerSpellValues()
	{
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 105;
		// Damage type 3 with sound 2, otherwise identical to the base power spell.
		actionEffectProps.def1.type = 3;
		actionEffectProps.soundId = 2;
		
		name = "CHILLING TOUCH";
		desc = "TOUCH ENEMY TO DELIVER A POWERFUL BLAST OF COLD.";
	}	
}
