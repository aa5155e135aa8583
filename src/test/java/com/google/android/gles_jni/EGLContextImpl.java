package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test-only stand-in for Android's EGL context (not the real thing): android-all's version makes a
 * GLImpl, whose static block needs a native library that does not exist here. EGL10.EGL_NO_CONTEXT
 * is one of these; it has no GL.
 */
public class EGLContextImpl extends EGLContext {

	final long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
