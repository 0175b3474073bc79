/*
 * Display transformation for mode labels. Null stays null, and two exact strings map to fixed
 * short labels. Any other text is split on single spaces, each piece is passed through
 * TextFormatter.CAPITALIZE_WORD, and the pieces are rejoined with single spaces.
 */
package app.ui.tasks;

import kotlin.jvm.functions.Function1;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * Formats mode labels for display: a few labels get fixed replacements, the rest are transformed word by word.
 */
public final class ModeLabelTransformation implements TransformationMethod {
    public static final ModeLabelTransformation INSTANCE = new ModeLabelTransformation();
    public static final Set<String> knownModes = SetsKt.setOf(new String[]{"RAW", "HDR", "HLG", "SDR", "PXL", "UHDR", "OIS", "EIS", "OIS+EIS"});

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence source, View view) {
        String str;
        if (source != null) {
            String str2 = source.toString();
            if (str2.equals("8-BIT SDR")) {
                str = "8-bit";
            } else {
                // Splitting on each single space keeps empty pieces, so runs of spaces survive the
                // rejoin. The limit of -1 means no truncation, so the "..." marker is never
                // appended.
                str = str2.equals("PXL TEST MAP") ? "Test Map" : CollectionsKt.joinToString(StringsKt.split(str2, new char[]{' '}, false, 0), " ", "", "", -1, "...", (Function1) TextFormatter.CAPITALIZE_WORD);
            }
        } else {
            str = null;
        }
        return str;
    }

    /**
     * Focus changes leave the transformed text as it is.
     */
    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect prev) {
    }
}
