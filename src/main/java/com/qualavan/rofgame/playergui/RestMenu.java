/*
 * Sells the player a full rest. The constructor prices it from the player's level and shows the
 * current gold. handleMenuPress then either takes the gold, refills health, mana and stamina, adds
 * a well-rested effect and closes, or pushes a not-enough-gold notice.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

class RestMenu extends MultiMenu
{
	int restCost;
	public RestMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		// The price is the level multiplier times 6, cut toward zero by the int cast, so a
		// multiplier of 1.5 gives 9 gold. It is computed once, so the button label and the amount
		// charged match.
		restCost = (int)(GameValues.getLevelMult(player.status.level)*6);
		setHeaderText("REST");
		
		addButton("rest", null, "REST HERE FOR "+restCost+"G", true);
		addButton("cancel", null, "CANCEL", true);
		addTextArea(" \n RESTING WILL INCREASE HEALTH, MANA, AND STAMINA REGENERATION BY 50% FOR 5 MINUTES.");
		
		setFooterText("GOLD: "+player.status.gold);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment env) 
	{
		if("rest".equals(items.get(idx).id))
		{
			if(player.status.gold >= restCost)
			{
				player.status.gold -= restCost;
				player.status.health = player.status.getMaxHealth();
				player.status.mana = player.status.getMaxMana();
				player.status.stamina = player.status.getMaxStamina();
				
				EffectOverTime eot = new EffectOverTime();
				eot.effectAmnt = 0;
				eot.cycles = 1;
				eot.duration = 300000;
				eot.eotType = EffectOverTime.WELL_RESTED;
				eot.attributeType = AttributeEnum.NO_ATTRIBUTE;
				eot.source = EffectOverTime.BLESS_SOURCE;
				player.addEOT(eot);
				
				player.playUISound("chimes");
				
				menuManager.popMenu();
			}
			else
			{
				// Only the notice is pushed, so this menu stays beneath it and is shown again when
				// the notice closes.
				menuManager.pushMenu(new OkMenu(gameEnv, "NOT ENOUGH GOLD", "", "YOU DO NOT HAVE ENOUGH MONEY FOR THIS SERVICE."));
			}
		}
		else
			menuManager.popMenu();
	}

}
