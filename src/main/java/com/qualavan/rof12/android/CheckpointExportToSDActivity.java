package com.qualavan.rof12.android;

import android.content.DialogInterface;

/**
 * Lists the checkpoints in app storage; the confirmed one is copied to the SD folder
 * (SaveSDListener).
 */
public class CheckpointExportToSDActivity extends CheckpointListActivity
{
	int titleId() { return R.string.savesd_title; }
	/**
	 * Lists app storage, which is the source of the copy.
	 */
	String[] listCheckpoints() { return ShellUtil.getCheckpoints( this ); }
	String confirmMessage( String fileName ) { return "Export checkpoint " + fileName + " to SD?"; }
	DialogInterface.OnClickListener confirmAction( String fileName ) { return new SaveSDListener( this, fileName ); }
}
