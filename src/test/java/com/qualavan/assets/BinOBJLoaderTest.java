/*
 * Checks two mesh loaders. The first test writes a generated box in the binary format to a
 * temporary folder, reads it back through an environment whose assets come from that folder, and
 * compares the two meshes: counts, triangles, positions, texture coordinates and normals. The
 * second test parses a one-triangle OBJ text and checks that positions keep file order and that
 * its normal reaches all three corners.
 */
package com.qualavan.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.rof12.android.GE3DEnvironmentImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinOBJLoaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void savedMeshLoadsBackTheSame() throws Exception
	{
		final File dir = folder.getRoot();
		// The asset lookup opens files in the temporary folder and returns null when the file is
		// missing, so loadModel reads the file that saveModel_toFile just wrote.
		GE3DEnvironmentImpl gs = new GE3DEnvironmentImpl() {
			public InputStream getAsset(String name) {
				try { return new FileInputStream(new File(dir, name)); }
				catch (FileNotFoundException ex) { return null; }
			}
		};
		GE3DMesh mesh = CubeGenerator.generateCube(gs, -1, -2, 0, 2, 4, 3);
		// One hand-set UV differs from the generated ones, so the UV comparison fails if the round
		// trip drops or shifts texture coordinates.
		mesh.setTextureUV(5, 0.25f, 0.75f);
		BinOBJLoader.saveModel_toFile(mesh, new File(dir, "cube.binobj").getPath());
		
		GE3DMesh loaded = BinOBJLoader.loadModel(gs, "cube.binobj");
		
		assertEquals(mesh.getTriangleLimit(), loaded.getTriangleLimit());
		assertEquals(mesh.getVertexLimit(), loaded.getVertexLimit());
		float[] a = new float[3], b = new float[3];
		int[] ta = new int[3], tb = new int[3];
		for (int i = 0; i < mesh.getTriangleLimit(); i++) {
			mesh.getTriangle(i, ta);
			loaded.getTriangle(i, tb);
			assertArrayEquals(ta, tb);
		}
		for (int i = 0; i < mesh.getVertexLimit(); i++) {
			mesh.getPosition(i, a);
			loaded.getPosition(i, b);
			// A delta of 0 demands exact equality for positions and UVs, while normals get 1e-5
			// because they are computed again rather than read.
			assertArrayEquals(a, b, 0f);
			mesh.getTextureUV(i, a);
			loaded.getTextureUV(i, b);
			assertEquals(a[0], b[0], 0f);
			assertEquals(a[1], b[1], 0f);
			// Normals are recalculated on loading: the box's faces point outwards.
			loaded.getNormal(i, b);
			mesh.getNormal(i, a);
			assertArrayEquals(a, b, 1e-5f);
		}
	}
	
	@Test
	public void objFacesWithNormalsLoad() throws Exception
	{
		// Three vertices, three texture coordinates and one normal, then a face whose corners each
		// give 1-based vertex/uv/normal indices, all sharing normal 1.
		String obj = "v 0 0 0\nv 1 0 0\nv 0 1 0\nvt 0 0\nvt 1 0\nvt 0 1\nvn 0 0 1\nf 1/1/1 2/2/1 3/3/1\n";
		// The identity transform leaves the positions exactly as written, which the exact
		// comparison below needs.
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();
		
		GE3DMesh mesh = OBJLoader.loadOBJModel(new GE3DEnvironmentImpl(), new ByteArrayInputStream(obj.getBytes()), ident);
		
		assertEquals(1, mesh.getTriangleLimit());
		float[] p = new float[3];
		// Mesh index 1 is the second "v" line, (1, 0, 0): the 1-based OBJ indices map to 0-based
		// vertices in file order.
		mesh.getPosition(1, p);
		assertArrayEquals(new float[] {1, 0, 0}, p, 0f);
		for (int i = 0; i < 3; i++) {
			mesh.getNormal(i, p);
			assertArrayEquals(new float[] {0, 0, 1}, p, 0f);
		}
	}
}
