/*
 * Main menu activity for the game, binding six buttons from the shell layout. Load, Delete, LoadSD
 * and SaveSD open the checkpoint activities. Continue and New both open AndroidGE3DGame with the
 * autosave file name. New Game first deletes every entry in the app's private files directory,
 * asking for confirmation when ShellUtil reports an autosave or a checkpoint. onResume recomputes
 * which buttons are enabled, so the menu reflects changes made in the other screens.
 */
package com.qualavan.rof12.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class AndroidGE3D extends Activity{
	
	Button loadBtn;
	Button deleteBtn;
	Button continueBtn;
	Button newBtn;
	
	Button loadSDBtn;
	Button saveSDBtn;
	
    private View.OnClickListener mLoadListener = new View.OnClickListener() {
        public void onClick(View v) {

        	// Every checkpoint screen opened from here gets the same request code, 256, and an
        	// "id" extra of 0.
        	int activityID = 256;
        	int position = 0;
        	
        	Intent inte = new Intent().setClass(getApplicationContext(), CheckpointLoadActivity.class);
        	inte.putExtra("id", position);
        	AndroidGE3D.this.startActivityForResult(inte, activityID);
        }
    };
    
    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        public void onClick(View v) {

        	int activityID = 256;
        	int position = 0;
        	
        	Intent inte = new Intent().setClass(getApplicationContext(), CheckpointDeleteActivity.class);
        	inte.putExtra("id", position);
        	AndroidGE3D.this.startActivityForResult(inte, activityID);
        }
    };
    
    private View.OnClickListener mContinueListener = new View.OnClickListener() {
        public void onClick(View v) {
        	Intent inte = new Intent().setClass(getApplicationContext(), AndroidGE3DGame.class);
        	// Continue resumes from whatever the autosave file holds.
        	inte.putExtra("loadfile", AndroidGE3DView.AUTOSAVE_FILE);
        	AndroidGE3D.this.startActivity(inte);
        }
    };

    /**
     * Deletes only the top-level entries of getFilesDir and ignores each delete result. It then
     * starts the game with the autosave name, even though that file was just removed with the
     * rest.
     */
    void doNewGame()
    {
    	//delete all files
    	File root = getFilesDir();
    	File[] files = root.listFiles(); 
    	for (int i = 0; i < files.length; i++)
    	{
    		files[i].delete();
    	}
    	
    	//load file in autosave file name
    	Intent inte = new Intent().setClass(getApplicationContext(), AndroidGE3DGame.class);
    	inte.putExtra("loadfile", AndroidGE3DView.AUTOSAVE_FILE);
    	System.out.println("NEW GAME _____________________________");  
    	AndroidGE3D.this.startActivity(inte);
    }
    
    private View.OnClickListener mNewListener = new View.OnClickListener() {
        public void onClick(View v) {

        	// Asks for confirmation when an autosave or any checkpoint exists; otherwise the wipe
        	// runs at once.
        	if (ShellUtil.hasAutosave(AndroidGE3D.this) || ShellUtil.hasCheckpoints(AndroidGE3D.this))
        	{
        	   	 AlertDialog.Builder builder = new AlertDialog.Builder(AndroidGE3D.this);
           	     builder.setMessage("Starting a new game will delete all autosave progress and all checkpoints for this game.")
           	     		.setCancelable(false)
           	     		.setPositiveButton("New Game", new DialogInterface.OnClickListener() {
           	     			public void onClick(DialogInterface dialog, int id) {
          	     				// The wipe runs only from the positive button.
          	     				doNewGame();
           	     			}
           	     		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
           	     			public void onClick(DialogInterface dialog, int id) {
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
    
    private View.OnClickListener mLoadSDListener = new View.OnClickListener() {
        public void onClick(View v) {
         	int activityID = 256;
        	int position = 0;
        	
        	Intent inte = new Intent().setClass(getApplicationContext(), CheckpointLoadSDActivity.class);
        	inte.putExtra("id", position);
        	AndroidGE3D.this.startActivityForResult(inte, activityID);
        }
    };
    
    private View.OnClickListener mSaveSDListener = new View.OnClickListener() {
        public void onClick(View v) {
            int activityID = 256;
        	int position = 0;
        	
        	Intent inte = new Intent().setClass(getApplicationContext(), CheckpointExportToSDActivity.class);
        	inte.putExtra("id", position);
        	AndroidGE3D.this.startActivityForResult(inte, activityID);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or each lookup returns null.
        setContentView(R.layout.shell);
        
        // These fields are assigned here and read in onResume, which the Android lifecycle calls
        // after onCreate.
        loadBtn = (Button)findViewById(R.id.Load);
        loadBtn.setOnClickListener(mLoadListener);
        
        deleteBtn = (Button)findViewById(R.id.Delete);
        deleteBtn.setOnClickListener(mDeleteListener);
        
        continueBtn = (Button)findViewById(R.id.Continue);
        continueBtn.setOnClickListener(mContinueListener);
        
        newBtn = (Button)findViewById(R.id.New);
        newBtn.setOnClickListener(mNewListener);
        
        loadSDBtn = (Button)findViewById(R.id.LoadSD);
        loadSDBtn.setOnClickListener(mLoadSDListener);
        
        saveSDBtn = (Button)findViewById(R.id.SaveSD);
        saveSDBtn.setOnClickListener(mSaveSDListener);
    }
    
    
    /**
     * Runs each time the menu returns to the foreground, including after the delete screen closes.
     * So deleting the last checkpoint there disables Load and Delete on return.
     */
    protected void onResume()
    {
    	super.onResume();
     	if (ShellUtil.hasCheckpoints(this))
     	{
     		loadBtn.setEnabled(true);
     		deleteBtn.setEnabled(true);
     	}
     	else
     	{
     		loadBtn.setEnabled(false);
     		deleteBtn.setEnabled(false);
     	}
     	// Continue is enabled only while an autosave exists, so it is disabled on a fresh install.
     	if (ShellUtil.hasAutosave(this))
     	{
     		continueBtn.setEnabled(true);
     	}
     	else
     	{
     		continueBtn.setEnabled(false);
     	}
    }
}
