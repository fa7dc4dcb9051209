/*
 * Runs a standalone test state that draws one generated rock mesh and lets the player turn, look
 * up and down, and walk around it. On the first update it sets up light, fog and the textured
 * mesh. Each later update turns the heading and pitch from look input, moves the player along the
 * level heading from move input, and places the camera at eye height. draw3D renders the mesh at
 * the origin from that camera, so it relies on update having run initScene first. Saving, loading,
 * menus and error reporting are stubbed to do or report nothing.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.RockGenerator;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

/**
 * Test scene that draws a generated rock mesh and lets the player move and
 * look around it.
 *
 */
public class GameStateTest implements GE3DGameState {
    /**
     * Guards initScene so the light, fog, texture and mesh are created only once, on the first
     * update.
     */
    boolean sceneInit=false;
    float[] lightPosition = {100,100,100};
    float[] eyeLocation = {0,0,0};
    float[] targetLocation = {0,0,0};
    float[] worldUp = {0,0,1};
    float[] playerLocation = {0,0,0};
    float[] playerRotation = {0,0,0};
    float playerDir=0;
    /**
     * The player starts 20 units back along -y with heading 0, so the initial walk and look
     * direction (+y) faces the rock at the origin.
     */
    float playerY = -20;
    float playerX;
    float playerH;
    /**
     * Eye height added to playerH when placing the camera.
     */
    float playerHeight = 1.8f;
    float playerLookVert;
    float[] objLocation = {0,0,0};
    float[] objRotation = {0,0,0};
    RockGenerator rockGen = new RockGenerator();
    GE3DMesh mesh;
    int texId;

    /**
     *{@inheritDoc} 
     */
    @Override
    public void load(GE3DInputStream is) {}

    /**
     *{@inheritDoc} 
     */
    @Override
    public void store(GE3DOutputStream os) {}

    /**
     *{@inheritDoc} 
     */
    @Override
    public String debug(int dbc) {
        return null;
    }

    /**
     *{@inheritDoc} 
     */
    @Override
    public void update(long timeElapsed, GE3DEnvironment gs) {
        if(!sceneInit) {
            initScene(gs);
            sceneInit=true;
        }
        
        // Turning rate is 90 degrees per second at full input: 500 ms at input 1 gives 45 degrees.
        // The horizontal input is negated before it is applied.
        playerDir+=(timeElapsed/1000.0f)*-gs.getLookHoriz()*90.0f;
        playerLookVert+=(timeElapsed/1000.0f)*gs.getLookVert()*90.0f;
        Matrix3D mDir = new Matrix3D();
        mDir.setToRotationZ((float)Math.toRadians(playerDir));
        Matrix3D mLookVert = new Matrix3D();
        mLookVert.setToRotationX((float)Math.toRadians(playerLookVert));
        Matrix3D mEye = new Matrix3D();
        mEye.setTo(mDir);
        // The eye matrix combines heading with pitch, so the camera target tilts while the walk
        // vector below stays level.
        mEye.multiply(mLookVert);
        Vector3D walkVector = new Vector3D(0,1,0);
        Vector3D eyeTarget = new Vector3D(0,1,0);

        // Only the heading rotates the walk vector, so looking up or down does not change movement
        // speed or direction on the ground.
        walkVector.transform(mDir);
        eyeTarget.transform(mEye);

        
        // Update player position
        playerX += (timeElapsed/1000.0f)*walkVector.x*gs.getMove()*20;
        // Movement is 20 units per second at full move input: 250 ms at input 1 moves 5 units
        // along the heading.
        playerY += (timeElapsed/1000.0f)*walkVector.y*gs.getMove()*20;
        
        playerLocation[0] = playerX;
        playerLocation[1] = playerY;
        // playerH is never assigned, so the player and eye stay level with height 0.
        playerLocation[2] = playerH;

        // Update camera values
        eyeLocation[0] = playerX;
        eyeLocation[1] = playerY;
        eyeLocation[2] = playerH + playerHeight;
        // The target sits one unit from the eye along the look direction, which is all setCamera
        // needs for orientation.
        targetLocation[0] = eyeLocation[0] + eyeTarget.x;
        targetLocation[1] = eyeLocation[1] + eyeTarget.y;
        targetLocation[2] = eyeLocation[2] + eyeTarget.z;
    }

    public void initScene(GE3DEnvironment gs) {
        // Replaces the field's initial light position before handing it to gs.
        lightPosition = new float[] {100,-100,0};
        gs.setLightLocation(lightPosition);
        gs.setLightIntensity(1.0f,1.0f);
        
        float startFogDistance = 150;
        float fogDensity = 200;
        gs.setFog(startFogDistance, fogDensity, 1.0f, 
                new float[] {0.8f,0.8f,0.8f,1.0f});
        gs.enableLight();
        gs.enableFog();
        texId = gs.createTexture("stone.png");
        mesh = rockGen.generateRock(gs,1);
        // The mesh created by the generator is given the stone texture before the first draw.
        mesh.setTextureId(texId);
    }

    /**
     *{@inheritDoc} 
     */
    @Override
    public void draw2D(GE3DEnvironment gs) {
    }

    /**
     *{@inheritDoc} 
     */
    @Override
    public void draw3D(GE3DEnvironment gs) {
        gs.setCamera(45.0f, eyeLocation, targetLocation, worldUp);
        gs.beginDraw();
            // The rock is drawn at the origin with no rotation, since objLocation and objRotation
            // are never changed.
            gs.drawMesh(mesh, objLocation, objRotation, 1);
        gs.endDraw();
    }

    /**
     * These stubs mean the state never asks to save, act or report an error, and offers no menu
     * items.
     */
    @Override
    public boolean saveRequested() {return false;}
    @Override
    public String saveName() {return null;}
    @Override
    public String actionRequested() {return null;}
    @Override
    public boolean errorState() {return false;}
    @Override
    public String errorMessage() {return null;}
    @Override
    public ArrayList<GE3DMenuItem> prepareMenuItems() {
        return null;
    }

}
