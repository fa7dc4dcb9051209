/*
 * Shows the player's ingredients as one text block, or a notice when there are none. The footer
 * shows carried weight against weight capacity. The menu has no actions, and it refreshes itself
 * when a child menu closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

/**
 * Displays list of ingredients
 */
class IngredientsListMenu extends MultiMenu {

	String name = "INGREDIENTS";
	
	public IngredientsListMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateInventory();
	}

	void populateInventory(){
		setHeaderText(name);
		
		ArrayList<InventoryItem> list = sort( player.status.inventory.items );
		int inventorySize = list.size();
		boolean ingredientFound = false;
		
		//find if there are ingredients (menu sort group 4)
		for( int i=0; i < inventorySize; i++){
			InventoryItem itm = list.get(i);
			// Empty items are ignored, so a stack with nothing left does not count as an
			// ingredient.
			if( !itm.info.isEmpty() && itm.info.getMenuSortGroup() == GameItem.INGREDIENT_SG ){
				ingredientFound = true;
			}
		}
		
		if( ingredientFound ){
			String txt = "";
			for( int i=0; i < inventorySize; i++){
				InventoryItem itm = list.get(i);
				GameItem gameItm = itm.info;
				if( !gameItm.isEmpty() && itm.info.getMenuSortGroup() == GameItem.INGREDIENT_SG ){
					// The " \n " separator puts each ingredient on its own line in the text area.
					txt = txt + itm.getMenuDisplayName(player.status) + " \n ";
				}
			}
			addTextArea(txt);
		} else { //no ingredients message
			addTextArea("YOU CURRENTLY DO NOT HAVE ANY INGREDIENTS.");
		}
		
		//add weight
		setFooterText("WEIGHT: " + GUIUtil.formatNum( player.status.inventory.calculateWeight(), 1) + "/" + GUIUtil.formatNum( player.status.getAttrib(AttributeEnum.WEIGHT_CAP), 1 ));		
	}

	/**
	 * Subclasses can override this to change the listing order.
	 */
	protected ArrayList<InventoryItem> sort( ArrayList<InventoryItem> listIn ){
		return GUIUtil.sortInventory(listIn);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear(); //empty current list
		populateInventory();
	}
	
}
