/*
 * Draws the full-screen world map. resize builds a square area 95% of the screen height, centres
 * it, and creates the bitmap, its texture and the meshes for border, map, player marker and title
 * text; it must run before draw or any coordinate method. Callers paint into mapBmp and set
 * redrawMap, after which draw uploads it as a fresh texture. updateMarker and
 * translateScreenToWorld convert between world units and screen positions over the same area, and
 * update blanks the title a fixed time after setText.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;

public class Map
{
	public GE3DBitmap mapBmp;
	public boolean redrawMap = true;
	public int markerBmpX;
	public int markerBmpY;
	public float markerSpin;
	public int lastDrawMode = PlayerGUI.WORLD_MAP_MODE;
	private boolean texIdValid = false;
	private int mapTexId;

	private Vector2D mapPos;
	private Vector2D mapSpn;
	private GE3DMesh mapMesh = null;
	private GE3DMesh playerMarkerMesh = null;

	public float[] markerLoc = new float[3];
	public float[] markerRot = new float[3];

	DMeshContainer mapComps = new DMeshContainer();
	DMesh mapDMesh;
	
	DMRectangle border = null;
	DMesh borderDMesh;
	DMeshContainer borderComps = new DMeshContainer();
	
	TextLine mapName;
	
	public void resize(GE3DEnvironment gs, float screenWidth, float screenHeight)
	{
		mapSpn = new Vector2D(screenHeight * .95f, screenHeight * .95f);
		mapPos = new Vector2D(screenWidth / 2 - mapSpn.x / 2, screenHeight / 2 - mapSpn.y / 2);
		mapBmp = gs.createBitmap(ROFPlayer.MAP_WIDTH, ROFPlayer.MAP_HEIGHT);
		mapTexId = gs.createTexture(mapBmp, false);
		mapMesh = MeshUtil.createRectangle(gs, mapPos.x, mapPos.y, mapSpn.x, mapSpn.y, mapTexId);

		playerMarkerMesh = gs.createGE3DMesh(4, 2, gs.createTexture("marker.png"));
		playerMarkerMesh.setPosition(0, -0.5f, -1.0f, 0.0f);
		playerMarkerMesh.setPosition(1, 0.5f, -1.0f, 0.0f);
		playerMarkerMesh.setPosition(2, 0.5f, 1.0f, 0.0f);
		playerMarkerMesh.setPosition(3, -0.5f, 1.0f, 0.0f);
		playerMarkerMesh.setTextureUV(0, 0.0f, 0.0f);
		playerMarkerMesh.setTextureUV(1, 1.0f, 0.0f);
		playerMarkerMesh.setTextureUV(2, 1.0f, 1.0f);
		playerMarkerMesh.setTextureUV(3, 0.0f, 1.0f);
		playerMarkerMesh.setTriangle(0,(short)2,(short)1,(short)0);
		playerMarkerMesh.setTriangle(1,(short)2,(short)0,(short)3);

		borderComps = new DMeshContainer();
		border = new DMRectangle(mapPos.x - 2.0f, mapPos.y - 2.0f,
				mapSpn.x+4.0f, mapSpn.y+4.0f,
				HUDTiles.tiles[HUDTiles.BLACK]);
		// The border reaches 2 units past the map on every side, so with the map drawn over it
		// only that rim shows, as a frame.
		borderComps.addComponent(border);
		borderDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), borderComps);
		borderComps.draw(borderDMesh);
		
		mapComps = new DMeshContainer();
		mapName = new TextLine(0, 0, 30, mapSpn.y * .03f, mapSpn.y * .03f);
		setText("WORLD MAP");
		mapComps.addComponent(mapName);
		mapDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), mapComps);
		mapComps.draw(mapDMesh);
	}
	
	int timeTextShown = 0;
	int maxTextDisplayTime = 2000; //2 seconds
	
	public void setText(String text)
	{
		mapName.setText(text);
		mapName.center(mapPos.x + mapSpn.x / 2.0f, mapPos.y + mapName.getHeight() / 4.0f);
		timeTextShown = 0;
	}

	public void draw(GE3DEnvironment gs)
	{
		if (mapComps.isRedrawRequired())
		{
			mapComps.draw(mapDMesh);
		}
		
		if (redrawMap)
		{
			// texIdValid stays false until the first upload here, so only textures created by this
			// method are deleted before being replaced.
			if (texIdValid)
			{
				gs.deleteTexture(mapTexId);
			}
			mapTexId = gs.createTexture(mapBmp, false);
			mapMesh.setTextureId(mapTexId);
			redrawMap = false;
			texIdValid = true;
		}
		gs.drawMesh(borderDMesh.mesh, null, null, 1.0f);
		gs.drawMesh(mapMesh, null, null, 1.0f);
		gs.drawMesh(playerMarkerMesh, markerLoc, markerRot, mapSpn.x * .03f);
		gs.drawMesh(mapDMesh.mesh, null, null, 1.0f);
	}

	public void translateScreenToWorld(int mapWCSpan, float x, float y, WorldVector3D wv)
	{
		// Offsets are measured from the map centre and scaled by mapWCSpan / mapSpn; with mapSpn.x
		// 950 and mapWCSpan 1000, a touch 95 units right of centre gives wux 100. Y is negated, so
		// world y grows toward smaller screen y.
		float rmx = x - (mapPos.x + mapSpn.x / 2.0f);
		float rmy = y - (mapPos.y + mapSpn.y / 2.0f);
		wv.wux = (int)(mapWCSpan * (rmx / mapSpn.x));
		wv.wuy = (int)(mapWCSpan * (-rmy / mapSpn.y));
	}

	public void updateMarker(int mapWCSpan, WorldVector3D pos, float orgX, float orgY, float spin)
	{
		//determine map x,y
		float x = mapSpn.x * (orgX + (float)pos.wux / (float)mapWCSpan);
		// orgX and orgY place the world origin as a fraction of the map span; with orgX 0.5, wux
		// 100, mapWCSpan 1000 and mapSpn.x 950, x is 950 * 0.6 = 570 before mapPos is added. Y is
		// mirrored the same way as in translateScreenToWorld.
		float y = -mapSpn.y * (-orgY + (float)pos.wuy / (float)mapWCSpan);
		//determine screen x,y
		x += mapPos.x;
		y += mapPos.y;

		markerLoc[0] = x;
		markerLoc[1] = y;
		markerRot[2] = spin;
	}
	
	public float getTouchDistanceInMeters(int mapWCSpan, float pixels)
	{
		return (pixels / mapSpn.x) * World.itof(mapWCSpan);
	}
	
	public void update(long timeElapsed)
	{
		timeTextShown += timeElapsed;
		// setText resets timeTextShown, so each new title stays visible for the full period before
		// being blanked.
		if (timeTextShown > maxTextDisplayTime)
		{
			mapName.setText("");
		}
	}
}
