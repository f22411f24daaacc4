// Stand-in for the phone's EGL context, which these machines lack: it holds no GL, since no GL
// thread runs here to ask for one.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl (long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL () {
		return null;
	}
}
