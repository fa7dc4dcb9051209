/*
 * A triangle with three vertices, per-vertex normals, per-vertex texture coordinates and a face
 * normal. calcNormal takes the cross product of the two edges leaving vertex 0 and normalizes it,
 * working in two scratch vectors owned by the instance.
 */
package com.qualavan.math3d;

public class Triangle3D
{
	static int nextId = 0;
	
	public Vector3D vertex[] = new Vector3D[3];
	public Vector3D vertexNormal[] = new Vector3D[3];
	public Vector3D texture[] = new Vector3D[3];
	public Vector3D normal = new Vector3D();

	Vector3D calcNormal_tmp1 = new Vector3D();
	Vector3D calcNormal_tmp2 = new Vector3D();

	public Triangle3D(Vector3D v1, Vector3D v2, Vector3D v3)
	{
		// Each vertex is wrapped in a new Vector3D built from the argument, so the triangle holds
		// its own instances.
		vertex[0] = new Vector3D(v1);
		vertex[1] = new Vector3D(v2);
		vertex[2] = new Vector3D(v3);
		
		vertexNormal[0] = new Vector3D();
		vertexNormal[1] = new Vector3D();
		vertexNormal[2] = new Vector3D();
		
		texture[0] = new Vector3D();
		texture[1] = new Vector3D();
		texture[2] = new Vector3D();
	}
	
	public String toString()
	{
		return "(NO_ID: "+vertex[0]+", "+vertex[1]+","+vertex[2]+")";
	}
	public Triangle3D()
	{
		this(new Vector3D(), new Vector3D(), new Vector3D());
	}
	
	/**
	 * Only the vertices and the face normal are copied; vertexNormal and texture keep their
	 * current values.
	 */
	public void setTo(Triangle3D t)
	{
		vertex[0].setTo(t.vertex[0]);
		vertex[1].setTo(t.vertex[1]);
		vertex[2].setTo(t.vertex[2]);
		
		normal.setTo(t.normal);
	}
	public void calcNormal()
	{
		calcNormal_tmp1.setTo(vertex[1]);
		calcNormal_tmp2.setTo(vertex[2]);
		
		// These steps turn the scratch vectors into the edges vertex1-vertex0 and vertex2-vertex0.
		calcNormal_tmp1.subtract(vertex[0]);
		calcNormal_tmp2.subtract(vertex[0]);
		normal.setToCrossProduct(calcNormal_tmp1, calcNormal_tmp2);
		
		normal.normalize();
	}
}
