/*
 * Checks two parts of crash handling: CrashLogHandler writing an uncaught exception's trace to a
 * file and then passing it to the next handler, and AppLog's in-memory buffer with its size cap
 * and text cut. The first test collects what each next handler receives in one list, so the list's
 * size shows that both handler instances passed the exception on. The second test works on the
 * static AppLog.buffer and locks it while reading.
 */
package app.camera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CrashLogHandlerTest {
    @Test
    public void writesTheLogWithTheTraceThenHandsOnEvenWhenTheWriteFails() throws Exception {
        File file = File.createTempFile("crash", ".log");
        file.deleteOnExit();
        List<Throwable> seen = new ArrayList<>();
        RuntimeException boom = new RuntimeException("boom");
        // A one-frame stack trace makes the written trace predictable: it prints as "\tat
        // C.m(F.java:1)" under the exception line.
        boom.setStackTrace(new StackTraceElement[] {new StackTraceElement("C", "m", "F.java", 1)});
        Thread thread = new Thread("capture");
        new CrashLogHandler(file, (t, e) -> seen.add(e)).uncaughtException(thread, boom);
        String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.endsWith(" E/AppLog: Uncaught exception on capture\njava.lang.RuntimeException: boom\n\tat C.m(F.java:1)"));
        // A path under a regular file can't be created, so this write fails; the handler must
        // still pass the same exception on, which gives the list its second entry.
        new CrashLogHandler(new File(file, "not-a-dir/crash.log"), (t, e) -> seen.add(e)).uncaughtException(thread, boom);
        assertEquals(2, seen.size());
        assertSame(boom, seen.get(1));
    }

    @Test
    public void logKeepsTheNewest4000EntriesAndCutsLongTextAt2000() {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 2100; i++) longText.append('x');
        AppLog.appendLog('W', "T", longText.toString(), null);
        // After the 2100-char warning, 4000 more entries fill the buffer to its cap, so the
        // warning is dropped and "entry 0" becomes the oldest survivor.
        for (int i = 0; i < 4000; i++) AppLog.appendLog('I', "T", "entry " + i, null);
        synchronized (AppLog.buffer) {
            assertEquals(4000, AppLog.buffer.size());
            assertTrue(((String) AppLog.buffer.getFirst()).endsWith(" I/T: entry 0"));
        }
        AppLog.appendLog('W', "T", longText.toString(), null);
        String last = (String) AppLog.buffer.getLast();
        // The 2100 x's are cut to their first 2000, followed by " [...]".
        assertTrue(last.endsWith(" W/T: " + longText.substring(0, 2000) + " [...]"));
    }
}
