package com.qualavan.rof12.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetConverter;
import com.qualavan.assets.AssetExplorer;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.rofgame.GameStateTest;
import com.qualavan.stubs.GL10Stub;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The debug scenes nothing in the game starts, driven frame by frame the way
 * AndroidGE3DView.onDrawFrame drives a game state, on the GL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DebugScenesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void assetExplorerAndGameStateTestDrawTheirScenes() throws Exception
	{
		// AssetExplorer converts every room on its first frame; its Windows-style paths are file
		// names in a scratch directory holding the room sources (room5 has none: it prints its
		// error and the others go on).
		String rootDir = AssetConverter.rootDir;
		AssetConverter.rootDir = folder.getRoot().getPath() + "/";
		for (File svg : new File("src/main/rooms").listFiles()) {
			// The target folder is new for each test, so Files.copy finds no file in the way.
			Files.copy(svg.toPath(), new File(AssetConverter.rootDir + "OriginalFormatAssets\\" + svg.getName()).toPath());
		}
		// rootDir is static and shared by every test in the JVM: the finally restores it even if a
		// frame fails.
		try {
			drawFrames(new AssetExplorer());
		} finally {
			AssetConverter.rootDir = rootDir;
		}
		drawFrames(new GameStateTest());
	}
	
	/** Five frames as AndroidGE3DView.onDrawFrame runs them; the scene draws at least once a frame. */
	static void drawFrames(GE3DGameState scene)
	{
		GL10Stub stub = new GL10Stub();
		GE3DEnvironmentImpl gs = new GE3DEnvironmentImpl();
		// The activity is built but not created; it only serves as the context for assets and
		// sound.
		gs.context = Robolectric.buildActivity(AndroidGE3DGame.class).get();
		gs.screenWidth = 800;
		gs.screenHeight = 480;
		// Set before each frame and cleared after it, so the scene uses GL only within a frame.
		gs.gl = stub.gl;
		gs.initGL();
		gs.initSound();
		for (int frame = 0; frame < 5; frame++) {
			gs.gl = stub.gl;
			// 33 ms a frame, about 30 frames a second.
			scene.update(33, gs);
			assertFalse(scene.getClass().getSimpleName(), scene.errorState());
			// Called in the order onDrawFrame calls them; the results are not checked.
			scene.saveRequested();
			scene.actionRequested();
			scene.draw3D(gs);
			scene.draw2D(gs);
			gs.gl = null;
		}
		// Five frames must give at least five draws.
		assertTrue(scene.getClass().getSimpleName() + " drew nothing", stub.draws.get() >= 5);
	}
}
