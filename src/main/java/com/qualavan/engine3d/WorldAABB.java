package com.qualavan.engine3d;

// An axis aligned bounding box in world units
public class WorldAABB {
	/**
	 * The box spans from these cells across wuxSpan and wuySpan cells.
	 */
	public int wux; // the WUX of the AABB
	public int wuy; // the WUY of the AABB
	public float h;
	public int wuxSpan;
	public int wuySpan;
	public float hSpan;
	public int type;

	/**
	 * All comparisons are strict, so points on a face count as outside.
	 */
	public boolean pointInside(WorldVector3D wv) {
		return (wv.wux > this.wux) &&
			   (wv.wux < this.wux + this.wuxSpan) &&
			   (wv.wuy > this.wuy) &&
			   (wv.wuy < this.wuy + this.wuySpan) &&
			   (wv.h > this.h) &&
			   (wv.h < this.h + this.hSpan);
	}
	
	@Override
	public String toString() {
		return " wux= " + this.wux +
			   " wuy= " + this.wuy +
			   " h= " + this.h + 
			   " wuxSpan= " + this.wuxSpan +
			   " wuySpan= " + this.wuySpan +
			   " hSpan= " + this.hSpan;
	}
	
}
