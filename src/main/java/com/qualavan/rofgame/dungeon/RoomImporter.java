/*
 * Builds a room from an SVG drawing: createRoom reads marker rectangles for the room's extent and
 * style, rotates by the given spin and shifts the result into positive coordinates, turns the
 * other rectangles into RoomFeatures and the paths into RoomWalls, then builds the tile grid. From
 * the walls it makes one wall mesh plus separate door quads and optional arch models, and from the
 * grid a combined floor and ceiling mesh whose heights come from the floor style's height
 * functions. parseTranslate is a helper for SVG translate strings.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import nanoxml.XMLElement;

public class RoomImporter
{
	
	/**
	 * SVG units per tile; drawing coordinates are multiplied by Dungeon.tileSize / PIXELS_PER_TILE
	 * to become world units.
	 */
	static int PIXELS_PER_TILE = 100;
	
	
	
	/**
	 * Any exception while reading or building is printed and null is returned, so callers must
	 * check for null.
	 */
	public static RoomTemplate createRoom(String fileName, int spin, GE3DEnvironment gs)
	{
		
		RoomTemplate template;
		
		try
		{
			XMLElement xml = new XMLElement();
			InputStreamReader reader = new InputStreamReader(new FileInputStream(fileName));
			xml.parseFromReader(reader);
			
			SVGDocument doc = new SVGDocument();
			doc.parse(xml);
			
			
			template = createRoom(doc, spin, gs);
			template.name = fileName;
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			template = null;
		}
		
		return template;
		
	}
	
	
	
	public static RoomTemplate createRoom(SVGDocument doc, int spin, GE3DEnvironment gs)
	{

		
		Vector2D start = new Vector2D();
		Vector2D end = new Vector2D();
		
		boolean isHall = false;
		
		int floorType = RoomTemplate.FLAT_FLOOR;
		String archModelName = "arch";
		
		// First pass reads only marker rectangles: start and end corners, hall flag, floor style
		// and arch style; a later marker of the same kind overwrites an earlier one, and a missing
		// start or end stays at (0,0).
		for ( int gidx = 0; gidx < doc.groups.size(); gidx++)
		{
			
			SVGGroup group = doc.groups.get(gidx);
			
			for ( int i = 0; i < group.rects.size(); i++)
			{
				
				SVGRect rect = group.rects.get(i);
				
				if ( "start".equals(rect.desc) == true)
				{
					start.x = rect.pos.x + rect.dim.x/2;
					start.x += rect.translate.x + group.translate.x;
					start.y = rect.pos.y + rect.dim.y/2;
					start.y += rect.translate.y + group.translate.y;
					
				}
				else if ("end".equals(rect.desc) == true)
				{
					end.x = rect.pos.x + rect.dim.x/2;
					end.x += rect.translate.x + group.translate.x;
					end.y = rect.pos.y + rect.dim.y/2;
					end.y += rect.translate.y + group.translate.y;
					
				}
				else if ("hall".equals(rect.desc) == true)
				{
					
					isHall = true;
					
				}
				else if ("floor-cavewell".equals(rect.desc) == true)
				{
					
					floorType = RoomTemplate.CAVE_WELL_FLOOR; 
					
				}
				else if ("floor-cave".equals(rect.desc) == true)
				{
					
					floorType = RoomTemplate.CAVE_FLOOR;
					
				}
				else if ("arch-cave".equals(rect.desc) == true)
				{
					
					archModelName = "cavearch";
					
				}
				
				
			}
			
		}
		
				
		float angleZ = (float) Math.toRadians(spin);
		Matrix3D mSpin = new Matrix3D();
		mSpin.setToRotationZ(angleZ);
		
		
		float tx = 0;
		float ty = 0;
		float w,h;
		
		// Room size is the end marker minus the start marker, in world units.
		w = end.x - start.x;
		w *= Dungeon.tileSize / (float)PIXELS_PER_TILE;
		h = end.y - start.y;
		h *= Dungeon.tileSize / (float)PIXELS_PER_TILE;
		
		// Rotating the far corner shows which quadrant the turned room lands in, and tx, ty shift
		// it back to positive coordinates; e.g. if a 10 by 6 room rotates so pfar is (-6, 10), tx
		// becomes 6, ty 0, and the stored size is 6 by 10. If a component is exactly zero no
		// branch fires and the offset stays zero.
		Vector3D pfar = new Vector3D(w,h,0);
		pfar.transform(mSpin);	
		
		if ( pfar.x > 0 && pfar.y > 0 )
		{
			tx = 0;
			ty = 0;
		}
		if ( pfar.x > 0 && pfar.y < 0 )
		{
			tx = 0;
			ty = -pfar.y;
		}
		if ( pfar.x < 0 && pfar.y < 0 )
		{
			tx = -pfar.x;
			ty = -pfar.y;
		}
		if ( pfar.x < 0 && pfar.y > 0 )
		{
			tx = -pfar.x;
			ty = 0;
		}
		
		
		
		w = Math.abs(pfar.x);
		h = Math.abs(pfar.y);
		
		RoomTemplate room = new RoomTemplate(w, h, isHall, floorType);
		
		
		// Second pass turns every non-marker rectangle into a feature in the same rotated, shifted
		// frame the walls use below.
		for ( int gidx = 0; gidx < doc.groups.size(); gidx++)
		{
			
			SVGGroup group = doc.groups.get(gidx);
			
			for ( int i = 0; i < group.rects.size(); i++)
			{
				
				SVGRect rect = group.rects.get(i);
				
				RoomFeature feature = new RoomFeature();
				feature.convertSVGRect(rect, group, start);
				
				if ( feature.isFeature == false )
					continue;
				
				feature.spin(mSpin, tx, ty);
				
				room.features.add(feature);
				
				
				
			}
			
		}
		
		
		int vcount = 0;
		int tcount = 0;
		
		for ( int gidx = 0; gidx < doc.groups.size(); gidx++)
		{
			
			SVGGroup group = doc.groups.get(gidx);
			
			for ( int i = 0; i < group.paths.size(); i++)
			{
				
				SVGPath path = group.paths.get(i);
				
				RoomWall wall = new RoomWall();
				wall.convertSVGPath(path, group, start, mSpin, tx, ty);

				room.walls.add(wall);
				
				// A path of n points becomes a strip of 2n vertices (bottom and top per point) and
				// 2(n-1) triangles; door segments still fill their two triangle slots, so these
				// totals match what the mesh loop writes.
				vcount += wall.path.size() * 2;
				tcount += (wall.path.size() - 1)*2;
				
			}
			
		}
		
		
		// Runs before the mesh passes, which read tile values, iw, ih and floorTiles from the
		// room.
		room.createGrid();
		
		
		// wall mesh
		float wallOverlap = 1.0f;
		// Walls reach one unit below the floor and one above tile height so they overlap the floor
		// and ceiling surfaces.
		float wallBot = -wallOverlap;
		float wallTop = Dungeon.tileSize + wallOverlap;
		
		int vidx=0, tidx=0;
		Vector3D pTmp1 = new Vector3D();
		Vector3D pTmp2 = new Vector3D();
		
		GE3DMesh mesh = gs.createGE3DMesh(vcount, tcount, 0);
		
		for ( int i = 0; i < room.walls.size(); i++)
		{
			
			RoomWall wall = room.walls.get(i);
			
			// U grows by segment length over 5, so the texture repeats every 5 world units along a
			// wall and stays continuous across bends; V runs from 1 at the bottom to 0 at the top.
			float wallTexFactor = 5.0f;
			float p1WallTexLen = 0;
			
			int wallFirstVidx = vidx;
			
			for ( int j = 0; j < wall.path.size()-1; j++)
			{
				
				Vector2D p1 = wall.path.get(j);
				
				pTmp1.setTo(p1.x, p1.y, 0);
				int px1 = room.getTileX(pTmp1.x);
				int py1 = room.getTileY(pTmp1.y);
				int p1Val = room.getTileVal(px1, py1);
				boolean isP1InDoorTile = RoomTemplate.isDoor(p1Val);
				
				Vector2D p2 = wall.path.get(j+1);
				
				pTmp2.setTo(p2.x, p2.y, 0);
				int px2 = room.getTileX(pTmp2.x);
				int py2 = room.getTileY(pTmp2.y);
				boolean isP2InDoorTile = RoomTemplate.isDoor(room.getTileVal(px2, py2));

				
				// The first point's bottom and top vertices are written once; after that each
				// segment adds only its end pair, so neighbouring segments share vertices.
				if ( j == 0 )
				{
				
					mesh.setPosition(vidx, pTmp1.x, pTmp1.y, wallBot);
					mesh.setTextureUV(vidx, p1WallTexLen, 1);
					vidx++;
					
					mesh.setPosition(vidx, pTmp1.x, pTmp1.y, wallTop);
					mesh.setTextureUV(vidx, p1WallTexLen, 0);
					vidx++;
					
				}
				
				float p2WallTexLen = p1WallTexLen + pTmp1.getDistance(pTmp2)/wallTexFactor;
				
				mesh.setPosition(vidx, pTmp2.x, pTmp2.y, wallBot);
				mesh.setTextureUV(vidx, p2WallTexLen, 1);
				vidx++;
				
				mesh.setPosition(vidx, pTmp2.x, pTmp2.y, wallTop);
				mesh.setTextureUV(vidx, p2WallTexLen, 0);
				vidx++;
				
				
				// v1--v3
				// |  / |
				// | /  |
				// v2--v4
				short v1 = (short) ( j * 2 + wallFirstVidx);
				short v2 = (short) ( j * 2 + 1 + wallFirstVidx);
				short v3 = (short) ( (j + 1) * 2 + wallFirstVidx);
				short v4 = (short) ( (j + 1) * 2 + 1 + wallFirstVidx);
				
				
				// A segment with both endpoints in door tiles leaves a gap in the wall mesh
				// through two degenerate triangles and gets its own quad in a DoorTemplate
				// instead, using the same UVs so its texture lines up with the wall.
				if ( isP1InDoorTile && isP2InDoorTile )
				{
				
					// degenerate triangles for door tiles
					mesh.setTriangle(tidx, v1, v1, v1); tidx++;
					mesh.setTriangle(tidx, v1, v1, v1); tidx++;
					
					
					DoorTemplate door = new DoorTemplate(px1, py1, p1Val);
					door.p1.setTo(pTmp1.x, pTmp1.y);
					door.p2.setTo(pTmp2.x, pTmp2.y);
					
					GE3DMesh doorMesh = gs.createGE3DMesh(4, 2, 0);
					
					doorMesh.setPosition(0, pTmp1.x, pTmp1.y, wallBot);
					doorMesh.setTextureUV(0, p1WallTexLen, 1);
					doorMesh.setPosition(1, pTmp1.x, pTmp1.y, wallTop);
					doorMesh.setTextureUV(1, p1WallTexLen, 0);
					doorMesh.setPosition(2, pTmp2.x, pTmp2.y, wallBot);
					doorMesh.setTextureUV(2, p2WallTexLen, 1);
					doorMesh.setPosition(3, pTmp2.x, pTmp2.y, wallTop);
					doorMesh.setTextureUV(3, p2WallTexLen, 0);
					doorMesh.setTriangle(0, (short)0, (short)1, (short)2);
					doorMesh.setTriangle(1, (short)1, (short)3, (short)2);
					
					
					door.wallModel = new Model(doorMesh);
					door.wallModel.textureName[0] = "stonewall64.png";
					door.wallModel.createGeometryArrays();
					

					// Halls get no arch; rooms pick the arch spin by comparing the door tile's
					// value with the direction codes N, E, S, W, and any other value keeps spin 0.
					if ( isHall == false )
					{
						
						int archSpin = 0;
						
						if ( p1Val == RoomTemplate.N )
						{
							archSpin = 0;
						}
						else if ( p1Val == RoomTemplate.E )
						{
							archSpin = 90;
						}
						else if ( p1Val == RoomTemplate.S )
						{
							archSpin = 180;
						}
						else if ( p1Val  == RoomTemplate.W )
						{
							archSpin = 270;
						}
						
						door.hasArchModel = true;
						door.archModelName = archModelName;
						door.archModelSpin = archSpin;
						
						door.archModel = AssetManager.getModel(gs, archModelName, archSpin);
						
					}
					
					
					room.doors.add(door);
					
				}
				else
				{
				
					// Two triangles per segment, indexed from the wall's first vertex as in the
					// diagram.
					mesh.setTriangle(tidx, v1, v2, v3); tidx++;
					mesh.setTriangle(tidx, v2, v4, v3); tidx++;
					
				}

				
				// Carries the running texture length into the next segment.
				p1WallTexLen = p2WallTexLen;
				
			}
			
		}

		
		// floor mesh
		vidx = 0;
		tidx = 0;
		// separate vertices per tile for floor and ceiling
		GE3DMesh floorMesh = gs.createGE3DMesh(room.floorTiles*4*2, room.floorTiles*2*2, 0);
		float tSize, tileX, tileY;
		
		// Each non-empty tile adds four floor and four ceiling vertices with two triangles each,
		// so the buffer sized from floorTiles needs floorTiles to equal the number of non-empty
		// tiles.
		for (int x = 0; x < room.iw; x++)
		{
			for (int y = 0; y < room.ih; y++)
			{
				
				if ( RoomTemplate.isEmpty(room.getTileVal(x, y)) == true )
					continue;
				
				tSize = Dungeon.tileSize;
				tileX = x * tSize;
				tileY = y * tSize;
				
				// Heights are sampled at grid corner indices (x or x+1, y or y+1), not world
				// positions, so tiles sharing a corner get the same height and the surface has no
				// cracks.
				short v1 = (short) (vidx + 0);
				short v2 = (short) (vidx + 1);
				short v3 = (short) (vidx + 2);
				short v4 = (short) (vidx + 3);
				
				short v5 = (short) (vidx + 4);
				short v6 = (short) (vidx + 5);
				short v7 = (short) (vidx + 6);
				short v8 = (short) (vidx + 7);
				
				// UVs are world position times this scale, so neighbouring tiles continue the
				// texture instead of repeating it per tile.
				float texSize = 0.5f / World.itof(Dungeon.TILE_SIZE);

				
				// two triangles
				//
				// V1--V2
				// | \ |
				// | \ |
				// V4--V3
				
				floorMesh.setPosition(vidx, tileX, tileY, floorHeight(x,y,room));
				floorMesh.setTextureUV(vidx, (tileX)*(texSize), (tileY)*(texSize));
				vidx++;
				
				floorMesh.setPosition(vidx, tileX+tSize, tileY, floorHeight(x+1,y,room));
				floorMesh.setTextureUV(vidx, (tileX+tSize)*(texSize), (tileY)*(texSize));
				vidx++;
				
				floorMesh.setPosition(vidx, tileX+tSize, tileY+tSize, floorHeight(x+1,y+1,room));
				floorMesh.setTextureUV(vidx, (tileX+tSize)*(texSize), (tileY+tSize)*(texSize));
				vidx++;
				
				floorMesh.setPosition(vidx, tileX, tileY+tSize, floorHeight(x,y+1,room));
				floorMesh.setTextureUV(vidx, (tileX)*(texSize), (tileY+tSize)*(texSize));
				vidx++;
				
				floorMesh.setTriangle(tidx, v1, v2, v3); tidx++;
				floorMesh.setTriangle(tidx, v1, v3, v4); tidx++;
				
				
				// ceiling
				
				// two triangles
				//
				// V5--V6
				// | \ |
				// | \ |
				// V8--V7
				
				floorMesh.setPosition(vidx, tileX, tileY, ceilHeight(x,y,room)+tSize);
				floorMesh.setTextureUV(vidx, (tileX)*(texSize), (tileY)*(texSize));
				vidx++;
				
				floorMesh.setPosition(vidx, tileX+tSize, tileY, ceilHeight(x+1,y,room)+tSize);
				floorMesh.setTextureUV(vidx, (tileX+tSize)*(texSize), (tileY)*(texSize));
				vidx++;
				
				floorMesh.setPosition(vidx, tileX+tSize, tileY+tSize, ceilHeight(x+1,y+1,room)+tSize);
				floorMesh.setTextureUV(vidx, (tileX+tSize)*(texSize), (tileY+tSize)*(texSize));
				vidx++;
				
				floorMesh.setPosition(vidx, tileX, tileY+tSize, ceilHeight(x,y+1,room)+tSize);
				floorMesh.setTextureUV(vidx, (tileX)*(texSize), (tileY+tSize)*(texSize));
				vidx++;
				
				// Ceiling triangles use the reverse winding of the floor ones so they face the
				// other way.
				floorMesh.setTriangle(tidx, v7, v6, v5); tidx++;
				floorMesh.setTriangle(tidx, v8, v7, v5); tidx++;
				
			}
		
		}
		
		
		room.model = new Model(mesh);
		room.model.textureName[0] = "stonewall64.png";
		room.model.calcBoundingBox();
		room.model.createGeometryArrays();
		
		
		room.floorModel = new Model(floorMesh);
		room.floorModel.textureName[0] = "stonewall64.png";
		room.floorModel.createGeometryArrays();
		
		
		return room;
		
	}
	
	
	
	/**
	 * Reads the two numbers between the parentheses, split at the first comma; e.g.
	 * "translate(12,-3.5)" gives (12, -3.5). null gives (0,0), and a string without parentheses or
	 * a comma, such as space-separated values, throws.
	 */
	public static Vector2D parseTranslate(String str)
	{
		
		// translate(4.64517,1.43822)
		
		Vector2D p = new Vector2D(0,0);
		
		if ( str != null )
		{
			
			String coordStr = str.substring(str.indexOf('(')+1, str.indexOf(')'));
			String x = coordStr.substring(0, coordStr.indexOf(','));
			String y = coordStr.substring(coordStr.indexOf(',')+1, coordStr.length());
			
			p.x = Float.parseFloat(x);
			p.y = Float.parseFloat(y);

		}
		
		return p;
		
	}
	
	
	
	/**
	 * Both cave styles get a noisy ceiling; other floor types return 0, leaving the ceiling flat
	 * at tile height once the caller adds tSize.
	 */
	public static float ceilHeight(float x, float y, RoomTemplate room)
	{
		
		float f = 0;
		
		if ( room.floorType == RoomTemplate.CAVE_WELL_FLOOR )
		{
			f = noiseFunction(x,y,room);
		}
		else if ( room.floorType == RoomTemplate.CAVE_FLOOR )
		{
			f = noiseFunction(x,y,room);
		}
		
		
		return f;
		
	}
	
	
	
	/**
	 * Only the cave well style sinks the floor; plain caves and flat floors stay at 0.
	 */
	public static float floorHeight(float x, float y, RoomTemplate room)
	{
		
		float f = 0;
		
		if ( room.floorType == RoomTemplate.CAVE_WELL_FLOOR )
		{
			f = wellFunction(x,y,room);
		}
		else if ( room.floorType == RoomTemplate.CAVE_FLOOR )
		{
		}
		
		return f;
		
	}
	
	
	
	public static float noiseFunction(float x, float y, RoomTemplate room)
	{
		
		float maxh = -0.5f;
		// The cosine product lies in [-1, 1], so the result runs from -1.5 to -0.5 and always
		// lowers the ceiling by half a unit to one and a half units.
		float val = (float) (Math.cos(y*20)*Math.cos(x*20))*maxh + maxh*2;
		
		return val;
		
	}
	
	
	
	public static float wellFunction(float x, float y, RoomTemplate room)
	{
		
		// A bowl centred in the grid whose radius is 0.8 of half the width, with height not
		// affecting the radius: depth -10 at the centre, rising to 0 at the rim and 0 beyond. E.g.
		// iw=ih=10 gives centre (5,5) and radius 4, and corner (5,7) at distance 2 gets
		// cos(pi/2)*-5-5 = -5.
		float cx = room.iw/2.0f;
		float cy = room.ih/2.0f;
		
		float w = 0.8f * room.iw/2.0f;
		
		float	dx = cx-x,
				dy = cy-y;
				
		float d = (float) Math.sqrt( dx*dx + dy*dy);
		
		float maxh = -5.0f;
		
		float	val = (float) Math.cos(Math.PI * (d/w) ) * maxh + maxh;
		
		if ( d > w )
			val = 0;
		
		
		return val;
		
	}

}
