/*
 * Writes big-endian primitives through a DataOutputStream in the format GE3DInputStreamImpl reads:
 * booleans as one byte of 1 or 0, and strings as a short byte count followed by the string's bytes
 * in the platform default charset.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GE3DOutputStreamImpl implements GE3DOutputStream {
	DataOutputStream dos;
	public GE3DOutputStreamImpl(OutputStream os) {
		dos=new DataOutputStream(os);
	}
	public void writeByte(byte b) throws IOException {
		dos.writeByte(b);
	}

	public void writeBytes(byte[] b, int len) throws IOException {
		dos.write(b,0,len);
	}

	/**
	 * Only the low 16 bits of the int are written.
	 */
	public void writeShort(int s) throws IOException {
		dos.writeShort(s);
	}

	public void writeInt(int i) throws IOException {
		dos.writeInt(i);
	}

	public void writeLong(long l) throws IOException {
		dos.writeLong(l);
	}

	public void writeFloat(float f) throws IOException {
		dos.writeFloat(f);
	}

	public void writeString(String str) throws IOException {
		byte[] b=str.getBytes();
		dos.writeShort(b.length);
		dos.write(b);
	}

	public void writeBoolean(boolean b) throws IOException {
		writeByte((byte) ((b)?1:0));
	}
	public void close() throws IOException {
		dos.close();
	}

}
