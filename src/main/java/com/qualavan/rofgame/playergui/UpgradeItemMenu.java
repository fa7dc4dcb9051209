/*
 * Lists the available upgrades for one inventory item and charges gold for spells or ore for other
 * items. A press checks the balance and then asks the item to perform the upgrade. Only a
 * successful upgrade deducts the price, recalculates attributes and rebuilds the list. Any failure
 * opens an OkMenu, and closing that child rebuilds the list again.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;

import java.util.ArrayList;

class UpgradeItemMenu extends MultiMenu 
{
	/**
	 * The item is looked up again by this id each time it is needed instead of being held as a
	 * reference.
	 */
	int invId;
	/**
	 * Selects gold and spell wording when true, ore and item wording when false.
	 */
	boolean spellImprove;
	
	public UpgradeItemMenu(GameEnvironment gameEnv,int invId,boolean spellImprove)
	{
		super(gameEnv);
		this.invId = invId;
		this.spellImprove = spellImprove;
		populateItems();
	}
	
	private void populateItems()
	{
		InventoryItem item = player.status.inventory.getItemById(invId);
		String currencyName;
		if(spellImprove)
		{
			setHeaderText("IMPROVE SPELL");
			// Appended straight after the price, so 50 shows as "50G" or "50 ORE".
			currencyName = "G";
		}
		else
		{
			setHeaderText("UPGRADE ITEM");
			currencyName = " ORE";
		}
		
		addSecHeader(item.info.getDisplayName(player.status) + " \n ");
		ArrayList<ItemUpgrade> upgrades = item.info.getUpgrades(player.status);
		int upgradesSize = upgrades.size();
		for(int i = 0;i < upgradesSize;i++)
		{
			ItemUpgrade upgrade = upgrades.get(i);
			String txt = GUIUtil.twoPartMenuString(upgrade.name, upgrade.price + currencyName, MultiMenuItemComponent.BTN_MAX_CHARS);
			// The ItemUpgrade is stored as the button data so handleMenuPress can read its price
			// and pass it on.
			addButton("upgrade",upgrade,txt,true);
		}
		if(upgradesSize == 0)
		{
			addTextArea("THERE ARE NO MORE UPGRADES AVAILABLE FOR THIS ITEM AT THIS TIME.");
		}
		
		if(spellImprove)
			setFooterText("GOLD: " + player.status.gold);
		else
			setFooterText("ORE: " + player.status.ore);
	}

	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		InventoryItem item = player.status.inventory.getItemById(invId);
		// The cast happens before the id check, so every item that reaches here must carry
		// ItemUpgrade data or null.
		ItemUpgrade upgrade = (ItemUpgrade)mmi.data;
		if("upgrade".equals(mmi.id))
		{
			boolean hasEnoughCurrency;
			if(spellImprove)
			{
				if(player.status.gold >= upgrade.price)
					hasEnoughCurrency = true;
				else
					hasEnoughCurrency = false;
			}
			else
			{
				if(player.status.ore >= upgrade.price)
					hasEnoughCurrency = true;
				else
					hasEnoughCurrency = false;
			}
			
			if(hasEnoughCurrency)
			{
				// Currency is checked first, and the price is taken only when the upgrade reports
				// success.
				ItemUpgradeResult res = item.info.performUpgrade(upgrade, player.getLevel());
				if(res.success)
				{
					if(spellImprove)
						player.status.gold -= upgrade.price;
					else
						player.status.ore -= upgrade.price;
					player.status.recalcAttribs();
					
					// Rebuilding shows the remaining upgrades and the new balance; the cursor
					// resets because the list length may have changed.
					items.clear();
					populateItems();
					cursorPosition = 0;
					String upgradeSound = "repair";
					if(spellImprove)
						upgradeSound = "chimes";
					gameEnv.playSound(upgradeSound, player.getPosition());
				}
				else
				{
					menuManager.pushMenu(new OkMenu(gameEnv,"UPGRADE FAILED", "",res.result));
				}
			}
			else
			{
				String currencyName = "ORE";
				if(spellImprove)
					currencyName = "GOLD";
				menuManager.pushMenu(new OkMenu(gameEnv,"UPGRADE FAILED", "","YOU DO NOT HAVE ENOUGH " + currencyName + " FOR THIS UPGRADE."));
			}
		}
		else if("cancel".equals(mmi.id))
		{
			menuManager.popMenu();
		}
	}
	
	/**
	 * Rebuilds the list after any child closes, including the OkMenu shown after a failure.
	 */
	public void handleChildClosed(MultiMenu childMenu)
	{
		items.clear();
		populateItems();
	}

}
