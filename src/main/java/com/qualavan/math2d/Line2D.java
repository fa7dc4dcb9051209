/*
 * A line through two points with a unit normal, used for line-line intersection and point-to-line
 * distance. calcNormal must run after setTo and before calcDist, because calcDist steps along vn.
 * calcDist reuses this instance's scratch fields on every call, including a nested Line2D created
 * on first use.
 */
package com.qualavan.math2d;

public class Line2D
{
	public static int LINE_INTERSECT = 0;
	public static int LINE_COINCIDENT = 1;
	public static int LINE_PARALELL = 2;
	
	Line2D calcDist_ptLine = null;
	Vector2D calcDist_pt1 = new Vector2D();
	Vector2D calcDist_pt2 = new Vector2D();
	Vector2D calcDist_res = new Vector2D();
	
	//point 2d
	public Vector2D v1 = new Vector2D();
	public Vector2D v2 = new Vector2D();
	//normal 2d
	public Vector2D vn = new Vector2D();
	
	public Line2D()
	{
		
	}
	public void setTo(Vector2D newV1, Vector2D newV2)
	{
		v1.setTo(newV1);
		v2.setTo(newV2);
	}
	public void calcNormal()
	{
		// Rotates the direction v2-v1 by 90 degrees, e.g. v1=(0,0), v2=(2,0) gives (0,2), then
		// (0,1) after normalizing.
		vn.x = -(v2.y-v1.y);
		vn.y = v2.x-v1.x;
		vn.normalize();
	}
	public float calcDist(Vector2D pt)
	{
		if (calcDist_ptLine == null)calcDist_ptLine = new Line2D();
		
		calcDist_pt1.setTo(pt);
		// The second point lies one normal-length from pt, so the helper line is perpendicular to
		// this one and meets it at the foot of pt.
		calcDist_pt2.setTo(pt.x+vn.x, pt.y+vn.y);
		calcDist_ptLine.setTo(calcDist_pt1, calcDist_pt2);
		
		calcIntersect(calcDist_ptLine, calcDist_res);
		return calcDist_res.calcDistance(pt);
	}
	
	public int calcIntersect(Line2D line, Vector2D vRes)
	{
		float x1 = v1.x;
		float x2 = v2.x;
		float x3 = line.v1.x;
		float x4 = line.v2.x;
		float y1 = v1.y;
		float y2 = v2.y;
		float y3 = line.v1.y;
		float y4 = line.v2.y;
		
		// ua is the position along this line, where the meeting point is v1 + ua*(v2-v1). Example:
		// this (0,0)-(2,0) and line (1,-1)-(1,1) give uaTop=2 and uaBot=4, so ua=0.5 and the
		// result is (1,0).
		float uaTop = (x4-x3)*(y1-y3) - (y4-y3)*(x1-x3);
		float uaBot = (y4-y3)*(x2-x1) - (x4-x3)*(y2-y1);
		float ua = uaTop / uaBot;
		
		float ubTop = (x2-x1)*(y1-y3) - (y2-y1)*(x1-x3);
		float ubBot = (y4-y3)*(x2-x1) - (x4-x3)*(y2-y1);
		
		int res = -1;
		
		// All four terms near zero within 0.0001 means both lines lie on the same infinite line;
		// vRes is then left unchanged.
		if (Math.abs(uaTop) < 0.0001f && Math.abs(uaBot) < 0.0001f &&
				Math.abs(ubTop) < 0.0001f && Math.abs(ubBot) < 0.0001f)
		{
			//coincident
			res = LINE_COINCIDENT;
		}
		else
		{
			//intersection point
			vRes.x = x1 + ua*(x2-x1);
			vRes.y = y1 + ua*(y2-y1);
			res = LINE_INTERSECT;
		}
		
		return res;
	}
	
	public String toString()
	{
		return "["+v1+","+v2+" .. "+vn+"]";
	}
}
