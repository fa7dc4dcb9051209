/*
 * Parses an MD2 model stream into its header, skins, texture coordinates, triangles, frames and GL
 * command words, and can dump the header, skins, texture coordinates and triangles as indented
 * text; read must run before print, which walks the arrays by the header counts.
 */
package com.qualavan.assets;

import java.io.IOException;
import java.io.InputStream;

class MD2File {
	MD2Header header;
	MD2Skin[] skins;
	MD2TexCoords[] texcoords;
	MD2Triangle[] triangles;
	MD2Frame[] frames;
	int[] glCmds;

	/**
	 * Sections are read back to back in this order without seeking to the header offsets, so the
	 * stream must hold them contiguously in that order; each array is sized from its header count,
	 * and a negative count throws NegativeArraySizeException.
	 */
	void read(InputStream is)throws IOException{
		MD2Reader in=new MD2Reader(is);
		MD2Skin skin;
		MD2TexCoords texc;
		MD2Triangle tri;
		MD2Frame frame;
		
		System.out.println("header bytes="+in.bytesRead);
		header=new MD2Header();
		header.read(in);
		
		System.out.println("skins bytes="+in.bytesRead);
		skins=new MD2Skin[header.num_skins];
		for(int i=0;i<header.num_skins;i++){
			skin=new MD2Skin();
			skins[i]=skin;
			skin.read(in);
		}
		
		System.out.println("texcoords bytes="+in.bytesRead);
		texcoords=new MD2TexCoords[header.num_st];
		for(int i=0;i<header.num_st;i++){
			texc=new MD2TexCoords();
			texcoords[i]=texc;
			texc.read(in);
		}

		System.out.println("triangles bytes="+in.bytesRead);
		triangles=new MD2Triangle[header.num_tris];
		for(int i=0;i<header.num_tris;i++){
			tri=new MD2Triangle();
			triangles[i]=tri;
			tri.read(in);
		}
		
		System.out.println("frames bytes="+in.bytesRead);
		frames=new MD2Frame[header.num_frames];
		for(int i=0;i<header.num_frames;i++){
			frame=new MD2Frame();
			frames[i]=frame;
			frame.read(in,header.num_vertices);
		}

		// Read glcmds.
		glCmds=new int[header.num_glcmds];
		for(int i=0;i<header.num_glcmds;i++){
			glCmds[i]=in.readInt();
		}
	}
	
	void print(StringBuffer buf){
		buf.append("header\n");
		header.print("   ",buf);
		buf.append("skins\n");
		for(int i=0;i<header.num_skins;i++){
			buf.append("   skin["+i+"]\n");
			skins[i].print("      ",buf);
		}
		buf.append("texcoords\n");
		for(int i=0;i<header.num_st;i++){
			buf.append("   texcoords["+i+"]\n");
			texcoords[i].print("      ",buf);
		}
		buf.append("triangles\n");
		for(int i=0;i<header.num_tris;i++){
			buf.append("   triangles["+i+"]\n");
			triangles[i].print("      ",buf);
		}
	}
}
