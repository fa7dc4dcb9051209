package com.qualavan.rof12.android;

import java.io.File;
import java.util.Comparator;

/**
 * Orders checkpoint files newest first by their last-modified time (the nearest a file has to a
 * creation date here).
 */
class FileCreateDateComparator implements Comparator<File>
{
	public int compare( File f1, File f2 )
	{
		// Arguments are reversed for a descending order: a file at time 200 sorts before one at
		// 100. Missing files report 0 and sort last.
		return Long.compare( f2.lastModified(), f1.lastModified() );
	}
}
