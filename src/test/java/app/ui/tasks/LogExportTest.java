/*
 * Robolectric tests for exporting the app log, either as feedback or as a debug export. export
 * clicks the row's button, then idles repeatedly until a chooser is started or a toast appears.
 * The export runs off the main thread, so a single idle pass may not be enough. The success test
 * logs a marker line and a crash, then reads the attached file through the content resolver. The
 * failure test blocks the crash log so that the export reports an error.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.AppLog;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LogExportTest {
    /** Runs the export and lets its worker thread finish: the chooser it started, or null. */
    private static Intent export(MainActivity activity, boolean feedback) {
        // The feedback path uses the send_feedback row's "Send" button, and the debug path uses
        // the export_debug_log row's "Export" button.
        HudDetailLevelTest.button(app.camera.CaptureFormatTest.settingsRow(activity, feedback ? "send_feedback" : "export_debug_log"), feedback ? "Send" : "Export").performClick();
        Intent chooser = null;
        // At most 20 idle passes run, and the loop stops early on a chooser or on any toast, since
        // a toast means the export failed.
        for (int i = 0; i < 20 && chooser == null && ShadowToast.getLatestToast() == null; i++) {
            AppHost.idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        return chooser;
    }

    @Test
    public void feedbackAttachesTheLogAsAFile() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        AppLog.logInfo("LogExportTest", "marker line");
        // The crash goes through the default handler on a thread named "worker", so the report
        // should say it happened on that thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new IllegalStateException("boom")); // the app's crash handler

        Intent chooser = export(activity, true);

        assertNotNull(chooser);
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("What happened:"));
        Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", attached.getScheme());
        String log;
        // The attachment is a content URI, so it is read back through the activity's resolver as
        // UTF-8 text.
        try (InputStream in = activity.getContentResolver().openInputStream(attached)) {
            log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(log.contains("marker line"));
        // The log must hold the marker, a header for the crash section, and the thread name
        // followed by the exception's class and message.
        assertTrue(log.contains("Log at the last crash:\n"));
        assertTrue(log.contains("Uncaught exception on worker\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void aLogThatCannotBeReadShowsTheFailureToast() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // A directory named crash.log takes the place of the file, so the export fails to read it.
        assertTrue(new File(activity.getFilesDir(), "crash.log").mkdirs()); // the crash log can't be read as a file

        // On failure, no chooser is started and the toast begins with the fixed failure prefix.
        assertNull(export(activity, false));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to export log: "));
    }
}
