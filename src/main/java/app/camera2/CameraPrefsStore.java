/*
 * Persists the Camera2 engine's learned outcomes in a private SharedPreferences file as a string
 * set, each entry one encoded LearnedMode line. Recent takes are read back from a single
 * newline-joined string. loadLearned and saveLearned both hold lock, so one save's read-copy-write
 * of the set cannot interleave with another save or a load. loadRecentTakes reads without the
 * lock.
 */
package app.camera2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import core.LearnedModeParser;

/** The Camera2 engine's learned outcomes, verified configs and recent takes; writers lock on lock. */
public final class CameraPrefsStore {
    public final SharedPreferences prefs;
    public final Object lock = new Object();

    public CameraPrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE);
    }

    public final List<LearnedMode> loadLearned() {
        synchronized (lock) {
            Set<String> stored = prefs.getStringSet("camera2_engine_learned", Collections.emptySet());
            ArrayList<LearnedMode> out = new ArrayList<>();
            if (stored != null) {
                for (String line : stored) {
                    LearnedMode mode = LearnedModeParser.parse(line);
                    // A line the parser cannot read comes back null and is dropped, so one bad
                    // entry does not fail the whole load.
                    if (mode != null) {
                        out.add(mode);
                    }
                }
            }
            return out;
        }
    }

    public final void saveLearned(LearnedMode mode) {
        synchronized (lock) {
            Set<String> stored = prefs.getStringSet("camera2_engine_learned", Collections.emptySet());
            // The set from getStringSet must not be modified in place, so the new entry goes into
            // a copy. An identical encoded line is stored only once.
            HashSet<String> updated = new HashSet<>(stored == null ? Collections.<String>emptySet() : stored);
            updated.add(mode.encode());
            prefs.edit().putStringSet("camera2_engine_learned", updated).apply();
        }
    }

    /** Recent take lines, oldest first, stored newline-separated. */
    public final ArrayList<String> loadRecentTakes() {
        String stored = prefs.getString("camera2_engine_recent_takes", null);
        ArrayList<String> out = new ArrayList<>();
        if (stored != null && !stored.isEmpty()) {
            Collections.addAll(out, stored.split("\n"));
        }
        return out;
    }
}
