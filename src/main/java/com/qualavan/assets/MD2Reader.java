/*
 * Every MD2 record class reads its fields through this wrapper, which byte-swaps multi-byte values
 * and keeps a running offset.
 */
package com.qualavan.assets;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Reads little-endian MD2 data and counts the bytes consumed.
class MD2Reader {
	
	DataInputStream dis;
	
	/**
	 * Running offset in bytes since construction; each read adds its width (1, 2 or 4) before
	 * reading, so a read that throws is still counted.
	 */
	int bytesRead;
	
	MD2Reader(InputStream is) {
		bytesRead = 0;
		dis = new DataInputStream( is );
	}
	
	int readInt() throws IOException {
		bytesRead += 4;
		return Integer.reverseBytes( dis.readInt() );
	}
	
	char readChar() throws IOException {
		bytesRead += 1;
		return (char)dis.readByte();
	}
	
	byte readByte() throws IOException {
		bytesRead += 1;
		return dis.readByte();
	}

	int readUnsignedByte() throws IOException {
		bytesRead += 1;
		return dis.readUnsignedByte();
	}
	short readShort() throws IOException {
		bytesRead += 2;
		return Short.reverseBytes( dis.readShort() );
	}
	
	float readFloat() throws IOException {
		bytesRead += 4;
		// Swaps the raw int into little-endian order first, then reinterprets its bits as an IEEE
		// float.
		return Float.intBitsToFloat(  Integer.reverseBytes( dis.readInt() )  );
	}

}
