/*
 * Click handler whose behaviour is picked by mode. Mode 0 parses the edit text as a tone curve and
 * applies it live to the camera controller. Mode 1 drops the live curve and shows the default
 * curve. Any other mode, including 2 from the three-argument constructor, reads a positive HDR
 * highlight target, stores it in preferences and refreshes the preview. All modes report back
 * through statusText and a Toast.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.CameraController;
import app.camera.model.ColourProfileHelper;
import common.TextFormatter;

import com.norberel.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class CurveActionListener implements View.OnClickListener {
    /**
     * 0 = apply curve, 1 = reset curve, anything else = HDR highlight target.
     */
    public final int mode;
    public final EditText editText;
    public final MainActivity activity;
    public final TextView statusText;

    /**
     * Always builds the HDR-target handler, so editText here holds a single number rather than
     * curve lines.
     */
    public CurveActionListener(EditText editText, MainActivity activity, TextView statusText) {
        this.mode = 2;
        this.editText = editText;
        this.activity = activity;
        this.statusText = statusText;
    }

    public CurveActionListener(MainActivity activity, EditText text, TextView view, int i) {
        this.mode = i;
        this.activity = activity;
        this.editText = text;
        this.statusText = view;
    }

    @Override
    public final void onClick(View view) {
        TextView statusText = this.statusText;
        MainActivity activity = this.activity;
        EditText editText = this.editText;
        switch (this.mode) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                // Each captured value is checked for null before use and throws if missing.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(editText, "$editText");
                Intrinsics.checkNotNullParameter(statusText, "$statusText");
                String text = editText.getText().toString();
                // Flat list that alternates input and output, so entry count / 2 is the number of
                // points.
                ArrayList points = new ArrayList();
                ArrayList notes = new ArrayList();
                Intrinsics.checkNotNullParameter(text, "<this>");
                // Each non-empty line not starting with '#' is "input,output"; values are kept non-decreasing
                Iterator iterator = SequencesKt.toList(StringsKt.lineSequence(text)).iterator();
                // Assigned exactly once, either at the first bad line or when all lines are read;
                // a bad line discards every point gathered so far.
                CurveParseResult result;
                while (true) {
                    if (!iterator.hasNext()) {
                        // Four entries means two points, e.g. "0,0" and "1,1"; a single point or
                        // an input of only comments fails.
                        if (points.size() >= 4) {
                            result = new CurveParseResult(CollectionsKt.toFloatArray(points), null, notes);
                        } else {
                            result = new CurveParseResult("Need at least 2 points");
                        }
                        break;
                    }
                    String line = StringsKt.trim((CharSequence) (String) iterator.next()).toString();
                    if (line.length() == 0 || StringsKt.startsWith(line, "#", false)) {
                        continue;
                    }
                    // Splitting on every comma means "1,2,3" gives three fields and "1" gives one;
                    // both are rejected below.
                    Iterable parts = StringsKt.split(line, new String[]{","}, false, 0);
                    ArrayList fields = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        fields.add(StringsKt.trim((CharSequence) part).toString());
                    }
                    if (fields.size() != 2) {
                        result = new CurveParseResult(TextFormatter.m("Bad line: \"", line, "\" (expected \"input,output\")"));
                        break;
                    }
                    // toFloatOrNull returns null for text such as "abc", which ends parsing with
                    // an error naming the field.
                    Float inputValue = StringsKt.toFloatOrNull((String) fields.get(0));
                    if (inputValue == null) {
                        result = new CurveParseResult("Bad input value: \"" + fields.get(0) + "\"");
                        break;
                    }
                    float inValue = inputValue;
                    Float outputValue = StringsKt.toFloatOrNull((String) fields.get(1));
                    if (outputValue == null) {
                        result = new CurveParseResult("Bad output value: \"" + fields.get(1) + "\"");
                        break;
                    }
                    float outVal = outputValue;
                    // Forces the curve to be non-decreasing in both axes. Example: previous point
                    // 0.5,0.6 and line "0.4,0.7" raise the input to 0.5 with a note, while the
                    // output 0.7 is kept.
                    if (!points.isEmpty()) {
                        // The last two entries are the previous point's input and output.
                        float prevIn = ((Number) points.get(points.size() - 2)).floatValue();
                        float prevOut = ((Number) points.get(points.size() - 1)).floatValue();
                        if (inValue < prevIn) {
                            notes.add("input " + inValue + " after " + prevIn + " -> raised to " + prevIn);
                            inValue = prevIn;
                        }
                        if (outVal < prevOut) {
                            notes.add("output " + outVal + " (at input " + inValue + ") after " + prevOut + " -> raised to " + prevOut);
                            outVal = prevOut;
                        }
                    }
                    points.add(Float.valueOf(inValue));
                    points.add(Float.valueOf(outVal));
                }
                float[] curve = result.curve;
                // A null curve marks a failed parse; the fallback text covers a result without an
                // error message.
                if (curve == null) {
                    String error = result.error;
                    // Duration 1 is the long Toast length, 0 the short one.
                    Toast.makeText(activity, error == null ? "Couldn't parse curve" : error, 1).show();
                } else {
                    activity.getCameraState().cameraController.setLiveCurve(curve);
                    // Rewrites the field with the stored values, so any raised inputs or outputs
                    // become visible to the user.
                    editText.setText(MainActivity.formatFloatPairs(curve));
                    statusText.setText("Live override active (" + curve.length / 2 + " points)");
                    if (result.corrections.isEmpty()) {
                        Toast.makeText(activity, "Applied live, check the preview now", 0).show();
                    } else {
                        // The limit of -1 means every correction is listed, one per line.
                        Toast.makeText(activity, "Applied, with auto-fixes:\n".concat(CollectionsKt.joinToString(result.corrections, "\n", "", "", -1, "...", null)), 1).show();
                    }
                }
                return;
            }
            case 1: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(editText, "$editText");
                Intrinsics.checkNotNullParameter(statusText, "$statusText");
                // Passing null removes the live override.
                activity.getCameraState().cameraController.setLiveCurve(null);
                activity.getCameraState().cameraController.getClass();
                // Shows the default curve so the user can edit from it.
                editText.setText(MainActivity.formatFloatPairs(ColourProfileHelper.defaultCurve));
                statusText.setText("Using hardcoded default");
                Toast.makeText(activity, "Reset to hardcoded default", 0).show();
                return;
            }
            default: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(editText, "$hdrEditText");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(statusText, "$hdrStatusText");
                Float hdrValue = StringsKt.toFloatOrNull(StringsKt.trim((CharSequence) editText.getText().toString()).toString());
                // Rejects text that is not a number, as well as zero and negative values.
                if (hdrValue != null && !(hdrValue <= 0.0F)) {
                    CameraController cameraController = activity.getCameraState().cameraController;
                    // The new target is set on the controller, saved under its preference key, and
                    // then the preview is refreshed so it uses the value.
                    float value = cameraController.hdrHighlightTarget = hdrValue;
                    cameraController.getPrefs().edit().putFloat("test_map_hdr_highlight_target", value).apply();
                    cameraController.refreshPreview();
                    statusText.setText("Target: " + hdrValue + " (lower = darker highlight protection)");
                    Toast.makeText(activity, "Applied live, shoot a 10-bit Test Map photo to test", 0).show();
                } else {
                    Toast.makeText(activity, "Enter a positive number, e.g. 55.0", 1).show();
                }
                return;
            }
        }
    }
}
