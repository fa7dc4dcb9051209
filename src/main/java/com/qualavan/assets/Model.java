/*
 * Groups one or more engine meshes into a drawable model with per-mesh texture names, and derives
 * collision and bounding data from a single mesh. Drawing resolves texture names to ids on the
 * first draw after construction or setAllTextures, then draws every mesh at the same position and
 * rotation. createGeometryArrays must run before getCollisionTriangle, since it fills the flat
 * arrays that method indexes. calcBoundingBox fills boundingBox, center, center2D and both radii
 * once and keeps them afterwards.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.AABB;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

public class Model {
    public GE3DMesh meshList[];
	public int meshCount;
	
	public boolean textureLoaded;
	
	/**
	 * Parallel to meshList: entry i names the texture for mesh i and is null until set.
	 */
	public String textureName[];
	
	public Vector3D center = new Vector3D();
	public Vector2D center2D = new Vector2D();
	public float boundingRadius;
	public float boundingRadius2D;
	
	public AABB boundingBox;
	
	public Model(int count) {
		this.meshCount = count;
		this.meshList = new GE3DMesh[ meshCount ];
		textureName = new String[ meshCount ];
		textureLoaded = false;
	}
	
	public Model(GE3DMesh m) {
		this.meshCount = 1;
		this.meshList = new GE3DMesh[ meshCount ];
		textureName = new String[ meshCount ];
		meshList[0] = m;
		textureLoaded = false;
	}
	
	/**
	 * Scratch arrays reused by the three-float draw overload so each call allocates nothing;
	 * rotation is reset to zero there on every call.
	 */
	float position[] = new float[3];
	float rotation[] = new float[3];
	
	public void draw( GE3DEnvironment gs, float x, float y, float h ) {
		position[0] = x;
		position[1] = y;
		position[2] = h;
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;
		
		draw(gs, position, rotation);
	}

	public void setAllTextures(String texName) {
		// Clearing the flag makes the next draw look up ids again for the new name.
		textureLoaded = false;
		for (int i=0; i<meshCount; i++) {
			textureName[i] = texName;
		}
	}
	
	public void draw( GE3DEnvironment gs, float position[], float rotation[] ) {
		draw(gs, position, rotation, 1.0f);
	}
	
	public void draw( GE3DEnvironment gs, float position[], float rotation[], float scaleXY ) {
		// Texture ids are resolved lazily on the first draw
		if (!textureLoaded) {
			// Each mesh's id comes from AssetManager using its own entry in textureName.
			for (int i=0; i<meshCount; i++) {
				meshList[i].setTextureId( AssetManager.getTexId(gs, textureName[i]) );
			}
			textureLoaded = true;
		}
		
		for (int i=0; i<meshCount; i++) {
			GE3DMesh m = meshList[i];
			gs.drawMesh(m, position, rotation, scaleXY);
		}
	}
	
	
	public short triangleArray[];
	public float vertexArray[];
	
	/**
	 * Copies the collision mesh, or mesh 0 when none is set, into flat arrays: vertex i occupies
	 * vertexArray[3i..3i+2] and triangle i occupies triangleArray[3i..3i+2].
	 */
	public void createGeometryArrays() {
		GE3DMesh mesh = meshList[0];
		if (this.collisionMesh!=null)
			mesh = this.collisionMesh;
		
		float pos[] = new float[3];
		int tri[] = new int[3];
		
		int vertexLimit = mesh.getVertexLimit();
		vertexArray = new float[ vertexLimit*3 ];
		for (int i=0; i<vertexLimit; i++) {
			mesh.getPosition(i, pos);
			vertexArray[i*3+0] = pos[0];
			vertexArray[i*3+1] = pos[1];
			vertexArray[i*3+2] = pos[2];
		}

		int triangleLimit = mesh.getTriangleLimit();
		triangleArray = new short[ triangleLimit*3 ];
		for (int i=0; i<triangleLimit; i++) {
			mesh.getTriangle(i, tri);
			// Indices are narrowed to short, so they keep their value only up to 32767.
			triangleArray[i*3+0] = (short) tri[0];
			triangleArray[i*3+1] = (short) tri[1];
			triangleArray[i*3+2] = (short) tri[2];
		}
	}

	/**
	 * Example: tidx 2 reads triangleArray[6..8]; if its first index is 5, vertex 0 gets
	 * vertexArray[15..17].
	 */
	public void getCollisionTriangle(int tidx, Triangle3D tri) {
		int v0Idx = triangleArray[tidx*3+0];
		int v1Idx = triangleArray[tidx*3+1];
		int v2Idx = triangleArray[tidx*3+2];

		float vertex[] = vertexArray;

		tri.vertex[0].x = vertex[v0Idx*3+0];
		tri.vertex[0].y = vertex[v0Idx*3+1];
		tri.vertex[0].z = vertex[v0Idx*3+2];
		
		tri.vertex[1].x = vertex[v1Idx*3+0];
		tri.vertex[1].y = vertex[v1Idx*3+1];
		tri.vertex[1].z = vertex[v1Idx*3+2];
		
		tri.vertex[2].x = vertex[v2Idx*3+0];
		tri.vertex[2].y = vertex[v2Idx*3+1];
		tri.vertex[2].z = vertex[v2Idx*3+2];
	}
	
	/**
	 * Uses the same source mesh as createGeometryArrays, so the count matches the stored triangles
	 * as long as collisionMesh has not changed since that call.
	 */
	public int getCollisionTriangleCount() {
		if (collisionMesh==null) {
			return meshList[0].getTriangleLimit();
		}else {
			return collisionMesh.getTriangleLimit();
		}
	}

	public GE3DMesh collisionMesh;
	
	/**
	 * Returns early once a box exists, so later mesh changes are not reflected; only vertices
	 * referenced by triangles of mesh 0 count.
	 */
	public void calcBoundingBox() {
		if (this.boundingBox!=null)
			return;
		
		GE3DMesh mesh = meshList[0];

		float minX, minY, minZ;
		float maxX, maxY, maxZ;

		// Bounds start at zero, so the box always contains the origin: x values from 2 to 5 give
		// x=0 and xSpan=5.
		minX = minY = minZ = 0;
		maxX = maxY = maxZ = 0;

		float v1[] = new float[3];
		float v2[] = new float[3];
		float v3[] = new float[3];
		int tri[] = new int[3];
		
		int triangleLimit = mesh.getTriangleLimit();
		for (int i=0; i<triangleLimit; i++) {
			mesh.getTriangle(i, tri);
			
			mesh.getPosition(tri[0], v1);
			mesh.getPosition(tri[1], v2);
			mesh.getPosition(tri[2], v3);
		
			minX = Math.min(minX, Math.min(v1[0], Math.min(v2[0], v3[0])));
			minY = Math.min(minY, Math.min(v1[1], Math.min(v2[1], v3[1])));
			minZ = Math.min(minZ, Math.min(v1[2], Math.min(v2[2], v3[2])));
			
			maxX = Math.max(maxX, Math.max(v1[0], Math.max(v2[0], v3[0])));
			maxY = Math.max(maxY, Math.max(v1[1], Math.max(v2[1], v3[1])));
			maxZ = Math.max(maxZ, Math.max(v1[2], Math.max(v2[2], v3[2])));
		}

		boundingBox = new AABB();
		
		boundingBox.x = minX;
		boundingBox.xSpan = maxX - minX;
		
		boundingBox.y = minY;
		boundingBox.ySpan = maxY - minY;
		
		boundingBox.z = minZ;
		boundingBox.zSpan = maxZ - minZ;
		
		center.x = boundingBox.x + boundingBox.xSpan/2;
		center.y = boundingBox.y + boundingBox.ySpan/2;
		center.z = boundingBox.z + boundingBox.zSpan/2;
		
		float xd = (center.x - boundingBox.x);
		float yd = (center.y - boundingBox.y);
		float zd = (center.z - boundingBox.z);
		// Radius is half the box diagonal: spans 2, 4, 4 give offsets 1, 2, 2 and a radius of 3.
		boundingRadius = (float)Math.sqrt(xd*xd + yd*yd + zd*zd);
		
		
		center2D.x = boundingBox.x + boundingBox.xSpan/2;
		center2D.y = boundingBox.y + boundingBox.ySpan/2;

		xd = (center.x - boundingBox.x);
		yd = (center.y - boundingBox.y);
		// Same measure in the x-y plane only: offsets 1 and 2 give sqrt(5), about 2.24.
		boundingRadius2D = (float)Math.sqrt(xd*xd + yd*yd);
	}

}
