/*
 * Base for goods items that pile up: create sets the count, and two items merge only when both
 * report GOODS and share the same concrete class, combining by adding counts.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

public abstract class StackableGoodsItem extends GameItem {

	protected String name;
	protected int value = 1;
	
	/**
	 * Overwrites rather than adds to the inherited quantity; returning this lets a new instance be
	 * sized in one expression.
	 */
	public StackableGoodsItem create(int qty){
		quantity = qty;
		return this;
	}
	@Override
	public int getType() {
		return GameItem.GOODS;
	}

	@Override
	public String getDescription() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return "u " + name;
	}
	@Override
	public int getValue(){
		return value;
	}

	@Override
	public boolean isIngredientCompatible(GameItem item) {
		return this.getType() == item.getType() && 
			this.getClass() == item.getClass();
	}
	
	@Override
	public boolean isStackable(){
		return true;
	}
	
	/**
	 * The exact runtime class must match, so different goods subclasses stay apart even though all
	 * report GOODS.
	 */
	@Override
	public boolean isStackableWith(GameItem item){
		return this.getType() == item.getType() && 
				this.getClass() == item.getClass();
	}
	@Override
	public void stack(GameItem item){
		addQuantity(item.getQuantity());
	}
}
