/*
 * Describes one item perk as a type plus a subtype whose meaning depends on the type, and maps it
 * to an icon character and a display name. For DAMAGE_TYPE_BONUS the subtype is matched against
 * DirectEffect damage kinds, and for ATTRIBUTE_BUF it is passed to AttributeEnum; the other types
 * ignore it. The two ints are the only state, and load reads them in the order store writes them.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ItemPerk implements GE3DSerializable
{
	public static final int DAMAGE_TYPE_BONUS = 0;
	public static final int ATTRIBUTE_BUF = 1;
	public static final int POISONED = 2;
	public static final int SCOPED = 3;
	public static final int FAST_RELOAD = 4;
	public static final int SPEED = 5;
	public static final int CRITICAL_BONUS = 6;
	public static final int LIGHTER = 7;
	public static final int MORE_VALUABLE = 8;
	public static final int BULLET_CAPACITY = 9;

	public int type;
	public int subType;

	public ItemPerk()
	{
	}

	public ItemPerk(int _type, int _subType)
	{
		type = _type;
		subType = _subType;
	}

	/**
	 * Unmatched types and damage subtypes, MORE_VALUABLE included, return a space; FAST_RELOAD and
	 * SPEED return the same code.
	 */
	public char getPic()
	{
		char pic = ' ';

		switch (type)
		{
			case DAMAGE_TYPE_BONUS:
				switch (subType)
				{
					case DirectEffect.PHY:
						pic = 'r';
						break;
					case DirectEffect.FIRE:
						pic = 'j';
						break;
					case DirectEffect.ICE:
						pic = 'i';
						break;
					case DirectEffect.LIT:
						pic = 'l';
						break;
					case DirectEffect.DRAIN:
						pic = 'n';
						break;
				}
				break;
			case ATTRIBUTE_BUF:
				pic = AttributeEnum.getAttribBuffPic(subType);
				break;
			case POISONED:
				pic = 'k';
				break;
			case SCOPED:
				pic = 193;
				break;
			case FAST_RELOAD:
				pic = 194;
				break;
			case SPEED:
				pic = 194;
				break;
			case CRITICAL_BONUS:
				pic = 206;
				break;
			case LIGHTER:
				pic = 192;
				break;
			case BULLET_CAPACITY:
				pic = 198;
				break;
		}

		return pic;
	}

	public String getName()
	{
		// Starts as "?" and keeps it for MORE_VALUABLE, unknown types and unknown damage subtypes.
		String name = "?";

		switch (type)
		{
			case DAMAGE_TYPE_BONUS:
				switch (subType)
				{
					case DirectEffect.PHY:
						name = "PHYSICAL";
						break;
					case DirectEffect.FIRE:
						name = "FIRE";
						break;
					case DirectEffect.ICE:
						name = "ICE";
						break;
					case DirectEffect.LIT:
						name = "LIGHTNING";
						break;
					case DirectEffect.DRAIN:
						name = "DRAIN LIFE";
						break;
				}
				break;
			case ATTRIBUTE_BUF:
				name = AttributeEnum.getAttribBuffName(subType);
				break;
			case POISONED:
				name = "POISON";
				break;
			case SCOPED:
				name = "SCOPE";
				break;
			case FAST_RELOAD:
				name = "RELOAD";
				break;
			case SPEED:
				name = "SPEED";
				break;
			case CRITICAL_BONUS:
				name = "CRITICAL";
				break;
			case LIGHTER:
				name = "LIGHTER";
				break;
			case BULLET_CAPACITY:
				name = "BULLETS";
				break;
		}

		return name;
	}

	/**
	 * Resets both fields on an existing instance and returns it, so the call can be chained.
	 */
	public ItemPerk init(int _type, int _subType)
	{
		type = _type;
		subType = _subType;

		return this;
	}
	

	//-----------------------------------------------------------------------------------------------------------------------------------------
	// Serialization
	//-----------------------------------------------------------------------------------------------------------------------------------------	
	public void load(GE3DInputStream inStream) throws IOException 
	{
		type = inStream.readInt();
		subType = inStream.readInt();
	}	

	public void store(GE3DOutputStream outStream) throws IOException 
	{
		outStream.writeInt(type);
		outStream.writeInt(subType);		
	}		
}
