/*
 * Declares a sink for primitives, strings and booleans written in sequence, which a matching
 * reader must read back in the same order and types.
 */
package com.qualavan.ge3d.api;

import java.io.IOException;

public interface GE3DOutputStream {
	void writeByte(byte b) throws IOException;
	void writeBytes(byte[] bytes, int len) throws IOException;
	void writeShort(int i) throws IOException;
	void writeInt(int i) throws IOException;
	void writeLong(long l) throws IOException;
	void writeFloat(float f) throws IOException;
	void writeString(String s) throws IOException;
	void writeBoolean(boolean b) throws IOException;
}
