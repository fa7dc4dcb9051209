/*
 * Holds one packed MD2 vertex of four unsigned bytes: three coordinate components and a normal
 * index, read in that order and printed as two lines.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Vertex {
	int v[] = new int[3];
	int normalIndex ;
	
	void read( MD2Reader in ) throws IOException {
		// Unsigned reads keep every value in 0 to 255 rather than going negative.
		v[0] = in.readUnsignedByte();
		v[1] = in.readUnsignedByte();
		v[2] = in.readUnsignedByte();
		normalIndex  = in.readUnsignedByte();
	}
	
	public void print( String indent, StringBuffer buf ) {
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("v=")
				.append(v[0]).append(" ")
				.append(v[1]).append(" ")
				.append(v[2])
				.append("\n").toString());
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("normalIndex=")
				.append(normalIndex)
				.append("\n").toString());	
	}

}
