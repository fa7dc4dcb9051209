/*
 * Tracks one pointer: its id, start and latest position, and whether it is active.
 */
package com.qualavan.rof12.android;

class Touch {
	int pointerId;
	float startX;
	float startY;
	float x;
	float y;
	boolean active;
	
	Touch(int pointerId, float _x, float _y) {
		this.pointerId = pointerId;
		this.startX = _x;
		this.startY = _y;
		this.x = _x;
		this.y = _y;
		this.active = true;
	}
	
}
