/*
 * Draws the title image centred a little above mid-screen. It starts very large and shrinks to
 * full size as elapsed time builds up, and it switches itself off once the time passes a limit.
 * Only the elapsed time is saved and restored, so a reloaded title resumes its shrink at the same
 * point.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

public class TitleTextElement extends GUI2DElement
{
	GE3DMesh mesh;
	int totalTimeElapsed;
	/**
	 * Compared against the sum of timeElapsed values passed to update, so it shares their units.
	 */
	static int MAX_DIPSLAY_TIME = 30000;
	
	public TitleTextElement create()
	{
		return this;
	}
	
	public void update(long timeElapsed)
	{
		totalTimeElapsed += timeElapsed;
		if(totalTimeElapsed > MAX_DIPSLAY_TIME)
			active = false;
	}
	
	public void draw2D(GE3DEnvironment gs)
	{
		// Sizing waits for the first draw because it needs the screen dimensions from the
		// environment.
		if(!init)
		{
			float scrW = gs.getScreenWidth();
			float scrH = gs.getScreenHeight();
			
			float h = scrH*0.07f;
			float w = h*3.4f;
			location[0] = scrW/2;
			location[1] = scrH/2 - scrW/7;
			int texId = AssetManager.getTexId(gs, "title256.png");
			// The rectangle is four times the base size and centred on the origin, so scaling
			// keeps it centred on location.
			mesh = MeshUtil.createRectangle(gs, -w*2, -h*2, w*4, h*4, texId);
			init = true;
		}
		
		// Title starts large and shrinks down to full size over time
		float dist = 0.002f * totalTimeElapsed;
		// At 1000 elapsed, dist is 2 and scale is 10; scale reaches its floor of 1 at 10000.
		float scale = 20f / dist;
		if(scale < 1f)
			scale = 1f;
		gs.drawMesh(mesh, location, rotation,scale);
	}
	
	public void load(GE3DInputStream is) throws IOException
	{
		totalTimeElapsed = is.readInt();
	}
	
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(totalTimeElapsed);
	}

}
