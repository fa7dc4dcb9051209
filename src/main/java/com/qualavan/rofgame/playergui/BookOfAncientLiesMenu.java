/*
 * Offers to read a book once per world. While the BOOK_READ world state is unset it asks yes or
 * no; afterward it only shows the book's text. Choosing yes adds a newly created formula to the
 * inventory, reports it, pushes a message menu and sets the state so the offer is not repeated.
 * Any other button closes this menu, and closing the message child closes it too.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.potions.CreateWightFormula;
import com.qualavan.rofgame.quests.QuestWorldStateId;

class BookOfAncientLiesMenu extends MultiMenu {

	public BookOfAncientLiesMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		
		setHeaderText("BOOK OF ANCIENT LIES");
		
		if(gameEnv.getWorldState(QuestWorldStateId.BOOK_READ) == null) {
			addButton("yes", null, "YES, I'M TOO CURIOUS", true);
			addButton("no", null, "NO, ... OH HELL NO", true);
			addTextArea(" \n DO YOU READ FROM THE BOOK?");
		} else {
			addTextArea(AssetManager.getString("read book"));
		}
		setFooterText("");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		if("yes".equals(items.get(idx).id)) {
			GameItem createWight = new CreateWightFormula().create(0, true);
			player.status.inventory.addItem(createWight);
			player.addMessage("LEARNED " + createWight.getDisplayName());
			menuManager.pushMenu(new OkMenu(gameEnv, "BOOK OF ANCIENT LIES", "", AssetManager.getString("read book")));
			// The state is set to a non-null value, which is all the constructor checks.
			gameEnv.setWorldState(QuestWorldStateId.BOOK_READ, "true");
		} else {
			menuManager.popMenu();
		}
	}	

	public void handleChildClosed(MultiMenu childMenu) {
		menuManager.popMenu();
	}
}
