/*
 * Base for 2D overlay elements, with update, draw2D and serialization hooks that do nothing here.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class GUI2DElement implements GE3DSerializable 
{
	boolean init;
	
	/**
	 * Public so callers can switch the element on or off.
	 */
	public boolean active=true;
	float [] location=new float[3];
	float [] rotation=new float[3];
	
	public void update(long timeElapsed)
	{
		
	}
	
	public void draw2D(GE3DEnvironment gs)
	{
		
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException 
	{
		
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException 
	{
		
	}

}
