package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rof12.android.GE3DEnvironmentImpl;
import com.qualavan.rofgame.KillSwitch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tool, not a test (surefire's default includes skip it): turns each room source
 * src/main/rooms/<name>.svg into src/main/assets/<name>_<spin>.binroom through
 * AssetConverter.convertRoom. Run it from the project directory with JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertRooms
{
	/** Every room Dungeon loads: both room sets with their boss rooms, and the entry room. */
	public static final String[] ROOMS = {
		"room1", "room2", "room3", "room4", "room6", "room7", "room8", "room9", "room10", "room11", "room12",
		"cave1", "cave2", "cave3", "cave4", "cave5", "cave6", "cave7", "cave8", "cave10" };
	/**
	 * Relative paths: the tool must run with the project directory as its working directory.
	 */
	public static final File SOURCES = new File("src/main/rooms");
	public static final File ASSETS = new File("src/main/assets");
	/**
	 * AssetConverter's Windows-style paths are plain file names in this directory. The source path
	 * is stored in every .binroom, so a fixed directory keeps the output the same from run to run.
	 */
	static final String WORK_DIR = "target/rooms/";
	
	@Test
	public void convertAll() throws IOException
	{
		GE3DEnvironment gs = fileAssets();
		for (String name : ROOMS) {
			convert(gs, name, ASSETS);
		}
	}
	
	/** Only the entry room's 180 turn is loaded (Dungeon); every other room is loaded at all four. */
	public static int[] spins(String name)
	{
		// room3 gives one file, room3_180.binroom; every other room gives four, such as cave1_0
		// through cave1_270.
		return name.equals("room3") ? new int[] { 180 } : new int[] { 0, 90, 180, 270 };
	}
	
	/** Converts one source and copies its <name>_<spin>.binroom files into outDir. */
	public static void convert(GE3DEnvironment gs, String name, File outDir) throws IOException
	{
		// rootDir is static and stays set to WORK_DIR after this returns.
		AssetConverter.rootDir = WORK_DIR;
		new File(WORK_DIR).mkdirs();
		// REPLACE_EXISTING lets a rerun overwrite the copy left by the previous run.
		Files.copy(new File(SOURCES, name + ".svg").toPath(),
				new File(WORK_DIR + "OriginalFormatAssets\\" + name + ".svg").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		for (int spin : spins(name)) {
			String fname = name + "_" + spin + ".binroom";
			File out = new File(WORK_DIR + "AndroidGE3D\\assets\\" + fname);
			// Deleted first, so a failed conversion cannot pass by leaving the previous run's file
			// in place.
			out.delete();
			// convertRoom prints and swallows its errors, leaving no file or an empty one.
			AssetConverter.convertRoom(gs, name, spin);
			// length() is 0 for a missing file as well as an empty one, so both failures stop
			// here.
			if (out.length() == 0) {
				throw new IOException("conversion failed: " + fname);
			}
			// Only checked files reach outDir; a failure stops the remaining spins and rooms.
			Files.copy(out.toPath(), new File(outDir, fname).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	
	/** An environment whose assets are the files in src/main/assets. */
	public static GE3DEnvironmentImpl fileAssets()
	{
		// A game closed earlier in the same JVM leaves the kill switch on, which stops loading.
		KillSwitch.deactivate();
		return new GE3DEnvironmentImpl() {
			public InputStream getAsset(String name) {
				try { return new FileInputStream(new File(ASSETS, name)); }
				catch (FileNotFoundException ex) { return null; }
			}
		};
	}
}
