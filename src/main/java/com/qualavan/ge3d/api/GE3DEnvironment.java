/*
 * Declares the platform services a game uses. These cover drawing meshes and animated meshes at a
 * position, rotation and scale, and camera, light, fog and background settings. They also cover
 * creating bitmaps and textures, asset streams, music and sound, and time. Input comes through
 * events, touch pointers and turn, move, strafe and look values, and there are logging, vibration
 * and exit calls.
 */
package com.qualavan.ge3d.api;

import java.io.InputStream;

public interface GE3DEnvironment {
	void beginDraw();
	void endDraw();
	void enableTreeMode();
	void disableTreeMode();
	void disableLight();
	void enableLight();
	void disableFog();
	void enableFog();
	void setLightLocation(float[] location);
	void setLightIntensity(float ambientIntensity, float reflection);
	void setFog(float nearFog, float farFog, float f, float[] fogColor);
	GE3DMesh createGE3DMesh(int vertexCap, int triangleCap, int texId);
	GE3DAnimMesh createGE3DAnimMesh(int vertexCap, int triangleCap, int frameCount, int texId);
	GE3DBitmap createBitmap(int width, int height);
	/**
	 * Each createTexture returns an integer id, which updateTexture, deleteTexture and the meshes'
	 * setTextureId then take.
	 */
	int createTexture(GE3DBitmap bmp, boolean repeat);
	int createTexture(String assetName);
	int createTexture(String assetName, boolean repeat);
	void updateTexture(int texId, boolean generateMipmap, GE3DBitmap bmp);
	void deleteTexture(int texId);
	InputStream getAsset(String assetName);
	void drawMesh(GE3DMesh mesh, float[] pos, float[] rotation, float scale);
	void drawAnimMesh(GE3DAnimMesh animMesh, int displayFrame, float[] pos, float[] rotation, float scale);
	GE3DEvent getEvent();
	void setCamera(float fov, float[] pos, float[] rot, float[] up);
	boolean isBackgroundMusicComplete();
	void setBackgroundMusic(String assetName, boolean repeat);
	void setBackgroundColor(float[] color);
	long time();
	void playSound(String assetName);
	float getTurn();
	float getMove();
	float getStrafe();
	void log(String msg);
	float getScreenWidth();
	float getScreenHeight();
	float getTouchX();
	float getTouchY();
	boolean isTouching();
	float getLookHoriz();
	float getLookVert();
	float getX(int pointer);
	float getY(int pointer);
	float getStartX(int pointer);
	float getStartY(int pointer);
	int getTouchCount();
	void exit();
	void vibrate(long[] pattern);
}
