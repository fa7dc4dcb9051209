/*
 * Wraps a GameItem with its inventory slot state (id, sort order and flags) and builds the menu
 * label from both. store writes the flags, then the item's class name, then the item's own data;
 * load reads them back in that order and recreates the item by reflection before passing the
 * stream to its load.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class InventoryItem implements GE3DSerializable
{
	public int inventoryId;
	public int sortNumber;
	public boolean newItem;
	public boolean equipped;
	public boolean readied;
	public boolean passiveEffectsActive;
	public boolean lootable;

	/**
	 * The wrapped item; it must be set before any display, toString or store call, because each of
	 * them dereferences it.
	 */
	public GameItem info;

	public InventoryItem()
	{

	}

	public InventoryItem(GameItem _info)
	{
		this.info = _info;
	}

	/**
	 * Stackable items are prefixed with their quantity: a stackable item with quantity 3 shows as
	 * "(3) " plus its name, or "b(3) " plus its name when passive effects are active;
	 * non-stackable items show only the name.
	 */
	public String getMenuDisplayName(EntityStatus status)
	{
		// a leading 'b' marks items whose passive effects are active
		return !info.isStackable() ? (passiveEffectsActive ? 'b' + info.getDisplayName(status) : info
			.getDisplayName(status)) : (passiveEffectsActive ? "b("
			+ info.getQuantity() + ") " + info.getDisplayName(status) : "(" + info.getQuantity() + ") "
			+ info.getDisplayName(status));
	}

	/**
	 * Uses the status-free display name.
	 */
	public String toString()
	{
		return info.getDisplayName();
	}


	//-----------------------------------------------------------------------------------------------------------------------------------------
	// Serialization
	//-----------------------------------------------------------------------------------------------------------------------------------------
	public void load(GE3DInputStream inStream) throws IOException
	{
		// Fields are read in exactly the order store writes them; changing either side alone
		// breaks existing saves.
		inventoryId = inStream.readInt();
		sortNumber = inStream.readInt();
		newItem = inStream.readBoolean();
		equipped = inStream.readBoolean();
		passiveEffectsActive = inStream.readBoolean();
		lootable = inStream.readBoolean();
		
		// The concrete item class is recreated by name, so it needs a public no-argument
		// constructor. If that fails, the stack trace is printed and an IOException is thrown.
		try
		{
			String className = inStream.readString();
			Class c = Class.forName(className);

			info = (GameItem) c.newInstance();
			info.load(inStream);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new IOException("Failed to load inventory item", ex);
		}		
	}	

	public void store(GE3DOutputStream outStream) throws IOException
	{
		outStream.writeInt(inventoryId);
		outStream.writeInt(sortNumber);
		outStream.writeBoolean(newItem);
		outStream.writeBoolean(equipped);
		outStream.writeBoolean(passiveEffectsActive);
		outStream.writeBoolean(lootable);
		
		// Writes the fully qualified class name for Class.forName in load, so renaming or moving
		// an item class makes older saves fail to load.
		String className = info.getClass().getName();
		outStream.writeString(className);
		
		info.store(outStream);
	}	
	
	
	
}
