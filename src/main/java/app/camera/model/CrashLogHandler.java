/*
 * Uncaught-exception handler that appends the crash to AppLog's buffer, snapshots the whole buffer
 * as newline-joined text under the buffer's lock, and overwrites logFile with it in UTF-8. It then
 * passes the exception on to the previous handler if one was given.
 */
package app.camera.model;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import kotlin.collections.CollectionsKt;

import java.io.File;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler
{
    public final File logFile;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogHandler(File logFile, Thread.UncaughtExceptionHandler defaultHandler)
    {
        this.logFile = logFile;
        this.defaultHandler = defaultHandler;
    }

    public void uncaughtException(Thread thread, Throwable throwable)
    {
        File file = logFile;

        // Any failure while logging or writing is swallowed so the chained handler below still
        // runs.
        try
        {
                AppLog.appendLog('E', "AppLog", "Uncaught exception on " + thread.getName(), throwable);
                String log;
                synchronized (AppLog.buffer)
                {
                    log = CollectionsKt.joinToString(AppLog.buffer, "\n", "", "", -1, "...", null);
                }
                FilesKt.writeText(file, log, Charsets.UTF_8);
        } catch (Throwable ignored)
        {
        }

        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != null)
        {
            handler.uncaughtException(thread, throwable);
        }

    }
}
