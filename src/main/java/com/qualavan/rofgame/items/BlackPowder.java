/*
 * A stackable powder item whose value equals its quantity. It saves one extra integer, bulletType,
 * after the base item data.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.GameItem;

import java.io.IOException;

public class BlackPowder extends GameItem{

	int bulletType;
	
	/**
	 * Returns this so creation can be chained, and bulletType always starts at 0.
	 */
	public BlackPowder create(int quantity){
		this.quantity = quantity;
		bulletType = 0;
		return this;
	}

	public int getType(){
		return GameItem.POWDER;
	}
	
	public boolean isCategory(int cat){
		return false;
	}

	public int getMenuSortGroup(){
		return GameItem.BULLET_SG;
	}
	
	public boolean isStackable(){
		return true;
	}

	public String getDescription(){
		return "BLACK POWDER FOR FIREARMS. HIGHER LEVEL "+
		"FIREARMS WILL REQUIRE MORE.";
	}

	public String getDisplayName(){
		return "BLACK POWDER";
	}
	
	/**
	 * Value scales one to one with stack size, so 20 units are worth 20.
	 */
	public int getValue(){
		return quantity;
	}
	
	public int getBulletType(){
		return bulletType;
	}
	
	/**
	 * Reads the base fields first and bulletType last, the same order store writes them. Changing
	 * one order without the other breaks saved data.
	 */
	public void load(GE3DInputStream is)throws IOException{
		super.load(is);
		bulletType = is.readInt();
	}
	
	public void store(GE3DOutputStream os)throws IOException{
		super.store(os);
		os.writeInt(bulletType);
	}
}
