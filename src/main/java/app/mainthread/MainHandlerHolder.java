/*
 * Holds the main-thread Handler that MainDispatcher.post creates under lock on first use, plus a
 * fixed pool of four threads from NamedThreadFactory. createHandler uses HandlerApi28 on API 28
 * and later; below that it reflects on Handler's hidden (Looper, Callback, boolean) constructor,
 * passing true, and falls back to a plain Handler when reflection fails.
 */
package app.mainthread;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.core.Dispatcher;

import handlers.HandlerApi28;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainHandlerHolder extends Dispatcher {

    /**
     * Volatile so the unlocked null check in MainDispatcher.post sees the handler only once it is
     * fully constructed.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService threadPool = Executors.newFixedThreadPool(4, new NamedThreadFactory());


    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerApi28.create(looper);
        } else {
            try {
                @SuppressLint("PrivateApi") Constructor<Handler> c = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                return c.newInstance(looper, null, true);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException ignored) {
                // Falls back to a plain handler below.
            } catch (InvocationTargetException e) {
                // Falls back to a plain handler below.
            }
            // Normal default.
            return new Handler(looper);
        }
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
