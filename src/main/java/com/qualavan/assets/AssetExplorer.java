/*
 * An interactive viewer game state. The first update builds the scene, which also runs the room
 * conversion and loads a test mesh. Every update then steers a first-person camera from input,
 * steps the shared animation frame and draws whatever models and meshes are set, all at
 * objLocation. update does its own beginDraw/endDraw, so draw2D and draw3D stay empty.
 * swapCoralMesh and swapDeadTreeMesh replace mesh with a generated one.
 */
package com.qualavan.assets;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DebugUtil;

import java.util.ArrayList;

public class AssetExplorer implements GE3DGameState {

	
	/**
	 * Optional content; update draws each of these that is non-null.
	 */
	Model model, model2;
	
	boolean sceneInit = false;
	GE3DMesh mesh;
	GE3DMesh mesh2;
	GE3DMesh markerMesh;
	GE3DAnimMesh animMesh;
	
	ArrayList<GE3DAnimMesh> animMeshList = new ArrayList<GE3DAnimMesh>();
	ArrayList<GE3DMesh> objAnimMeshList = new ArrayList<GE3DMesh>();
	ActionObject obj;

	
	WorldVector3D drawOrigin = new WorldVector3D();
	
	
	WorldVector3D observer = new WorldVector3D();
	/**
	 * Frame index shared by animMesh and every entry of animMeshList; update steps it with strafe
	 * input and wraps it.
	 */
	int curFrame = 0;
	long showNextFrame = 0;
	float[] lightPosition = new float[] { -1000f, -1000f,  1000f};

	
	/**
	 * Camera vectors handed to setCamera on each update, with Z as up.
	 */
	float[] eyeLocation = new float[] { 0, 0, 0 };
	float[] targetLocation = new float[] { 0, 0, 0 };
	float[] worldUp = new float[] { 0, 0, 1 };
	float[] playerLocation = new float[] { 0, 0, 0 };
	float[] playerRotation = new float[] { 0, 0, 0 };	// rotation around x,y,z
	/**
	 * Heading and look pitch in degrees, fed to setToRotationZ and setToRotationX.
	 */
	float playerDir = 0;
	float playerLookVert;		// player looking up or down
	float playerX;
	/**
	 * Starts 10 units back along -Y. At heading 0 the forward vector is +Y, so the camera faces
	 * the origin, where objects are drawn.
	 */
	float playerY = -10;
	float playerH;
	/**
	 * Eye height above playerH.
	 */
	float playerHeight = 1.8f;

	
	float[] objLocation = new float[] { 0, 0, 0 };
	float[] objRotation = new float[] { 0, 0, 0 };	// rotation around x,y,z

	

	@Override
	public void update(long timeElapsed, GE3DEnvironment gs) {
		if (!sceneInit)
		{
			initScene(gs);
			sceneInit = true;
		}
		
		float rotSpeed = 90;
		// Turns 90 degrees per second at full input. For example, 500 ms with horizontal look
		// input 1 lowers playerDir by 45. The horizontal input is negated; the vertical one is
		// not.
		playerDir += timeElapsed / 1000f * (-gs.getLookHoriz()) * rotSpeed;
		playerLookVert += timeElapsed / 1000f * (gs.getLookVert()) * rotSpeed;

		Matrix3D mDir = new Matrix3D();
		mDir.setToRotationZ((float)Math.toRadians(playerDir));
		
		Matrix3D mLookVert = new Matrix3D();
		mLookVert.setToRotationX((float)Math.toRadians(playerLookVert));
		
		Matrix3D mEye = new Matrix3D();
		mEye.setTo(mDir);
		mEye.multiply(mLookVert);

		
		// walkVector uses the heading only, so pitch never affects ground movement. eyeTarget also
		// includes pitch; rotations keep its length, so the target stays one unit from the eye.
		Vector3D walkVector = new Vector3D(0, 1, 0);
		Vector3D eyeTarget = new Vector3D(0, 1, 0);
		walkVector.transform(mDir);
		eyeTarget.transform(mEye);

		// Moves 10 units per second at full move input.
		playerX += timeElapsed / 1000f * walkVector.x * gs.getMove() * 10;
		playerY += timeElapsed / 1000f * walkVector.y * gs.getMove() * 10;
		
		playerLocation[0] = playerX;
		playerLocation[1] = playerY;
		playerLocation[2] = playerH;
		
		eyeLocation[0] = playerX;
		eyeLocation[1] = playerY;
		eyeLocation[2] = playerH + playerHeight;
		targetLocation[0] = eyeLocation[0] + eyeTarget.x;
		targetLocation[1] = eyeLocation[1] + eyeTarget.y;
		targetLocation[2] = eyeLocation[2] + eyeTarget.z;
		
		gs.setCamera(45f, eyeLocation, targetLocation, worldUp);

		// ANIM CONTROLS
		int startFrame = 0;
		int endFrame = 0;
		if (animMesh != null)
		{
			startFrame = 0;
			endFrame = animMesh.getFrameCount() - 1;
		}
		// A non-empty list overrides animMesh's range with its first entry's; the range runs from
		// 0 to frameCount-1.
		if (animMeshList.size() > 0)
		{
			startFrame = 0;
			endFrame = animMeshList.get(0).getFrameCount() - 1;
		}
		if (animMesh != null || animMeshList.size() > 0)
		{
			GE3DEvent evt = gs.getEvent();
			if (evt != null)
			{
				char c = evt.getKey();
				System.out.println("c = " + c);

				// Frames step only when an event is pending and strafe is held. With 10 frames,
				// stepping right from 9 wraps to 0 and stepping left from 0 wraps to 9.
				if (gs.getStrafe() > 0)
				{
					curFrame++;
					if (curFrame > endFrame)
						curFrame = startFrame;
					System.out.println("curFrame = " + curFrame);
				}
				else if (gs.getStrafe() < 0)
				{
					curFrame--;
					if (curFrame < 0)
						curFrame = endFrame;
					System.out.println("curFrame = " + curFrame);
				}
			}
		}
		// ANIM CONTROLS
		
		
		
		gs.beginDraw();

		// Every item shares objLocation and objRotation, so several loaded items overlap.
		if (model != null)
			model.draw(gs, objLocation, objRotation);
		if (model2 != null)
			model2.draw(gs, objLocation, objRotation);
		if (mesh != null)
			gs.drawMesh(mesh, objLocation, objRotation, 1f);
		if (mesh2 != null)
			gs.drawMesh(mesh2, objLocation, objRotation, 1f);

		if (animMesh != null)
		{
			gs.drawAnimMesh(animMesh, curFrame, objLocation, objRotation, 1.0f);
		}

		if (animMeshList.size() > 0)
		{
			for (int i = 0; i < animMeshList.size(); i++)
				gs.drawAnimMesh(animMeshList.get(i), curFrame, objLocation, objRotation, 1.0f);
		}

		DebugUtil.drawMarkers(gs, 0, 0);
		gs.endDraw();
	}

