/*
 * Builds and runs the on-screen touch HUD for a single player. It lays out buttons, stat bars,
 * text lines and full-screen overlays from the screen size, turns each frame's touches and engine
 * events into movement, look and action requests, and draws the layer that matches the player's
 * state and GUI mode. Components sit in five DMeshContainer groups; each group is baked into its
 * own DMesh and re-baked only when flagged. draw calls init on the first frame and whenever the
 * screen size changes, and handleInput does nothing until then, so draw must run before any input
 * is handled. The update methods push game state (stats, target, elevation, messages, death fade)
 * into components that init has built.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.ActiveEOT;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Firearm;

import java.util.HashMap;
import java.util.Iterator;

public class PlayerGUI {

	/**
	 * Scales a drag distance in screen coordinates into a change of spin or look angle, and is
	 * further divided by the player's zoom so zoomed views turn more finely; a 100-unit drag at
	 * zoom 1 turns the view by 20.
	 */
	public static float SENSITIVITY = 0.2f;
	
	/**
	 * Values for guiMode; handleInput and draw act only on STD_MODE, MAP_MODE and MENU_MODE.
	 */
	public static int STD_MODE = 0;
	public static int DRG_MODE = 3;
	public static int MAP_MODE = 4;
	public static int MENU_MODE = 5;

	/**
	 * Values for mapMode, which picks how handleInput_MAP reacts to a map touch and makes draw
	 * regenerate the map bitmap when it changes.
	 */
	public static int WORLD_MAP_MODE = 0;
	public static int DUNGEON_MAP_MODE = 1;
	public static int GATESTONE_MAP_MODE = 2;
	
	ROFPlayer player;
	
	/**
	 * Per-frame movement and look outputs, zeroed in handleInput once the init and dying checks
	 * pass, then filled by the handler for the current mode.
	 */
	public float lookVert;
	public float lookHoriz;
	public float move;
	public float strafe;
	
	public int timePressingLeft;
	public int timePressingRight;
	
	float touchX;
	float touchY;
	boolean isTouching;

	//Analog buttons
	public FishButton anaFishButton;
	public RoundAnalogButton anaMoveButton;
	public RoundAnalogButton anaLookButton;
	public MoveButton turnLeftBtn;
	public MoveButton turnRightBtn;
	public FireButton fireButton;
	public JumpButton jumpButton;
	
	//Graphic components
	DMeshContainer actComps;
	DMeshContainer hudComps;
	DMeshContainer ctrlComps;
	DMeshContainer fishComps;
	DMeshContainer menuHelperComps;
	
	//  ---- ACTION COMPONENTS ----------------------------------------------------------------------------------------------------
	
	//Left and right rows of action buttons
	public ActionButton[] hotBarBtn;
	
	//Swaps between the main action button page and the potion page
	public ActionButton pageSwapBtn;
	
	//Map button
	public ActionButton mapBtn;
	
	//  ---- HUD COMPONENTS -------------------------------------------------------------------------------------------------------
	
	//Health, Magic and Stamina top-left bars
	public HStatBar healthBar;
	public HStatBar magicBar;
	public HStatBar staminaBar;

	//Number of shots left for the active firearm; touching it reloads
	TextLineThickTouch shotsLeft;

	//Used to open the mail menu
	public ActionButton mailBtn;
	
	//Elevation and degrees compass
	HUDElevation elevation;
	
	//Vertical meters for breath and black powder
	public VStatBar breathBar;
	public VStatBar powderBar;
	
	//Shows the charge of the active readied item
	public CrossHair crossHair;
	
	//Displays the icons of the active effects over time
	TextLine eotDisplay;
	
	//Line used for messages
	TextLine msgBox;
	
	//Used to swap between the main action button page and the potion page
	public boolean onPotionPage = false;
	
	//Used to swap back to a previous readied position before a spell was charged
	public boolean returnToPrevReadiedItem;
	/**
	 * Charge time written back onto a readied item when a one-time use is rejected in
	 * handleActionButtonPress; handleActionButtonPress sets it to 10000 for abilities and potions
	 * that act, and to 0 otherwise.
	 */
	public int prevChargeTime;
	
	//Menu button used to open the main menu
	public HiddenButton statMenuBtn;
	
	//The region where the user can drag to look around
	public HiddenButton dragRegion;
	
	//  ---- FISH COMPONENTS ------------------------------------------------------------------------------------------------------

	//Contextual button for pulling the fishing line
	ContextButton linePullBtn;
	
	//  ---- CONTROL COMPONENTS ---------------------------------------------------------------------------------------------------
	
	//Target information
	TextLine targetName;
	public HStatBar targetHealthBar;
	ContextButton targetCtxBtn;
	HiddenButton targetCtxHBtn;
	
	//  ---- MENU HELPER COMPONENTS -----------------------------------------------------------------------------------------------
	
	//Close button used in certain menus
	public ContextButton closeBtn;
	
	//Input state read by the player
	public boolean leftPressed;
	public boolean rightPressed;
	public boolean doAction;
	public boolean doJump;

	//Map
	public Map map;

	//Full screen effects activated by the player
	int scopeTexId;
	int crossTexId;
	GE3DMesh scopeMesh;
	
	int curMailleTexId;
	int fireMailleTexId;
	int iceMailleTexId;
	int litMailleTexId;
	GE3DMesh mailleMesh;

	GE3DMesh crossMesh;

	int deathfadeTexId;
	GE3DMesh deathfadeMesh;

	public MenuManager menuManager;
	
	float dragX;
	float dragY;
	boolean startDrag;
	/**
	 * Angles captured when a drag begins. Each frame the view is set to these anchors plus the
	 * whole offset from the touch's start, so the change does not pile up from frame to frame.
	 */
	float dragHorizAngle;
	float dragVertAngle;

	/**
	 * Screen size last passed to init; draw compares against it to detect a resize.
	 */
	float screenWidth;
	float screenHeight;

	
	/**
	 * Becomes true only at the end of init; until then handleInput returns at once and the
	 * component fields are still null.
	 */
	boolean guiInit = false;
	
	public int guiMode = STD_MODE;
	public int mapMode = WORLD_MAP_MODE;
	/**
	 * Only creates the empty containers, the six-slot hotbar array and a placeholder Map; every
	 * component, texture and mesh stays null until init runs from draw.
	 */
	public PlayerGUI(ROFPlayer player) {
		
		this.actComps = new DMeshContainer();
		this.hudComps = new DMeshContainer();
		this.ctrlComps = new DMeshContainer();
		this.fishComps = new DMeshContainer();
		this.menuHelperComps = new DMeshContainer();
		
		this.hotBarBtn = new ActionButton[6];
		
		this.map = new Map();
		this.scopeMesh = null;
		this.mailleMesh = null;
		this.crossMesh = null;
		this.deathfadeMesh = null;
		
		this.healthBar = null;
		this.magicBar = null;
		this.staminaBar = null;
		this.breathBar = null;
		this.powderBar = null;
		this.crossHair = null;
		this.statMenuBtn = null;
		this.dragRegion = null;
		this.targetHealthBar = null;
		this.targetCtxBtn = null;
		this.targetCtxHBtn = null;
		
		this.linePullBtn = null;
		
		this.guiMode = STD_MODE;
		this.mapMode = WORLD_MAP_MODE;
		
		this.player = player;
	}

	/**
	 * Layout metrics, all derived in init from the screen size; most are fractions of the screen
	 * height, so the HUD keeps its proportions across aspect ratios.
	 */
	Vector2D scrSpn;
	Vector2D scrCtr;

	Vector2D scrPad;

	Vector2D bargPos;

	Vector2D barSpn;

	Vector2D barPad;

	float btmrowY;

	float hbrowSpnY;

	Vector2D hbtnSpn;

	Vector2D hbtnHspn;

	Vector2D ctxBtnPos;

	Vector2D breathBarPos;
	Vector2D breathBarSpn;
	Vector2D powderBarPos;
	Vector2D powderBarSpn;

	Vector2D actBtnPos;

	Vector2D eotPos;

	DMesh actDMesh;
	DMesh hudDMesh;
	DMesh ctrlDMesh;
	DMesh fishDMesh;
	DMesh menuHelperDMesh;

	Vector2D btnSpn;

	Vector2D btnHspn;
	/**
	 * Dispatches one frame of input to the handler for the player's state and GUI mode; the map
	 * and menu handlers never write the movement and look outputs, so those stay zero while a map
	 * or menu is open.
	 */
	public void handleInput(GE3DEnvironment gs) {
		
		if (!guiInit) return;
		if (player.playerState == ROFPlayer.DYING_STATE) return;
		
		touchX = gs.getTouchX();
		touchY = gs.getTouchY();
		isTouching = gs.isTouching();
		
		// Cleared before dispatch so that states and modes whose handlers write nothing leave the
		// player still.
		strafe = 0f;
		move = 0f;
		lookHoriz = 0f;
		lookVert = 0f;
		
		if (player.playerState == ROFPlayer.NORMAL_STATE) {
			if (guiMode == STD_MODE) {
				handleInput_STD(gs);
			}
			else if (guiMode == MAP_MODE) {
				handleInput_MAP(gs);
			}
			else if (guiMode == MENU_MODE) {
				handleInput_MENU(gs);
			}
		}
		else if (player.playerState == ROFPlayer.FISHING_STATE) {
			handleInput_FISH(gs);
		}

	}

	/**
	 * Takes look values from the engine without dividing by zoom, unlike the standard mode, and
	 * keeps movement at zero. Action id 1 or a press on linePullBtn pulls the line; a press in the
	 * drag region records the anchor angles used by the drag loop below.
	 */
	public void handleInput_FISH(GE3DEnvironment gs) {
		
		lookVert = gs.getLookVert();
		lookHoriz = gs.getLookHoriz();
		move = 0f;
		strafe = 0f;

		GE3DEvent evt = gs.getEvent();
		if (evt != null) {
			
			if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
				if (evt.getActionId() == 1) {
					player.linePullButtonPressed();
				}
			}
			
			else if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
				// The same press is hit-tested against both groups, so it is resolved against the
				// control layer and the fishing layer independently.
				DMeshComponent ctrlHandlingComp = ctrlComps.rootHandleTouchPress(evt.getX(), evt.getY());
				DMeshComponent fishHandlingComp = fishComps.rootHandleTouchPress(evt.getX(), evt.getY());
				
				if (ctrlHandlingComp == dragRegion) {
					dragHorizAngle = player.info.getSpinAngle();
					dragVertAngle = player.info.getLookAngle();
				}
				
				if (fishHandlingComp == linePullBtn) {
					player.linePullButtonPressed();
				}
			}
		}
		
		// Every active touch is hit-tested by where it started, not where it is now, so a drag
		// keeps steering the view even after the finger leaves the drag region.
		int touchCount = gs.getTouchCount();
		for (int i=0; i<touchCount; i++) {
			
			DMeshComponent ctrlHandlingComp = ctrlComps.rootHandleTouchPress(gs.getStartX(i), gs.getStartY(i));

			if (ctrlHandlingComp == dragRegion) {
				float xd = gs.getStartX(i) - gs.getX(i);
				float yd = gs.getStartY(i) - gs.getY(i);
				player.info.setSpinAngle(dragHorizAngle + SENSITIVITY*xd/player.status.zoom);
				player.info.setLookAngle(dragVertAngle - SENSITIVITY*yd/player.status.zoom);
			}
		}
	}

	/**
	 * Reads the engine's look and move first, then lets events and on-screen touches override
	 * them; values written later in the method win over the engine's values for the same frame.
	 */
	public void handleInput_STD(GE3DEnvironment gs) {
		
		lookVert = gs.getLookVert()/player.status.zoom;
		lookHoriz = gs.getLookHoriz()/player.status.zoom;
		move = gs.getMove();
		strafe = gs.getStrafe();

		GE3DEvent evt = gs.getEvent();
		if (evt != null) {
			// Action ids map to fixed commands: 0 requests an action, 1 the context button, 2 the
			// map, 3 the main menu, and 1000 and up a hotbar slot, where 1006 is the page swap and
			// 1000 to 1005 index hotBarBtn.
			if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
				if (evt.getActionId() == 0) {
					doAction = true;
				}
				else if (evt.getActionId() == 1) {
					player.contextButtonPressed(gs);
				}
				else if (evt.getActionId() == 2) {
					player.showMap(false);
				}
				else if (evt.getActionId() == 3) {
					player.openMainMenu();
					guiMode = MENU_MODE;
				}
				else if (evt.getActionId() >= 1000) {
					// For example id 1004 selects hotBarBtn[4], which getReadiedItemIdx maps to
					// readied slot 4, or to slot 10 on the potion page.
					int actIdx = evt.getActionId() - 1000;
					if (actIdx == 6) swapActionButtonPage();
					else handleActionButtonPress(hotBarBtn[actIdx]);
				}
			}
			else if (evt.getEventType() == GE3DEvent.MENU_ITEM_SELECTED) {
				// A menu selection with id -1 opens the exit-game menu; any other selection opens
				// the main menu.
				if (evt.getActionId() == -1) {
					player.openExitGameMenu();
					guiMode = MENU_MODE;
				}
				else {
					player.openMainMenu();
					guiMode = MENU_MODE;					
				}
			}
			if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
				// The press is hit-tested against three groups, and the else-if chain below gives
				// priority in written order, so only the first matching control acts.
				DMeshComponent ctrlHandlingComp = ctrlComps.rootHandleTouchPress(evt.getX(), evt.getY());
				DMeshComponent hudHandlingComp = hudComps.rootHandleTouchPress(evt.getX(), evt.getY());
				DMeshComponent actHandlingComp = actComps.rootHandleTouchPress(evt.getX(), evt.getY());

				if (ctrlHandlingComp == fireButton) {
					doAction = true;
				}
				else if (ctrlHandlingComp == jumpButton) {
					doJump = true;
				}
				else if (hudHandlingComp == statMenuBtn) {
					player.openMainMenu();
					guiMode = MENU_MODE;
				}
				else if (hudHandlingComp == elevation) {
					player.showMap(false);
				}
				else if (hudHandlingComp == shotsLeft) {
					player.status.inventory.reloadActiveFirearm();
				}
				else if (actHandlingComp == mapBtn) {
					player.showMap(false);
				}
				else if (ctrlHandlingComp == targetCtxBtn) {
					player.contextButtonPressed(gs);
				}
				else if (actHandlingComp == pageSwapBtn) {
					swapActionButtonPage();
				}
				else if (hudHandlingComp == mailBtn) {
					player.openMailMenu();
					guiMode = MENU_MODE;
				}
				else if (actHandlingComp instanceof ActionButton) {
					ActionButton actBtn = (ActionButton) actHandlingComp;
					handleActionButtonPress(actBtn);
				}
				
				// Kept outside the chain so that a press that starts a drag always re-anchors the
				// angles, whatever else it hit; inclineAdjustTimer is reset at the same time.
				if (ctrlHandlingComp == dragRegion) {
					dragHorizAngle = player.info.getSpinAngle();
					dragVertAngle = player.info.getLookAngle();
					player.inclineAdjustTimer = 0;
				}
			}
		}
		
		int touchCount = gs.getTouchCount();
		
		// If no current touch began in the drag region, the anchors follow the live angles, so a
		// view changed by other controls does not jump back when the next drag starts.
		boolean hasDragTouch = false;
		for (int i=0; i<touchCount; i++) {
			DMeshComponent ctlrHandlingComp = ctrlComps.rootHandleTouchPress(gs.getStartX(i), gs.getStartY(i));
			
			if (ctlrHandlingComp == dragRegion) {
				hasDragTouch = true;
			}
		}
		
		if (!hasDragTouch) {
			dragHorizAngle = player.info.getSpinAngle();
			dragVertAngle = player.info.getLookAngle();
		}
		
		// Each touch is classified by the control it started on; when two touches hit controls
		// that write the same output, the later touch in the list wins.
		leftPressed = false;
		rightPressed = false;
		for (int i=0; i<touchCount; i++) {
			
			DMeshComponent ctlrHandlingComp = ctrlComps.rootHandleTouchPress(gs.getStartX(i), gs.getStartY(i));
			if ((ctlrHandlingComp == turnLeftBtn) || (ctlrHandlingComp == turnRightBtn)) {
				float xPct = 0f;
				if (ctlrHandlingComp == turnLeftBtn) {
					// The left button's reading is shifted toward the negative side and the right
					// button's toward the positive side; if xPct returned 0 for both, left would
					// give -0.5 and right 0.5 as the horizontal look rate.
					xPct = (turnLeftBtn.xPct(gs.getX(i)-turnLeftBtn.getX())-1f)/2f;
					leftPressed = true;
				}
				else if (ctlrHandlingComp == turnRightBtn) {
					xPct = (turnRightBtn.xPct(gs.getX(i)-turnRightBtn.getX())+1f)/2f;
					rightPressed = true;
				}
				lookHoriz = xPct;
			}
			else if (ctlrHandlingComp == anaLookButton) {
				// Horizontal look is boosted by 1.5 and then damped by band: a raw 0.5 becomes
				// 0.75, falls in the 0.25-to-0.99 band and is scaled by 0.4 to 0.3, then by 0.8 to
				// 0.24, and is finally divided by zoom.
				float xPct = anaLookButton.xPct(gs.getX(i)-anaLookButton.getX());
				anaLookButton.yPct(gs.getY(i)-anaLookButton.getY());

				// The vertical term passes through the same banding, with its own final factor of
				// 0.2 and a negated sign.
				float yPct1 = 0f;
				float band1 = 0.25f;
				float band2 = 0.99f;
				xPct *= 1.5f;
				
				float xPctAbs = Math.abs(xPct);
				if ((xPctAbs >= 0f) && (xPctAbs < band1)) xPct *= 0.1f;
				else if ((xPctAbs >= band1) && (xPctAbs < band2)) xPct *= 0.4f;
				else xPct *= 0.8f;

				float yPctAbs = Math.abs(yPct1);
				if ((yPctAbs >= 0f) && (yPctAbs < band1)) yPct1 *= 0.1f;
				else if ((yPctAbs >= band1) && (yPctAbs < band2)) yPct1 *= 0.4f;
				else yPct1 *= 0.8f;
				
				xPct *= 0.8f;
				yPct1 *= 0.2f;
				
				lookVert = -yPct1 / player.status.zoom;
				lookHoriz = xPct / player.status.zoom;
			}
			else if (ctlrHandlingComp == anaMoveButton) {
				float xPct = anaMoveButton.xPct(gs.getX(i)-anaMoveButton.getX());
				float yPct = anaMoveButton.yPct(gs.getY(i)-anaMoveButton.getY());
				// Clamped to the range -1 to 1, so touches beyond the stick's rim still give full
				// speed; screen y grows downward, which is why move takes the negated y.
				if (xPct > 1f) xPct = 1f;
				if (xPct < -1f) xPct = -1f;
				if (yPct > 1f) yPct = 1f;
				if (yPct < -1f) yPct = -1f;
				move = -yPct;
				strafe = xPct;
			}
			else if (ctlrHandlingComp == dragRegion) {
				// The offset is measured from the touch's start point and added to the anchors, so
				// the angle is set absolutely rather than increased each frame; a drag upward
				// makes yd positive and lowers the look angle by SENSITIVITY*yd/zoom.
				float xd = gs.getStartX(i) - gs.getX(i);
				float yd = gs.getStartY(i) - gs.getY(i);
				player.info.setSpinAngle(dragHorizAngle + SENSITIVITY*xd/player.status.zoom);
				player.info.setLookAngle(dragVertAngle - SENSITIVITY*yd/player.status.zoom);
			}
		}
		
	}

	/**
	 * Selects the readied slot behind a hotbar button and decides whether the press also requests
	 * an action. Any pending doAction is cleared first. The rest runs only when there is no active
	 * readied item holding an item, or when that item's curChargeTime has passed its chargeTime;
	 * otherwise the press does nothing beyond clearing doAction.
	 */
	private void handleActionButtonPress(ActionButton actBtn) {
		doAction = false;
		
		ReadiedItem riCur = player.status.inventory.getActiveReadiedItem();
		if (!((riCur != null)
				&& (riCur.item != null)
				&& (riCur.curChargeTime <= riCur.item.info.getActionProps().chargeTime)
			)) {


		prevChargeTime = 0;
		player.status.inventory.getActiveReadiedItem();
		
		
		// The button index is mapped through the current page before the slot becomes active, so
		// the same button selects slot 2 or slot 8 depending on onPotionPage.
		int riIdx = getReadiedItemIdx(actBtn.getIndex());
		player.status.inventory.setActiveReadiedItem(riIdx);
		ReadiedItem ri = player.status.inventory.getActiveReadiedItem();
		if ((ri != null) && (ri.item != null)) {
			GameItem itm = ri.item.info;
			
			// In the standard layout a press normally acts at once; a firearm needs a second press
			// on the same inventory entry, so the first press only readies it.
			if (!player.getXperiaMode()) {

				doAction = true;
				returnToPrevReadiedItem = false;
				
				boolean repeatPress = false;
				if ((riCur != null) && (riCur.item != null) && (riCur.item.info != null)) {

					// repeatPress marks a press on the entry that was already active, compared by
					// inventoryId.
					if (riCur.inventoryId == ri.inventoryId) repeatPress = true; 
					if (riCur.item.info.isCategory(6)
							&& riCur.item.info.isCategory(GameItem.FIREARM_CAT)
							&& repeatPress == false)
						doAction = false;
				}
				if (itm.isCategory(GameItem.FIREARM_CAT)
						&& (repeatPress == false))
					doAction = false;
	
				// Abilities and potions act on the first press and set the flag that returns to
				// the previously readied item afterwards.
				if ((itm.isCategory(GameItem.ABILITY))
						|| (itm.isCategory(GameItem.POTION_CAT))) {
					doAction = true;
					returnToPrevReadiedItem = true;
					prevChargeTime = 10000;
				}
			}
			else {
				// In the alternate layout only potions and one-time spells act on press, and only
				// after a resource check.
				if ((itm.isCategory(GameItem.POTION_CAT))
						|| (itm.isCategory(GameItem.ONE_TIME_SPELL_CAT))) {
					
					int result = player.status.checkResourcesForActiveReadiedItem();
					if (result == EntityStatus.RESOURCES_AVAILABLE) {
						doAction = true;
						returnToPrevReadiedItem = true;
						prevChargeTime = 10000;
					}
					else {
						if (result == EntityStatus.NOT_ENOUGH_MANA) {
							player.addMessage("NOT ENOUGH MANA");
						}
	
						// Without resources the selection falls back to the previous readied item,
						// and the new entry's charge is set to prevChargeTime, which is 0 on this
						// path.
						player.status.inventory.setToPrevActiveReadiedItem();
						ri.curChargeTime = prevChargeTime;
					}
				}
			}
		}
		
		}
	}
	
	/**
	 * Leaves map mode on action id 2, on a close-button press or on a menu selection with id -1.
	 * Other touches are read by mapMode: the gatestone map teleports to the nearest gatestone, the
	 * world map labels the nearest dungeon, and the dungeon map clears the label.
	 */
	public void handleInput_MAP(GE3DEnvironment gs) {
		GE3DEvent evt = gs.getEvent();
		if (evt != null) {
			if (evt.getEventType() == GE3DEvent.ACTION_PRESS) {
				if (evt.getActionId() == 2) {
					guiMode = STD_MODE;
				}
			}
			else if (evt.getEventType() == GE3DEvent.TOUCH_PRESS) {
				
				float mtx = evt.getX();
				float mty = evt.getY();
				
				DMeshComponent menuHelperHandlingComp = menuHelperComps.rootHandleTouchPress(mtx, mty);

				if (menuHelperHandlingComp == closeBtn) {
					guiMode = STD_MODE;
				}
				else if (mapMode == GATESTONE_MAP_MODE) {
					MappedTerrainFeature closestMtf = getNearestFeature(mtx, mty, MappedTerrainFeature.GATESTONE, false);
					
					if (closestMtf != null) {
						// The target is built from the stone's position, with wuy reduced by 2000
						// and h set to 1000.
						WorldVector3D gswv = new WorldVector3D();
						gswv.wux = closestMtf.wux;
						gswv.wuy = closestMtf.wuy - 2000;
						gswv.h = 1000f;
						guiMode = STD_MODE;
						player.gatestoneTeleport(gswv);
					}
				}
				else if (mapMode == WORLD_MAP_MODE) {
					MappedTerrainFeature closestMtf = getNearestFeature(mtx, mty, MappedTerrainFeature.DUNGEON, false);
					
					if (closestMtf != null) {
						map.setText(closestMtf.name);
					}
					
					else {
						map.setText("");
						
						// With debug mode on and demo mode off, a world-map touch that hits no
						// dungeon teleports to the touched world point.
						if (DebugUtil.debugMode && !DebugUtil.demoMode) {

							WorldVector3D twv = new WorldVector3D();
							// Uses the same SECTOR_SIZE*8 scale as getNearestFeature, so the
							// teleport point matches the point the feature search tested.
							map.translateScreenToWorld(World.SECTOR_SIZE*8, mtx, mty, twv);
							twv.h = 1000f;
							guiMode = STD_MODE;
							player.gatestoneTeleport(twv);
						}
					}
				}
				else if (mapMode == DUNGEON_MAP_MODE) {
					map.setText("");
				}
			}
			else if (evt.getEventType() == GE3DEvent.MENU_ITEM_SELECTED) {
				if (evt.getActionId() == -1) {
					guiMode = STD_MODE;
				}
			}
		}

	}

	/**
	 * Converts the touch to world coordinates and returns the feature of the wanted type that lies
	 * closest to it within the map's touch distance, or null when none is in range or the player
	 * has no mapped features. Explored and completed dungeons count as DUNGEON, and searchAll
	 * accepts every type.
	 */
	private MappedTerrainFeature getNearestFeature(float mtx, float mty, int mtfSearchType, boolean searchAll) {
		
		// Tolerance in world distance for a 20f touch size, at the same map scale used to
		// translate the touch.
		float td = map.getTouchDistanceInMeters(World.SECTOR_SIZE*8, 20f);
		
		WorldVector3D featurePos = new WorldVector3D();
		WorldVector3D twv = new WorldVector3D();
		map.translateScreenToWorld(World.SECTOR_SIZE*8, mtx, mty, twv);
		
		// Strict comparisons keep the first feature met when two are equally close and put a
		// feature exactly at td out of range; the order follows HashMap iteration.
		float closestDist = Float.MAX_VALUE;
		String closestMtfKey = null;
		
		HashMap<String, MappedTerrainFeature> features = player.terrainMapFeatures;
		
		Iterator<String> itr = features.keySet().iterator();
		while (itr.hasNext()) {
			
			String keyStr = itr.next();
			
			MappedTerrainFeature mtf = features.get(keyStr);
			
			int mtfCurType = mtf.type;
			if ((mtfCurType == MappedTerrainFeature.EXPLORED_DUNGEON)
					|| (mtfCurType == MappedTerrainFeature.COMPLETED_DUNGEON))
				mtfCurType = MappedTerrainFeature.DUNGEON;
			
			if ((mtfCurType == mtfSearchType)
					|| searchAll) {
				// featurePos is reused for each feature and only wux and wuy are set, so the
				// comparison is two-dimensional.
				featurePos.wux = mtf.wux;
				featurePos.wuy = mtf.wuy;
				float mtfDist = featurePos.calcDistance2D(twv);
				if ((mtfDist < td) && (mtfDist < closestDist)) {
					closestDist = mtfDist;
					closestMtfKey = keyStr;
				}
			}
		}

		return (closestMtfKey != null)? features.get(closestMtfKey): null;
	}
	
	/**
	 * Forwards input to the menu manager and returns to standard mode as soon as it reports no
	 * open menu.
	 */
	public void handleInput_MENU(GE3DEnvironment gs) {
		
		menuManager.handleInput(gs);
		
		if (!menuManager.hasActiveMenu()) {
			guiMode = STD_MODE;
		}
	}
	
	/**
	 * The drawing order sets the layering: the full-screen scope and maille overlays first, then
	 * the player's active 2D elements, then the HUD meshes for the current state, so the controls
	 * stay on top.
	 */
	public void draw(GE3DEnvironment gs) {
		
		float newScreenWidth = gs.getScreenWidth();
		float newScreenHeight = gs.getScreenHeight();
		// Rebuilding on a size change also resets guiMode to standard and replaces the map and the
		// menu manager, so an open map or menu closes on a resize.
		if (!guiInit
				|| (screenWidth != newScreenWidth)
				|| (screenHeight != newScreenHeight)) {
			init(gs, newScreenWidth, newScreenHeight);
		}

		// A container's components are re-baked into its DMesh only when flagged; the baked meshes
		// are drawn below only for the matching state and mode.
		if (actComps.isRedrawRequired()) actComps.draw(actDMesh);
		if (hudComps.isRedrawRequired()) hudComps.draw(hudDMesh);
		if (ctrlComps.isRedrawRequired()) ctrlComps.draw(ctrlDMesh);
		if (fishComps.isRedrawRequired()) fishComps.draw(fishDMesh);
		if (menuHelperComps.isRedrawRequired()) menuHelperComps.draw(menuHelperDMesh);
		
		if (player.status.scopeActive) {
			gs.drawMesh(scopeMesh, null, null, 1f);
		}
		
		if (player.status.magicMailleActive) {
			// The single maille mesh is retextured each frame by effect type; with any other type
			// it keeps the texture it had last.
			if(player.status.magicMailleType == DirectEffect.FIRE) mailleMesh.setTextureId(fireMailleTexId);
			else if (player.status.magicMailleType == DirectEffect.ICE) mailleMesh.setTextureId(iceMailleTexId);
			else if (player.status.magicMailleType == DirectEffect.LIT) mailleMesh.setTextureId(litMailleTexId);
			gs.drawMesh(mailleMesh, null, null, 1f);
		}
		
		int guiElemSize = player.guiElem.size();
		if (guiElemSize > 0) {
			for (int i=0; i<guiElemSize; i++) {
				GUI2DElement elem = player.guiElem.get(i);
				if (elem.active) {
					elem.draw2D(gs);
				}
			}
		}
		
		if (player.playerState == ROFPlayer.NORMAL_STATE) {
			if (guiMode == STD_MODE) {
				gs.drawMesh(actDMesh.mesh, null, null, 1f);
				gs.drawMesh(hudDMesh.mesh, null, null, 1f);
				gs.drawMesh(ctrlDMesh.mesh, null, null, 1f);
			}
			else if (guiMode == MAP_MODE) {
				
				// Switching between the world, dungeon and gatestone maps forces the player to
				// regenerate the map bitmap before it is drawn.
				if (map.lastDrawMode != mapMode)
					map.redrawMap = true;
				
				if (map.redrawMap) {
					System.out.println("::::::::::::::::::::::::::::::::::::: MAP REDRAW");
					player.drawMapToBmp();
				}
				
				map.draw(gs);
				gs.drawMesh(menuHelperDMesh.mesh, null, null, 1f);
			}
			else if (guiMode == MENU_MODE) {
				menuManager.draw(gs);
				gs.drawMesh(menuHelperDMesh.mesh, null, null, 1f);
			}
		}
		else if (player.playerState == ROFPlayer.FISHING_STATE) {
			// While fishing, only the fishing controls and the HUD are shown; the action bar and
			// the movement controls are left out.
			gs.drawMesh(fishDMesh.mesh, null, null, 1f);
			gs.drawMesh(hudDMesh.mesh, null, null, 1f);
		}
		else if (player.playerState == ROFPlayer.DYING_STATE) {
			// While dying, the death fade is the only HUD layer drawn.
			gs.drawMesh(deathfadeMesh, null, null, 1f);
		}
	}
	
	/**
	 * Rebuilds the entire HUD for the given screen size: clears all five containers, recreates
	 * textures, meshes and components, positions them from screen-relative metrics and bakes each
	 * container into a new DMesh. Some components are created even when they are not added to a
	 * container, so fields such as turnLeftBtn are non-null in both layouts.
	 */
	public void init(GE3DEnvironment gs, float newScreenWidth, float newScreenHeight) {
		
		screenWidth = newScreenWidth;
		screenHeight = newScreenHeight;
		
		actComps.clearComponents();
		hudComps.clearComponents();
		ctrlComps.clearComponents();
		fishComps.clearComponents();
		menuHelperComps.clearComponents();
		
		guiMode = STD_MODE;
		
		map = new Map();
		map.resize(gs, screenWidth, screenHeight);
		
		scopeTexId = gs.createTexture("sniper64.png", false);
		scopeMesh = MeshUtil.createRectangle(gs, 0f, 0f, screenWidth, screenHeight, scopeTexId);
		
		fireMailleTexId = gs.createTexture("firemaille.png", false);
		iceMailleTexId = gs.createTexture("icemaille.png", false);
		litMailleTexId = gs.createTexture("litmaille.png", false);
		mailleMesh = MeshUtil.createRectangle(gs, 0f, 0f, screenWidth, screenHeight, fireMailleTexId);
		
		crossTexId = gs.createTexture("crosshair.png", false);
		crossMesh = MeshUtil.createRectangle(gs, 
				(screenWidth*0.5f)-(screenHeight*0.05f),
				screenHeight*0.45f,
				screenHeight*0.1f,
				screenHeight*0.1f, crossTexId);
		
		deathfadeTexId = gs.createTexture("deathfade.png", false);
		deathfadeMesh = MeshUtil.createRectangle(gs, 0f, 0f, screenWidth, screenHeight, deathfadeTexId);
		
		
		// For a 1920 by 1080 screen: scrPad is 21.6 each way, btnSpn is 192 by 86.4, barSpn
		// truncates to 388 by 28, barPad to 11 by 11, and hbtnSpn is 129.6 square.
		scrSpn = new Vector2D(screenWidth, screenHeight);
		scrCtr = new Vector2D(scrSpn.x/2f, scrSpn.y/2f);
		scrPad = new Vector2D(scrSpn.y*0.02f, scrSpn.y*0.02f);
		btnSpn = new Vector2D(scrSpn.x*0.10f, scrSpn.y*0.08f);
		btnHspn = new Vector2D(btnSpn.x/2f, btnSpn.y/2f);
		barSpn = new Vector2D((int)(scrSpn.y*0.36f), (int)(scrSpn.y*0.026f));
		barPad = new Vector2D((int)(barSpn.y*0.4f), (int)(barSpn.y*0.4f));
		bargPos = new Vector2D((int)scrPad.x, (int)scrPad.y);
		btmrowY = scrSpn.y-(scrPad.y+btnHspn.y);
		hbtnSpn = new Vector2D(scrSpn.y*0.12f, scrSpn.y*0.12f);
		hbtnHspn = new Vector2D(hbtnSpn.x/2f, hbtnSpn.y/2f);
		hbrowSpnY = scrSpn.y*0.3f;
		// Centers of the two hotbar columns, inset from the screen edges by padding plus half a
		// button, at 45 percent of the height; at 1080 high the left one is at x 86.4, y 486.
		lrowPos = new Vector2D(scrPad.x+hbtnHspn.x, scrSpn.y*0.45f);
		rrowPos = new Vector2D(scrSpn.x-(scrPad.x+hbtnHspn.x), scrSpn.y*0.45f);
		
		// The powder and breath bars are tall strips beside the three horizontal bars, each as
		// high as three bars plus two gaps.
		powderBarPos = new Vector2D(bargPos.x+barSpn.x+barPad.x, bargPos.y);
		powderBarSpn = new Vector2D(barSpn.y, barSpn.y*3+(barPad.y*2));
		breathBarPos = new Vector2D(powderBarPos.x+powderBarSpn.x+barPad.x, bargPos.y);
		breathBarSpn = new Vector2D(barSpn.y, barSpn.y*3+(barPad.y*2));
		
		// The effect-icon line sits just under the three horizontal bars.
		eotPos = new Vector2D(bargPos.x, bargPos.y+barSpn.y*3+barPad.y*3);
		
		// The look stick's fourth argument is half of the move stick's; both sit at 85 percent of
		// the height, 0.35 screen heights in from their sides.
		anaLookButton = new RoundAnalogButton(scrSpn.x-scrSpn.y*0.35f , scrSpn.y*0.85f, 
				scrSpn.y*0.15f, scrSpn.y*0.15f*0.5f);
		anaMoveButton = new RoundAnalogButton(scrSpn.y*0.35f, scrSpn.y*0.85f, 
				scrSpn.y*0.15f, scrSpn.y*0.15f);
		// The move stick is hit-tested only outside the alternate layout; otherwise it exists but
		// is never added.
		if (!player.getXperiaMode()) ctrlComps.addComponent(anaMoveButton);
		
		// Derived from the move stick's bounds so that the context button sits just right of it;
		// the alternate layout moves it to the horizontal center and raises it one button height.
		ctxBtnPos = new Vector2D(anaMoveButton.getX()+anaMoveButton.getWidth()+hbtnHspn.x*2, 
				anaMoveButton.getY()+anaMoveButton.getWidth()/2f-hbtnHspn.y);
		
		if (player.getXperiaMode()) {
			ctxBtnPos.x = scrSpn.x/2f;
			ctxBtnPos.y -= hbtnSpn.y;
		}
		
		linePullBtn = new ContextButton(0f,0f, hbtnSpn.x, hbtnSpn.y, HUDTiles.tiles[HUDTiles.HOOK]);
		linePullBtn.center(ctxBtnPos.x, ctxBtnPos.y);
		fishComps.addComponent(linePullBtn);
		
		closeBtn = new ContextButton(
				scrSpn.x/2f+0.55f*scrSpn.y, scrSpn.y/2f-hbtnSpn.y/2f, 
				hbtnSpn.x, hbtnSpn.y, 
				new TexTile(4, 0, 0));
		menuHelperComps.addComponent(closeBtn);
		
		//Jump and fire buttons
		float actBtnW = 0.09f*scrSpn.y;
		float actBtnH = actBtnW*0.6f;
		float actBtnX = scrSpn.x-6.7f*actBtnW;
		float actBtnY = scrSpn.y*0.86f;
		
		jumpButton = new JumpButton();
		jumpButton.setCtrHspn(actBtnX, actBtnY, actBtnW, actBtnH);
		
		fireButton = new FireButton();
		fireButton.setCtrHspn(actBtnX+3f*actBtnW, actBtnY, actBtnW, actBtnH);
		
		//Turn buttons
		float turnBtnW = 0.09f*scrSpn.y;
		float turnBtnH = actBtnW*0.6f;
		float turnBtnX = scrSpn.x-5.5f*actBtnW;
		float turnBtnY = scrSpn.y*0.86f;
		
		turnLeftBtn = new MoveButton();
		turnLeftBtn.setCtrHspn(turnBtnX, turnBtnY, turnBtnW, turnBtnH);
		if (!player.getXperiaMode()) ctrlComps.addComponent(turnLeftBtn);
		
		turnRightBtn = new MoveButton();
		turnRightBtn.setCtrHspn(turnBtnX+2f*turnBtnW, turnBtnY, turnBtnW, turnBtnH);
		if (!player.getXperiaMode()) ctrlComps.addComponent(turnRightBtn);
		if (!player.getXperiaMode()) ctrlComps.addComponent(jumpButton);
		
		// Standard layout: two columns of three hotbar buttons spaced half of hbrowSpnY apart,
		// giving offsets of 0, 162 and 324 from the column center at 1080 high, with the page-swap
		// and map buttons above the right and left columns.
		if (!player.getXperiaMode()) {
			for (int i=0; i<3; i++) {
				hotBarBtn[i] = new ActionButton(i,
						lrowPos.x-hbtnHspn.x, lrowPos.y+hbrowSpnY*(i/2f)-hbtnHspn.y, 
						hbtnSpn.x, hbtnSpn.y, HUDTiles.BLACK);
				actComps.addComponent(hotBarBtn[i]);
				updateActionButton(i);
			}
			for (int i=3; i<6; i++) {
				hotBarBtn[i] = new ActionButton(i,
						rrowPos.x-hbtnHspn.x, rrowPos.y+hbrowSpnY*((i-3)/2f)-hbtnHspn.y, 
						hbtnSpn.x, hbtnSpn.y, HUDTiles.BLACK);
				actComps.addComponent(hotBarBtn[i]);
				updateActionButton(i);
			}
			
			float pageBtnSize = hbtnSpn.x/1.4f;
			pageSwapBtn = new ActionButton(6, rrowPos.x-pageBtnSize/2f, rrowPos.y-hbtnSpn.y*1.5f, pageBtnSize, pageBtnSize,
					HUDTiles.PAGE1_TILE);
			actComps.addComponent(pageSwapBtn);
			
			mapBtn = new ActionButton(0, lrowPos.x-pageBtnSize/2f, lrowPos.y-hbtnSpn.y*1.5f, pageBtnSize, pageBtnSize,
					HUDTiles.MAP);
			actComps.addComponent(mapBtn);
		}
		else {
			// Alternate layout: the six buttons form one centered bottom row; at 1920 by 1080,
			// btnSpace is 48.6, the row spans 1020.6 and starts at x 449.7.
			float botrowY = screenHeight-hbtnSpn.y-scrPad.y;
			float btnSpace = hbtnHspn.x*0.75f;
			float rowSpan = (hbtnSpn.x+btnSpace)*6-btnSpace;
			float rowStart = screenWidth/2f-rowSpan/2f;
			for (int i=0; i<6; i++) {
				hotBarBtn[i] = new ActionButton(i,
						rowStart+((hbtnSpn.x+btnSpace)*i), botrowY, 
						hbtnSpn.x, hbtnSpn.y, HUDTiles.BLACK);
				actComps.addComponent(hotBarBtn[i]);
				updateActionButton(i);
			}
			pageSwapBtn = new ActionButton(6, -hbtnSpn.x+rrowPos.x-hbtnSpn.x/2f, botrowY, hbtnSpn.x, hbtnSpn.y,
					HUDTiles.PAGE1_TILE);
			actComps.addComponent(pageSwapBtn);
			
			mapBtn = new ActionButton(0, hbtnSpn.x+lrowPos.x-hbtnSpn.x/2f, botrowY, hbtnSpn.x, hbtnSpn.y,
					HUDTiles.MAP);
			actComps.addComponent(mapBtn);
		}
		
		// The three horizontal bars stack downward, each placed one bar height plus padding below
		// the last.
		float barY = bargPos.y;
		healthBar = new HStatBar(
				bargPos.x, barY, 
				barSpn.x, barSpn.y, 2f,
				0f,
				HUDTiles.tiles[HUDTiles.RED]);
		healthBar.setPct(0f, 0f);
		hudComps.addComponent(healthBar);
		
		barY+=barSpn.y+barPad.y;
		magicBar = new HStatBar(
				bargPos.x, barY, 
				barSpn.x, barSpn.y, 2f,
				0f,
				HUDTiles.tiles[HUDTiles.BLUE]);
		magicBar.setPct(0f, 0f);
		hudComps.addComponent(magicBar);
		
		barY+=barSpn.y+barPad.y;
		staminaBar = new HStatBar(
				bargPos.x, barY, 
				barSpn.x, barSpn.y, 2f,
				0f,
				HUDTiles.tiles[HUDTiles.GREEN]);
		staminaBar.setPct(0f, 0f);
		hudComps.addComponent(staminaBar);
		
		// An invisible button covering all three bars opens the main menu when tapped.
		statMenuBtn = new HiddenButton(bargPos.x, bargPos.y, barSpn.x, (barSpn.y+barPad.y)*3);
		hudComps.addComponent(statMenuBtn);
		
		powderBar = new VStatBar(
				powderBarPos.x, powderBarPos.y, 
				powderBarSpn.x, powderBarSpn.y, 2f,
				HUDTiles.tiles[HUDTiles.WHITE], HUDTiles.tiles[HUDTiles.GRAY4]);
		breathBar = new VStatBar(
				breathBarPos.x, breathBarPos.y, 
				breathBarSpn.x, breathBarSpn.y, 2f,
				HUDTiles.tiles[HUDTiles.LIGHT_BLUE]);
		hudComps.addComponent(breathBar);
		
		// Starts at half fill; updateCrossHairs replaces this with the active item's charge.
		crossHair = new CrossHair(scrCtr.x, scrCtr.y, btnSpn.x*0.5f, btnSpn.x*0.02f);
		crossHair.setPct(0.5f);
		hudComps.addComponent(crossHair);
		
		// topCmpsH, the height of the three-bar stack, sizes the mail button, compass and text
		// lines in the top-right corner.
		float topCmpsH = (barSpn.y+barPad.y)*3;
		mailBtn = new ActionButton(0, 
				scrSpn.x-(scrPad.x+topCmpsH), scrPad.y, topCmpsH, topCmpsH,
				HUDTiles.MAIL);
		hudComps.addComponent(mailBtn);
		
		elevation = new HUDElevation(topCmpsH);
		elevation.setElevation(0, 0);
		elevation.right(scrSpn.x-scrPad.x, scrPad.y);
	
		// Created at the origin; updateElevation places it each time it refreshes the text.
		shotsLeft = new TextLineThickTouch(0f,0f, 20, topCmpsH/3f, topCmpsH/3f);
		shotsLeft.setText("");
		hudComps.addComponent(shotsLeft);
		
		compass = new TextLine(0f,0f, 20, topCmpsH/2f, topCmpsH/2f);
		compass.setText("");
		hudComps.addComponent(compass);
		
		eotDisplay = new TextLine(eotPos.x,eotPos.y, 20, topCmpsH/3f, topCmpsH/3f);
		eotDisplay.setText("");
		hudComps.addComponent(eotDisplay);
		
		msgBox = new TextLine(0f,0f, 35, topCmpsH/3f, topCmpsH/3f);
		msgBox.setText("");
		hudComps.addComponent(msgBox);
		
		// The target widgets start at or just below the bottom edge, which keeps them out of view
		// until updateTargetInfo centers them.
		targetHealthBar = new HStatBar(
				0, screenHeight+1,
				barSpn.x/2f, barSpn.y, 2f,
				0f,
				HUDTiles.tiles[HUDTiles.RED]);
		targetHealthBar.setPct(0f, 0f);
		ctrlComps.addComponent(targetHealthBar);
		
		targetName = new TextLine(0f,0f, 30, topCmpsH/3f, topCmpsH/3f);
		targetName.setText("");
		ctrlComps.addComponent(targetName);
		
		targetCtxBtn = new ContextButton(
				0, scrSpn.y,
				hbtnSpn.x, hbtnSpn.y,
				HUDTiles.tiles[HUDTiles.BOX_CLOSED]);
		ctrlComps.addComponent(targetCtxBtn);

		targetCtxHBtn = new HiddenButton(0, scrSpn.y, hbtnSpn.x, hbtnSpn.y);
		ctrlComps.addComponent(targetCtxHBtn);
		
		// The drag region spans the width between the inner edges of the hotbar columns; in the
		// alternate layout it stops 1.5 button widths short of the bottom to leave the hotbar row
		// free.
		if (!player.getXperiaMode()) {
			dragRegion = new HiddenButton(lrowPos.x+hbtnHspn.x, 0f, 
					scrSpn.x-(lrowPos.x+hbtnHspn.x)*2, scrSpn.y);
			ctrlComps.addComponent(dragRegion);
		}
		else {
			dragRegion = new HiddenButton(lrowPos.x+hbtnHspn.x, 0f, 
					scrSpn.x-(lrowPos.x+hbtnHspn.x)*2,
					scrSpn.y-hbtnSpn.x*1.5f);
			ctrlComps.addComponent(dragRegion);
		}
		
		// Rebuilt for the new size; handleInput_MENU and updateMsgBox depend on it existing.
		menuManager = new MenuManager(this);
		menuManager.init(gs, scrSpn.x, scrSpn.y);
		
		// Each container gets its own DMesh over a texture atlas and is baked immediately so the
		// first draw has content.
		actDMesh = new DMesh(gs,AssetManager.getTexId(gs, "hudall.png", false), actComps);
		actComps.draw(actDMesh);
		
		hudDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), hudComps);
		hudComps.draw(hudDMesh);
		
		ctrlDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), ctrlComps);
		ctrlComps.draw(ctrlDMesh);
		
		fishDMesh = new DMesh(gs, AssetManager.getTexId(gs, "hudall.png"), fishComps);
		fishComps.draw(fishDMesh);
		
		menuHelperDMesh = new DMesh(gs, AssetManager.getTexId(gs, "menuhelper.png"), menuHelperComps);
		menuHelperComps.draw(menuHelperDMesh);
		
		// Set last, once every component and mesh exists.
		guiInit = true;
	}
	
	Vector2D rrowPos;
	Vector2D lrowPos;
	
	TextLine compass;

	/**
	 * mailBlinkOn flips once mailBlinkTimer passes the limit for the current phase, and the timer
	 * then restarts at 0; this class only reads and resets the timer, and never increases it.
	 */
	boolean mailBlinkOn = true;
	int mailBlinkOnTime = 500;
	int mailBlinkOffTime = 500;
	public int mailBlinkTimer = 0;

	public void update(long timeElapsed) {
	}

	/**
	 * Fills the three horizontal bars with current over maximum; stamina's second value is
	 * getSPLow over the maximum, so 20 of a maximum of 100 gives 0.2.
	 */
	public void updateStatBars() {
		
		healthBar.setPct(player.status.health/player.status.getMaxHealth(), 0f);
		magicBar.setPct(player.status.mana/player.status.getMaxMana(), 0f);
		staminaBar.setPct(player.status.stamina/player.status.getMaxStamina(),
				GameValues.getSPLow()/player.status.getMaxStamina());
		
		//Breath meter, placed after the powder bar only when that one is visible
		boolean powderBarVisible = false;
		
		// Breath is shown as the fraction used up: 30 left of 60 fills the bar to 0.5, and no
		// breath left fills it fully. Out of water the bar is moved past the bottom-right corner.
		if (player.isUnderwater) {
			float pct = (player.status.breath)/player.status.getAttrib(AttributeEnum.BREATH_MAX);
			breathBar.setPct(1f-pct);
			// With powderBarVisible false, the breath bar takes the powder bar's slot.
			if (powderBarVisible) {
				breathBar.setXY(breathBarPos.x, breathBarPos.y);
			}
			else {
				breathBar.setXY(powderBarPos.x, powderBarPos.y);
			}
		}
		else {
			breathBar.setXY(scrSpn.x+1, scrSpn.y+1);
		}
	}
	
	/**
	 * Shows how far the active readied item has charged, capped at 1, so 250 of a 500 charge time
	 * shows 0.5. An item with no charge time, or no active item, shows 0, which also avoids
	 * dividing by zero.
	 */
	public void updateCrossHairs() {
		
		ReadiedItem hbi = player.status.inventory.getActiveReadiedItem();
		if ((hbi != null) && (hbi.item != null)) {
			ActionProps actItm = hbi.item.info.getActionProps();

			float pct = 0f;
			if (actItm.chargeTime > 0) {
				pct = ((float)hbi.curChargeTime)/actItm.chargeTime;
				if (pct > 1f) pct = 1f;
			}
			crossHair.setPct(pct);
		}
		else {
			crossHair.setPct(0f);
		}
	}
	
	/**
	 * Joins each active effect's icons with single spaces, then prefixes one marker for
	 * encumbrance and another for damaged armor; trim drops the trailing space a prefix leaves
	 * when there are no effects. The damaged-armor marker is added last, so it appears first.
	 */
	public void updateEOTDisplay() {
		
		String displayString = "";
		
		int eotSize = player.status.eotList.size();
		for (int i=0; i<eotSize; i++) {
			ActiveEOT aeot = player.status.eotList.get(i);
			displayString += aeot.getDisplayIcons();
			if (i != eotSize-1)
				displayString += " ";
		}
		
		if (player.status.isEncumbered) {
			displayString = ("Ò "+displayString).trim();
		}
		
		if (player.status.hasDamagedArmor) {
			displayString = ("áf "+displayString).trim();
		}

		eotDisplay.setText(displayString);
	}

	/**
	 * Three cases: a null name hides the name, bar and icon button; a name without an icon shows
	 * the health bar under the name; a name with an icon shows the icon button instead of the bar.
	 * targetCtxHBtn is centered on the context position in every case.
	 */
	public void updateTargetInfo(String name, float healthPct, TexTile icon) {
		
		if (name != null) {
			targetName.setText(name);
			targetName.center(screenWidth/2f, scrPad.y);
			if (icon == null) {

				// A negative healthPct hides the bar instead of filling it.
				if (healthPct >= 0f) {
					targetHealthBar.setPct(healthPct, 0f);
					targetHealthBar.center(screenWidth/2f, targetName.getY()+targetName.getHeight()+scrPad.y);
				}
				else {
					targetHealthBar.center(0, screenHeight+1);			
				}
				
				targetCtxBtn.center(0, screenHeight+1);
				targetCtxHBtn.center(ctxBtnPos.x, ctxBtnPos.y);
			}
			else {
				targetCtxBtn.setIcon(icon);
				targetCtxBtn.center(ctxBtnPos.x, ctxBtnPos.y);
				targetCtxHBtn.center(ctxBtnPos.x, ctxBtnPos.y);
				
				targetHealthBar.center(0, screenHeight+1);			
			}
		}
		else {
			targetName.setText("");
			targetHealthBar.center(0, screenHeight+1);			
			targetCtxBtn.center(0, screenHeight+1);
			targetCtxHBtn.center(ctxBtnPos.x, ctxBtnPos.y);
		}
	}
	
	/**
	 * Besides writing the elevation and degrees string into compass, it builds the shot count and
	 * lays out the compass, the shot count and the blinking mail button in the top-right corner.
	 */
	public void updateElevation(int newElevation, int newDegrees) {
		String shotsStr = "";
		ReadiedItem ri = player.status.inventory.getActiveReadiedItem();
		// With no active readied item, or one that is not a firearm, no shot count is shown.
		if ((ri != null) && (ri.item!=null) && (ri.item.info!=null)
				&& (ri.item.info.isCategory(GameItem.FIREARM_CAT))) {
			// Shots are the whole bullets the black powder can pay for: 25 powder at 10 per bullet
			// gives 2.
			int shots = (int)(player.status.blackPowder/ri.item.info.getActionProps().powderCostPerBullet);
			shotsStr = "\u00c6"+shots;
		}
		
		if (mailBlinkOn) {
			if (mailBlinkTimer > mailBlinkOnTime) {
				mailBlinkOn = false;
				mailBlinkTimer = 0;
			}		
		}
		else {
			if (mailBlinkTimer > mailBlinkOffTime) {
				mailBlinkOn = true;
				mailBlinkTimer = 0;
			}					
		}
		
		// With mail waiting, the compass and shot count shift left by the mail button's width and
		// the button alternates between two tiles as the blink flips; with none, the button is
		// parked off screen.
		if (player.mailQueue.size() > 0) {
			//Make room for the mail button
			compass.setText(HUDElevation.getElevationStr(newElevation, newDegrees));
			// The x is chosen so the text's right edge sits padding, the mail button and barPad in
			// from the screen edge.
			compass.setXY(scrSpn.x-(scrPad.x+mailBtn.getWidth()+compass.getWidth()+barPad.x), scrPad.y);
			
			shotsLeft.setText(shotsStr);
			shotsLeft.setXY(scrSpn.x-(scrPad.x+mailBtn.getWidth()+shotsLeft.getWidth()+barPad.x),
					scrPad.y+compass.getHeight()+barPad.y);

			if (mailBlinkOn) {
				mailBtn.setXY(scrSpn.x-(scrPad.x+elevation.getHeight()), scrPad.y);
				mailBtn.setPlainState(HUDTiles.GRAY1);
			}
			else {
				mailBtn.setXY(scrSpn.x-(scrPad.x+elevation.getHeight()), scrPad.y);
				mailBtn.setPlainState(HUDTiles.WHITE);
			}
		}
		else {
			compass.setText(HUDElevation.getElevationStr(newElevation, newDegrees));
			compass.setXY(scrSpn.x-(scrPad.x+compass.getWidth()+barPad.x), scrPad.y);
			
			shotsLeft.setText(shotsStr);
			shotsLeft.setXY(scrSpn.x-(scrPad.x+shotsLeft.getWidth()+barPad.x),
					scrPad.y+compass.getHeight()+barPad.y);

			mailBtn.setXY(scrSpn.x+100, scrSpn.y+100);
		}
		
	}
	
	/**
	 * Only flips the flag; the button icons change when updateActionButtons next runs.
	 */
	public void swapActionButtonPage() {
		onPotionPage = !onPotionPage;
	}
	
	/**
	 * Potion-page buttons map six slots higher: button 2 reads slot 2 on the main page and slot 8
	 * on the potion page.
	 */
	public int getReadiedItemIdx(int actionButtonIdx) {
		return (onPotionPage)? actionButtonIdx+6: actionButtonIdx;
	}
	
	/**
	 * The page-swap button shows the other page's tile: PAGE2_TILE on the main page and PAGE1_TILE
	 * on the potion page.
	 */
	public void updateActionButtons() {
		for (int i=0; i<hotBarBtn.length; i++) {
			updateActionButton(i);
		}
		if (onPotionPage)
			pageSwapBtn.setState(HUDTiles.PAGE1_TILE,
					' ', ' ', false, 1f, -1, ActionButton.SWORD_LAYOUT);
		else
			pageSwapBtn.setState(HUDTiles.PAGE2_TILE,
					' ', ' ', false, 1f, -1, ActionButton.SWORD_LAYOUT);
	}
	
	/**
	 * Sets a button's icon, cooldown fill, count and active marker from its readied slot on the
	 * current page. An unavailable slot shows X_ICON with zero fill, and an available slot with no
	 * item shows the empty state.
	 */
	public void updateActionButton(int abIdx) {
		
		int riIdx = getReadiedItemIdx(abIdx);
		
		//Action button
		ReadiedItem hbi = player.status.inventory.getReadiedItem(riIdx);
		boolean slotActive = player.status.inventory.isSlotAvailable(riIdx); 
		if (!slotActive) {
			hotBarBtn[abIdx].setState(HUDTiles.X_ICON,
							' ', ' ', false, 0f, -1, ActionButton.SWORD_LAYOUT);
		}
		else {
			if (hbi.item != null) {
				ActionProps actItm = hbi.item.info.getActionProps();
				float pct;
				// The cooldown fill is current over required, so 3 of 5 shows 0.6; an item with no
				// cooldown shows full.
				if (actItm.coolDownTime > 0) {
					pct = (float)player.status.getCurCoolDown(hbi)/player.status.getReqCoolDown(hbi);
				}
				else {
					pct = 1f;
				}
				
				// The count stays -1 unless the item is consumed, which shows its quantity, or is
				// a firearm, which shows its bullets with POTION_LAYOUT.
				int itemCount = -1;
				int layout = ActionButton.SWORD_LAYOUT;
				if (actItm.consumed) {
					itemCount = hbi.item.info.getQuantity();
				}
				
				else if (hbi.item.info.isCategory(GameItem.FIREARM_CAT)) {
					Firearm firearm = (Firearm)hbi.item.info;
					itemCount = firearm.getBullets();
					layout = ActionButton.POTION_LAYOUT;
				}
				
				// Later checks override earlier ones: poisoned beats broken, and a ready magic
				// bullet beats both for firearms.
				char modIcon = actItm.modIcon2;
				if (hbi.item.info.isBroken()) modIcon = 'á';
				if (hbi.item.info.isPoisoned()) modIcon = 'à';
				if (hbi.item.info.isCategory(GameItem.FIREARM_CAT)
						&& player.status.perkman.isMagicBulletReady()) {
					modIcon = 'Î';
				}
				
				hotBarBtn[abIdx].setState(actItm.icon,
						actItm.modIcon1, modIcon,
						player.status.inventory.isActiveReadiedItem(riIdx),
						pct,
						itemCount,
						layout);
			}
			else {
				hotBarBtn[abIdx].
					setToEmpty(player.status.inventory.isActiveReadiedItem(riIdx));
			}
		}
	}

	/**
	 * Mirrors the message into the menu manager's box so it also shows in menus, and null clears
	 * both. The HUD copy is centered at 20 percent of the height, the menu copy at the menu's
	 * msgBoxPos raised by half the HUD line height.
	 */
	public void updateMsgBox(String msg) {
		
		if (msg != null) {
			msgBox.setText(msg);
			msgBox.center(scrSpn.x/2f, 0.2f*scrSpn.y);
			
			menuManager.msgBox.setText(msg);
			menuManager.msgBox.center(menuManager.msgBoxPos.x, menuManager.msgBoxPos.y-msgBox.getHeight()/2f);
		}
		else {
			msgBox.setText("");
			menuManager.msgBox.setText("");
		}
	}
	
	/**
	 * All four vertices get the same texture coordinate, so the whole screen samples one point
	 * along the texture's diagonal: pct 0 reads its (0,0) corner and pct 1 its (1,1) corner.
	 */
	public void updateDeathFade(float pct) {
		
		deathfadeMesh.setTextureUV(0, pct, pct);
		deathfadeMesh.setTextureUV(1, pct, pct);
		deathfadeMesh.setTextureUV(2, pct, pct);
		deathfadeMesh.setTextureUV(3, pct, pct);
	}
}
