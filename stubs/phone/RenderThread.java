// Stand-in for the phone's GPU and its GL render thread, which these machines lack. The GL draws
// nothing: it hands out object names, reports shaders compiled and programs linked, and answers
// every other call with a plain default. start() and frame() make the calls that GLSurfaceView's
// thread makes on a phone; runs and tests call them on the main thread.
package phone;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class RenderThread {
	private static int lastName;

	public static final GL20 GL = (GL20)Proxy.newProxyInstance(RenderThread.class.getClassLoader(),
		new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> type = method.getReturnType();
			// Compiles and links always succeed here, while real GL can report failure.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer)args[1];
				((IntBuffer)args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (type == int.class) return ++lastName;
				// Writes one name whatever count is asked for, while GL writes that many.
				if (args[1] instanceof IntBuffer) ((IntBuffer)args[1]).put(((IntBuffer)args[1]).position(), ++lastName);
				return null;
			}
			if (type == String.class) return "OpenGL ES 2.0";
			if (type == int.class) return name.equals("hashCode") ? System.identityHashCode(proxy) : 0;
			if (type == boolean.class) return name.equals("equals") && proxy == args[0];
			if (type == float.class) return 0f;
			return null;
		});

	private RenderThread () {
	}

	/** The surface comes up at width x height: the GL is set, then the listener is created and sized. */
	public static void start (AndroidApplication app, int width, int height) {
		AndroidGraphics graphics = (AndroidGraphics)app.getGraphics();
		graphics.setGL20(GL);
		graphics.onSurfaceCreated((GL10)GL, null);
		graphics.onSurfaceChanged((GL10)GL, width, height);
	}

	/** One frame: queued runnables and input events are handled, then the listener renders. */
	public static void frame (AndroidApplication app) {
		((AndroidGraphics)app.getGraphics()).onDrawFrame((GL10)GL);
	}
}
