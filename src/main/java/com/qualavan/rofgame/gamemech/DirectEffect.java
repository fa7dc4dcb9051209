/*
 * Describes one effect of damage or resource change: a type code, an amount, a source id and a
 * direct-contact flag. The copy constructor and setTo copy the same four fields. load reads the
 * fields in the order store writes them.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class DirectEffect implements GE3DSerializable
{	
	// DO NOT RENUMBER!!!
	public static final int NO_DMG 	    = 0;
	public static final int PHY     	= 1;
	public static final int FIRE    	= 2;
	public static final int ICE   		= 3;
	public static final int LIT    		= 4;
	public static final int POISON    	= 5;
	public static final int HOLY 		= 6;
	public static final int HEALTH  	= 7;
	public static final int STAMINA 	= 8;
	public static final int MANA    	= 9;
	public static final int BREATH 		= 10;
	public static final int DISEASE 	= 11;
	public static final int DRAIN   	= 12;
	public static final int CORODE 		= 13;
	public static final int ARCANE		= 14;

	public int type = NO_DMG;
	public float amount = 0.0f;
	/**
	 * Stays -1 when no source has been set.
	 */
	public int sourceId = -1;
	public boolean directContact = false;
	
	public DirectEffect( )
	{
	}

	public DirectEffect( int type, float amount )
	{
		this.type = type;
		this.amount = amount;
	}
	
	public DirectEffect( DirectEffect initDef )
	{
		this.type = initDef.type;
		this.amount = initDef.amount;
		this.sourceId = initDef.sourceId;
		this.directContact = initDef.directContact;
	}
	
	/**
	 * Only PHY, FIRE, ICE, LIT and DRAIN have names; every other type, NO_DMG included, returns
	 * "?".
	 */
	public String getName( )
	{
		String name = "?";
		switch( type )
		{
			case PHY: 		name = "PHYSICAL";		break;
			case FIRE: 		name = "FIRE";			break;
			case ICE: 		name = "ICE";			break;
			case LIT: 		name = "LIGHTNING";		break;
			case DRAIN: 	name = "DRAIN LIFE";	break;
		}
		return( name );
	}
	
	/**
	 * Covers the same five types as getName and returns '?' for the rest; the switch builds an int
	 * and casts it back to char.
	 */
	public char getPic( )
	{
		int pic = '?';
		
		switch( type )
		{
			case PHY:		pic = 'r';	break;
			case FIRE:		pic = 'j';	break;
			case ICE:		pic = 'i';	break;
			case LIT:		pic = 'l';	break;
			case DRAIN:		pic = 'n';	break;
		}
		
		return( (char) pic );
	}
	
	public void setTo( DirectEffect src )
	{
		type = src.type;
		amount = src.amount;
		sourceId = src.sourceId;
		directContact = src.directContact;
	}

	@Override
	public void load( GE3DInputStream is ) throws IOException
	{
		type = is.readInt( );
		amount = is.readFloat( );
		sourceId = is.readInt( );
		directContact = is.readBoolean( );
	}

	@Override
	public void store( GE3DOutputStream os ) throws IOException
	{
		os.writeInt( type );
		os.writeFloat( amount );
		os.writeInt( sourceId );
		os.writeBoolean( directContact );
	}
	
	public float calcRandomDmg( )
	{
		// Scales amount by a uniform factor from 0.9 up to, but not including, 1.1. Example:
		// amount 50 gives between 45 and just under 55, and a zero amount always gives 0.
		float calcDmg = (float)( amount * 0.9 + Math.random( ) * ( amount * 0.2 ) );
		return( calcDmg );
	}
}
