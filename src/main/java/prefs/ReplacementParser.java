package prefs;

import app.camera.model.Replacement;

import java.util.ArrayList;
import java.util.Set;

/** Reads the stored "key=before>after" entries of the premium downgrade snapshot. */
public final class ReplacementParser {
    private ReplacementParser() {
    }

    /**
     * A null set gives an empty list. Entries without both '=' and '>' are skipped.
     */
    public static ArrayList parse(Set<String> entries) {
        ArrayList result = new ArrayList<>();
        if (entries == null) {
            return result;
        }
        for (String entry : entries) {
            if (entry == null) {
                continue;
            }
            int eq = entry.indexOf('=');
            int gt = entry.indexOf('>', eq + 1);
            if (eq <= 0 || gt < 0) {
                continue;
            }
            result.add(new Replacement(entry.substring(0, eq), entry.substring(eq + 1, gt), entry.substring(gt + 1)));
        }
        return result;
    }
}
