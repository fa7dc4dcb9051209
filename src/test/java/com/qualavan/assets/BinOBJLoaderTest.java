package com.qualavan.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.rof12.android.GE3DEnvironmentImpl;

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
		// Assets are read from the temporary folder, so the loader finds the file just saved
		// there; a missing name yields null.
		GE3DEnvironmentImpl gs = new GE3DEnvironmentImpl() {
			public InputStream getAsset(String name) {
				try { return new FileInputStream(new File(dir, name)); }
				catch (FileNotFoundException ex) { return null; }
			}
		};
		GE3DMesh mesh = CubeGenerator.generateCube(gs, -1, -2, 0, 2, 4, 3);
		// One vertex gets its own UV, so a round trip that dropped or reordered texture
		// coordinates per vertex fails.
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
			// Positions and UVs must come back exactly (delta 0); only the normals, which are
			// recalculated, get a tolerance.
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
}
