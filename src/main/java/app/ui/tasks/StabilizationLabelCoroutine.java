package app.ui.tasks;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import app.camera.StabilisationStatus;
import app.camera.model.CameraMode;
import app.camera.ui.CameraBinding;

import app.core.F6;
import app.core.x6;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the stabilisation value labels from a mode/status pair. The labels are coloured when
 * the status carries a reason.
 */
public final class StabilizationLabelCoroutine extends B2.i_2 implements I2.p_2 {
    public java.lang.Object value;
    public final MainActivity activity;

    public StabilizationLabelCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        StabilizationLabelCoroutine coroutine = new StabilizationLabelCoroutine(this.activity, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        StabilizationLabelCoroutine coroutine = (StabilizationLabelCoroutine) create((u2.d_2) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        u2.d_2 pair = (u2.d_2) this.value;
        CameraMode cameraMode = (CameraMode) pair.d;
        StabilisationStatus stabilisationStatus = (StabilisationStatus) pair.e;
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        mainActivity.updateStabilizationButtons();
        // A null status counts as having no reason, so the labels keep the default colour.
        boolean z = (stabilisationStatus != null ? stabilisationStatus.reason : null) != null;
        // With no status, the mode's own label is used. Otherwise applied ordinal 2 gives OIS, 3
        // gives EIS, 4 gives OIS+EIS and any other ordinal gives Off. OIS and EIS each also carry
        // a shorter second label.
        List labels = stabilisationStatus == null ? F6.a(cameraMode.label) : stabilisationStatus.applied.ordinal() != 2 ? stabilisationStatus.applied.ordinal() != 3 ? stabilisationStatus.applied.ordinal() != 4 ? F6.a("Off") : F6.a("OIS+EIS") : v2.j_2.d(new String[]{"EIS only", "EIS"}) : v2.j_2.d(new String[]{"OIS only", "OIS"});
        // The scaled variants are built from this one string, not from each label separately.
        String string = v2.i_2.t(labels).toString();
        // Smaller variants of the label, used when the full one does not fit
        Iterable scales = v2.j_2.d(new Float[]{new Float(0.85f), new Float(0.72f)});
        // Each scale gets its own SpannableString over the whole text with
        // SPAN_EXCLUSIVE_EXCLUSIVE (33). Text added at either end is therefore not scaled.
        ArrayList scaledLabels = new ArrayList(v2.k_2.h(scales));
        for (Object scale : scales) {
            float floatValue = ((Number) scale).floatValue();
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new RelativeSizeSpan(floatValue), 0, string.length(), 33);
            scaledLabels.add(spannableString);
        }
        ArrayList allLabels = v2.i_2.x(labels, scaledLabels);
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        TextView[] textViewArr = new TextView[2];
        textViewArr[0] = cameraBinding.tvStabilizationValue;
        textViewArr[1] = cameraBinding.tvStabilizationValueAlt;
        // Both value views receive the same candidate list and colour.
        for (TextView textView : (List<TextView>) v2.j_2.d(textViewArr)) {
            J2.k_2.b(textView);
            mainActivity.bindOptionValue(textView, allLabels);
            // Highlight the label when the status carries a reason
            textView.setTextColor(z ? -680437 : -1);
        }
        return u2.j_2.a;
    }
}
