// Stand-in for the device's EGL driver (javax.microedition.khronos.egl.EGLContext): getEGL() gives
// a fake EGL10 (a java.lang.reflect.Proxy) instead of the native com.google.android.gles_jni.EGLImpl,
// which cannot load on the JVM (Robolectric). The fake reports one config and every call succeeds;
// it renders nothing.
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Unlike Android's native EGL, getEGL() returns one shared proxy: boolean calls report success,
 * eglGetError gives EGL_SUCCESS, strings are empty, and each create or get call returns the same
 * display, surface or context, so nothing draws.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, new FakeEgl());

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    /** Answers every EGL10 call: one config, one display, surface and context, no error. */
    private static class FakeEgl implements InvocationHandler {
        private final EGLDisplay display = new EGLDisplay() {
        };
        private final EGLConfig config = new EGLConfig() {
        };
        private final EGLSurface surface = new EGLSurface() {
        };
        private final EGLContext context = new EGLContext() {
            @Override
            public GL getGL() {
                return null;
            }
        };

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.equals("equals")) {
                return proxy == args[0];
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (name.equals("toString")) {
                return "EGL10 stand-in";
            } else if (name.equals("eglChooseConfig")) {
                fillConfigs((EGLConfig[]) args[2], (int[]) args[4]);
            } else if (name.equals("eglGetConfigs")) {
                fillConfigs((EGLConfig[]) args[1], (int[]) args[3]);
            } else if (name.equals("eglGetConfigAttrib")) {
                ((int[]) args[3])[0] = configAttrib((Integer) args[2]);
            }

            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return true;
            } else if (type == int.class) {
                return EGL10.EGL_SUCCESS;
            } else if (type == String.class) {
                return "";
            } else if (type == EGLDisplay.class) {
                return display;
            } else if (type == EGLSurface.class) {
                return surface;
            } else if (type == EGLContext.class) {
                return context;
            }
            return null;
        }

        private void fillConfigs(EGLConfig[] configs, int[] numConfig) {
            if (configs != null && configs.length > 0) {
                configs[0] = config;
            }
            if (numConfig != null) {
                numConfig[0] = 1;
            }
        }

        /** An RGBA8888 config with a 16-bit depth buffer and an 8-bit stencil. */
        private int configAttrib(int attribute) {
            // Fixed values, unlike a device's driver; other attributes give 0.
            switch (attribute) {
                case EGL10.EGL_RED_SIZE:
                case EGL10.EGL_GREEN_SIZE:
                case EGL10.EGL_BLUE_SIZE:
                case EGL10.EGL_ALPHA_SIZE:
                case EGL10.EGL_STENCIL_SIZE:
                    return 8;
                case EGL10.EGL_DEPTH_SIZE:
                    return 16;
                default:
                    return 0;
            }
        }
    }
}
