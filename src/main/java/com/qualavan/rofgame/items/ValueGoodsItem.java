/*
 * Base for trade goods whose worth is the fixed value field: both getValue and getSellValue return
 * it, and the display name shows it followed by G. Value and weight are persisted after the
 * superclass fields.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.GameItem;

import java.io.IOException;

public abstract class ValueGoodsItem extends GameItem {
	protected String name;
	protected int value = 1;
	protected float weight = 1.0f;
	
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
		return "â " + name + " (" + value + "G)";
	}
	@Override
	public String getSortName() {
		return name;
	}
	
	@Override
	public int getValue() {
		return value;
	}
	@Override
	public float getWeight() {
		return weight;
	}
	@Override
	public int getSellValue() {
		return value;
	}
	/**
	 * Must read value, then weight, matching the write order in store.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		value = is.readInt();
		weight = is.readFloat();
	}
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeInt(value);
		os.writeFloat(weight);
	}
}
