/*
 * Reads big-endian primitives through a DataInputStream in the format GE3DOutputStreamImpl writes:
 * booleans as one byte, and strings as a short byte count followed by that many bytes decoded with
 * the platform default charset.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DInputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GE3DInputStreamImpl implements GE3DInputStream {
	DataInputStream dis;
	public GE3DInputStreamImpl(InputStream is) {
		dis=new DataInputStream(is);
	}
	
	@Override
	public byte readByte() throws IOException {
		return dis.readByte();
	}

	@Override
	public void readBytes(byte[] buf, int len) throws IOException {
		// Blocks until len bytes are read, or throws if the stream ends first.
		dis.readFully(buf, 0, len);
	}

	@Override
	public short readShort() throws IOException {
		return dis.readShort();
	}

	@Override
	public long readLong() throws IOException {
		return dis.readLong();
	}

	@Override
	public int readInt() throws IOException {
		return dis.readInt();
	}

	@Override
	public float readFloat() throws IOException {
		return dis.readFloat();
	}

	@Override
	public boolean readBoolean() throws IOException {
		// Only a byte of exactly 1 reads as true; 0 or any other value reads as false.
		return readByte()==1;
	}

	@Override
	public String readString() throws IOException {
		// Reads the byte count, then exactly that many bytes; a count of 0 gives an empty string,
		// and a stream that ends early throws EOFException.
		short byteCount = dis.readShort();
		byte[]b=new byte[byteCount];
		dis.readFully(b, 0, byteCount);
		return new String(b);
	}
	
	public void close() throws IOException {
		dis.close();
	}

}
