/*
 * Turns one tab-separated line into a LearnedMode, and returns null instead of throwing for any
 * line whose shape or numbers it cannot read.
 */
package core;

import app.camera2.Duration;
import app.camera2.LearnedMode;

/** Reads a line written by LearnedMode.encode; null for a line that doesn't parse. */
public final class LearnedModeParser {
    private LearnedModeParser() {
    }

    public static LearnedMode parse(String line) {
        if (line == null) {
            return null;
        }
        // The limit of 5 keeps any tabs after the fourth inside the last field; for example
        // "a\tX\t30\t5\tb\tc" gives parts[4] as "b\tc".
        String[] parts = line.split("\t", 5);
        if (parts.length < 4) {
            return null;
        }
        // NumberFormatException is an IllegalArgumentException, so this one catch covers both an
        // unknown Duration name and a bad number.
        try {
            Duration kind = Duration.valueOf(parts[1]);
            double fps = Double.parseDouble(parts[2]);
            long millis = Long.parseLong(parts[3]);
            return new LearnedMode(parts[0], kind, fps, parts.length > 4 ? parts[4] : "", millis);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
