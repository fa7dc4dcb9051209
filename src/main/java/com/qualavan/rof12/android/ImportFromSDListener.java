/*
 * Dialog button handler that copies the chosen file from the external save folder into app-private
 * storage through ShellUtil.importFromSD, then closes the list screen that showed the dialog.
 */
package com.qualavan.rof12.android;

import android.app.ListActivity;
import android.content.DialogInterface;

class ImportFromSDListener implements DialogInterface.OnClickListener
{
       String file;
       ListActivity activity;
       
       public ImportFromSDListener( ListActivity listActivity, String fileName )
       {
               file = fileName;
               activity = listActivity;
       }
       
       public void onClick( final DialogInterface dialog, final int id )
       {
               ShellUtil.importFromSD( activity, file);
               activity.finish();             
       }
}
