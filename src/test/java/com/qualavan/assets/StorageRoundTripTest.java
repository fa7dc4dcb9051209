/*
 * Writes vectors through StorageUtil and AssetUtil into one byte buffer, then reads them back
 * through the matching readers in the same order. The string written last is read last, so it
 * comes back intact only if every reader takes exactly the bytes its writer wrote.
 */
package com.qualavan.assets;

import static org.junit.Assert.assertEquals;

import com.qualavan.engine3d.StorageUtil;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Vector3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class StorageRoundTripTest
{
	@Test
	public void vectorsReadBackInTheOrderWritten() throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GE3DOutputStreamImpl os = new GE3DOutputStreamImpl(bos);
		StorageUtil.writeVector3D(os, new Vector3D(1.5f, -2, 3));
		AssetUtil.storeVector2D(new Vector2D(4, 5), os);
		AssetUtil.storeVector3D(new Vector3D(6, 7, -8.25f), os);
		// Marks the end: a reader that took too few or too many bytes shifts this string.
		os.writeString("end");
		
		GE3DInputStreamImpl is = new GE3DInputStreamImpl(new ByteArrayInputStream(bos.toByteArray()));
		Vector3D a = new Vector3D();
		Vector2D b = new Vector2D();
		Vector3D c = new Vector3D();
		// Reads must follow the write order; each reader fills the vector passed to it.
		StorageUtil.readVector3D(is, a);
		AssetUtil.loadVector2D(b, is);
		AssetUtil.loadVector3D(c, is);
		
		assertEquals("(1.5,-2.0,3.0)", a.toString());
		assertEquals("(4.0,5.0)", b.toString());
		assertEquals("(6.0,7.0,-8.25)", c.toString());
		assertEquals("end", is.readString());
	}
}
