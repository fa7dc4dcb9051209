/*
 * Holds one MD2 texture coordinate pair, read as two little-endian shorts, and appends each value
 * as its own indented line.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2TexCoords {
	short s, t ;
	
	void read( MD2Reader in ) throws IOException {
		s = in.readShort();
		t = in.readShort();
	}
	
	public void print( String indent, StringBuffer buf ) {
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("s=")
				.append(s)
				.append("\n").toString());

		buf.append(new StringBuilder(String.valueOf(indent))
				.append("t=")
				.append(t)
				.append("\n").toString());
	}
	
}
