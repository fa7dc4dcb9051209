package com.qualavan.rof12.android;

import android.content.DialogInterface;

/**
 * Lists the checkpoints in the SD folder; the confirmed one starts the game from SD
 * (LoadSDListener).
 */
public class CheckpointLoadSDActivity extends CheckpointListActivity
{
	int titleId() { return R.string.loadsd_title; }
	/**
	 * Lists the SD folder; the chosen file is loaded from there.
	 */
	String[] listCheckpoints() { return ShellUtil.getCheckpointsSD( this ); }
	String confirmMessage( String fileName ) { return "Load checkpoint " + fileName + " from SD?"; }
	DialogInterface.OnClickListener confirmAction( String fileName ) { return new LoadSDListener( this, fileName ); }
}
