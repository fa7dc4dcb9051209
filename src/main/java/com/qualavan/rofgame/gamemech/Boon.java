/*
 * Pairs an attribute index from AttributeEnum with a float amount, takes its glyph and name from
 * AttributeEnum, and saves the two fields with type first.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class Boon implements GE3DSerializable
{
	public int type;
	public float amount;
	
	public Boon( )
	{
	}	
	
	public Boon( int type, float amount )
	{
		this.type = type;
		this.amount = amount;
	}
	
	public char getPic( )
	{
		return( AttributeEnum.getAttribBuffPic( type ) );
	}
	
	public String getName( )
	{
		return( AttributeEnum.getAttribBuffName( type ) );
	}	

	public String getDisplayName( )
	{
		char sign = '+';
		if( amount < 0 )
		{
			sign = '-';
		}
		// The amount is cast toward zero for display, so 12.8 shows as "+12".
		return( getPic( ) + " " + sign + ((int)amount) + " " + getName( ) ); 
	}	
	

	@Override
	public void load( GE3DInputStream is ) throws IOException
	{
		type = is.readInt( );
		amount = is.readFloat( );
	}

	@Override
	public void store( GE3DOutputStream os ) throws IOException
	{
		os.writeInt( type );
		os.writeFloat( amount );
	}
}
