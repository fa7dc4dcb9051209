/*
 * Holds global debug switches and keyed debug shapes (lines, triangles, spheres, pin markers) plus
 * debug strings in static maps, and draws them through a GE3DEnvironment. Callers register shapes
 * by string id with the put methods, where reusing an id replaces the earlier entry, and remove
 * them with clear or removeMarker. Each draw method takes an integer world origin and turns shape
 * positions into float offsets from it. Meshes are built lazily on first draw, one shared by all
 * spheres and one by all markers but one per line or triangle, and the static location arrays are
 * reused on every call.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.SphereGenerator;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;

import java.util.HashMap;
import java.util.Iterator;

public class DebugUtil
{	
	public static boolean debugMode = false;
	public static boolean demoMode = false;
	public static boolean traceOn = false;
	public static boolean terrainScanRun = false;
	public static boolean showCollisionSpheres = false;
	
	public static boolean [] flag = new boolean[64];

	static int markerId;
	static GE3DMesh markerMesh = null;
	public static HashMap<String, DebugMarker> markers = new HashMap<String, DebugMarker>();
	
	public static HashMap<String, String> debugStr = new HashMap<String, String>();
		
	static GE3DMesh sphereMesh = null;
	public static HashMap<String, DebugSphere> spheres = new HashMap<String, DebugSphere>();
	static float [] sphereLocation = new float[3];
	static float [] sphereRotation = new float[3];
	
	public static HashMap<String, DebugLine> lines = new HashMap<String, DebugLine>();
	static float [] lineLocation = new float[3];
	static float [] lineRotation = new float[3];
	
	public static HashMap<String, DebugTri> tris = new HashMap<String, DebugTri>();
	static float [] triLocation = new float[3];
	static float [] triRotation = new float[3];
	
	/**
	 * The endpoints are copied with setTo. A line put under an existing id replaces the old entry
	 * along with its mesh, so a new mesh is built on the next draw.
	 */
	public static void putLine( String id, WorldVector3D pos1, WorldVector3D pos2 )
	{
		DebugLine newLine = new DebugLine(  );
		newLine.pos1.setTo(pos1);
		newLine.pos2.setTo(pos2);
		lines.put( id, newLine );
	}
	public static void putTri( String id, WorldVector3D pos1, WorldVector3D pos2, WorldVector3D pos3 )
	{
		DebugTri newTri = new DebugTri( );
		newTri.pos1.setTo( pos1 );
		newTri.pos2.setTo( pos2 );
		newTri.pos3.setTo( pos3 );
		tris.put( id, newTri );
	}
	public static void clearLines( )
	{
		lines.clear();
	}
	public static void clearTris( )
	{
		tris.clear();
	}
	
	//draw
	public static void drawLines( GE3DEnvironment gs, int wuxOrg, int wuyOrg )
	{
		Iterator<DebugLine> itr = lines.values().iterator();
		while( itr.hasNext() )
		{
			DebugLine line = itr.next();

			// The x and y differences are integer world units converted by World.itof, while the
			// height is already a float and is used as is.
			lineLocation[0] = World.itof(line.pos1.wux-wuxOrg);
			lineLocation[1] = World.itof(line.pos1.wuy-wuyOrg);
			lineLocation[2] = line.pos1.h;
			
			// Vertices are stored as offsets from pos1, so after the first build only the location
			// follows a new origin. Two corners sit at pos1 and two at pos2, each shifted by ±0.2
			// in y and height; with pos2 straight above pos1 by 2, the top left corner is (0, 0.2,
			// 2.2).
			if( line.mesh == null )
			{
				line.mesh = gs.createGE3DMesh( 4, 4, AssetManager.getTexId(gs, "fireball.png") );
				line.mesh.setPosition(0, 0.0f, 0.2f, 0.2f );// bottom left
				line.mesh.setPosition(1, 0.0f, -0.2f, -0.2f );// bottom right
				line.mesh.setPosition(2,
						World.itof(line.pos2.wux-line.pos1.wux),
						World.itof(line.pos2.wuy-line.pos1.wuy)+0.2f,
						line.pos2.h-line.pos1.h+0.2f ); // top left
				line.mesh.setPosition(3,
						World.itof(line.pos2.wux-line.pos1.wux),
						World.itof(line.pos2.wuy-line.pos1.wuy)-0.2f,
						line.pos2.h-line.pos1.h-0.2f ); // top right
				
				// Each face is listed in both windings so the ribbon shows from either side.
				line.mesh.setTriangle(0,(short)0,(short)1,(short)2);
				line.mesh.setTriangle(1,(short)2,(short)1,(short)0);
				line.mesh.setTriangle(2,(short)1,(short)2,(short)3);
				line.mesh.setTriangle(3,(short)3,(short)2,(short)1);
			}
			gs.drawMesh( line.mesh, lineLocation, lineRotation, 1.0f );
		}
	}
	static Vector3D drawTrisTmpv = new Vector3D( );
	public static void drawTris( GE3DEnvironment gs, int wuxOrg, int wuyOrg )
	{
		Iterator<DebugTri> itr = tris.values().iterator();
		while( itr.hasNext() )
		{
			DebugTri tri = itr.next();
			// The location stays zero because the vertices already hold their offset from the
			// origin seen on the first draw.
			triLocation[0] = 0.0f;
			triLocation[1] = 0.0f;
			triLocation[2] = 0.0f;
			if( tri.mesh == null )
			{	
				// vertices are baked relative to the origin given on first draw
				tri.mesh = gs.createGE3DMesh( 3, 1, AssetManager.getTexId(gs, "fireball.png") );
				
				tri.pos1.setRelativeVector( wuxOrg, wuyOrg, drawTrisTmpv );
				tri.mesh.setPosition( 0, drawTrisTmpv.x, drawTrisTmpv.y, drawTrisTmpv.z );
				tri.pos2.setRelativeVector( wuxOrg, wuyOrg, drawTrisTmpv );
				tri.mesh.setPosition( 1, drawTrisTmpv.x, drawTrisTmpv.y, drawTrisTmpv.z );
				tri.pos3.setRelativeVector( wuxOrg, wuyOrg, drawTrisTmpv );
				tri.mesh.setPosition( 2, drawTrisTmpv.x, drawTrisTmpv.y, drawTrisTmpv.z );
				
				tri.mesh.setTriangle(0,(short)0,(short)1,(short)2);
			}
			gs.drawMesh( tri.mesh, triLocation, triRotation, 1.0f );
		}
	}
	
	public static void putSphere( String id, WorldVector3D pos, float radius )
	{
		DebugSphere newSphere = new DebugSphere( );
		newSphere.pos.setTo(pos);
		newSphere.radius = radius;
		spheres.put( id, newSphere );
	}
	public static void clearSpheres()
	{
		spheres.clear();
	}
	public static void drawSpheres( GE3DEnvironment gs, int wuxOrg, int wuyOrg )
	{
		// The sphere mesh is built once and shared, and each sphere's radius is passed as the
		// drawMesh scale argument.
		if( sphereMesh == null )
		{
			SphereGenerator sgen = new SphereGenerator( );
			sphereMesh = sgen.generateSphere( gs );
			sphereMesh.setTextureId( AssetManager.getTexId(gs, "smoke.png") );
		}
		Iterator<DebugSphere> itr = spheres.values().iterator();
		while( itr.hasNext() )
		{
			DebugSphere sphere = itr.next();
			sphereLocation[0] = World.itof(sphere.pos.wux-wuxOrg);
			sphereLocation[1] = World.itof(sphere.pos.wuy-wuyOrg);
			sphereLocation[2] = sphere.pos.h;
			gs.drawMesh( sphereMesh, sphereLocation, sphereRotation, sphere.radius );
		}
	}
	
	/**
	 * Automatic ids count up from ID_0, so a marker put by hand under a name like ID_3 can be
	 * replaced by a later automatic one.
	 */
	public static void putMarker( WorldVector3D pos )
	{
		putMarker( "ID_"+markerId, pos );
		markerId++;
	}
	public static void putMarker( String id, WorldVector3D pos )
	{
		DebugMarker marker = new DebugMarker( );
		marker.id = id;
		marker.pos.setTo( pos );
		markers.put( id, marker );
	}
	public static void removeMarker( String id)
	{
		markers.remove( id );
	}
	public static void drawMarkers( GE3DEnvironment gs, int wuxOrg, int wuyOrg )
	{
		if( markerMesh == null )
		{
			markerMesh = MeshUtil.createPinMesh( gs, 1.0f );
			markerMesh.setTextureId( AssetManager.getTexId(gs, "sand.png") );
		}
		Iterator<DebugMarker> itr = markers.values().iterator();
		while( itr.hasNext() )
		{
			DebugMarker marker = itr.next();
			// Each marker keeps its own location array instead of sharing a static one.
			marker.location[0] = World.itof(marker.pos.wux-wuxOrg);
			marker.location[1] = World.itof(marker.pos.wuy-wuyOrg);
			marker.location[2] = marker.pos.h;
			
			gs.drawMesh( markerMesh, marker.location, marker.rotation, 1.0f );
		}
		
	}
	/**
	 * The markers parameter hides the markers map and gives the count. With 4 markers, angleInc is
	 * 90 and the offsets are (0,r), (r,0), (0,-r), (-r,0), named name_0 to name_3. A count of zero
	 * or less adds nothing, since the loop never runs.
	 */
	public static void createDebugRing(String name, WorldVector3D ringPos,
			float ringRadius, int markers )
	{
		float angle = 0;
		float angleInc = 360.0f/(float)markers;
		for( int i = 0; i < markers; i++ )
		{
			float x = (float)Math.sin(Math.toRadians(angle))*ringRadius;
			float y = (float)Math.cos(Math.toRadians(angle))*ringRadius;
			
			WorldVector3D markerPos = new WorldVector3D( );
			// The float offsets are turned back into world units with World.ftoi, and every marker
			// keeps the ring's height.
			markerPos.wux = ringPos.wux+World.ftoi(x);
			markerPos.wuy = ringPos.wuy+World.ftoi(y);
			markerPos.h = ringPos.h;
			
			putMarker(
					name+"_"+i,
					markerPos
				);
			
			angle+=angleInc;
		}
	}
	
	/**
	 * A value under an existing key replaces the old one.
	 */
	public static void putStr( String key, String value )
	{
		debugStr.put( key, value );
	}
	public static void clearStr( )
	{
		debugStr.clear();
	}
}
