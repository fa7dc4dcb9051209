/*
 * Adapts the engine's environment interface to Android by driving fixed-function OpenGL ES 1.x
 * through a GL10 handle, and by serving assets, input and audio from an Android context. The
 * constructor builds direct float buffers for light, material and fog values, since GL10 reads
 * vectors from buffers. With gl set, initGL sets the global render state once, and then each frame
 * runs beginDraw followed by drawMesh or drawAnimMesh calls. boundTex is a texture-binding cache
 * shared by the texture-creation and draw methods. Input events are queued under a lock on the
 * events list and polled by getEvent; touch fields are only read here, never written.
 */
package com.qualavan.rof12.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.Vibrator;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DEvent;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DAnimMeshImpl;
import com.qualavan.ge3d.impl.GE3DMeshImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class GE3DEnvironmentImpl implements GE3DEnvironment
{
	/**
	 * Provides assets, raw sound resources, system services and finish(). It is not assigned in
	 * this class, so it must be set before getAsset, createTexture, initSound or exit run.
	 */
	AndroidGE3DGame context;
	public boolean glInit=false;
	public boolean soundInit=false;
	/**
	 * Every GL method dereferences this handle, and nothing in this class assigns it, so it must
	 * be set before initGL or any drawing call.
	 */
	GL10 gl;
	/**
	 * Id of the texture last bound by this class, with -1 meaning none known. Draw methods skip
	 * glBindTexture when a mesh's texId matches it, and createTexture updates it because it binds
	 * the new texture itself.
	 */
	int boundTex=-1;
	/**
	 * Counts real glBindTexture calls from the draw methods; beginDraw prints the count and resets
	 * it every 100 frames.
	 */
	int bindCalls=0;
	
	/**
	 * Holds every id generated by createTexture so cleanUp can delete them; deleteTexture drops an
	 * id from it.
	 */
	ArrayList<Integer> texIdList=new ArrayList<Integer>();
	/**
	 * Per-finger touch records, read under a lock on this list only when multitouch is available.
	 */
	ArrayList<Touch> touches=new ArrayList<Touch>();

	// Lighting
	private float[] lightAmbientInit = new float[] {1.0f, 1.0f, 1.0f, 1.0f};  
	private float[] lightDiffuseInit = new float[] {1.0f, 1.0f, 1.0f, 1.0f}; 
	private float[] materialAmbientInit = new float[] {0.2f, 0.2f, 0.2f, 0.2f}; 
	private float[] materialDiffuseInit = new float[] {1.0f, 1.0f, 1.0f, 1.0f}; 
	/**
	 * A fourth component of 0 makes light 0 directional, shining from direction (100,100,100)
	 * instead of acting as a point light.
	 */
	private float[] lightPositionInit = new float[] {100.0f, 100.0f, 100.0f, 0.0f};
	private FloatBuffer lightAmbientBuffer;  
	private FloatBuffer lightDiffuseBuffer; 
	private FloatBuffer materialAmbientBuffer; 
	private FloatBuffer materialDiffuseBuffer; 
	private FloatBuffer lightPositionBuffer;
	// Fog
	private int fogFilter=2;
	/**
	 * fogFilter 2 selects GL_LINEAR, so visible fog comes from the start/end distances given to
	 * setFog, and density has no effect in that mode.
	 */
	private int[] fogMode = {GL10.GL_EXP, GL10.GL_EXP2, GL10.GL_LINEAR};
	private float[] fogColor  = {0.8f, 0.8f, 0.8f, 1.0f};
	private FloatBuffer fogColorBuffer;
	
	// Touch
	float touchX, touchY;
	float startX, startY;
	boolean isTouching;
	
	// Events
	ArrayList<GE3DEventImpl> events=new ArrayList<GE3DEventImpl>();
	
	/**
	 * Allows at most 4 sample streams to play at once on the music stream; it is created with the
	 * object, before any context is set.
	 */
	private SoundPool soundPool=new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
	
	float fov;
	float eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ;
	
	// User control
	float lookHoriz, lookVert;
	float move, turn, strafe;
	boolean aimMode;
    float screenWidth, screenHeight;

	/**
	 * Copies each initial array into a direct, native-order buffer of 4 bytes per float and
	 * rewinds it to position 0 so GL reads from the first element. No GL call is made, so this
	 * runs without a GL context.
	 */
	public GE3DEnvironmentImpl()
	{
		// Set up lighting and fog buffers
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbientInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());  
		lightAmbientBuffer = byteBuf.asFloatBuffer();
		lightAmbientBuffer.put(lightAmbientInit);
		lightAmbientBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(lightDiffuseInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());
		lightDiffuseBuffer = byteBuf.asFloatBuffer();  
		lightDiffuseBuffer.put(lightDiffuseInit);
		lightDiffuseBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(lightPositionInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());
		lightPositionBuffer = byteBuf.asFloatBuffer();  
		lightPositionBuffer.put(lightPositionInit);
		lightPositionBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(materialAmbientInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());
		materialAmbientBuffer = byteBuf.asFloatBuffer();  
		materialAmbientBuffer.put(materialAmbientInit);
		materialAmbientBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(materialDiffuseInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());
		materialDiffuseBuffer = byteBuf.asFloatBuffer();  
		materialDiffuseBuffer.put(materialDiffuseInit);
		materialDiffuseBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(fogColor.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());
		fogColorBuffer = byteBuf.asFloatBuffer();  
		fogColorBuffer.put(fogColor);
		fogColorBuffer.position(0);
    }
	public void deleteTexture(int texId)
	{
		// Reuses a one-element array instead of allocating one per delete.
		deleteTexture_texIdArray[0]=texId;
		gl.glDeleteTextures(1,deleteTexture_texIdArray,0);
		// Rebuilds the list without texId; the Integer is unboxed, so ids are compared by value
		// and every copy of the id is dropped.
		ArrayList<Integer> newTexIdList=new ArrayList<Integer>();
		for(int i=0;i<texIdList.size();i++)
			if(texIdList.get(i)!=texId) newTexIdList.add(texIdList.get(i));
		this.texIdList=newTexIdList;
	}
	int []deleteTexture_texIdArray=new int[1];
	int []cleanUp_texIdArray=new int[1];
	/**
	 * Deletes every tracked texture one id at a time; texIdList itself is left as it was.
	 */
	public void cleanUp()
	{
		for(int i=0;i<texIdList.size();i++)
		{
			cleanUp_texIdArray[0]=texIdList.get(i);
			gl.glDeleteTextures(1,cleanUp_texIdArray,0);
		}
	}
	/**
	 * Only stores the camera; beginDraw applies it through gluLookAt, so a change shows on the
	 * next frame. Each array must hold at least 3 values.
	 */
	@Override
	public void setCamera(float fov,
			float[] eye,
			float[] center,
			float[] up)
	{
		this.fov=fov;
		this.eyeX=eye[0];
		this.eyeY=eye[1];
		this.eyeZ=eye[2];

		this.centerX=center[0];
		this.centerY=center[1];
		this.centerZ=center[2];

		this.upX=up[0];
		this.upY=up[1];
		this.upZ=up[2];

	}
	/**
	 * Gives all four ambient components, alpha included, the same value, and likewise for diffuse,
	 * e.g. ambient 0.3 gives {0.3,0.3,0.3,0.3}. New buffers are allocated on every call.
	 * GL_LIGHTING itself is switched on only by enableLight.
	 */
	@Override
	public void setLightIntensity(float ambient, float diffuse)
	{
		gl.glEnable(GL10.GL_LIGHT0);  
		gl.glShadeModel(GL10.GL_SMOOTH);
		this.lightAmbientInit[0]=ambient;
		this.lightAmbientInit[1]=ambient;
		this.lightAmbientInit[2]=ambient;
		this.lightAmbientInit[3]=ambient;
		
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbientInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());  
		lightAmbientBuffer = byteBuf.asFloatBuffer();
		lightAmbientBuffer.put(lightAmbientInit);
		lightAmbientBuffer.position(0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbientBuffer);

		this.lightDiffuseInit[0]=diffuse;
		this.lightDiffuseInit[1]=diffuse;
		this.lightDiffuseInit[2]=diffuse;
		this.lightDiffuseInit[3]=diffuse;
		
		byteBuf = ByteBuffer.allocateDirect(lightDiffuseInit.length * 4);  
		byteBuf.order(ByteOrder.nativeOrder());
		lightDiffuseBuffer = byteBuf.asFloatBuffer();  
		lightDiffuseBuffer.put(lightDiffuseInit);
		lightDiffuseBuffer.position(0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuseBuffer);
	}
	/**
	 * Overwrites the shared position buffer from index 0. More than 4 values throws
	 * BufferOverflowException, and fewer keep the remaining old components, so a 3-value array
	 * keeps w=0 and a directional light. beginDraw resends this buffer each frame.
	 */
	@Override
	public void setLightLocation(float[] location)
	{
		lightPositionBuffer.position(0);
		lightPositionBuffer.put(location);
		lightPositionBuffer.position(0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPositionBuffer);
		gl.glEnable(GL10.GL_LIGHT0);  
		gl.glShadeModel(GL10.GL_SMOOTH);
	}

	/**
	 * The color is written into the existing buffer the same way, so it takes at most 4 values.
	 * The fog mode constant is passed through glFogf as a float, which holds these small enum
	 * values exactly.
	 */
	@Override
	public void setFog(float start, float end, float density, float[] color)
	{
		fogColorBuffer.position(0);
		fogColorBuffer.put(color);
		fogColorBuffer.position(0);

		gl.glFogf(GL10.GL_FOG_MODE, fogMode[fogFilter]);  
		gl.glFogfv(GL10.GL_FOG_COLOR, fogColorBuffer);
		gl.glFogf(GL10.GL_FOG_DENSITY, density);
		gl.glHint(GL10.GL_FOG_HINT, GL10.GL_FASTEST);  
		gl.glFogf(GL10.GL_FOG_START, start);
		gl.glFogf(GL10.GL_FOG_END, end);
		gl.glEnable(GL10.GL_FOG);
	}
	/**
	 * Needs gl set; call once after the surface exists and before drawing. Depth uses LEQUAL so
	 * surfaces drawn again at equal depth still pass.
	 */
	public void initGL()
	{
		gl.glFrontFace(GL10.GL_CCW);
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	    gl.glClearColor(0.8f, 0.8f, 0.8f, 1.0f);
	    
		gl.glClearDepthf(1.0f); 
		gl.glEnable(GL10.GL_DEPTH_TEST); 
		gl.glDepthFunc(GL10.GL_LEQUAL);
		
		// Enable backface culling
		gl.glEnable(GL10.GL_CULL_FACE);  
		gl.glCullFace(GL10.GL_BACK);  
		// Perspective Correction
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);  
		// Blending function
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);  
		// Enable Alpha Testing mode
		gl.glAlphaFunc(GL10.GL_GREATER,0.05f);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		glInit=true;
	}
	@Override
	public void beginDraw()
	{
		// The order matters: the matrix is reset and the camera applied before the light position
		// is sent, because GL transforms the position by the modelview current at that moment,
		// fixing the light to the world and not the camera.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, this.eyeX, this.eyeY, this.eyeZ, this.centerX, this.centerY, this.centerZ, this.upX, this.upY, this.upZ);
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_AMBIENT, materialAmbientBuffer); 
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_DIFFUSE, materialDiffuseBuffer); 
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPositionBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Every 100 frames fps = 1000*100/elapsed ms, so 2500 ms gives 40 fps; the counters then
		// restart.
		frames++;
		if(frames==100)
		{
			fpsTimeElapsed = System.currentTimeMillis()-lastFPSUpdate;
			fps = 1000.0f*frames / (fpsTimeElapsed);
			lastFPSUpdate = System.currentTimeMillis();
			System.out.println("fps = "+fps);
			System.out.println("bindCalls="+bindCalls);
			bindCalls=0;
			frames=0;
		}

	}
	@Override
	public void endDraw()
	{
	}
	public float getLookHoriz()
	{
		return lookHoriz;
	}
	public float getLookVert()
	{
		return lookVert;
	}
	public float getMove()
	{
		return move;
	}
	public float getTurn()
	{
		return turn;
	}
	public float getStrafe()
	{
		return strafe;
	}
	public void log(String in)
	{
		System.out.println(in);
	}
	public long time()
	{
		return System.currentTimeMillis();
	}

	/**
	 * Takes the oldest queued event (FIFO) or returns null when none is waiting. Every adder locks
	 * the same list, so events may be queued from another thread while the game loop polls.
	 */
	public GE3DEvent getEvent()
	{
		GE3DEvent e=null;
		synchronized(events)
		{
			if(events.size()>0)
			{
				e=events.get(0);
				events.remove(0);
			}
		}
		return e;
	}
	void addEvent(int type, float x, float y)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(type, x,y));
		}
    }

	void addEvent(int type, int actionId)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(type, actionId));
		}
    }
	void addMenuEvent(int id)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(GE3DEvent.MENU_ITEM_SELECTED, id));
		}
    }
	void addEvent(char key)
	{
		synchronized(events)
		{
			events.add(new GE3DEventImpl(key));
		}
    }

    /**
     * Returns null after printing the stack trace when the asset can't be opened; the caller must
     * close a stream it gets.
     */
    @Override
	public InputStream getAsset(String name)
	{
    	InputStream in=null;
		try {
			in=context.getAssets().open(name);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return in;
	}
	@Override
	public void disableFog()
	{
    	gl.glDisable(GL10.GL_FOG);
		
	}
	@Override
	public void disableLight()
	{
    	gl.glDisable(GL10.GL_LIGHTING);
		
	}
	@Override
	public void enableFog()
	{
    	gl.glEnable(GL10.GL_FOG);
		
	}
	@Override
	public void enableLight()
	{
		gl.glEnable(GL10.GL_LIGHTING);
		
	}
	
	int curMeshId=0;
	/**
	 * An empty index buffer draws nothing. The matrix is pushed only when location or rotation is
	 * given, so scale is ignored when both are null. GL multiplies on the right, so vertices are
	 * rotated about Y first, then X, then by the negated Z angle, and translated last.
	 */
	@Override
	public void drawMesh(GE3DMesh mesh, float[] location, float[] rotation, float scale)
	{
		GE3DMeshImpl m=(GE3DMeshImpl) mesh;

		if(m.indexBuffer.limit() == 0) return;

		boolean doTrans=false;
		if(location!=null || rotation!=null) doTrans=true;
		
		if(doTrans)
		{
			gl.glPushMatrix();
			if(location!=null) gl.glTranslatef(location[0],location[1],location[2]);
			if(rotation!=null)
			{
				gl.glRotatef(-rotation[2],0,0,1);
				gl.glRotatef(rotation[0],1,0,0);
				gl.glRotatef(rotation[1],0,1,0);
			}
			gl.glScalef(scale,scale,scale);
		}
		if(m.texId != boundTex)
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m.texId);
			boundTex=m.texId;
			bindCalls++;
		}

		// GL reads client arrays from each buffer's current position, so all four are rewound
		// before being handed over.
		m.normalBuffer.position(0);
		m.vertexBuffer.position(0);
		m.indexBuffer.position(0);
		m.textureBuffer.position(0);
		
		// Re-enabled here because drawAnimMesh turns the normal array off.
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m.vertexBuffer);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, m.normalBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m.textureBuffer);
		// The index count is the buffer's limit, e.g. 12 triangles need a limit of 36. Indices are
		// unsigned shorts, so a mesh can address at most 65536 vertices.
		gl.glDrawElements(GL10.GL_TRIANGLES, m.indexBuffer.limit(), GL10.GL_UNSIGNED_SHORT, m.indexBuffer);

		if(doTrans) gl.glPopMatrix();
	}
	@Override
	public GE3DMesh createGE3DMesh(int vertexCap, int triangleCap, int texId)
	{
		GE3DMeshImpl m=new GE3DMeshImpl(vertexCap,triangleCap);
		m.setTextureId(texId);
		return m;
	}
	@Override
	public GE3DAnimMesh createGE3DAnimMesh(int vertexCap, int triangleCap, int frames, int texId)
	{
		GE3DAnimMeshImpl m=new GE3DAnimMeshImpl(vertexCap,triangleCap, frames);
		m.setTextureId(texId);
		return m;
	}
	/**
	 * Same transform and binding rules as drawMesh. frame selects which vertex buffer to use and
	 * must lie within that array.
	 */
	@Override
	public void drawAnimMesh(GE3DAnimMesh mesh, int frame, float[] location, float[] rotation, float scale)
	{
		GE3DAnimMeshImpl m=(GE3DAnimMeshImpl) mesh;

		if(m.indexBuffer.limit() == 0) return;

		boolean doTrans=false;
		if(location!=null || rotation!=null) doTrans=true;
		
		if(doTrans)
		{
			gl.glPushMatrix();
			if(location!=null) gl.glTranslatef(location[0],location[1],location[2]);
			if(rotation!=null)
			{
				gl.glRotatef(-rotation[2],0,0,1);
				gl.glRotatef(rotation[0],1,0,0);
				gl.glRotatef(rotation[1],0,1,0);
			}
			gl.glScalef(scale,scale,scale);
		}
		if(m.texId != boundTex)
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m.texId);
			boundTex=m.texId;
			bindCalls++;
		}

		m.vertexBuffer[frame].position(0);
		m.indexBuffer.position(0);
		m.textureBuffer.position(0);
		
		// This mesh type has no normal buffer, so the normal array is turned off and lighting uses
		// GL's current normal for every vertex.
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m.vertexBuffer[frame]);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m.textureBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, m.indexBuffer.limit(), GL10.GL_UNSIGNED_SHORT, m.indexBuffer);

		if(doTrans) gl.glPopMatrix();
	}
	
    public float fps=0;
    int frames=0;
    long lastFPSUpdate=0;
    long fpsTimeElapsed=0;
	@Override
	public void setBackgroundColor(float[] color) {
		gl.glClearColor(color[0],color[1],color[2],1.0f);
	}
	@Override
	public float getTouchX() {
		return touchX;
	}
	@Override
	public float getTouchY() {
		return touchY;
	}
	@Override
	public boolean isTouching() {
		return isTouching;
	}
	@Override
	public float getScreenHeight() {
		return screenHeight;
	}
	@Override
	public float getScreenWidth() {
		return screenWidth;
	}
	@Override
	public GE3DBitmap createBitmap(int width, int height) {
		return new GE3DBitmapImpl(width, height);
	}
	@Override
	public void updateTexture(int texId, boolean clamp, GE3DBitmap bmp)
	{
	}
	/**
	 * Binds and configures a new texture, then uploads level 0 from the wrapped Android bitmap. No
	 * mipmaps are built, which is why the min filter is plain LINEAR. The caller keeps ownership
	 * of the bitmap.
	 */
	@Override
	public int createTexture(GE3DBitmap bmp, boolean repeat)
	{
		int[] texture=new int[1];
		gl.glGenTextures(1, texture, 0);
		texIdList.add(texture[0]);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		boundTex=texture[0];
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		if(repeat==true)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		}
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, ((GE3DBitmapImpl)bmp).bmp, 0);
		return texture[0];
	}
	
	@Override
	public int createTexture(String name)
	{
		return createTexture(name, true);
	}
	
	/**
	 * Returns -1 when the asset can't be opened. The stream is closed in finally even if decoding
	 * throws. The bitmap is recycled after the upload, since GL keeps its own copy of the pixels.
	 */
	@Override
	public int createTexture(String name, boolean repeat)
	{
		Bitmap bitmap=null;
		try
		{
			InputStream in=context.getAssets().open(name);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return -1;
		}
		int[] texture=new int[1];
		gl.glGenTextures(1, texture, 0);
		texIdList.add(texture[0]);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		boundTex=texture[0];
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		if(repeat==true)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		}
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		
		bitmap.recycle();  
		return texture[0]; 
	}
	/**
	 * Maps each sound name to the sample id returned by SoundPool.load.
	 */
	HashMap<String, Integer> soundMap=new HashMap<String, Integer>();
    /**
     * SoundPool.load returns ids at once and decodes in the background, so a sound played right
     * after this may not be ready yet. soundInit is set once all loads have been queued.
     */
    public void initSound()
    {
		soundMap.put("pop", soundPool.load(context, R.raw.pop, 1));
		soundMap.put("sword", soundPool.load(context, R.raw.sword, 1));
		soundMap.put("musket", soundPool.load(context, R.raw.musket, 1));
		soundMap.put("ding", soundPool.load(context, R.raw.ding, 1));
		soundMap.put("fireball", soundPool.load(context, R.raw.fireball, 1));
		soundMap.put("splash", soundPool.load(context, R.raw.splash, 1));
		soundMap.put("bones", soundPool.load(context, R.raw.bones, 1));
		soundMap.put("coldwind", soundPool.load(context, R.raw.coldwind, 1));
		soundMap.put("bubbling", soundPool.load(context, R.raw.bubbling, 1));
		soundMap.put("forest", soundPool.load(context, R.raw.forest, 1));
		soundMap.put("hiss", soundPool.load(context, R.raw.hiss, 1));
		soundMap.put("chest", soundPool.load(context, R.raw.chest, 1));
		soundMap.put("bear", soundPool.load(context, R.raw.bear, 1));
		soundMap.put("baitsplash", soundPool.load(context, R.raw.baitsplash, 1));
		soundMap.put("pop2", soundPool.load(context, R.raw.pop2, 1));
		soundMap.put("lightning", soundPool.load(context, R.raw.lightning, 1));
		soundMap.put("flowerpick", soundPool.load(context, R.raw.flowerpick, 1));
		soundMap.put("rubble", soundPool.load(context, R.raw.rubble, 1));
		soundMap.put("stoneslide", soundPool.load(context, R.raw.stoneslide, 1));
		soundMap.put("repair", soundPool.load(context, R.raw.repair, 1));
		soundMap.put("chimes", soundPool.load(context, R.raw.chimes, 1));
		soundInit=true;
    }
	/**
	 * Plays once (loop 0) at full volume on both channels, priority 1 and normal rate. A name
	 * missing from soundMap gives null, and unboxing it throws NullPointerException.
	 */
	@Override
	public void playSound(String sound)
	{
		soundPool.play(soundMap.get(sound), 1.0f, 1.0f, 1, 0, 1.0f);
	}
	@Override
	public void exit()
	{
		context.finish();
	}
	/**
	 * Restores the culling and alpha cut-off set by initGL.
	 */
	@Override
	public void disableTreeMode()
	{
		gl.glEnable( GL10.GL_CULL_FACE );
		gl.glAlphaFunc(GL10.GL_GREATER,0.05f);
	}
	/**
	 * Turning off culling shows both faces of flat foliage, and the 0.5 alpha cut-off trims
	 * half-transparent texel edges harder.
	 */
	@Override
	public void enableTreeMode()
	{
		gl.glDisable( GL10.GL_CULL_FACE );
		gl.glAlphaFunc(GL10.GL_GREATER,0.5f);
	}

	/**
	 * One event type built by three constructors for positional, action-id and key events; fields
	 * a constructor does not set stay 0, and toString shows only the type.
	 */
	class GE3DEventImpl implements GE3DEvent
	{
		int type;
		float x;
		float y;
		int actionId;
		public GE3DEventImpl(int type, float x, float y)
		{
			this.x=x;
			this.y=y;
			this.type=type;
		}
		GE3DEventImpl(int type, int actionId)
		{
			this.type=type;
			this.actionId=actionId;
		}
		char key;
		public GE3DEventImpl(char key)
		{
			this.key=key;
			type=GE3DEvent.KEY_PRESSED;
		}
		public int getActionId()
		{
			return actionId;
		}
		public int getEventType()
		{
			return type;
		}
		public float getX()
		{
			return x;
		}
		public float getY()
		{
			return y;
		}
		public char getKey()
		{
			return key;
		}
		public String toString()
		{
			return type+"";
		}
	}

	/**
	 * The active music player, or null when no music is set.
	 */
	public MediaPlayer mPlayer;
	/**
	 * Any current player is released first, so a null name just stops music. An unknown name plays
	 * the ding resource through getResId.
	 */
	@Override
	public void setBackgroundMusic(String sound, boolean loop)
	{
		if(mPlayer != null) mPlayer.release();
		mPlayer = null;
		if(sound!=null)
		{
			int resId=getResId(sound);
			mPlayer = MediaPlayer.create(context, resId);
			mPlayer.setLooping(loop);
			mPlayer.setVolume(0.75f, 0.75f);
			mPlayer.start();
		}
	}
	private int getResId(String sound)
	{
		return sound.equals("overworld") ? R.raw.overworld :
			sound.equals("battle") ? R.raw.battle :
			sound.equals("main") ? R.raw.main :
			sound.equals("epic") ? R.raw.epic :
			sound.equals("underworld") ? R.raw.underworld :
			sound.equals("death") ? R.raw.death :
				R.raw.ding;
	}
	/**
	 * With multitouch, a finger index at or past the count returns 0 and a negative one makes get
	 * throw. Without multitouch the single-touch value is returned whatever finger is asked for.
	 */
	@Override
	public float getStartX(int finger)
	{
		if(AndroidGE3DView.multiTouchAvailable)
		{
			synchronized(touches)
			{
				return (finger >= touches.size()) ? 0 : touches.get(finger).startX;
			}
		}
		return startX;
	}
	@Override
	public float getStartY(int finger)
	{
		if(AndroidGE3DView.multiTouchAvailable)
		{
			synchronized(touches)
			{
				return (finger >= touches.size()) ? 0 : touches.get(finger).startY;
			}
		}
		return startY;
	}
	/**
	 * Without multitouch the count is 1 while touching and 0 otherwise.
	 */
	@Override
	public int getTouchCount()
	{
		if(AndroidGE3DView.multiTouchAvailable)
		{
			synchronized(touches)
			{
				return touches.size();
			}
		}
		return isTouching ? 1 : 0;
	}
	@Override
	public float getX(int finger)
	{
		if(AndroidGE3DView.multiTouchAvailable)
		{
			synchronized(touches)
			{
				return (finger >= touches.size()) ? 0 : touches.get(finger).x;
			}
		}
		return touchX;
	}
	@Override
	public float getY(int finger)
	{
		if(AndroidGE3DView.multiTouchAvailable)
		{
			synchronized(touches)
			{
				return (finger >= touches.size()) ? 0 : touches.get(finger).y;
			}
		}
		return touchY;
	}
	/**
	 * A repeat index of -1 plays the pattern once without looping.
	 */
	@Override
	public void vibrate(long[] pattern)
	{
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
	}
	/**
	 * False when no music has been set, true once a player exists but has stopped; a looping track
	 * that is still playing reports false.
	 */
	@Override
	public boolean isBackgroundMusicComplete()
	{
		return mPlayer != null && !mPlayer.isPlaying();
	}
}
