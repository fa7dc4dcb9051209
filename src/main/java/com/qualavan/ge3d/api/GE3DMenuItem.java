/*
 * Holds one menu entry's numeric id and display label as public fields.
 */
package com.qualavan.ge3d.api;

public class GE3DMenuItem {
	public int id;
	public String label;
	public GE3DMenuItem(int id, String label) {
		this.id = id;
		this.label = label;
	}
}
