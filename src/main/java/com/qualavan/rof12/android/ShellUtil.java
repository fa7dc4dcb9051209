/*
 * Static file helpers for game saves that work on two folders: the activity's private files
 * directory and a fixed folder under external storage. The list methods skip the autosave file,
 * order the remaining File objects with FileCreateDateComparator and return only their names. The
 * has* checks reduce those listings to a non-empty test. exportToSD and importFromSD copy one
 * named file between the two folders in 1024-byte chunks, and print any exception instead of
 * passing it to the caller.
 */
package com.qualavan.rof12.android;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ShellUtil {

    /**
     * Returns the names of private saves other than the autosave, in comparator order; a folder
     * holding the autosave plus two other saves gives a two-element array.
     */
    public static String[] getCheckpoints( Activity activity )
    {
    	final File root = activity.getFilesDir();
        final File[] files = root.listFiles();
        final ArrayList filesArray = new ArrayList();
    	for(int i=0;i<files.length;i++)
    	{
    		final String fileName = files[i].getName();
    		if(!AndroidGE3DView.AUTOSAVE_FILE.equals(fileName))
    		{
    			filesArray.add(files[i]);
    		}
    	}
	    
	    // The sort runs on the File objects before their names are taken, so the comparator can
	    // read file metadata and not just names.
	    Collections.sort(filesArray, new FileCreateDateComparator());

	    final String[] names = new String[filesArray.size()];
	    
	    for(int i=0; i < filesArray.size(); i++) 
	    {
	      names[i] = ((File)filesArray.get(i)).getName();
	    }
    	
    	return names;
    }
    
    /**
     * Does the same listing as getCheckpoints, but on the external folder. Any exception becomes a
     * single entry that starts with "ERROR: ", so a failed listing still returns one element and
     * hasCheckpointsSD reports true.
     */
    public static String[] getCheckpointsSD(Activity activity)
    {
    	try
    	{
	    	File exdir = Environment.getExternalStorageDirectory();
	    	final File sdDir = new File( exdir.getPath() + "/Android/data/com.qualavan.rof.android" );
	    	final File[] files = sdDir.listFiles();
	        final ArrayList filesArray = new ArrayList();
	    	for(int i=0;i<files.length;i++)
	    	{
	    		final String fileName = files[i].getName();
	    		if(!AndroidGE3DView.AUTOSAVE_FILE.equals(fileName))
	    		{
	    			filesArray.add(files[i]);
	    		}
	    	}
	    
		    Collections.sort(filesArray, new FileCreateDateComparator());
		    
		    final String[] names = new String[filesArray.size()];
		    
		    for(int i=0; i < filesArray.size(); i++) 
		    {
		      names[i] = ((File)filesArray.get(i)).getName();
		    }
		    
		    return names;
    	}
    	catch (Exception e)
    	{
    		final String[] names = { "ERROR: " + e };
    		return names;
    	}
    }
    
	/**
	 * Copies the private file whose name equals filename to the same name in the external folder.
	 * The folder and file are created only when the target is absent; an existing target is
	 * truncated and overwritten by FileOutputStream.
	 */
	public static void exportToSD( Activity activity, String filename )
	{
		try
		{
			File src = null;
			final File root = activity.getFilesDir();
		    final File[] files = root.listFiles();
		    // The loop has no break, so it scans every entry. Names are unique within one
		    // directory, so at most one entry can match.
		    for( int i=0; i<files.length; i++ )
		    {
		    	final String fileName = files[i].getName();
		    	if(fileName.equals(filename))
		    	{
		    		src = files[i];
		    	}
		    }		
			File exdir = Environment.getExternalStorageDirectory();
			final File dir = new File( exdir.getPath() + "/Android/data/com.qualavan.rof.android" );
			final File dst = new File( exdir.getPath() + "/Android/data/com.qualavan.rof.android", filename );
			if( !dst.exists() )
			{
				dir.mkdirs();
				dst.createNewFile();				
			}
			
			final FileInputStream fis = new FileInputStream(src);
			final FileOutputStream fos = new FileOutputStream(dst);
			
			final byte[] buf = new byte[1024];
		    int len;
		    // read returns -1 at end of stream, which ends the loop, and each pass writes only the
		    // len bytes just read. For example, a 2500-byte file takes passes of 1024, 1024 and
		    // 452 bytes.
		    while ((len = fis.read(buf)) > 0) 
		    {
		    	fos.write(buf, 0, len);
		    }   
			
			fos.close();
		    fis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Does the reverse of exportToSD: it finds filename in the external folder and writes it into
	 * private storage under the same name with MODE_PRIVATE, replacing any private file of that
	 * name.
	 */
	public static void importFromSD( Activity activity, String filename )
	{
		try
		{
			File src = null;
			File exdir = Environment.getExternalStorageDirectory();
			File root = new File( exdir.getPath() + "/Android/data/com.qualavan.rof.android" );
		    File[] files = root.listFiles();
		    for( int i=0; i<files.length; i++ )
		    {
		    	String fileName = files[i].getName();
		    	if(fileName.equals(filename))
		    	{
		    		src = files[i];
		    	}
		    }
			
			final FileInputStream fis = new FileInputStream(src);
			final FileOutputStream fos = activity.openFileOutput(filename, Context.MODE_PRIVATE);
			final byte[] buf = new byte[1024];
		    int len;
		    while ((len = fis.read(buf)) > 0) 
		    {
		    	fos.write(buf, 0, len);
		    }   
			
			fos.close();
		    fis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
    
    public static boolean hasCheckpoints( Activity activity )
    {
    	final String[] names = getCheckpoints(activity);
    	return names.length > 0;
    }
    
    public static boolean hasCheckpointsSD(Activity activity)
    {
    	return getCheckpointsSD(activity).length > 0;
    }
    
    /**
     * Scans the private files directory for an entry named AndroidGE3DView.AUTOSAVE_FILE and
     * returns on the first match. This is the file that getCheckpoints leaves out.
     */
    public static boolean hasAutosave(Activity activity)
    {
    	final File root = activity.getFilesDir();
        final File[] files = root.listFiles();
    	for(int i=0;i<files.length;i++)
    	{
    		final String fileName = files[i].getName();
    		if(AndroidGE3DView.AUTOSAVE_FILE.equals(fileName))
    		{
    			return true;
    		}
    	}
    	
    	return false;
    }
}
