/*
 * Draws the title screen as a stack of BitmapButton images and turns taps on them into menu
 * actions. The layout is built lazily in init() on the first onDraw, and again after every size
 * change, because buttons are placed from the view's measured width and height. Two pages share
 * the view: the main page and a checkpoint page. The field mainMenuVisible chooses between them,
 * and updateMenu() applies that choice to each button's visibility. updateState() only records the
 * save-file flags and marks them pending; they take effect in the next onDraw. Actions are handed
 * to listeners on the owning TitleScreenActivity or to its finish().
 */
package com.qualavan.rof12.android;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class TitleScreenView extends View {
	/**
	 * Button fields stay null until init() creates them, so updateMenu() can only run after
	 * init().
	 */
	BitmapButton bgBtn;
	BitmapButton titleBtn;
	BitmapButton continueTxtBtn;
	BitmapButton newGameTxtBtn;
	BitmapButton propsBtn;
	BitmapButton checkpointsTxtBtn;
	BitmapButton loadTxtBtn;
	BitmapButton deleteTxtBtn;
	BitmapButton exportToSDTxtBtn;
	BitmapButton importFromSDTxtBtn;
	BitmapButton mainMenuTxtBtn;
	BitmapButton exitTxtBtn;
	
	/**
	 * View size captured by the last init(); every position and size in the layout is derived from
	 * it.
	 */
	int width, height;
	
	/**
	 * True shows the main page, false the checkpoint page; init() resets it to the main page.
	 */
	boolean mainMenuVisible = true;
	/**
	 * Set by updateState(); hasAutosaveFile decides whether Continue, Exit and Checkpoints appear
	 * on the main page.
	 */
	boolean hasAutosaveFile;
	boolean hasCheckpoints;
	boolean hasSDCheckpoints;
	
	/**
	 * Set by updateState() so that the next onDraw re-applies visibility; updateMenu() clears it.
	 */
	boolean doUpdate = false;
	
	/**
	 * False until init() has laid out the buttons for the current size; onSizeChanged() clears it
	 * again.
	 */
	boolean init = false;
	
	/**
	 * Created on the first button press and reused for every later press.
	 */
	MediaPlayer popSound;

	/**
	 * List order is draw order, so the background, added first, is drawn beneath everything else.
	 */
	ArrayList<BitmapButton> buttons = new ArrayList<BitmapButton>();
	

	TitleScreenActivity activity;
	
	// CONSTRUCTOR
	public TitleScreenView(TitleScreenActivity context) {
		super(context);
		activity = context;		
	}
	
	/**
	 * Stores the save-file state and defers applying it to the buttons until the next onDraw.
	 */
	public void updateState(boolean hasAutosaveFile, boolean hasCheckpoints, boolean hasSDCheckpoints) {
		this.hasAutosaveFile = hasAutosaveFile;
		this.hasCheckpoints = hasCheckpoints;
		this.hasSDCheckpoints = hasSDCheckpoints;
		doUpdate = true;
	}
	
	/**
	 * Sets the visible flag of each menu button for the current page, then requests a redraw with
	 * postInvalidate(), which Android allows from any thread.
	 */
	void updateMenu() {
		if (mainMenuVisible) {
			titleBtn.visible = true;
			propsBtn.visible = true;
			// Continue, Exit and Checkpoints show only when an autosave exists; New Game always
			// shows.
			continueTxtBtn.visible = hasAutosaveFile;			
			exitTxtBtn.visible = hasAutosaveFile;	
			checkpointsTxtBtn.visible = hasAutosaveFile;
			newGameTxtBtn.visible = true;
			loadTxtBtn.visible = false;
			deleteTxtBtn.visible = false;
			exportToSDTxtBtn.visible = false;
			importFromSDTxtBtn.visible = false;
			mainMenuTxtBtn.visible = false;
		} else {
			titleBtn.visible = false;
			propsBtn.visible = false;
			continueTxtBtn.visible = false;			
			exitTxtBtn.visible = false;
			checkpointsTxtBtn.visible = false;
			
			newGameTxtBtn.visible = false;
			
			loadTxtBtn.visible = true;
			deleteTxtBtn.visible = true;
			exportToSDTxtBtn.visible = true;
			importFromSDTxtBtn.visible = true;
			mainMenuTxtBtn.visible = true;
		}
		doUpdate = false;
		postInvalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// On the checkpoint page, Back returns to the main page and consumes the key; on the main
		// page it returns false, so the system handles Back.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mainMenuVisible) {
			mainMenuVisible = true;
			updateMenu();
			result = true;
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// Only the initial press is handled; moves and releases fall through and return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			BitmapButton handlingButton = getHandlingButton(event.getX(), event.getY());
			if (handlingButton != null) {
				if (popSound == null) popSound = MediaPlayer.create(activity, R.raw.pop2);
				popSound.start();
				handlingButton.blink();
			}
			
			// Page switches stay inside the view; the other buttons hand off to listeners on the
			// activity, and Exit closes the activity with finish().
			if (handlingButton == checkpointsTxtBtn) {
				mainMenuVisible = false;
				updateMenu();
			} else if (handlingButton == mainMenuTxtBtn) {
				mainMenuVisible = true;
				updateMenu();
			} else if (handlingButton == continueTxtBtn) {
				activity.mContinueListener.onClick(this);
			} else if (handlingButton == exitTxtBtn) {
				activity.finish();
			} else if (handlingButton == loadTxtBtn) {
				activity.mLoadListener.onClick(this);
			} else if (handlingButton == deleteTxtBtn) {
				activity.mDeleteListener.onClick(this);
			} else if (handlingButton == exportToSDTxtBtn) {
				activity.mExportToSDListener.onClick(this);
			} else if (handlingButton == importFromSDTxtBtn) {
				activity.mImportFromSDListener.onClick(this);
			} else if (handlingButton == newGameTxtBtn) {
				activity.mNewListener.onClick(this);
			}
			// Every press is reported as handled, even one that hits no button.
			result = true;
		} 
		return result;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// The layout must exist before updateMenu() runs, so init() comes first; init() calls
		// updateMenu() itself, which leaves doUpdate false.
		if (!init) init();
		if (doUpdate) updateMenu();

		
		for (int i=0; i < buttons.size(); i++) {
			buttons.get(i).draw(canvas);
		}
	}
	
	/**
	 * Tests every button and keeps the last one that accepts the touch, so where buttons overlap,
	 * the one later in the list (drawn on top) wins; returns null if none accepts it.
	 */
	BitmapButton getHandlingButton(float x, float y) {
		BitmapButton btn = null;
		for (int i=0; i < buttons.size(); i++) {
			if (buttons.get(i).handleTouch(x, y)) {
				btn = buttons.get(i);
			}
		}
		return btn;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Forces init() on the next onDraw so positions and sizes follow the new dimensions.
		init = false;
	}
	
	void init() {
		Resources res = activity.getResources();		
		width = getWidth();
		height = getHeight();		
		// Margin from the screen edges, 3.5% of the width; at 800 px wide it is 28.
		float pad = width * 0.035f;
		
		// Clearing first keeps a re-init from stacking new buttons on top of the old ones.
		buttons.clear();
		bgBtn = new BitmapButton(this, res, R.drawable.bg, "bgBtn");
		buttons.add(bgBtn);
		bgBtn.resize(width, height);	
		bgBtn.setXY(0, 0);
		bgBtn.active = false;
		
		propsBtn = new BitmapButton(this, res, R.drawable.logo, "propsBtn"); 
		buttons.add(propsBtn);
		propsBtn.resizeWidth((int)(width * 0.35f));	
		// Anchored at the bottom-left corner, inset by pad on both sides.
		propsBtn.setXY(pad, height - propsBtn.height - pad);
		propsBtn.active = false;
		
		titleBtn = new BitmapButton(this, res, R.drawable.title, "titleBtn"); 
		buttons.add(titleBtn);
		// Sized from the height alone: as wide as the screen is tall and 30% of that tall, then
		// centred horizontally.
		titleBtn.resize((int)(height * 1f)	, (int)(height * 0.3f));	
		titleBtn.setXY(width / 2f - titleBtn.width / 2f, pad);			
		titleBtn.active = false;
		
		checkpointsTxtBtn = new BitmapButton(this, res, R.drawable.txt_checkpoints, "checkpointsTxtBtn"); 
	    buttons.add(checkpointsTxtBtn);
	    // Checkpoints is fitted to 35% of the width, and the height ratio it ends up with becomes
	    // txtScale for every other text button; for example, a 40 px image resized to 60 px gives
	    // txtScale 1.5.
	    float checkpointsOrgiginalHeight = checkpointsTxtBtn.height;
	    checkpointsTxtBtn.resizeWidth((int)(width * 0.35f));	
		float txtScale = checkpointsTxtBtn.height / checkpointsOrgiginalHeight;


		continueTxtBtn = new BitmapButton(this, res, R.drawable.txt_continue, "continueTxtBtn"); 
	    buttons.add(continueTxtBtn);
	    continueTxtBtn.scale(txtScale);	
		
		exitTxtBtn = new BitmapButton(this, res, R.drawable.exit, "exitTxtBtn"); 
	    buttons.add(exitTxtBtn);

	    exitTxtBtn.scale(txtScale);	
	    		
		newGameTxtBtn = new BitmapButton(this, res, R.drawable.txt_new_game, "newGameTxtBtn"); 
	    buttons.add(newGameTxtBtn);
	   	newGameTxtBtn.scale(txtScale);	   		
	    
	   	// The main-page column is right-aligned and built upward from the bottom, one row per 13%
	   	// of the height; at height 480 the spacing is 62.4, putting New Game at y 417.6,
	   	// Checkpoints at 345.84 after a 1.15 gap, Exit at 283.44 and Continue at 221.04.
	   	float txtSpacing = height * 0.13f;
	   	float curHeight = height;
	   	curHeight -= txtSpacing;
	    
	    newGameTxtBtn.setXY(width - newGameTxtBtn.width - pad, curHeight);
	    curHeight -= txtSpacing * 1.15;    
	    
	    checkpointsTxtBtn.setXY(width - checkpointsTxtBtn.width - pad, curHeight);
	    curHeight -= txtSpacing;
	    
	    exitTxtBtn.setXY(width - exitTxtBtn.width - pad, curHeight);
	    curHeight -= txtSpacing;
	    
	    continueTxtBtn.setXY(width - continueTxtBtn.width - pad, curHeight);
	    
		loadTxtBtn = new BitmapButton(this, res, R.drawable.txt_load_checkpoint, "loadTxtBtn"); 
	    buttons.add(loadTxtBtn);
	   	loadTxtBtn.scale(txtScale);		    
	    
		deleteTxtBtn = new BitmapButton(this, res, R.drawable.txt_delete_checkpoint, "deleteTxtBtn"); 
	    buttons.add(deleteTxtBtn);
	    deleteTxtBtn.scale(txtScale);	
	    
		importFromSDTxtBtn = new BitmapButton(this, res, R.drawable.txt_import, "importFromSDTxtBtn"); 
	    buttons.add(importFromSDTxtBtn);
	    importFromSDTxtBtn.scale(txtScale);	    
		
		exportToSDTxtBtn = new BitmapButton(this, res, R.drawable.txt_export, "exportToSDTxtBtn"); 
	    buttons.add(exportToSDTxtBtn);
	    exportToSDTxtBtn.scale(txtScale);	    
	    
		mainMenuTxtBtn = new BitmapButton(this, res, R.drawable.txt_main_menu, "mainMenuTxtBtn"); 
	    buttons.add(mainMenuTxtBtn);
	    mainMenuTxtBtn.scale(txtScale);
	    
	    // The checkpoint page restarts the same right-aligned column from the bottom: Import
	    // lowest, then Export, Delete and Load, with Main Menu after a wider 1.5 gap.
	    curHeight = height;
	   	curHeight -= txtSpacing;
	    	    	    
	    importFromSDTxtBtn.setXY(width - importFromSDTxtBtn.width - pad, curHeight);
	    curHeight -= txtSpacing * 0.9f;    
	    
	    exportToSDTxtBtn.setXY(width - exportToSDTxtBtn.width - pad, curHeight);
	    curHeight -= txtSpacing * 1.1f;
	    
	    deleteTxtBtn.setXY(width - deleteTxtBtn.width - pad, curHeight);
	    curHeight -= txtSpacing;
	    
	    loadTxtBtn.setXY(width - loadTxtBtn.width - pad, curHeight);	 
	    curHeight -= txtSpacing * 1.5f;
	    
	    mainMenuTxtBtn.setXY(width - mainMenuTxtBtn.width - pad, curHeight);
	    
		// Every init ends on the main page, so a size change also returns the checkpoint page to
		// the main menu.
		mainMenuVisible = true;
		updateMenu();
		
		init = true;
	}
	
}
