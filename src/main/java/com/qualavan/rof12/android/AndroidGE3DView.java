/*
 * Hosts the game on an OpenGL surface and acts as its own renderer. Each frame, onDrawFrame
 * advances a GE3DGameState, draws it in a perspective pass and then in an orthographic 2D overlay,
 * and carries out any save or purchase the state asks for. Key, trackball, touch and menu
 * callbacks turn input into events or movement fields on a shared GE3DEnvironmentImpl, and they do
 * nothing until both gameState and gameScene exist. onResume builds the state, loads a save and
 * then creates the scene. onPause has the GL thread free its resources, autosaves, waits for
 * background loaders to stop, and finishes the activity.
 */
package com.qualavan.rof12.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.opengl.GLU;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.ge3d.impl.StringCache;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.ModelLoader;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.SectorInitializer;
import com.qualavan.rofgame.TerrainGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AndroidGE3DView extends GLSurfaceView implements Renderer {
    /**
     * MotionEvent constants and methods for multi-touch, read by reflection on the first touch;
     * they stay unset if that lookup fails.
     */
    private static int ACTION_MASK;
    private static int ACTION_POINTER_INDEX_MASK;
    private static int ACTION_POINTER_INDEX_SHIFT;
    private static int ACTION_POINTER_UP;
    private static Method getPointerCount;
    private static Method getPointerId;
    private static Method getX;
    private static Method getY;

    /**
     * Name of the private file used for autosaves and for saves whose requested name is
     * "AUTOSAVE".
     */
    public static String AUTOSAVE_FILE = "rof1.2.1.save";

    /**
     * When true, saveGame writes nothing.
     */
    static boolean saveToSDMode = false;
    /**
     * When true, onResume marks the game unlocked even if the unlock package is missing.
     */
    static boolean betaMode = false;
    /**
     * Static, so the reflection lookup runs once per process and is not repeated for each view.
     */
    public static boolean multiTouchChecked = false;
    public static boolean multiTouchAvailable = false;
    GE3DEnvironmentImpl gameScene;
    GE3DGameState gameState;

    int height;
    int width;

    PowerManager.WakeLock wl;
    /**
     * Handshake between onPause and the GL thread: onPause sets do3DFinish, and the next frame
     * frees GL and asset resources and then sets is3DFinishComplete.
     */
    boolean do3DFinish = false;
    boolean is3DFinishComplete = false;
    boolean debugMode = false;
    boolean sdLoad = false;

    GE3DMesh testMesh = null;

    /**
     * -1 means no frame has run yet, so the first frame measures an elapsed time of 0.
     */
    long lastFrame = -1;
    long timeElapsed = 0;

    /**
     * Makes the autosave in onPause and a save requested during a frame run one at a time.
     */
    Object SAVE_LOCK = new Object();

    AndroidGE3DGame context;
    String loadFile;

    /**
     * Created in the constructor, so it handles messages on the thread that built the view; the GL
     * thread uses it to start the purchase activity from there.
     */
    Handler handler;

    public AndroidGE3DView(AndroidGE3DGame context, String loadFile,
            boolean sdLoad) {
        super(context);
        this.context = context;
        this.loadFile = loadFile;
        this.sdLoad = sdLoad;
        // The view renders itself: onSurfaceChanged and onDrawFrame run on the GL thread, while
        // the input callbacks run on the UI thread.
        setRenderer(this);
        requestFocus();
        setFocusableInTouchMode(true);
        // Any message opens the app market's details page for the unlock package.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri
                        .parse("market://details?id=com.qualavan.rof.unlock"));
                AndroidGE3DView.this.context.startActivity(intent);
            }

        };
    }

    public void onDrawFrame(GL10 gl) {
        // Once a pause has begun, each frame only cleans up and returns, and the game is no longer
        // updated.
        if (do3DFinish) {
            gameScene.context = context;
            gameScene.gl = gl;
            gameScene.cleanUp();
            AssetManager.cleanUp();
            is3DFinishComplete = true;
            return;
        } else if (!isFullyInitialized()) {
            return;
        }
        if (lastFrame == -1) {
            lastFrame = System.currentTimeMillis();
        }
        // Milliseconds since the last frame, later clamped to the range 0 to 200.
        timeElapsed = System.currentTimeMillis() - lastFrame;
        lastFrame = System.currentTimeMillis();

        // Perspective projection for the 3D pass
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The aspect ratio uses the scene's screen size left by the previous frame; the current
        // surface size is copied in just below.
        GLU.gluPerspective(gl, gameScene.fov, gameScene.screenWidth
                / gameScene.screenHeight, 0.1f, 500f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // The scene holds the GL handle only while this frame runs, and it is set back to null
        // once drawing ends.
        gameScene.context = context;
        gameScene.gl = gl;
        gameScene.screenWidth = width;
        gameScene.screenHeight = height;

        // GL and sound setup run lazily on the first full frame, on the GL thread, where a GL
        // context is current.
        if (!gameScene.glInit) {
            gameScene.initGL();
        }
        if (!gameScene.soundInit) {
            gameScene.initSound();
        }
        // Keeps one long stall from moving the game too far in one update, e.g. a 350 ms gap is
        // treated as 200 ms.
        if (timeElapsed > 200) {
            timeElapsed = 200;
        }
        if (timeElapsed < 0) {
            timeElapsed = 0;
        }
        gameState.update(timeElapsed, gameScene);

        // The message is passed to saveError, which does nothing, and then thrown, which ends the
        // GL thread.
        if (gameState.errorState()) {
            saveError(gameState.errorMessage());
            throw new RuntimeException(gameState.errorMessage());
        }

        if (gameState.saveRequested()) {
            synchronized (SAVE_LOCK) {
                String saveName = gameState.saveName();
                // The special name "AUTOSAVE" goes to the autosave file, and any other name is
                // used as the file name itself.
                if ("AUTOSAVE".equals(saveName)) {
                    saveGame(AUTOSAVE_FILE);
                } else {
                    saveGame(saveName);
                }
            }
        }

        String action = gameState.actionRequested();
        // Sends a message to the UI-thread handler, because the activity cannot be started from
        // this GL thread.
        if ("PURCHASE".equals(action)) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }

        gameState.draw3D(gameScene);

        // Orthographic projection for the 2D overlay
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The 2D pass uses a top-left origin with y pointing down, in pixels, so overlay
        // coordinates match touch coordinates.
        gl.glOrthof(0, gameScene.screenWidth, gameScene.screenHeight, 0, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // Clearing only depth lets the overlay draw over the 3D scene while keeping its colours.
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
        gameState.draw2D(gameScene);
        gameScene.gl = null;

    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A height of 0 becomes 1, so the aspect ratio used for the projection never divides by
        // zero.
        if (height == 0) {
            height = 1;
        }

        gl.glViewport(0, 0, width, height);

        this.width = width;
        this.height = height;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    /**
     * Movement passes on its x and y offsets, while press and release send zero coordinates; every
     * trackball event is consumed once the game is running.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        boolean retVal = false;

        if (isFullyInitialized()) {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                gameScene.addEvent(GE3DEvent.ACTION_MOVE, event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                gameScene.addEvent(GE3DEvent.ACTION_PRESS, 0.0f, 0.0f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                gameScene.addEvent(GE3DEvent.ACTION_RELEASE, 0.0f, 0.0f);
            }

            retVal = true;
        }
        return retVal;
    }

    /**
     * Key down sets movement and look fields, and onKeyUp sets them back to 0. Only BACK returns
     * true, so the system still handles every other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false;
        if (isFullyInitialized()) {

            // Keys that have no dedicated key code are matched by their printed label, e.g. W, S,
            // I, J, K and L for a keyboard.
            char c = event.getDisplayLabel();

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // BACK alone sends menu event -1, while Alt+BACK turns the view, which the BACK
                // release in onKeyUp stops.
                if (!event.isAltPressed()) {
                    gameScene.addMenuEvent(-1);
                } else {
                    gameScene.lookHoriz = 1;
                }
                retVal = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                gameScene.lookVert = -0.5f;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                gameScene.lookHoriz = -1;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                gameScene.lookVert = 0.5f;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                gameScene.move = 1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                gameScene.move = -1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                gameScene.strafe = -1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                gameScene.strafe = 1;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
                gameScene.addEvent(GE3DEvent.ACTION_PRESS, 1);
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
                gameScene.addEvent(GE3DEvent.ACTION_PRESS, 0);
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                gameScene.addEvent(GE3DEvent.ACTION_PRESS, 2);
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                gameScene.addEvent(GE3DEvent.ACTION_PRESS, 3);
            } else if (c == 'W') {
                gameScene.move = 1;
            } else if (c == 'S') {
                gameScene.move = -1;
            } else if (c == 'L') {
                gameScene.lookHoriz = 1;
            } else if (c == 'J') {
                gameScene.lookHoriz = -1;
            } else if (c == 'K') {
                gameScene.lookVert = -1;
            } else if (c == 'I') {
                gameScene.lookVert = 1;
            }

            else if (c == 'T') {
                // The T key closes the activity, which leads to onPause and its autosave.
                context.finish();
            } else if (c == ' ') {
                gameScene.addEvent(GE3DEvent.ACTION_PRESS, 0.0f, 0.0f);
            } else if (c == 'F') {
                System.out.println("FPS: " + (int) gameScene.fps);
            } else if (c == '0') {
                int num = c - '0';
                System.out.println("DEBUG: " + gameState.debug(num));
            }

        }
        return retVal;
    }

    /**
     * The key-code chain and the label chain are checked separately, so one release can clear
     * fields from both. The method always returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isFullyInitialized()) {
            char c = event.getDisplayLabel();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                gameScene.lookHoriz = 0;
            }

            else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                gameScene.lookVert = 0;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                gameScene.lookHoriz = 0;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                gameScene.lookVert = 0;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                gameScene.move = 0;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                gameScene.move = 0;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                gameScene.strafe = 0;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                gameScene.strafe = 0;
            }

            if (c == 'W') {
                gameScene.move = 0;
            } else if (c == 'S') {
                gameScene.move = 0;
            } else if (c == 'L') {
                gameScene.lookHoriz = 0;
            } else if (c == 'J') {
                gameScene.lookHoriz = 0;
            } else if (c == 'K') {
                gameScene.lookVert = 0;
            } else if (c == 'I') {
                gameScene.lookVert = 0;
            } else if (c == ' ') {
                gameScene.addEvent(GE3DEvent.ACTION_RELEASE, 0.0f, 0.0f);
            }
        }
        return false;
    }

    /**
     * Keeps a list of active pointers in gameScene.touches and sends TOUCH_PRESS for new pointers
     * and TOUCH_RELEASE for pointers that have gone.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retVal = false;
        if (!isFullyInitialized()) {
            retVal = false;
        } else {

            // Multi-touch methods are looked up by reflection so older APIs still work
            if (!multiTouchChecked) {
                try {

                    // Set before the lookup so that a failure is not retried; in that case the
                    // single-touch path is used.
                    multiTouchChecked = true;
                    getX = MotionEvent.class.getMethod("getX", int.class);
                    getY = MotionEvent.class.getMethod("getY", int.class);
                    getPointerId = MotionEvent.class.getMethod("getPointerId",
                            int.class);
                    getPointerCount = MotionEvent.class
                            .getMethod("getPointerCount");

                    // Static fields, so the event argument is ignored by getInt.
                    ACTION_MASK = MotionEvent.class.getField("ACTION_MASK")
                            .getInt(event);

                    ACTION_POINTER_INDEX_MASK = MotionEvent.class.getField(
                            "ACTION_POINTER_INDEX_MASK").getInt(event);
                    ACTION_POINTER_INDEX_SHIFT = MotionEvent.class.getField(
                            "ACTION_POINTER_INDEX_SHIFT").getInt(event);
                    ACTION_POINTER_UP = MotionEvent.class.getField(
                            "ACTION_POINTER_UP").getInt(event);
                    multiTouchAvailable = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    multiTouchAvailable = false;
                }
            }

            if (multiTouchAvailable) {

                gameScene.touchX = event.getX();
                gameScene.touchY = event.getY();

                try {

                    // Touches are marked inactive, the pointers still in this event are marked
                    // active again, and whatever is still inactive at the end is released.
                    synchronized (gameScene.touches) {
                        // mark all touches inactive
                        int j;
                        for (j = 0; j < gameScene.touches.size(); j++) {
                            Touch touch = gameScene.touches.get(j);
                            touch.active = false;
                        }


                        // A pointer id not yet in the list is added and reported as a new press at
                        // its position.
                        for (int i = 0, max = (Integer) getPointerCount
                                .invoke(event); i < max; i++) {
                            int pointerId = (Integer) getPointerId.invoke(event,
                                    i);
                            float x = (Float) getX.invoke(event, i);
                            float y = (Float) getY.invoke(event, i);

                            boolean addTouch = true;
                            for (j = 0; j < gameScene.touches.size(); j++) {
                                Touch touch = gameScene.touches.get(j);
                                if (touch.pointerId == pointerId) {
                                    touch.active = true;
                                    touch.x = x;
                                    touch.y = y;
                                    addTouch = false;
                                }
                            }

                            if (addTouch) {
                                gameScene.touches.add(new Touch(pointerId, x, y));
                                gameScene.addEvent(GE3DEvent.TOUCH_PRESS, x, y);
                            }

                        }

                        // A final ACTION_UP releases all pointers. ACTION_POINTER_UP releases only
                        // the pointer that lifted, which the event still lists.
                        int action = event.getAction() & ACTION_MASK;
                        if (action == MotionEvent.ACTION_UP) {
                            for (j = 0; j < gameScene.touches.size(); j++) {
                                Touch touch = gameScene.touches.get(j);
                                touch.active = false;
                            }
                        } else if (action == ACTION_POINTER_UP) {
                            // The index is packed into the action bits. For example, when the
                            // second of two fingers lifts, the index is 1 and its id decides which
                            // touch becomes inactive.
                            int pointerIndex = (event.getAction() & ACTION_POINTER_INDEX_MASK)
                                    >> ACTION_POINTER_INDEX_SHIFT;
                            int pointerId = (Integer) getPointerId.invoke(
                                    event, pointerIndex);
                            for (j = 0; j < gameScene.touches.size(); j++) {
                                Touch touch = gameScene.touches.get(j);
                                if (pointerId == touch.pointerId) {

                                    touch.active = false;

                                }
                            }
                        }

                        // Builds a new list of the touches still active and reports each dropped
                        // touch as released at its last known position.
                        ArrayList<Touch> newTouches = new ArrayList<Touch>();
                        for (j = 0; j < gameScene.touches.size(); j++) {
                            Touch touch = gameScene.touches.get(j);
                            if (touch.active) {
                                newTouches.add(touch);
                            } else {
                                gameScene.addEvent(GE3DEvent.TOUCH_RELEASE, touch.x, touch.y);
                            }
                        }

                        gameScene.touches = newTouches;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Single-touch fallback: one press on down, one release on up, and isTouching plus
                // the start point for the gesture.
                gameScene.touchX = event.getX();
                gameScene.touchY = event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gameScene.addEvent(GE3DEvent.TOUCH_PRESS, gameScene.touchX,
                            gameScene.touchY);
                    gameScene.isTouching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    gameScene.addEvent(GE3DEvent.TOUCH_RELEASE, gameScene.touchX,
                            gameScene.touchY);
                    gameScene.isTouching = false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gameScene.startX = event.getX();
                    gameScene.startY = event.getY();
                }
            }

            // Every handled touch event blocks the UI thread for 50 ms before returning.
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }

            retVal = true;
        }

        return retVal;
    }

    /**
     * Each time the menu is about to open, menu event 1 goes to the game instead, and the native
     * menu is left empty.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        gameScene.addMenuEvent(1);
        menu.clear();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        gameScene.addMenuEvent(item.getItemId());
        return true;
    }

    @Override
    public void onResume() {
        System.out.println("---------- RESUMING STARTED----------");
        super.onResume();

        // getPackageInfo throws when the unlock package is not installed, so the game is locked
        // unless the lookup succeeds.
        try {
            context.getPackageManager().getPackageInfo("com.qualavan.rof.unlock",
                    PackageManager.GET_ACTIVITIES);
            System.out.println("################### ROF UNLOCKED ###################");
            RealmsOfFortune.unlocked = true;
        } catch (Exception ex) {
            System.out.println("################### ROF LOCKED ###################");
            RealmsOfFortune.unlocked = false;

        }

        if (betaMode) {
            RealmsOfFortune.unlocked = true;
        }

        // Lock the phone from sleeping during the game.
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // Keeps the screen from sleeping while the game runs; onPause releases it.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "Realms of Fortune");
        wl.acquire();
        // Undone by KillSwitch.activate in onPause.
        KillSwitch.deactivate();

        try {
            StringCache.loadStrings(context.getAssets().open("strings.txt"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // gameScene is created only after the load, so rendering and input stay off until the
        // loaded state is ready.
        gameState = new RealmsOfFortune();
        loadGame(loadFile, sdLoad);
        gameScene = new GE3DEnvironmentImpl();
        System.out.println("---------- RESUMING ENDED----------");
    }

    /**
     * The steps run in order: stop rendering the game, release the wake lock and music, autosave,
     * then wait for cleanup.
     */
    @Override
    public void onPause() {
        System.out.println("---------- PAUSING STARTED ----------");
        do3DFinish = true;
        KillSwitch.activate();
        // The wake lock and gameScene come from onResume, so this assumes onResume has run first.
        wl.release();
        try {
            if (gameScene.mPlayer != null) {
                gameScene.mPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("ERROR STOPPING mPlayer.");
        }
        // Holding the lock keeps this autosave from overlapping a save made by a frame still
        // running.
        synchronized (SAVE_LOCK) {
            saveGame(AUTOSAVE_FILE);
        }

        // Waits for the GL thread's cleanup frame and for the background loaders' running flags to
        // clear. super.onPause, which pauses the GL thread, is called only after this loop, so the
        // cleanup frame can still run.
        while (!is3DFinishComplete || ModelLoader.running
                || SectorInitializer.running || TerrainGenerator.running) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }

        gameState = null;
        gameScene = null;
        // Finishing the activity means a pause always ends the session, and the next start loads
        // the autosave.
        super.onPause();
        context.finish();
        System.out.println("---------- PAUSING COMPLETE ----------");
    }

    void saveError(String error) {
    }

    /**
     * Reads from the app's folder under external storage when doSDLoad is set, otherwise from the
     * app's private files. On any failure, such as a missing file, it calls load(null), and errors
     * from that call are ignored.
     */
    void loadGame(String gameFile, boolean doSDLoad) {
        try {
            if (doSDLoad) {
                File exdir = Environment.getExternalStorageDirectory();
                File file = new File(exdir.getPath()
                        + "/Android/data/com.qualavan.rof.android", gameFile);
                FileInputStream fis = new FileInputStream(file);
                gameState.load(new GE3DInputStreamImpl(fis));
                fis.close();
            } else {
                FileInputStream fis = context.openFileInput(gameFile);
                gameState.load(new GE3DInputStreamImpl(fis));
                fis.close();
            }
        } catch (Exception e) {
            try {
                gameState.load(null);
            } catch (Exception e2) {
                // it failed...nothing to do here.
            }
        }
    }

    /**
     * Writes nothing while the state reports an error, and nothing when saveToSDMode is set.
     * Failures are printed rather than thrown.
     */
    void saveGame(String gameFile) {
        if (gameState.errorState()) {
            return;
        }
        try {
            if (!saveToSDMode) {
                long saveStartTime = System.currentTimeMillis();
                // The state is serialized to memory first, so the file is not opened or truncated
                // if store throws.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                gameState.store(new GE3DOutputStreamImpl(bos));
                FileOutputStream fos = context.openFileOutput(gameFile,
                        Context.MODE_PRIVATE);
                fos.write(bos.toByteArray());
                fos.close();
                System.out.println("SAVED ... "
                        + (System.currentTimeMillis() - saveStartTime) + "ms");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("SAVE FAILED.");
        }
    }

    /**
     * Gates every frame and input callback, and it is false both before onResume finishes and
     * after onPause clears the fields.
     */
    boolean isFullyInitialized() {
        return gameState != null && gameScene != null;
    }
}
