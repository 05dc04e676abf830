package javax.microedition.khronos.opengles;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in GL10 for runs under Robolectric, whose GLSurfaceView never calls its renderer, so a run
 * calls the renderer's methods itself with the GL10 from {@link #create()}. Every call is accepted
 * and draws nothing; calls with a result answer 0, false or null, except that glGenTextures fills
 * in increasing texture names starting at 1.
 */
public final class StandInGL10 {

    private StandInGL10() {
    }

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[]{GL10.class}, new Handler());
    }

    private static class Handler implements InvocationHandler {

        private int nextTextureName = 1;

        @Override
        public synchronized Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                } else if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else {
                    return "StandInGL10";
                }
            }
            if (name.equals("glGenTextures")) {
                int count = (Integer) args[0];
                if (args[1] instanceof int[]) {
                    int[] textures = (int[]) args[1];
                    int offset = (Integer) args[2];
                    for (int i = 0; i < count; i++) {
                        textures[offset + i] = nextTextureName++;
                    }
                } else {
                    IntBuffer textures = (IntBuffer) args[1];
                    for (int i = 0; i < count; i++) {
                        textures.put(textures.position() + i, nextTextureName++);
                    }
                }
                return null;
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            }
            return null;
        }
    }
}
