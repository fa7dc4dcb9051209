/*
 * Declares a game state that is updated with each frame time, drawn in separate 3D and 2D passes,
 * supplies menu items and error or request flags, and serializes through load and store.
 */
package com.qualavan.ge3d.api;

import java.util.ArrayList;

public interface GE3DGameState extends GE3DSerializable{
	String saveName();
	ArrayList<GE3DMenuItem> prepareMenuItems();
	String errorMessage();
	boolean errorState();
	void update(long frameTime, GE3DEnvironment env);
	void draw3D(GE3DEnvironment env);
	void draw2D(GE3DEnvironment env);
	boolean saveRequested();
	String actionRequested();
	String debug(int mode);
}
