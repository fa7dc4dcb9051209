/*
 * Title screen activity that shows a full-screen TitleScreenView and forwards key presses to that
 * view first. On each resume it refreshes the view with three save checks from ShellUtil. The
 * public View.OnClickListener fields are the button actions. Five of them open checkpoint picker
 * activities for loading, deleting, loading from SD, importing or exporting. Continue and New
 * start AndroidGE3DGame directly with the autosave name as "loadfile". New first removes any
 * existing autosave, and asks for confirmation when one exists.
 */
package com.qualavan.rof12.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public class TitleScreenActivity extends Activity 
{
	/**
	 * Set in onCreate; onKeyDown and onResume dereference it, so they depend on the lifecycle
	 * calling onCreate first.
	 */
	TitleScreenView view;
	
	//----------------------------------------------------------------------------------------
	
	public View.OnClickListener mLoadListener = new View.OnClickListener() 
	{
        public void onClick( final View v ) 
        {
            // Every picker listener here sends the same request code 0x0100 and the same "id"
            // extra of 0, so the request code alone cannot tell which picker was opened.
            final int activityID = 0x0100;
            final int position = 0;
            Intent intent = new Intent( ).setClass( getApplicationContext(), CheckpointLoadActivity.class );
     		intent.putExtra("id", position);
     		startActivityForResult( intent, activityID );
        }
    };
    public View.OnClickListener mDeleteListener = new View.OnClickListener() 
    {
        public void onClick( final View v ) 
        {
            final int activityID = 0x0100;
            final int position = 0;
            Intent intent = new Intent( ).setClass( getApplicationContext(), CheckpointDeleteActivity.class );
     		intent.putExtra("id", position);
     		startActivityForResult( intent, activityID );
        }
    };
    /**
     * Resumes from the autosave by naming it as "loadfile". No "sdload" extra is set here, unlike
     * the dialog listeners.
     */
    public View.OnClickListener mContinueListener = new View.OnClickListener() 
    {
        public void onClick( final View v ) 
        {
        	final Intent intent = new Intent( ).setClass( getApplicationContext(), AndroidGE3DGame.class );
    		intent.putExtra("loadfile", AndroidGE3DView.AUTOSAVE_FILE);
    		startActivity( intent );
        }
    };
    public View.OnClickListener mNewListener = new View.OnClickListener() 
    {
        public void onClick( final View v ) 
        {
        	// The confirmation appears only when an autosave exists; otherwise the new game starts
        	// straight away, because there is nothing to lose.
        	if( ShellUtil.hasAutosave( TitleScreenActivity.this ) )
        	{
        		final AlertDialog.Builder builder = new AlertDialog.Builder( TitleScreenActivity.this );
        		// setCancelable(false) stops Back or an outside tap from dismissing the dialog, so
        		// the user must pick one of the two buttons.
        		builder.setMessage("Starting a new game will delete the autosave file.")
        		       .setCancelable( false )
        		       .setPositiveButton("Start New Game", new DialogInterface.OnClickListener()
        		       {
        		           public void onClick( final DialogInterface dialog, final int id )
        		           {
        		                doNewGame();
        		           }
        		       })
        		       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
        		       {
        		           public void onClick( final DialogInterface dialog, final int id )
        		           {
        		                // Cancel only closes the dialog; the autosave is left untouched
        		                // and no game starts.
        		                dialog.cancel();
        		           }
        		       });
        		builder.show();
        	}
        	else
        	{       		
        		doNewGame();
        	}        	
        }
    };
    public View.OnClickListener mLoadSDListener = new View.OnClickListener() 
    {
        public void onClick( final View v ) 
        {
            final int activityID = 0x0100;
            final int position = 0;
            Intent intent = new Intent( ).setClass( getApplicationContext(), CheckpointLoadSDActivity.class );
     		intent.putExtra("id", position);
     		startActivityForResult( intent, activityID );
        }
    };
    public View.OnClickListener mImportFromSDListener = new View.OnClickListener() 
    {
        public void onClick( final View v ) 
        {
            final int activityID = 0x0100;
            final int position = 0;
            Intent intent = new Intent( ).setClass( getApplicationContext(), CheckpointImportFromSDActivity.class );
     		intent.putExtra("id", position);
     		startActivityForResult( intent, activityID );
        }
    };
    public View.OnClickListener mExportToSDListener = new View.OnClickListener() 
    {
        public void onClick( final View v ) 
        {
            final int activityID = 0x0100;
            final int position = 0;
            Intent intent = new Intent( ).setClass( getApplicationContext(), CheckpointExportToSDActivity.class );
     		intent.putExtra("id", position);
     		startActivityForResult( intent, activityID );
        }
    };
    
    //----------------------------------------------------------------------------------------
    
    void doNewGame()
    {
        // delete auto save file
    	final File root = getFilesDir();
        // The delete matches the autosave constant exactly, so any other saves in the private
        // folder are kept.
        final File[] files = root.listFiles();
        for( int i = 0; i < files.length; i++)
        {
        	if(AndroidGE3DView.AUTOSAVE_FILE.equals(files[i].getName()))
        	{
        		files[i].delete();
        	}
        }
        
        // start the game
        final Intent intent = new Intent( ).setClass( getApplicationContext(), AndroidGE3DGame.class );
		// This sends the same "loadfile" as Continue. The only difference is that the autosave was
		// just removed, so the game gets a name with no file behind it.
		intent.putExtra("loadfile", AndroidGE3DView.AUTOSAVE_FILE);
		startActivity(intent);
    }
    
    //----------------------------------------------------------------------------------------
    
    public void onCreate( Bundle savedInstanceState )
    {
    	super.onCreate(savedInstanceState);
    	// requestWindowFeature must run before setContentView, or Android throws. Together with
    	// FLAG_FULLSCREEN it hides both the title bar and the status bar.
    	requestWindowFeature( Window.FEATURE_NO_TITLE );
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		view = new TitleScreenView( this );
    	setContentView( view );
    	// Makes the hardware volume keys adjust music volume while this screen is shown, even when
    	// no sound is playing.
    	setVolumeControlStream( AudioManager.STREAM_MUSIC );
    }
    
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
    	// The view handles keys first. Only keys it rejects reach the default Activity handling,
    	// where, for example, Back finishes the screen.
    	if( view.onKeyDown( keyCode, event ) )
    		return true;    	
    	return super.onKeyDown( keyCode, event );
    }
    
    protected void onResume()
    {
    	super.onResume();
    	// This runs on every resume, so returning from a picker, a delete or the game refreshes
    	// the autosave, private and SD flags. The SD check lists external storage on the UI
    	// thread.
    	view.updateState( ShellUtil.hasAutosave( this ), ShellUtil.hasCheckpoints( this ), ShellUtil.hasCheckpointsSD( this ) );
        
        final Configuration config = getResources().getConfiguration();
        String keyboardStr = "<NULL>";
        // Maps the keyboard type to a label for the log. If none of the four constants match, the
        // label stays "<NULL>".
        if(config.keyboard == Configuration.KEYBOARD_12KEY)
        	keyboardStr = "KEYBOARD_12KEY";
        if(config.keyboard == Configuration.KEYBOARD_QWERTY)
        	keyboardStr = "KEYBOARD_QWERTY";
        if(config.keyboard == Configuration.KEYBOARD_NOKEYS)
        	keyboardStr = "KEYBOARD_NOKEYS";
        if(config.keyboard == Configuration.KEYBOARD_UNDEFINED)
        	keyboardStr = "KEYBOARD_UNDEFINED";
        // Device diagnostics are written to standard output on every resume, between two separator
        // lines.
        System.out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
        System.out.println("DEVICE = " + Build.DEVICE );
        System.out.println("MODEL = " + Build.MODEL );
        System.out.println("PRODUCT = " + Build.PRODUCT );
        System.out.println("KEYBOARD = " + keyboardStr );
        System.out.println( "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
    }
}
