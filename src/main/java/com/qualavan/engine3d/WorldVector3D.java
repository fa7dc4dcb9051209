/*
 * Stores a world position as integer grid coordinates wux and wuy plus a float height h. Supports
 * binary load and store, conversion to and from float vectors relative to a grid origin, distance
 * measures, and arithmetic in place. Each mutator changes this instance and returns nothing.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.io.IOException;

public class WorldVector3D {
	public int wux;
	public int wuy;
	public float h;

	public WorldVector3D() {
	}

	public WorldVector3D(int wux, int wuy, float h) {
		this.wux = wux;
		this.wuy = wuy;
		this.h = h;
	}

	/**
	 * Reads in the same order that store writes: wux, wuy, then h; changing either order breaks
	 * saved data.
	 */
	public void load(GE3DInputStream is) throws IOException {
		this.wux = is.readInt();
		this.wuy = is.readInt();
		this.h = is.readFloat();
	}

	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(wux);
		os.writeInt(wuy);
		os.writeFloat(h);
	}
	
	// x and y relative to the given origin, z is the absolute height
	public void setRelativeVector(int originWux, int originWuy, Vector3D reVec) {
		// The offset is subtracted as ints before World.itof converts it, so large absolute
		// coordinates never pass through a float.
		reVec.x = World.itof(this.wux - originWux);
		reVec.y = World.itof(this.wuy - originWuy);
		reVec.z = this.h;
	}

	public void updateFromRelativeVector(int originWux, int originWuy, Vector3D reVec) {
		// Inverse of setRelativeVector: World.ftoi turns the float offsets back into grid units
		// added to the origin, while h is taken as absolute.
		this.wux = originWux + World.ftoi(reVec.x);
		this.wuy = originWuy + World.ftoi(reVec.y);
		this.h   = reVec.z;
		
	}


	public float calcDistance(WorldVector3D wv) {
		float xd = World.itof(wv.wux - this.wux);
		float yd = World.itof(wv.wuy - this.wuy);
		float hd = wv.h - this.h;
		return (float) Math.sqrt(xd*xd + yd*yd + hd*hd);
	}
	
	/**
	 * Same as calcDistance without the square root; with equal wux and wuy and heights 3 apart it
	 * gives 9, where calcDistance gives 3.
	 */
	public float calcDistanceSqr(WorldVector3D wv) {
		float xd = World.itof(wv.wux - this.wux);
		float yd = World.itof(wv.wuy - this.wuy);
		float hd = wv.h - this.h;
		return xd*xd + yd*yd + hd*hd;
	}

	/**
	 * Ignores h, so two points stacked vertically are 0 apart.
	 */
	public float calcDistance2D(WorldVector3D wv) {
		float xd = World.itof(wv.wux - this.wux);
		float yd = World.itof(wv.wuy - this.wuy);
		return (float) Math.sqrt(xd*xd + yd*yd);
	}

	public void setTo(WorldVector3D wv) {
		this.wux = wv.wux;
		this.wuy = wv.wuy;
		this.h   = wv.h;
	}
	
	public void setTo(int wuxSet, int wuySet, float hSet) {
		this.wux = wuxSet;
		this.wuy = wuySet;
		this.h   = hSet;
	}

	public void add(int wuxAdd, int wuyAdd, float hAdd) {
		this.wux += wuxAdd;
		this.wuy += wuyAdd;
		this.h   += hAdd;
	}

	public void subtract(int wuxSub, int wuySub, float hSub) {
		this.wux -= wuxSub;
		this.wuy -= wuySub;
		this.h   -= hSub;
	}
	
	/**
	 * Unlike the int overload, x and y here are float offsets converted with World.ftoi, and z is
	 * added to h unconverted.
	 */
	public void add(Vector3D vAdd) {
		this.wux += World.ftoi(vAdd.x);
		this.wuy += World.ftoi(vAdd.y);
		this.h   += vAdd.z;
	}

	public void subtract(Vector3D vSub) {
		this.wux -= World.ftoi(vSub.x);
		this.wuy -= World.ftoi(vSub.y);
		this.h   -= vSub.z;
	}
	
	@Override
	public String toString() {
		return "<WV " + this.wux + "," + this.wuy + "," + this.h + " WV>";
	}


}
