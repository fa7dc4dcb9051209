/*
 * Dialog button handler that copies the chosen private save out to external storage through
 * ShellUtil.exportToSD, then finishes the list activity once the copy has returned.
 */
package com.qualavan.rof12.android;

import android.app.ListActivity;
import android.content.DialogInterface;

class SaveSDListener implements DialogInterface.OnClickListener
{
      String file;
      ListActivity activity;
      
      public SaveSDListener( ListActivity listActivity, String fileName )
      {
              file = fileName;
              activity = listActivity;
      }
      
      public void onClick( final DialogInterface dialog, final int id )
      {
              ShellUtil.exportToSD( activity, file );
              activity.finish();            
      }
}
