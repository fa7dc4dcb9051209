package com.qualavan.ge3d.api;

import java.io.IOException;

/**
 * Reads values back in the order a GE3DOutputStream wrote them.
 */
public interface GE3DInputStream {
	/**
	 * Each read consumes exactly what the matching write produced, so one skipped or reordered
	 * read shifts every later value.
	 */
	byte readByte() throws IOException;
	void readBytes(byte[] buf, int len) throws IOException;
	short readShort() throws IOException;
	int readInt() throws IOException;
	long readLong() throws IOException;
	float readFloat() throws IOException;
	String readString() throws IOException;
	boolean readBoolean() throws IOException;
}
