/*
 * Turns an MD2 model into a GE3DAnimMesh with the frames from startFrame to endFrame, clamped to
 * the file's range. The default path splits triangles into corners, merges corners that compare
 * equal into shared vertices, decodes each kept frame's positions as packed value times scale plus
 * translate, applies transMatrix and then transVec, and divides texture coordinates by the skin
 * size to get UVs. loadMD2Model_noPatch skips the merging and gives each corner its own vertex;
 * both paths reverse each triangle's corner order.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MD2Loader {
	public static GE3DAnimMesh loadMD2Model(GE3DEnvironment gs,String name,int startFrame,int endFrame,
		Matrix3D transMatrix){
		return loadMD2Model(gs,gs.getAsset(name),startFrame,endFrame,transMatrix,new Vector3D(0,0,0));
	}
	
	public static GE3DAnimMesh loadMD2Model_fromFile(GE3DEnvironment gs,String name,
		int startFrame,int endFrame,Matrix3D transMatrix){
		return loadMD2Model_fromFile(gs,name,startFrame,endFrame,transMatrix,new Vector3D(0,0,0));
	}
	
	/**
	 * The stream loader catches its own exceptions, so this catch mainly handles a file that
	 * cannot be opened, returning null.
	 */
	public static GE3DAnimMesh loadMD2Model_fromFile(GE3DEnvironment gs,String name,
		int startFrame,int endFrame,Matrix3D transMatrix,Vector3D transVec){
		GE3DAnimMesh mesh;
		try {
			InputStream is = new FileInputStream(name);
			mesh=loadMD2Model(gs,is,startFrame,endFrame,transMatrix,transVec);
		}catch(Exception ex) {
			ex.printStackTrace();
			mesh=null;
		}
		return mesh;
	}

	/**
	 * On an exception it prints the trace and returns am: null if the failure came before
	 * createGE3DAnimMesh, and otherwise a partly filled mesh.
	 */
	public static GE3DAnimMesh loadMD2Model(GE3DEnvironment gs,InputStream is,int startFrame,int endFrame,
			Matrix3D transMatrix,Vector3D transVec){
		int texId=0;
		
		GE3DAnimMesh am=null;
		Vector3D tmpv=new Vector3D();
		try{
			MD2File md2=new MD2File();
			md2.read(is);

			//make sure start and end frames are valid	
			if(endFrame>md2.header.num_frames-1) endFrame=md2.header.num_frames-1;
			// Example: asking a 40-frame file for frames 0 to 100 keeps frames 0 to 39.
			if(startFrame<0) startFrame=0;
			
			ArrayList<MD2PatchTri> patchTris=new ArrayList<MD2PatchTri>();
			ArrayList<MD2PatchVertex> patchVertexOld=new ArrayList<MD2PatchVertex>();
			ArrayList<MD2PatchVertex> patchVertexNew=new ArrayList<MD2PatchVertex>();
			
			int i;
			// Each corner becomes its own patch vertex, so tri.v1..v3 first point into
			// patchVertexOld at 3i, 3i+1 and 3i+2.
			for(i=0;i<md2.header.num_tris;i++){
				MD2PatchTri tri=new MD2PatchTri();
				
				MD2PatchVertex v1=new MD2PatchVertex();
				tri.v1=patchVertexOld.size();
				v1.texIdx=md2.triangles[i].st[0];
				v1.posIdx=md2.triangles[i].vertex[0];
				patchVertexOld.add(v1);

				MD2PatchVertex v2=new MD2PatchVertex();
				tri.v2=patchVertexOld.size();
				v2.texIdx=md2.triangles[i].st[1];
				v2.posIdx=md2.triangles[i].vertex[1];
				patchVertexOld.add(v2);

				MD2PatchVertex v3=new MD2PatchVertex();
				tri.v3=patchVertexOld.size();
				v3.texIdx=md2.triangles[i].st[2];
				v3.posIdx=md2.triangles[i].vertex[2];
				patchVertexOld.add(v3);
				
				patchTris.add(tri);
			}
			
			// Push the vertices on vertex list (no repeated data!).
			boolean exitSearch=false;
			// Each pass takes the first unmatched corner, marks it and every unmatched corner
			// equal to it, appends one copy to patchVertexNew and gives the whole group that
			// copy's index in newIdx; the loop ends once no corner is unmatched. Example: with six
			// corners where 1 equals 4 and 2 equals 3, the groups {0}, {1,4}, {2,3} and {5} get
			// new indices 0 to 3.
			while(!exitSearch){
				int unmatchedIdx=0;
				boolean unmatchedFound=false;
				for(i=0;i<patchVertexOld.size()&&!unmatchedFound;i++){
					MD2PatchVertex v=patchVertexOld.get(i);
					if(!v.matched){
						unmatchedIdx=i;
						unmatchedFound=true;
					}
				}
				
				if(unmatchedFound){
					ArrayList<Integer> matchIdxList=new ArrayList<Integer>();
					MD2PatchVertex v1=patchVertexOld.get(unmatchedIdx);
					matchIdxList.add(unmatchedIdx);
					v1.matched=true;
					for(i=0;i<patchVertexOld.size();i++){
						MD2PatchVertex v2=patchVertexOld.get(i);
						if(v1.equals(v2)){
							if(!v2.matched){
								if(!matchIdxList.contains(i)) matchIdxList.add(i);
								v2.matched=true;
							}
						}
					}
					
					MD2PatchVertex oldVertex=patchVertexOld.get(unmatchedIdx);
					MD2PatchVertex newVertex=new MD2PatchVertex(oldVertex);//-> clone
					int newIdx=patchVertexNew.size();
					patchVertexNew.add(newVertex);
					// set new ids
					for(i=0;i<matchIdxList.size();i++){
						MD2PatchVertex v=patchVertexOld.get(matchIdxList.get(i));
						v.newIdx=newIdx;
					}
				}else{
					exitSearch=true;
				}
			}

			//update triangles
			for(i=0;i<patchTris.size();i++){
				MD2PatchTri tri=patchTris.get(i);
				MD2PatchVertex v1=patchVertexOld.get(tri.v1);
				MD2PatchVertex v2=patchVertexOld.get(tri.v2);
				MD2PatchVertex v3=patchVertexOld.get(tri.v3);
				
				// Every old corner has a newIdx by now, since the merge loop ran until none was
				// unmatched.
				tri.v1=v1.newIdx;
				tri.v2=v2.newIdx;
				tri.v3=v3.newIdx;
			}

			// Frame count is endFrame + 1 - startFrame, so 10 to 19 gives 10 frames, and file
			// frame curFrame is stored as mesh frame curFrame - startFrame.
			am=gs.createGE3DAnimMesh(patchVertexNew.size(),patchTris.size(),endFrame+1-startFrame,texId);
			
			float[] vertexArray=new float[patchVertexNew.size()*3];
			float[] textureArray=new float[patchVertexNew.size()*2];
			short[] triangleArray=new short[patchTris.size()*3];
			
			for(int curFrame=startFrame;curFrame<=endFrame;curFrame++){
				MD2Frame frame=md2.frames[curFrame];
							
				for(i=0;i<patchVertexNew.size();i++){
					MD2PatchVertex pv=patchVertexNew.get(i);
					MD2Vertex vertex=frame.verts[pv.posIdx];
				
					// transMatrix is applied before transVec is added, so the offset acts in the
					// transformed space.
					tmpv.x=vertex.v[0]*frame.scale.data[0]+frame.translate.data[0];
					tmpv.y=vertex.v[1]*frame.scale.data[1]+frame.translate.data[1];
					tmpv.z=vertex.v[2]*frame.scale.data[2]+frame.translate.data[2];
					tmpv.transform(transMatrix);
					tmpv.add(transVec);
					vertexArray[i*3+0]=tmpv.x;
					vertexArray[i*3+1]=tmpv.y;
					vertexArray[i*3+2]=tmpv.z;
				}
				am.setPosition(curFrame-startFrame,vertexArray);
			}
								
			for(i=0;i<patchVertexNew.size();i++){
				MD2PatchVertex pv=patchVertexNew.get(i);
				MD2TexCoords tex=md2.texcoords[pv.texIdx];
				// The cast makes this float division: s = 128 on a 256-wide skin gives u = 0.5.
				float u=(float)tex.s/md2.header.skinwidth;
				float v=(float)tex.t/md2.header.skinheight;
				textureArray[i*2+0]=u;
				textureArray[i*2+1]=v;
				
			}
			am.setTextureUV(textureArray);

			for(i=0;i<patchTris.size();i++){
				MD2PatchTri tri=patchTris.get(i);
				// Writing v3, v2, v1 reverses the file's corner order; indices are narrowed to
				// short for the mesh.
				triangleArray[i*3+0]=(short)tri.v3;
				triangleArray[i*3+1]=(short)tri.v2;
				triangleArray[i*3+2]=(short)tri.v1;
			}
			am.setTriangle(triangleArray);
			
			System.out.println("old triangle count="+md2.header.num_tris);
			System.out.println("old vertex count="+md2.header.num_tris*3);
			System.out.println("old vertex min="+md2.header.num_vertices);
			
			System.out.println("new triangle count="+am.getTriangleCount());
			System.out.println("new vertex count="+am.getVertexCount());
			
			is.close();
			return am;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return am;
	}
	
	/**
	 * Reads straight from the file path, looks the texture id up by texName, and builds one mesh
	 * vertex per corner with no sharing and no transVec.
	 */
	public static GE3DAnimMesh loadMD2Model_noPatch(GE3DEnvironment gs,String name,String texName,int startFrame,int endFrame,
			Matrix3D transMatrix) {
		int texId=AssetManager.getTexId(gs,texName);
		
		GE3DAnimMesh am=null;
		Vector3D tmpv=new Vector3D();
		try {
			InputStream is = new FileInputStream(name);
			MD2File md2=new MD2File();
			md2.read(is);
			
			// The timer starts after md2.read, so the logged time excludes parsing.
			long startTime = System.currentTimeMillis();
			System.out.println("START LOADING MD2 MODEL: " + name);
			
			//make sure start and end frames are valid
			if(endFrame>md2.header.num_frames-1) endFrame=md2.header.num_frames-1;
			if(startFrame<0) startFrame=0;
			
			am=gs.createGE3DAnimMesh(md2.header.num_tris*3,md2.header.num_tris,
				endFrame+1-startFrame,texId);

			float[] vertexArray=new float[md2.header.num_tris*3*3];
			float[] textureArray=new float[md2.header.num_tris*3*2];
			short[] triangleArray=new short[md2.header.num_tris*3];

			int tidx= 0;//triangle index
			int vidx= 0;//vertex index
			int i=0;
			while(i<md2.header.num_tris){

				// triangle corners are taken in reverse order
				int j=2;
				while(j>=0){
					// Triangle i uses mesh vertices 3i, 3i+1 and 3i+2, holding its file corners 2,
					// 1 and 0.
					triangleArray[vidx]=(short)vidx;
				
					MD2TexCoords tex=md2.texcoords[md2.triangles[i].st[j]];
					float u=(float)tex.s/md2.header.skinwidth;
					float v=(float)tex.t/md2.header.skinheight;
					textureArray[vidx*2+0]=u;
					textureArray[vidx*2+1]=v;
					
					vidx++;
					j--;
				}
				tidx++;
				i++;
			}
			am.setTextureUV(textureArray);
			am.setTriangle(triangleArray);
			
			for(int curFrame=startFrame;curFrame<=endFrame;curFrame++){
				MD2Frame frame=md2.frames[curFrame];

				vidx=0;
				for(i=0;i<md2.header.num_tris;i++){
					// Corners are walked in the same 2, 1, 0 order as the UV loop, so each frame's
					// positions line up with those vertices.
					for(int j=2;j>=0;j--){
						MD2Vertex vertex=frame.verts[md2.triangles[i].vertex[j]];
						
						tmpv.x=vertex.v[0]*frame.scale.data[0]+frame.translate.data[0];
						tmpv.y=vertex.v[1]*frame.scale.data[1]+frame.translate.data[1];
						tmpv.z=vertex.v[2]*frame.scale.data[2]+frame.translate.data[2];
						tmpv.transform(transMatrix);
						vertexArray[vidx*3+0]=tmpv.x;
						vertexArray[vidx*3+1]=tmpv.y;
						vertexArray[vidx*3+2]=tmpv.z;
						vidx++;
					}
					tidx++;
				}
				am.setPosition(curFrame-startFrame,vertexArray);
			}
			
			long endTime = System.currentTimeMillis();
			System.out.println("FINISHED LOADING MD2 MODEL: " + name);
			System.out.println("   Time: "+(endTime-startTime)/1000.0f);
			is.close();
			return am;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return am;
	}
}
