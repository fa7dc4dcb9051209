package com.qualavan.ge3d.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Texts of the game by id. The file has one entry a line: the id, a tab, then the text; "\n" in a
 * text stands for a line break. Empty lines and lines starting with # are skipped.
 */
public class StringCache {

	/**
	 * Shared by the whole program. Loading another file adds to it, and an id seen again keeps its
	 * latest text.
	 */
	public static HashMap<String, String> cache = new HashMap<String, String>();

	public static void loadStrings(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line;
		while((line = reader.readLine()) != null) {
			int tab = line.indexOf('\t');
			// Only the first tab splits a line, so later tabs stay part of the text.
			if(line.startsWith("#") || tab < 0) continue;
			// For example, "hi\tA\\nB" maps hi to A, a line break, then B.
			cache.put(line.substring(0, tab), line.substring(tab+1).replace("\\n", "\n"));
		}
		reader.close();
	}
}
