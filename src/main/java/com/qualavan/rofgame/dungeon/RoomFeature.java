/*
 * Turns one labelled SVG rectangle of a room drawing into a placed feature: convertSVGRect picks
 * its type and facing from the description and centres it in world units, then spin rotates and
 * shifts it into the room's final orientation and sets the compass direction. store and load must
 * keep the same field order.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.io.IOException;

public class RoomFeature
{
	
	/**
	 * Type codes set in convertSVGRect; FREE_TYPE is also the value type keeps when no prefix
	 * matches, since the field starts at zero.
	 */
	public static int FREE_TYPE = 0;
	public static int DOOR_TYPE = 1;
	public static int SPAWN_TYPE = 2;
	public static int GROUPA_TYPE = 3;
	public static int TREASURE_TYPE = 4;
	public static int FLAIR_TYPE = 5;
	public static int CORNER_FLAIR_TYPE = 6;
	public static int GROUPB_TYPE = 7;
	public static int BOSS_SPAWN_TYPE = 8;
	public static int BOSS_TREASURE_TYPE = 9;
	public static int FISH_SPAWN_TYPE = 10;
	public static int TRAP_SPAWN_TYPE = 11;
	public static int PLANT_SPAWN_TYPE = 12;
	public static int BOSS_DOOR_TYPE = 13;
	
	
	
	static Vector3D V_NORTH = new Vector3D(0,1,0);
	static Vector3D V_EAST = new Vector3D(1,0,0);
	static Vector3D V_SOUTH = new Vector3D(0,-1,0);
	static Vector3D V_WEST = new Vector3D(-1,0,0);
	
	
	
	int id;
	
	/**
	 * Stays false for marker rectangles, which RoomImporter then discards.
	 */
	boolean isFeature = false;
	public Vector3D pos = new Vector3D();
	Vector3D v_dir = new Vector3D();
	
	public int dir;
	
	public int type;
	
	
	
	/**
	 * Order must match load exactly.
	 */
	public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException {
		
		os.writeBoolean(isFeature);
		AssetUtil.storeVector3D(pos, os);
		AssetUtil.storeVector3D(v_dir, os);
		os.writeInt(type);
		os.writeInt(id);
		os.writeInt(dir);
		
	}
	
	public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException {
		
		isFeature = is.readBoolean();
		AssetUtil.loadVector3D(pos, is);
		AssetUtil.loadVector3D(v_dir, is);
		type = is.readInt();
		id = is.readInt();
		dir = is.readInt();
		
	}
	
	
	
	public void convertSVGRect(SVGRect rect, SVGGroup group, Vector2D start)
	{
		
		String desc = rect.desc;
		
		
		// Corner, hall, floor and arch markers are read by RoomImporter itself and never become
		// features.
		if ( desc == null )
			return;
		if ( desc.equals("start")==true || desc.equals("end")==true || desc.equals("hall")==true )
			return;
		if ( desc.startsWith("floor") || desc.startsWith("arch") )
			return;

		
		isFeature = true;
		// Rectangle centre plus both translations, taken relative to the start marker, then scaled
		// to world units; e.g. centre x 350 with start x 50 gives 300, which is three tiles at 100
		// units per tile.
		pos.x = rect.pos.x + rect.dim.x/2;
		pos.x += rect.translate.x + group.translate.x - start.x;
		pos.x *= Dungeon.tileSize / (float)RoomImporter.PIXELS_PER_TILE;
		pos.y = rect.pos.y + rect.dim.y/2;
		pos.y += rect.translate.y + group.translate.y - start.y;
		pos.y *= Dungeon.tileSize / (float)RoomImporter.PIXELS_PER_TILE;
		
		
		// North and south map to the opposite vectors while east and west keep theirs; with no
		// suffix the vector stays zero and spin later matches no direction.
		if ( desc.endsWith("north") == true )
		{
			v_dir.setTo(V_SOUTH);
		}
		else if ( desc.endsWith("east") == true )
		{
			v_dir.setTo(V_EAST);
		}
		else if ( desc.endsWith("south") == true )
		{
			v_dir.setTo(V_NORTH);
		}
		else if ( desc.endsWith("west") == true )
		{
			v_dir.setTo(V_WEST);
		}
		
		
		// Only prefixes are tested, so direction suffixes do not affect the type.
		if ( desc.startsWith("door") == true )
		{
			type = DOOR_TYPE;
		}
		
		else if ( desc.startsWith("free")==true)
		{
			type = FREE_TYPE;
		}
		else if ( desc.startsWith("spawn")==true)
		{
			type = SPAWN_TYPE;
		}
		else if ( desc.startsWith("bossspawn") == true )
		{
			type = BOSS_SPAWN_TYPE;
		}
		else if ( desc.startsWith("fishspawn") == true )
		{
			type = FISH_SPAWN_TYPE;
		}
		else if ( desc.startsWith("bosstreasure") == true )
		{
			type = BOSS_TREASURE_TYPE;
		}
		else if ( desc.startsWith("groupa")==true)
		{
			type = GROUPA_TYPE;
		}
		else if ( desc.startsWith("groupb") == true )
		{
			type = GROUPB_TYPE;
		}
		else if ( desc.startsWith("treasure")==true)
		{
			type = TREASURE_TYPE;
		}
		else if ( desc.startsWith("flair")==true)
		{
			type = FLAIR_TYPE;
		}
		else if ( desc.startsWith("cornerflair")==true)
		{
			type = CORNER_FLAIR_TYPE;
		}
		else if ( desc.startsWith("trap")==true)
		{
			type = TRAP_SPAWN_TYPE;
		}
		else if ( desc.startsWith("plant")==true)
		{
			type = PLANT_SPAWN_TYPE;
		}
		else if ( desc.startsWith("bossdoor")==true)
		{
			type = BOSS_DOOR_TYPE;
		}
		
		
	}
	
	
	
	/**
	 * Call after convertSVGRect; tx and ty are the offset that keeps the rotated room in positive
	 * coordinates.
	 */
	public void spin(Matrix3D mSpin, float tx, float ty)
	{
		pos.transform(mSpin);
		pos.add(tx, ty, 0);
		
		v_dir.transform(mSpin);
		
		if ( vectorMatch(v_dir, V_NORTH) == true )
		{
			dir = RoomTemplate.N;
		}
		else if ( vectorMatch(v_dir, V_EAST) == true )
		{
			dir = RoomTemplate.E;
		}
		else if ( vectorMatch(v_dir, V_SOUTH) == true )
		{
			dir = RoomTemplate.S;
		}
		else if ( vectorMatch(v_dir, V_WEST) == true )
		{
			dir = RoomTemplate.W;
		}
		
	}
	
	
	
	/**
	 * A squared distance under 0.001 absorbs float error from rotation, so (1e-8, 1, 0) still
	 * matches north.
	 */
	boolean vectorMatch(Vector3D v1, Vector3D v2)
	{
	
		float dx = v1.x - v2.x;
		float dy = v1.y - v2.y;
		float dz = v1.z - v2.z;
		
		float r2 = dx*dx + dy*dy + dz*dz;
		
		return r2 < 0.001f;
	
	}
	
	
	
	/**
	 * Truncates toward zero: 2.7 tiles gives tile 2.
	 */
	int getTileX() {
		
		return (int)(pos.x / Dungeon.tileSize);
		
	}
	
	
	
	int getTileY() {
		
		return (int)(pos.y / Dungeon.tileSize);
		
	}
	
	
	
	public String toString() {
		
		return "pos=" + pos + " dir=" + v_dir;
		
	}
	

}
