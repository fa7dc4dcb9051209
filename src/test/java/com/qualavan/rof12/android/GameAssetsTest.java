/*
 * Loads the game's real assets under Robolectric with a stub GL. The tests cover every model name
 * AssetManager.getModel tests for, every .gama3d animated model among the assets, and string
 * lookup from strings.txt. Each test gets a fresh environment from environment(), which first
 * turns the kill switch off.
 */
package com.qualavan.rof12.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Gamma3DLoader;
import com.qualavan.assets.Model;
import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.StringCache;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.stubs.GL10Stub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest
{
	static GE3DEnvironmentImpl environment()
	{
		// A game closed earlier in the same JVM leaves the kill switch on, which stops loading.
		KillSwitch.deactivate();
		GE3DEnvironmentImpl gs = new GE3DEnvironmentImpl();
		gs.context = Robolectric.buildActivity(AndroidGE3DGame.class).get();
		gs.gl = new GL10Stub().gl;
		return gs;
	}
	
	/** Every name AssetManager.getModel's chain matches builds a model with a non-empty mesh. */
	@Test
	public void everyModelOfTheChainLoads() throws Exception
	{
		GE3DEnvironmentImpl gs = environment();
		String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/qualavan/assets/AssetManager.java")));
		// Scans AssetManager's source for name.equals, startsWith and endsWith calls with a
		// literal word, so the list of models follows the source. An endsWith suffix X is tried as
		// the name "yellowX".
		Matcher m = Pattern.compile("name\\.(equals|startsWith|endsWith)\\(\"(\\w+)\"\\)").matcher(source);
		int count = 0;
		while (m.find()) {
			String name = m.group(1).equals("endsWith") ? "yellow" + m.group(2) : m.group(2);
			Model model = AssetManager.getModel(gs, name);
			// gateStoneCol is drawn as nothing: only its collision mesh has triangles.
			GE3DMesh mesh = name.equals("gateStoneCol") ? model.collisionMesh : model.meshList[0];
			// The name is the failure message, so a failing model is named in the report.
			assertTrue(name, mesh.getVertexLimit() > 0 && mesh.getTriangleLimit() > 0);
			count++;
		}
		// Stops the test from passing when the pattern finds few or no names in the source.
		assertTrue(count > 70);
	}
	
	@Test
	public void everyAnimatedModelLoads() throws Exception
	{
		GE3DEnvironmentImpl gs = environment();
		// Lists the top level of the APK's assets; only .gama3d files are loaded.
		for (String file : gs.context.getAssets().list("")) {
			if (file.endsWith(".gama3d")) {
				GE3DAnimMesh mesh = Gamma3DLoader.loadAnimModel(gs, file);
				assertTrue(file, mesh.getFrameCount() > 0 && mesh.getTriangleCount() > 0);
			}
		}
	}
	
	@Test
	public void stringsComeFromStringsTxtWithAFallback() throws Exception
	{
		StringCache.loadStrings(environment().context.getAssets().open("strings.txt"));
		// "STRING NOT FOUND" is the text getString gives for an id it lacks, as the last check
		// expects.
		assertNotEquals("STRING NOT FOUND", AssetManager.getString("help.map"));
		assertTrue(AssetManager.getString("trialversion").length() > 0);
		assertEquals("STRING NOT FOUND", AssetManager.getString("no such id"));
	}
}
