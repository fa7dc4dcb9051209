/*
 * Holds one MD2 animation frame: a per-axis scale and translation, a 16-character name and one
 * packed vertex per model vertex, which MD2Loader decodes as v * scale + translate.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Frame{
	MD2Vector scale;// scale values
	MD2Vector translate;// translate values
	char[] name= new char[16];// frame name
	MD2Vertex[] verts;
	
	void read(MD2Reader in, int num_vertices)throws IOException{
		scale=new MD2Vector();
		scale.read(in);
		translate=new MD2Vector();
		translate.read(in);
		for(int i=0;i<16;i++) name[i]=in.readChar();
		verts=new MD2Vertex[num_vertices];
		// The vertex count comes from the caller, since read takes no count from the frame data.
		for(int i=0;i<num_vertices;i++){
			verts[i]=new MD2Vertex();
			verts[i].read(in);
		}
	}
	
	public void print(String indent,StringBuffer buf,int num_vertices){
		buf.append(indent+"scale=\n");
		scale.print(indent+"   ",buf);
		
		buf.append(indent+"translate=\n");
		translate.print(indent+"   ",buf);
		
		buf.append(indent+"name="+String.valueOf(name)+"\n");
		
		buf.append(indent+"verts=\n");
	}
}
