/*
 * Compares every id in the R.java that aapt generated under target/aapt with the same field of the
 * compiled R class, read by reflection. The count check stops the test from passing when the
 * patterns no longer match the generated file.
 */
package com.qualavan.rof12.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ResourceIdsTest
{
	/** Every resource aapt packed has the id the committed R.java gives it. */
	@Test
	public void packedResourcesKeepTheCommittedIds() throws Exception
	{
		String generated = new String(Files.readAllBytes(Paths.get("target/aapt/com/qualavan/rof12/android/R.java")));
		// Each match holds a class name and the text after its opening brace up to the next
		// closing brace.
		Matcher type = Pattern.compile("class (\\w+) \\{([^}]*)\\}").matcher(generated);
		int count = 0;
		while (type.find()) {
			Matcher entry = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(type.group(2));
			while (entry.find()) {
				Field field = Class.forName(R.class.getName() + "$" + type.group(1)).getField(entry.group(1));
				// Integer.decode reads the 0x prefix as hexadecimal.
				assertEquals(type.group(1) + "." + entry.group(1), Integer.decode(entry.group(2)).intValue(), field.getInt(null));
				count++;
			}
		}
		assertTrue(count > 40);
	}
}
