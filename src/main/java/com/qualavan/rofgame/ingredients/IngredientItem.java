/*
 * Base for ingredient items. It holds a name and a value that stays 0 unless set, and reports them
 * as description, sort name, value and sell value. It stacks only with items of the same type and
 * exact class, adding their quantity.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameItem;

public abstract class IngredientItem extends GameItem {
	
	
	protected String name;
	protected int value = 0;

	public IngredientItem create(int quantity) {
		this.quantity = quantity;
		return this;
	}
	
	public boolean isDroppable() { return false; }
	public boolean isCategory(int cat) { return false; }
	public int getMenuSortGroup() { return GameItem.INGREDIENT_SG; }

	public int getType() { return GameItem.INGREDIENT; }
	public String getDescription() { return name; }
	public String getDisplayName() { return "u " + name; }
	public String getSortName() { return name; }
	public int getValue() { return value; }
	public int getSellValue() { return value; }

	

	public boolean isIngredientCompatible(GameItem item) {
		// Exact class equality means a subclass never matches its parent class here.
		return getType() == item.getType() && getClass() == item.getClass();
	}
	

	public boolean isStackable() { return true; }
	
	public boolean isStackableWith(GameItem item) {
		return getType() == item.getType() && getClass() == item.getClass();
	}
	
	public void stack(GameItem item) {
		addQuantity(item.getQuantity());
	}

}
