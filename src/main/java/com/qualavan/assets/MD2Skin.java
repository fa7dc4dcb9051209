/*
 * Holds one MD2 skin record: a fixed 64-byte name read one byte per char, and a printer that
 * appends it as an indented line.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Skin {
	char[] name;
	
	MD2Skin() {
		name = new char[ 64 ];
	}
	
	void read( MD2Reader in ) throws IOException {
		for (int i = 0; i < 64; i++) {
			name[i] = in.readChar();
		}
	}
	
	public void print( String indent, StringBuffer buf ) {
		buf.append(new StringBuilder(String.valueOf(indent))
				.append("name=")
				.append(String.valueOf(name))
				.append("\n").toString());
	}
	
}
