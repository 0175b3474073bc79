package app.mainthread;

import android.os.Looper;

import app.core.Dispatcher;

import tasks.TaskRunner;

public final class MainDispatcher extends Dispatcher {

    public final static TaskRunner taskRunner = new TaskRunner(1);

    public final MainHandlerHolder main;

    /**
     * Volatile, so the unlocked read in getInstance() sees a fully constructed instance.
     */
    public static volatile MainDispatcher instance = null;

    public MainDispatcher() {
        main = new MainHandlerHolder();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance has been published yet.
     */
    public static MainDispatcher getInstance() {
        if (instance != null) return instance;
        synchronized (MainDispatcher.class) {
            if (instance == null) {
                instance = new MainDispatcher();
            }
        }
        return instance;
    }

    /**
     * Checks whether the calling thread is the main thread.
     */
    public final boolean isMainThread() {
        return main.isMainThread();
    }

    /**
     * Posts a runnable to the main thread.
     */
    public final void post(final Runnable runnable) {
        // The main-thread handler is only created on the first post.
        if (main.mainHandler == null) {
            // This is double-checked on main.lock. mainHandler is volatile, so concurrent first
            // posts create only one handler.
            synchronized (main.lock) {
                if (main.mainHandler == null) {
                    main.mainHandler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        main.mainHandler.post(runnable);
    }
}
