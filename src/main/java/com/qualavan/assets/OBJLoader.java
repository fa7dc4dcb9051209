/*
 * Builds engine meshes from OBJ data parsed by OBJFile, applying a transform matrix to every
 * position and normal. Each variant creates a mesh with three vertices and one triangle per face,
 * so no vertex is shared: face i uses vertices 3i, 3i+1 and 3i+2. The variants differ in
 * per-vertex data: positions with normals and file UVs, positions with file UVs only, or positions
 * with normals and UVs generated from position under a newly created texture.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.io.FileInputStream;
import java.io.InputStream;

public class OBJLoader {

	public static GE3DMesh loadOBJModel(GE3DEnvironment gs, String name, Matrix3D transMatrix) {
		// Resolves the name through the environment's asset lookup, then delegates to the stream
		// overload.
		return loadOBJModel(gs, gs.getAsset(name), transMatrix);
	}

	/**
	 * Reads from a filesystem path using the variant without normals; any failure is printed and
	 * null is returned.
	 */
	public static GE3DMesh loadModel_fromFile(GE3DEnvironment gs, String name, Matrix3D transMatrix) {
		GE3DMesh mesh = null;
		try{
			InputStream is = new FileInputStream(name);
			mesh = loadOBJModel_noNorm(gs, is, transMatrix);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return mesh;
	}
	
	
	public static GE3DMesh loadOBJModel(GE3DEnvironment gs, InputStream is, Matrix3D transMatrix) {
		// Texture id 0 is passed at creation; a Model holding this mesh sets the real id on its
		// first draw.
		int texId = 0;
		
		OBJFile objFile = new OBJFile();
		objFile.read(is);
		
		GE3DMesh m = gs.createGE3DMesh(objFile.faces.size()*3, objFile.faces.size(), texId);

		Vector3D tmpv = new Vector3D();
		
		// Every face gets three vertices of its own
		int vidx = 0;
		for (int i=0; i<objFile.faces.size(); i++) {
			OBJFace f = objFile.faces.get(i);
			// Indices are cast to short, so this layout holds for up to 10922 faces, whose highest
			// vertex index is 32767.
			m.setTriangle(i, (short)(vidx+0), (short)(vidx+1), (short)(vidx+2));
			
			// OBJ indices start at 1, hence the minus one: a face "f 1/1/1 ..." reads element 0 of
			// each list.
			OBJVertex v1 = objFile.vertices.get( f.v1 - 1);
			OBJTex t1 = objFile.textures.get( f.t1 - 1);
			OBJVertex n1 = objFile.normals.get( f.n1 - 1 );

			tmpv.setTo( v1.x, v1.y, v1.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+0, tmpv.x, tmpv.y, tmpv.z);
			
			// Normals go through the same matrix as positions and are not renormalized here,
			// unlike the stone-texture variant.
			tmpv.setTo( n1.x, n1.y, n1.z );
			tmpv.transform(transMatrix);
			m.setNormal(vidx+0, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+0, t1.u, t1.v);

			OBJVertex v2 = objFile.vertices.get( f.v2 - 1);
			OBJTex t2 = objFile.textures.get( f.t2 - 1);
			OBJVertex n2 = objFile.normals.get( f.n2 - 1 );

			tmpv.setTo( v2.x, v2.y, v2.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+1, tmpv.x, tmpv.y, tmpv.z);

			tmpv.setTo( n2.x, n2.y, n2.z );
			tmpv.transform(transMatrix);
			m.setNormal(vidx+1, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+1, t2.u, t2.v);

			OBJVertex v3 = objFile.vertices.get( f.v3 - 1);
			OBJTex t3 = objFile.textures.get( f.t3 - 1);
			OBJVertex n3 = objFile.normals.get( f.n3 - 1 );

			tmpv.setTo( v3.x, v3.y, v3.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+2, tmpv.x, tmpv.y, tmpv.z);

			tmpv.setTo( n3.x, n3.y, n3.z );
			tmpv.transform(transMatrix);
			m.setNormal(vidx+2, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+2, t3.u, t3.v);
			
			vidx += 3;
		}
		
		// Prints the mesh's triangle and vertex limits to standard output.
		System.out.println("tris="+m.getTriangleLimit());
		System.out.println("verts="+m.getVertexLimit());

		return m;
	}

	/**
	 * Same layout as loadOBJModel but no normal is set, so corners need only v/t and the normals
	 * list is never read.
	 */
	public static GE3DMesh loadOBJModel_noNorm(GE3DEnvironment gs, InputStream is, Matrix3D transMatrix) {
		int texId = 0;
		
		OBJFile objFile = new OBJFile();
		objFile.read(is);
		
		GE3DMesh m = gs.createGE3DMesh(objFile.faces.size()*3, objFile.faces.size(), texId);

		Vector3D tmpv = new Vector3D();
		
		int vidx = 0;
		for (int i=0; i<objFile.faces.size(); i++) {
			OBJFace f = objFile.faces.get(i);
			m.setTriangle(i, (short)(vidx+0), (short)(vidx+1), (short)(vidx+2));
			
			OBJVertex v1 = objFile.vertices.get( f.v1 - 1);
			OBJTex t1 = objFile.textures.get( f.t1 - 1);

			tmpv.setTo( v1.x, v1.y, v1.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+0, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+0, t1.u, t1.v);

			OBJVertex v2 = objFile.vertices.get( f.v2 - 1);
			OBJTex t2 = objFile.textures.get( f.t2 - 1);

			tmpv.setTo( v2.x, v2.y, v2.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+1, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+1, t2.u, t2.v);

			OBJVertex v3 = objFile.vertices.get( f.v3 - 1);
			OBJTex t3 = objFile.textures.get( f.t3 - 1);

			tmpv.setTo( v3.x, v3.y, v3.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+2, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+2, t3.u, t3.v);
			
			vidx += 3;
		}
		
		return m;
	}
	
	
	public static GE3DMesh loadOBJModelStoneTex(GE3DEnvironment gs, String name, String texName, float texScale, Matrix3D transMatrix) {
		// The named texture is created first and its id is attached to the new mesh.
		int texId = gs.createTexture(texName);

		OBJFile objFile = new OBJFile();
		objFile.read(gs.getAsset(name));
		
		GE3DMesh m = gs.createGE3DMesh(objFile.faces.size()*3, objFile.faces.size(), texId);

		Vector3D tmpv = new Vector3D();
		
		// UVs are generated from the transformed positions instead of the file's texture coords
		int vidx = 0;
		for (int i=0; i<objFile.faces.size(); i++) {
			OBJFace f = objFile.faces.get(i);
			m.setTriangle(i, (short)(vidx+0), (short)(vidx+1), (short)(vidx+2));
			
			OBJVertex v1 = objFile.vertices.get( f.v1 - 1);
			// File texture indices are never read here, but every corner must carry a normal
			// index.
			OBJVertex n1 = objFile.normals.get( f.n1 - 1 );

			tmpv.setTo( v1.x, v1.y, v1.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+0, tmpv.x, tmpv.y, tmpv.z);
			
			// The UV comes from the transformed position before tmpv is reused for the normal; for
			// position (2, 1, 3) and texScale 0.5, u=2.5 and v=2.0.
			m.setTextureUV(vidx+0, (tmpv.x+tmpv.z)*texScale, (tmpv.y+tmpv.z)*texScale );

			tmpv.setTo( n1.x, n1.y, n1.z );
			tmpv.transform(transMatrix);
			// Normals are renormalized after the transform, so scaling in the matrix does not
			// change their unit length.
			tmpv.normalize();
			m.setNormal(vidx+0, tmpv.x,tmpv.y,tmpv.z);

			
			OBJVertex v2 = objFile.vertices.get( f.v2 - 1);
			OBJVertex n2 = objFile.normals.get( f.n2 - 1 );

			tmpv.setTo( v2.x, v2.y, v2.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+1, tmpv.x, tmpv.y, tmpv.z);
			
			m.setTextureUV(vidx+1, (tmpv.x+tmpv.z)*texScale, (tmpv.y+tmpv.z)*texScale );

			tmpv.setTo( n2.x, n2.y, n2.z );
			tmpv.transform(transMatrix);
			tmpv.normalize();
			m.setNormal(vidx+1, tmpv.x,tmpv.y,tmpv.z);

			
			OBJVertex v3 = objFile.vertices.get( f.v3 - 1);
			OBJVertex n3 = objFile.normals.get( f.n3 - 1 );

			tmpv.setTo( v3.x, v3.y, v3.z );
			tmpv.transform(transMatrix);
			m.setPosition(vidx+2, tmpv.x, tmpv.y, tmpv.z);

			m.setTextureUV(vidx+2, (tmpv.x+tmpv.z)*texScale, (tmpv.y+tmpv.z)*texScale );

			tmpv.setTo( n3.x, n3.y, n3.z );
			tmpv.transform(transMatrix);
			tmpv.normalize();
			m.setNormal(vidx+2, tmpv.x,tmpv.y,tmpv.z);
			
			vidx += 3;
		}
		
		return m;
	}
	
}
