package com.qualavan.rofgame.gamemech;

/**
 * One upgrade an item offers at the anvil: its label, its price in gold and which upgrade it is
 * (one of the item's *_UPGRADE constants).
 */
public class ItemUpgrade 
{
	public String name;
	public int price;
	public int id;
	
	public ItemUpgrade(String _name, int _price, int _id)
	{
		name = _name;
		price = _price;
		id = _id;
	}
}
