/*
 * A base list screen: onCreate sets the subclass title and fills the list from listCheckpoints.
 * Tapping an entry opens a Yes/No dialog that the back key cannot dismiss; Yes runs the subclass's
 * confirmAction for that file, and No only closes the dialog.
 */
package com.qualavan.rof12.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list of checkpoint files under a title; picking one asks for confirmation, and the confirm
 * button runs the screen's action on that file.
 */
abstract class CheckpointListActivity extends ListActivity
{
	abstract int titleId();
	abstract String[] listCheckpoints();
	abstract String confirmMessage( String fileName );
	abstract DialogInterface.OnClickListener confirmAction( String fileName );
	
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setTitle( titleId() );
		showCheckpoints();
	}
	
	void showCheckpoints()
	{
		// Rebuilds the adapter from a fresh listing; the delete screen calls this again after
		// removing a file, so the list matches storage.
		setListAdapter( new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1, listCheckpoints() ) );
	}
	
	protected void onListItemClick( ListView l, View v, int position, long id )
	{
		// The adapter holds the file-name strings, so the item at the tapped position is the name
		// passed to both the message and the action.
		final String fileName = (String) getListAdapter().getItem( position );
		final AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( confirmMessage( fileName ) )
		       .setCancelable( false )
		       .setPositiveButton( "Yes", confirmAction( fileName ) )
		       .setNegativeButton( "No", new DialogInterface.OnClickListener()
		       {
		           public void onClick( final DialogInterface dialog, final int id )
		           {
		                dialog.cancel();
		           }
		       });
		builder.show();
	}
}
