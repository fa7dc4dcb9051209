package com.qualavan.engine3d;

import com.qualavan.math3d.Vector3D;

/**
 * Static scratch vectors are shared by every call, so these methods are not reentrant and must not
 * run from two threads at once.
 */
public class CollisionUtil {
	public static float EPS = (float) 1e-8;
	private static Vector3D rs_p1 = new Vector3D();
	private static Vector3D rs_p2 = new Vector3D();
	private static Vector3D rs_sc = new Vector3D();
	private static Vector3D rs_col1 = new Vector3D();
	private static Vector3D rs_col2 = new Vector3D();
	private static Vector3D rs_dp = new Vector3D();
	
	
	public static boolean raySphere(WorldVector3D wvp1, WorldVector3D wvp2, WorldVector3D wvsc, float r, WorldVector3D wvcol1, WorldVector3D wvcol2) {
		// p1 is starting point of line
		// p2 is ending point of line
		
		// express the start point relative to the start point's world unit location and height
		wvp1.setRelativeVector(wvp1.wux, wvp1.wuy, rs_p1);
		// Heights are made relative to the start point's height so all three points share one
		// local frame.
		rs_p1.z -= wvp1.h;
		
		// express the end point relative to the start point
		wvp2.setRelativeVector(wvp1.wux, wvp1.wuy, rs_p2);
		rs_p2.z -= wvp1.h;
		
		// express the center of the sphere relative to the start point
		wvsc.setRelativeVector(wvp1.wux, wvp1.wuy, rs_sc);
		rs_sc.z -= wvp1.h;
		
		// Results come back in the same local frame, so they are added back onto the start point
		// below.
		boolean collision = CollisionUtil.raySphere(rs_p1, rs_p2, rs_sc, r, rs_col1, rs_col2);
		
		if (collision) {
			// The output vectors are written only on a hit; on a miss they keep their old values.
			wvcol1.setTo(wvp1);
			wvcol1.add(rs_col1);
			
			wvcol2.setTo(wvp1);
			wvcol2.add(rs_col2);
		}
		return collision;
	}
	
	
	/**
	 * Solves |p1 + mu*(p2-p1) - sc|^2 = r^2 for mu. c1 and c2 are written whenever the line meets
	 * the sphere, even if the hit lies outside the segment.
	 */
	public static boolean raySphere(Vector3D p1, Vector3D p2, Vector3D sc, float r, Vector3D c1, Vector3D c2) { 
	    float  a; 
	    float  b;
	    float  c;
	    float  bb4ac;
	    float  mu1;
	    float  mu2;
	    boolean v;
	    
	    rs_dp.x = p2.x - p1.x;
	    rs_dp.y = p2.y - p1.y;
	    rs_dp.z = p2.z - p1.z;
	    // A zero-length segment gives a near zero a, which is rejected below to avoid dividing by
	    // zero.
	    a = rs_dp.x * rs_dp.x + rs_dp.y * rs_dp.y + rs_dp.z * rs_dp.z;
	    b = 2 * (rs_dp.x * (p1.x - sc.x) + rs_dp.y * (p1.y - sc.y) + rs_dp.z * (p1.z - sc.z));
	    // These three lines form |sc - p1|^2 - r^2, e.g. sc=(3,0,0), p1=0, r=1 gives c=8.
	    c = sc.x * sc.x + sc.y * sc.y + sc.z * sc.z;
	    c += p1.x * p1.x + p1.y * p1.y + p1.z * p1.z;
	    c -= 2 * (sc.x * p1.x + sc.y * p1.y + sc.z * p1.z);
	    c -= r * r;
	    bb4ac = b * b - 4 * a * c;
	    v = true;
	    if ((Math.abs(a) < EPS) || (bb4ac < 0)) {
	       v = false;
	    }
	    else {
	       // mu1 >= mu2 whenever a > 0.
	       mu1 = (-b + (float) Math.sqrt(bb4ac)) / (2 * a);
	       mu2 = (-b - (float) Math.sqrt(bb4ac)) / (2 * a);
	       c1.setTo(p2);
	       c1.subtract(p1);
	       c1.multiply(mu1);
	       c1.add(p1);
	       c2.setTo(p2);
	       c2.subtract(p1);
	       c2.multiply(mu2);
	       c2.add(p1);
	       // A hit needs at least one crossing strictly inside the segment; a segment fully inside
	       // the sphere returns false.
	       v = (mu1 > 0) && (mu1 < 1) || (mu2 > 0) && (mu2 < 1);
	    }
	    return v;
	} 
	
	
}
