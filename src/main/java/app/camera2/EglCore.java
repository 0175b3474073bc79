/*
 * Sets up EGL in the constructor. It initialises the default display and picks an 8-bit RGBA ES 2
 * config marked recordable. It then creates a context and a 1x1 pbuffer and makes them current, so
 * GL calls work before any window exists. Output window surfaces are built from that same config
 * and made current in turn. swapBuffers stamps a presentation time before swapping. hdrConfig and
 * hdrContext are left for callers to fill, and release tears down the pbuffer and every context.
 */
package app.camera2;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/** The engine's EGL display, its ES 2 context on the GL thread, and an optional shared 10-bit context for the encoder. */
public final class EglCore {
    public final EGLDisplay display;
    public final EGLConfig config;
    public final EGLContext context;
    public final EGLSurface pbuffer;
    public boolean hdrEnabled;
    public boolean hlgEnabled;
    public EGLConfig hdrConfig;
    public EGLContext hdrContext;

    public EglCore() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version receives the major number at index 0 and the minor at index 1. A missing display
        // or a failed initialise aborts construction.
        if (display == null || display.equals(EGL14.EGL_NO_DISPLAY) || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new IllegalStateException("EGL display unavailable");
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one match. EGL_RECORDABLE_ANDROID lets surfaces made with this config
        // feed an encoder's input surface.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (context == null || context.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new IllegalStateException("EGL context refused (0x" + Integer.toHexString(EGL14.eglGetError()) + ")");
        }
        // Offscreen surface that keeps the context current without a window. release destroys it.
        pbuffer = EGL14.eglCreatePbufferSurface(display, config, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        makeCurrent(pbuffer);
    }

    /** An RGBA 10:10:10:2 ES 3 window config, recordable when asked. */
    public final EGLConfig chooseHdrConfig(boolean recordable) {
        int[] attribs = recordable
                ? new int[]{EGL14.EGL_RED_SIZE, 10, EGL14.EGL_GREEN_SIZE, 10, EGL14.EGL_BLUE_SIZE, 10, EGL14.EGL_ALPHA_SIZE, 2,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE}
                : new int[]{EGL14.EGL_RED_SIZE, 10, EGL14.EGL_GREEN_SIZE, 10, EGL14.EGL_BLUE_SIZE, 10, EGL14.EGL_ALPHA_SIZE, 2,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Null means the call failed or nothing matched, which tells callers no 10-bit config is
        // available.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] < 1) {
            return null;
        }
        return configs[0];
    }

    public final int getConfigAttrib(EGLConfig eglConfig, int attribute) {
        int[] value = new int[1];
        EGL14.eglGetConfigAttrib(display, eglConfig, attribute, value, 0);
        return value[0];
    }

    public final EGLSurface createWindowSurface(Surface surface) {
        // Window surfaces here use the 8-bit config, not hdrConfig.
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        if (eglSurface == null || eglSurface.equals(EGL14.EGL_NO_SURFACE)) {
            throw new IllegalStateException("eglCreateWindowSurface failed (0x" + Integer.toHexString(EGL14.eglGetError()) + ")");
        }
        return eglSurface;
    }

    public final void makeCurrent(EGLSurface surface) {
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public final boolean swapBuffers(EGLSurface surface, long presentationNanos) {
        // A timestamp of 0 or less swaps without attaching a presentation time.
        if (presentationNanos > 0L) {
            EGLExt.eglPresentationTimeANDROID(display, surface, presentationNanos);
        }
        return EGL14.eglSwapBuffers(display, surface);
    }

    public final void releaseSurface(EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    public final void release() {
        // Unbinds first so the contexts and pbuffer can be destroyed. The display is terminated
        // only after them.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (hdrContext != null) {
            EGL14.eglDestroyContext(display, hdrContext);
            hdrContext = null;
        }
        EGL14.eglDestroySurface(display, pbuffer);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(display);
    }
}
