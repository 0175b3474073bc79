package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.AppLog;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LogExportTest {
    @Test
    public void feedbackSharesTheLogAsText() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        AppLog.logInfo("LogExportTest", "marker line");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new IllegalStateException("boom")); // the app's crash handler

        activity.startCameraAsync(true);
        Intent chooser = null;
        for (int i = 0; i < 20 && chooser == null; i++) {
            AppHost.idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("marker line"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Log at the last crash:\n"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Uncaught exception on worker\njava.lang.IllegalStateException: boom"));
    }
}
