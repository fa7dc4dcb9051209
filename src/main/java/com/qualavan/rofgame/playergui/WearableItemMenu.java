/*
 * Shows details and actions for one wearable inventory item. The offered actions are equip or
 * unequip, drop, repair and identify, depending on its state. populateItems builds the buttons and
 * description from the current item state, and actions that change that state rebuild the menu or
 * open a child. Closing a drop confirmation removes this menu only if the item was dropped;
 * closing any other child rebuilds this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class WearableItemMenu extends MultiMenu
{
	int invId;
	
	public WearableItemMenu(GameEnvironment gameEnv,int invId)
	{
		super(gameEnv);
		this.invId = invId;
		populateItems();
	}
	
	void populateItems()
	{
		InventoryItem itm = player.status.inventory.getItemById(invId);
		GameItem gameItm = itm.info;
		
		String descTxt = "";
		
		setHeaderText("ITEM DETAILS");
		
		// A null result means every requirement is met; otherwise the text explains what is
		// missing and is shown in the description.
		String reqVerifyResponse = itm.info.verifyItemRequirements(player.status);
		boolean itmReqMet;
		if(reqVerifyResponse == null)
			itmReqMet = true;
		else
			itmReqMet = false;
		
		boolean itemIdentified = gameItm.isIdentified();
		boolean buttonAdded = false;
		
		// Equip and unequip are offered only for identified items whose requirements are met.
		if(itmReqMet && itemIdentified)
		{
			if(itm.equipped)
			{
				addButton("unequip",null,"UNEQUIP",true);
			}
			else
			{
				addButton("equip",null,"EQUIP",true);
			}
			buttonAdded = true;
		}
		if(itm.info.isDroppable())
		{
			addButton("drop",null,"DROP",true);
			buttonAdded = true;
		}
		// Repair needs a damaged item and an active field-repairs perk; the null check covers
		// players without a perk manager.
		if(itm.info.isDamaged() && player.status.perkman != null && player.status.perkman.isFieldRepairsActive())
		{
			addButton("repair", null,"REPAIR (" + itm.info.getRepairCost(player.status) + " ORE)",true);
			buttonAdded = true;
		}
		if(!itemIdentified)
		{
			// The identify chance is truncated to a whole percentage for display.
			String idtxt = GUIUtil.twoPartMenuString("IDENTIFY", (int)player.identifyChance(itm.info) + "%", MultiMenuItemComponent.BTN_MAX_CHARS);
			addButton("identify",new Integer(itm.inventoryId),idtxt,true);
			buttonAdded = true;
		}
		
		// Adds a blank line between any buttons and the description text.
		if(buttonAdded)
			descTxt += " \n ";
		// Unidentified items hide their name and requirement message; the description is appended
		// in every case.
		if(!itemIdentified)
		{
			descTxt += "THIS ITEM IS UNIDENTIFIED. \n \n ";
		}
		else if(!itmReqMet)
		{
			descTxt += itm.info.getDisplayName(player.status) + " \n \n ";
			descTxt += reqVerifyResponse + " \n \n ";
		}
		else
		{
			descTxt += itm.info.getDisplayName(player.status) + " \n \n ";
		}
		descTxt += itm.info.getDescription(player.status);
		
		addTextArea(descTxt);
		setFooterText("");
	}
	
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		// Each press re-reads the item by id, so it reflects any change made since the menu was
		// built.
		InventoryItem itm = player.status.inventory.getItemById(invId);
		if("equip".equals(mmi.id))
		{
			if(player.status.inventory.canBeEquipped(itm.info))
			{
				player.status.inventory.equipItem(itm.inventoryId);
				menuManager.popMenu();
			}
			else
			{
				// Whenever canBeEquipped refuses, the message shown is the ring limit.
				menuManager.pushMenu(new OkMenu(gameEnv,"CAN NOT EQUIP", "","YOU CAN WEAR A MAXIMUM OF 3 RINGS."));
			}
		}
		else if("repair".equals(mmi.id))
		{
			InventoryItem item = player.status.inventory.getItemById(invId);
			int repairCost = item.info.getRepairCost(player.status);
			if(player.status.ore >= repairCost)
			{
				// Ore is checked before the item is fixed, and the cost is charged right after.
				item.info.fix();
				player.status.ore -= repairCost;
				player.status.recalcAttribs();
				gameEnv.playSound("repair", player.getPosition());
				// Rebuilding removes the repair button once the item is no longer damaged.
				items.clear();
				populateItems();
			}
			else
			{
				menuManager.pushMenu(new OkMenu(gameEnv,"REPAIR FAILED", "","YOU DO NOT HAVE ENOUGH ORE FOR THIS REPAIR."));
			}
		}
		else if("unequip".equals(mmi.id))
		{
			player.status.inventory.unequipItem(itm.inventoryId);
			menuManager.popMenu();
		}
		else if("drop".equals(mmi.id))
		{
			// The drop itself happens in the confirmation menu; handleChildClosed reads its
			// result.
			menuManager.pushMenu(new ConfirmItemDropMenu(gameEnv,invId));
		}
		else if("identify".equals(mmi.id))
		{
			player.identifyItem(itm.info);
			// identifyItem can fail, so success is judged by the item's identified state
			// afterward.
			if(itm.info.isIdentified())
			{
				gameEnv.playSound("chimes", player.getPosition());
				menuManager.pushMenu(new OkMenu(gameEnv,"ITEM IDENTIFIED", "","NAME: " + itm.info.getDisplayName() + " \n " + itm.info.getDescription(player.status)));
			}
			else
			{
				menuManager.pushMenu(new OkMenu(gameEnv,"FAILED TO IDENTIFY", "","YOU WERE UNABLE TO IDENTIFY THE ITEM. SEEK HELP FROM A MORE SKILLED ARCHAEOLOGIST."));
			}
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu)
	{
		// A cancelled drop leaves this menu as it is, and a completed one removes it since the
		// item is gone.
		if(childMenu instanceof ConfirmItemDropMenu)
		{
			if(((ConfirmItemDropMenu)childMenu).itemDropped)
				menuManager.popMenu();
		}
		else
		{
			// Other children, such as the result of identifying, lead to a rebuild so the buttons
			// match the new item state.
			items.clear();
			populateItems();
		}
	}

}
