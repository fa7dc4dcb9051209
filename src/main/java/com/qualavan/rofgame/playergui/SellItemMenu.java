/*
 * Confirms the sale of one unit of an inventory item. It is found by inventory id and shows its
 * sell value, name and description. Selling may record an achievement, adds the item's sell value
 * to the player's gold, drops one unit and closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

class SellItemMenu extends MultiMenu
{
	int invId;
	public SellItemMenu(GameEnvironment gameEnv, int invId)
	{
		super(gameEnv);
		this.invId = invId;
		InventoryItem item = player.status.inventory.getItemById(invId);
		setHeaderText("SELL ITEM");
		
		addButton("sell", null, "SELL FOR "+item.info.getSellValue()+"G", true);
		addButton("cancel", null, "CANCEL", true);
		addTextArea(" \n "+item.info.getDisplayName(player.status) +" \n \n "+item.info.getDescription(player.status));
		
		setFooterText("GOLD: "+player.status.gold);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment env) 
	{
		MultiMenuItem mmi = items.get(idx);
		// The item is looked up again by id at press time instead of being kept from the
		// constructor.
		InventoryItem item = player.status.inventory.getItemById(invId);
		
		if("sell".equals(mmi.id))
		{
			// category 2: fish, category 8: deer skin
			if(item.info.isCategory(GameItem.FISH_MEAT_CAT))
			{
				player.processAchievement(AchievementId.FISH_SOLD);
			}
			else if(item.info.isCategory(GameItem.DEER_SKIN_CAT))
			{
				player.processAchievement(AchievementId.DEER_SKIN_SOLD);
			}
			
			// Gold is added before the unit is dropped, while the item's info is still in hand.
			// SellListMenu rebuilds its list in handleChildClosed.
			player.status.gold += item.info.getSellValue();
			player.status.inventory.dropItem(item.inventoryId, 1);
			menuManager.popMenu();
		}
		else if("cancel".equals(mmi.id))
			menuManager.popMenu();
	}

}
