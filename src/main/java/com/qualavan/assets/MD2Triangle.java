/*
 * Holds one MD2 triangle: three position indices and three texture-coordinate indices, each a
 * little-endian short, read as 12 bytes and printed as two lines.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Triangle {
	short vertex[] = new short[3];
    short st[] = new short[3]; 
    
    void read( MD2Reader in ) throws IOException {
    	// All three vertex indices come before the three st indices; reordering these reads would
    	// misalign every later field.
    	vertex[0] = in.readShort();
    	vertex[1] = in.readShort();
    	vertex[2] = in.readShort();
    	st[0] = in.readShort();
    	st[1] = in.readShort();
    	st[2] = in.readShort();
    }
	
	public void print( String indent, StringBuffer buf ) {
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("vertex=")
				.append(vertex[0]).append(" ")
				.append(vertex[1]).append(" ")
				.append(vertex[2])
				.append("\n").toString());
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("st=")
				.append(st[0]).append(" ")
				.append(st[1]).append(" ")
				.append(st[2])
				.append("\n").toString());
	}

}
