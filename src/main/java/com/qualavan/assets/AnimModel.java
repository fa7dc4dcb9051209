/*
 * Holds a named animated mesh and a flag saying whether it is loaded.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;

public class AnimModel
{
	public String name;
	public GE3DAnimMesh mesh;
	public boolean meshLoaded;
}
