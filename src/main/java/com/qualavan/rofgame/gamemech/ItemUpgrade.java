package com.qualavan.rofgame.gamemech;

/**
 * One upgrade an item offers at the anvil, or a spell's improvement: its label, its price and which
 * upgrade it is (one of the item's *_UPGRADE constants). UpgradeItemMenu charges the price in ore
 * for an item's upgrade and in gold for a spell's improvement.
 */
public class ItemUpgrade 
{
	public String name;
	public int price;
	public int id;
	
	/**
	 * Keeps the values as given; nothing here checks the price or the id.
	 */
	public ItemUpgrade(String _name, int _price, int _id)
	{
		name = _name;
		price = _price;
		id = _id;
	}
}
