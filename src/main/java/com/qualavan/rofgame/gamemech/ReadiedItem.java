/*
 * Tracks the charge and cooldown progress of a readied item, linked to its inventory entry by
 * inventoryId, and saves that progress.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ReadiedItem implements GE3DSerializable
{
	public boolean actionReady = false;
	public boolean actionComplete = false;
	public int curChargeTime;
	public int curCoolDownTime;
	public int inventoryId;
	/**
	 * Only inventoryId is saved; load does not set this field.
	 */
	public InventoryItem item;

	public ReadiedItem()
	{
	}
	
	
	//-----------------------------------------------------------------------------------------------------------------------------------------
	// Serialization
	//-----------------------------------------------------------------------------------------------------------------------------------------	
	public void load(GE3DInputStream inStream) throws IOException
	{
		// Reads in the same order store writes: id, charge time, cooldown time, then the two
		// flags.
		inventoryId = inStream.readInt();
		curChargeTime = inStream.readInt();
		curCoolDownTime = inStream.readInt();
		actionReady = inStream.readBoolean();
		actionComplete = inStream.readBoolean();
	}	

	public void store(GE3DOutputStream outStream) throws IOException
	{
		outStream.writeInt(inventoryId);
		outStream.writeInt(curChargeTime);
		outStream.writeInt(curCoolDownTime);
		outStream.writeBoolean(actionReady);
		outStream.writeBoolean(actionComplete);
	}		

}
