/*
 * Shows the player's gold, powder and ore, plus the carried weight against the weight cap, above
 * five category buttons. handleMenuPress maps each button id to the matching list menu and pushes
 * it; an id with no branch does nothing. After a child closes, the items are cleared and rebuilt
 * so the currency and weight figures are current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;

class InventoryMenu extends MultiMenu
{
	public InventoryMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateItems();
	}

	private void populateItems()
	{
		setHeaderText("INVENTORY");
		// Powder is formatted to one decimal place, while gold and ore are printed as they are.
		addTextArea("GOLD: " + player.status.gold + " \n POWDER: " + GUIUtil.formatNum(player.status.blackPowder,1) + 
							"  ORE: " + player.status.ore);
		addButton("weapons", null, "d WEAPONS", true);
		addButton("armor", null, "f ARMOR", true);
		addButton("spells", null, "g SPELLS & ABILITIES", true);
		addButton("potions", null, "c POTIONS & RUNES", true);
		addButton("items", null, "â MISCELLANEOUS", true);
		
		setFooterText("WEIGHT: " + GUIUtil.formatNum(player.status.inventory.calculateWeight(),1) + "/" + GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP),1));
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		if ("weapons".equals(mmi.id))
		{
			menuManager.pushMenu(new WeaponsListMenu(gameEnv));
		}
		else if ("spells".equals(mmi.id))
		{
			menuManager.pushMenu(new SpellsListMenu(gameEnv));
		}
		else if ("armor".equals(mmi.id))
		{
			menuManager.pushMenu(new ArmorListMenu(gameEnv));
		}
		else if ("potions".equals(mmi.id))
		{
			menuManager.pushMenu(new PotionsListMenu(gameEnv));
		}
		else if ("items".equals(mmi.id))
		{
			menuManager.pushMenu(new ItemsListMenu(gameEnv));
		}
	}

	public void handleChildClosed(MultiMenu childMenu)
	{
		items.clear();
		populateItems();
	}
}
