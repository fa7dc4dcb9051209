package com.qualavan.stubs;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 renderer (GL10): it renders nothing. Every call is
 * accepted; glGenTextures hands out new texture ids, and glDrawElements / glDrawArrays are counted
 * so a caller can see that something was drawn.
 */
public class GL10Stub
{
	public final AtomicInteger draws = new AtomicInteger();
	public final AtomicInteger texturesMade = new AtomicInteger();
	public final GL10 gl;
	
	public GL10Stub()
	{
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGenTextures")) {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (int) args[0]; i++) {
					ids[(int) args[2] + i] = texturesMade.incrementAndGet();
				}
			} else if (name.equals("glDrawElements") || name.equals("glDrawArrays")) {
				draws.incrementAndGet();
			} else if (name.equals("toString")) {
				return "GL10Stub";
			} else if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (name.equals("equals")) {
				return proxy == args[0];
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			// glGetString gives null here; a real GL10 context returns a string.
			return null;
		});
	}
}