	/**
	 * Replaces mesh with a coral built from seed, scaled by 0.2 and given the bark texture. The 0
	 * degree X rotation leaves the product equal to the scale.
	 */
	public void swapCoralMesh(long seed, GE3DEnvironment gs)
	{
		// new matrices
		Matrix3D mTrans = new Matrix3D();
		Matrix3D mTmp1 = new Matrix3D();
		mTmp1.setToScale(0.2f);
		mTrans.setTo(mTmp1);
		mTmp1.setToRotationX((float) Math.toRadians(0));
		mTrans.multiply(mTmp1);

		
		TreeGenerator coralGen = new TreeGenerator();
		
		System.out.println("SEED=" + seed);
		
		// swap the mesh
		mesh = coralGen.generateCoral(gs, seed);
		MeshUtil.transformMesh(mesh, mTrans, new Vector3D(0, 0, 0));
		mesh.setTextureId(AssetManager.getTexId(gs, "bark.png"));
	}

	/**
	 * Runs the same steps as swapCoralMesh, including the generateCoral call.
	 */
	public void swapDeadTreeMesh(long seed, GE3DEnvironment gs)
	{
		// new matrices
		Matrix3D mTrans = new Matrix3D();
		Matrix3D mTmp1 = new Matrix3D();
		mTmp1.setToScale(0.2f);
		mTrans.setTo(mTmp1);
		mTmp1.setToRotationX((float) Math.toRadians(0));
		mTrans.multiply(mTmp1);
		
		TreeGenerator coralGen = new TreeGenerator();
		System.out.println("SEED=" + seed);
		
		// swap the mesh
		mesh = coralGen.generateCoral(gs, seed);
		MeshUtil.transformMesh(mesh, mTrans, new Vector3D(0, 0, 0));
		mesh.setTextureId(AssetManager.getTexId(gs, "bark.png"));
	}

	/**
	 * Called from the first update only. convertRooms runs on every start and writes all room
	 * files before anything is shown; mesh then holds the exclamation model with the wind texture.
	 */
	public void initScene(GE3DEnvironment gs) {
		gs.disableLight();
		gs.disableFog();
		
		markerMesh = MeshUtil.createPinMesh(gs, 0.1f);

		System.out.println("START CONVERTING");
		AssetConverter.convertRooms(gs);
		System.out.println("END CONVERTING");
		
		mesh = BinOBJLoader.loadModel(gs, "exclamation.binobj");
		mesh.setTextureId(AssetManager.getTexId(gs, "wind.png"));
	}
	
	/**
	 * Loads a .gama3d file from a fixed assets directory and applies the named texture.
	 */
	GE3DAnimMesh loadAnimMesh(GE3DEnvironment gs, String meshName, String texName)
	{
		GE3DAnimMesh am = Gamma3DLoader.loadAnimModel_fromFile(gs, "C:\\DEV\\SRC\\EclipseWorkspace\\AndroidGE3D\\assets\\" + meshName);
		am.setTextureId(AssetManager.getTexId(gs, texName));
		return am;
	}
	
	
	/**
	 * The remaining GE3DGameState methods are stubs: nothing is loaded or stored, and every query
	 * reports null or false.
	 */
	@Override
	public void load(GE3DInputStream is) {
	}

	@Override
	public void store(GE3DOutputStream os) {
	}

	@Override
	public void draw2D(GE3DEnvironment gs) {
	}

	@Override
	public void draw3D(GE3DEnvironment gs) {
	}

	@Override
	public String debug(int dbc) {
		return null;
	}

	@Override
	public ArrayList<GE3DMenuItem> prepareMenuItems() {
		return null;
	}

	@Override
	public boolean saveRequested() {
		return false;
	}

	@Override
	public String saveName() {
		return null;
	}

	@Override
	public boolean errorState() {
		return false;
	}

	@Override
	public String errorMessage() {
		return null;
	}

	@Override
	public String actionRequested() {
		return null;
	}

}
