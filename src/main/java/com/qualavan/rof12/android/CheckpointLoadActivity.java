package com.qualavan.rof12.android;

import android.content.DialogInterface;

/**
 * Lists the checkpoints in app storage; the confirmed one starts the game (LoadListener).
 */
public class CheckpointLoadActivity extends CheckpointListActivity
{
	int titleId() { return R.string.load_title; }
	/**
	 * Only app storage is listed; SD files go through CheckpointLoadSDActivity.
	 */
	String[] listCheckpoints() { return ShellUtil.getCheckpoints( this ); }
	String confirmMessage( String fileName ) { return "Load checkpoint " + fileName + "?"; }
	DialogInterface.OnClickListener confirmAction( String fileName ) { return new LoadListener( this, fileName ); }
}
