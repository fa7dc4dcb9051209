package com.qualavan.rof12.android;

import android.content.DialogInterface;

/**
 * Lists the checkpoints in the SD folder; the confirmed one is copied into app storage
 * (ImportFromSDListener).
 */
public class CheckpointImportFromSDActivity extends CheckpointListActivity
{
	int titleId() { return R.string.loadsd_title; }
	/**
	 * Lists the SD folder, which is the source of the copy into app storage.
	 */
	String[] listCheckpoints() { return ShellUtil.getCheckpointsSD( this ); }
	String confirmMessage( String fileName ) { return "Import checkpoint " + fileName + " from SD?"; }
	DialogInterface.OnClickListener confirmAction( String fileName ) { return new ImportFromSDListener( this, fileName ); }
}
