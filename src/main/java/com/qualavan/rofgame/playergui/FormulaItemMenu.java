/*
 * Shows one formula: its requirement message or name, its ingredient list with a marker for each
 * one held, and its description. It offers a CREATE button only when the requirements are met and
 * every ingredient is held. Pressing CREATE consumes the ingredients, then either creates a wight
 * and adds the end-game scene, or gives the player the formula's result, sometimes doubled.
 * Afterwards it pops itself from the menu manager.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.EndGameScene;
import com.qualavan.rofgame.PlayerMessage;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BlackPowderFormula;
import com.qualavan.rofgame.potions.CreateWightFormula;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

class FormulaItemMenu extends MultiMenu
{
	int invId;

	public FormulaItemMenu(GameEnvironment gameEnv,int invId)
	{
		super(gameEnv);
		
		this.invId=invId;
		
		InventoryItem itm=player.status.inventory.getItemById(invId);
		GameItem gameItm=itm.info;
		
		setHeaderText("FORMULA");
		
		String formulaTxt="FORMULA: \n ";
		
		String descTxt="";
		
		FormulaProps formulaProps=gameItm.getFormulaProps();
		boolean hasAllIngredients=true;
		for(int i=0;i<formulaProps.ingredient.length;i++)
		{
			GameItem ingredient=formulaProps.ingredient[i];
			int amount=formulaProps.amount[i];
			
			boolean hasIngredient=player.status.inventory.hasIngredient(ingredient,amount);
			
			// Each ingredient line starts with 'b' when enough is held and 'X' otherwise, followed
			// by the amount and name.
			int marker='X';
			if (hasIngredient)
				marker='b';
			formulaTxt=formulaTxt+(char)marker+" "+amount+" "+ingredient.getDisplayName()+" \n ";
			if (!hasIngredient)
				hasAllIngredients=false;
		}
		
		// A null response means the requirements are met; any other value is the message shown in
		// its place.
		String reqVerifyResponse=itm.info.verifyItemRequirements(player.status);

		boolean itmReqMet;
		if (reqVerifyResponse==null)
			itmReqMet=true;
		else
			itmReqMet=false;
		
		if (!itmReqMet)
		{
			descTxt=descTxt+itm.info.getDisplayName(player.status)+" \n \n ";
			descTxt=descTxt+reqVerifyResponse+" \n \n ";
		}
		else
		{
			if (hasAllIngredients)
			{
				// The button id "create" is what handleMenuPress matches on.
				addButton("create",null,"CREATE",true);
				descTxt=descTxt+" \n ";
				descTxt=descTxt+itm.info.getDisplayName(player.status)+" \n \n ";
			}
			else
			{
				descTxt=descTxt+itm.info.getDisplayName(player.status)+" \n \n ";
				descTxt=descTxt+"YOU DO NOT HAVE ALL THE INGREDIENTS NEEDED. \n \n ";
			}
		}
		descTxt=descTxt+formulaTxt+" \n ";
		descTxt=descTxt+itm.info.getDescription(player.status);

		addTextArea(descTxt);
		
		setFooterText("");
	}
	
	public void handleMenuPress(int idx,GE3DEnvironment gs) 
	{
		MultiMenuItem mmi=items.get(idx);
		InventoryItem itm=player.status.inventory.getItemById(invId);
		if ("create".equals(mmi.id))
		{
			// Ingredients are taken out before the result is given, for both the wight path and
			// the normal path.
			player.status.inventory.useIngredients(itm.info.getFormulaProps());
			
			if (itm.info.isCategory(GameItem.CREATE_WIGHT_FORMULA_CAT))
			{
				CreateWightFormula wightItm=(CreateWightFormula)itm.info;
				wightItm.createWight(gameEnv);
				
				gameEnv.addScene(new EndGameScene());
			}
			else
			{
				boolean isBlackPowder=itm.info instanceof BlackPowderFormula;
				// The perk gives a percentage; for example, 25 becomes 0.25, so roughly one brew
				// in four adds one extra unit. Black powder never doubles.
				float doubleBatch=player.status.perkman.getDoubleBatchPct()/100.0f;
				
				ArrayList<InventoryItem> resultItems=new ArrayList<InventoryItem>();
				GameItem newPotion=itm.info.getFormulaResult(player.status);

				if (Math.random()<doubleBatch&&!isBlackPowder)
				{
					newPotion.addQuantity(1);
					player.addMessage("BREWED DOUBLE BATCH!",PlayerMessage.DING_SOUND);
				}
				
				player.processAchievement(AchievementId.POTION_BREWED);
				player.playUISound("bubbling");
				
				resultItems.add(new InventoryItem(newPotion));
				player.receiveItems(resultItems);
			}
			
			// Closing this menu lets the parent list rebuild itself through handleChildClosed.
			menuManager.popMenu();
		}
	}
}
