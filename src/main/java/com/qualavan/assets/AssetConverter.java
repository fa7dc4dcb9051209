/*
 * Offline conversion routines that read source-format assets (OBJ, MD2, SVG room layouts) from
 * fixed directories and write the game's binary formats into an assets folder. Each routine loads
 * through a loader with an identity or spin transform, may reshape the mesh, then saves. Room
 * conversion writes four rotated variants per room.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dungeon.RoomImporter;
import com.qualavan.rofgame.dungeon.RoomTemplate;

import java.io.FileOutputStream;

public class AssetConverter {
	/**
	 * In this class, only convertRoom builds its source and destination paths from this base.
	 */
	public static String rootDir = "C:\\DEV\\SRC\\EclipseROFClassic\\";
	
	public static void convertAssets(GE3DEnvironment gs) {

		Matrix3D mTran = new Matrix3D();
		Matrix3D mScale = new Matrix3D();
		Matrix3D mFlipX = new Matrix3D();
		Matrix3D mView = new Matrix3D();
		
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();

		
		// The scale and the 180 degree X flip are applied as two separate transformMesh passes,
		// scale first, each with its own offset vector.
		mScale.setToScale(0.025f);
		mFlipX.setToRotationX((float)Math.toRadians(180));
		
		GE3DMesh mesh = OBJLoader.loadModel_fromFile(gs, "C:\\DEV\\SRC\\EclipseROFClassic\\OriginalFormatAssets\\exclamation.obj", ident);
		MeshUtil.transformMesh(mesh, mScale, new Vector3D(0, 0, 0));
		MeshUtil.transformMesh(mesh, mFlipX, new Vector3D(0, 0, 3));

		BinOBJLoader.saveModel_toFile(mesh, "C:\\DEV\\SRC\\EclipseROFClassic\\AndroidGE3D\\assets\\exclamation.binobj");
	}
	

	public static void convertAnimModel(GE3DEnvironment gs, String md2FileName, String gama3dName, int start, int end) {
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();

		// start and end are passed to the loader as the MD2 frame range.
		GE3DAnimMesh animMesh = MD2Loader.loadMD2Model_fromFile(gs, "C:\\DEV\\SRC\\EclipseWorkspace\\OriginalFormatAssets\\" + md2FileName + ".md2", start, end, ident);
		Gamma3DLoader.saveAnimModel_toFile(animMesh, "C:\\DEV\\SRC\\EclipseWorkspace\\AndroidGE3D\\assets\\" + gama3dName + ".gama3d");
	}
	

	public static void convertRooms(GE3DEnvironment gs) {
		// ROOMS
		convertRoom(gs, "room1");
		convertRoom(gs, "room2");
		convertRoom(gs, "room3");
		convertRoom(gs, "room4");
		convertRoom(gs, "room5");
		convertRoom(gs, "room6");
		convertRoom(gs, "room7");
		convertRoom(gs, "room8");
		convertRoom(gs, "room9");
		convertRoom(gs, "room10");
		convertRoom(gs, "room11");
		convertRoom(gs, "room12");

		// CAVES
		convertRoom(gs, "cave1");
		convertRoom(gs, "cave2");
		convertRoom(gs, "cave3");
		convertRoom(gs, "cave4");
		convertRoom(gs, "cave5");
		convertRoom(gs, "cave6");
		convertRoom(gs, "cave7");
		convertRoom(gs, "cave8");
		convertRoom(gs, "cave10");
	}
	
	
	/**
	 * Writes four files per name, one per quarter turn; for example, room1 yields room1_0,
	 * room1_90, room1_180 and room1_270, each with the .binroom extension.
	 */
	public static void convertRoom(GE3DEnvironment gs, String name) {
		System.out.println("CONVERTING: " + name);
		convertRoom(gs, name, 0);
		convertRoom(gs, name, 90);
		convertRoom(gs, name, 180);
		convertRoom(gs, name, 270);
	}
	
	
	public static void convertRoom(GE3DEnvironment gs, String name, int spin) {
		// Any failure is printed and swallowed, so convertRooms goes on to the next room. The
		// finally closes the file even if store throws, and a failure in createRoom happens before
		// the file is opened.
		try {
			RoomTemplate rtemp = RoomImporter.createRoom(rootDir + "OriginalFormatAssets\\" + name + ".svg", spin, gs);
			
			String fname = name + "_" + spin + ".binroom";
			FileOutputStream fos = new FileOutputStream(rootDir + "AndroidGE3D\\assets\\" + fname);
			try {
				GE3DOutputStreamImpl os = new GE3DOutputStreamImpl(fos);
				rtemp.store(gs, os);
			} finally {
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
