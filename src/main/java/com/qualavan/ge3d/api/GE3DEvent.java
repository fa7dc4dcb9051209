/*
 * Declares an input event carrying an event type from the constants below, x and y coordinates, an
 * action id and a key character.
 */
package com.qualavan.ge3d.api;

public interface GE3DEvent {
	int ACTION_PRESS = 0;
	int ACTION_RELEASE = 1;
	int ACTION_MOVE = 2;
	int TOUCH_PRESS = 3;
	int TOUCH_RELEASE = 4;
	int MENU_ITEM_SELECTED = 5;
	int KEY_PRESSED = 6;
	int getActionId();
	float getX();
	float getY();
	int getEventType();
	char getKey();
}
