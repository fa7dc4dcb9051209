/*
 * Holds three little-endian floats read in sequence from an MD2 stream, 12 bytes in all, and
 * prints each component on its own indented line.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Vector {
	float data[] = new float[3];
	
	void read( MD2Reader in ) throws IOException {
		// Components are stored as read, in file order; no scaling is applied here.
		data[0] = in.readFloat();
		data[1] = in.readFloat();
		data[2] = in.readFloat();
	}

	public void print( String indent, StringBuffer buf ) {
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("data[0]=")
				.append(data[0])
				.append("\n").toString());
		
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("data[1]=")
				.append(data[1])
				.append("\n").toString());
		
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("data[2]=")
				.append(data[2])
				.append("\n").toString());
	}	
}
