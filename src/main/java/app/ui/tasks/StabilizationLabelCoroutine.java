/*
 * Suspend step that receives a pair of CameraMode and StabilisationStatus and rewrites both
 * stabilisation value labels. It refreshes the stabilisation buttons and builds candidate texts
 * from the applied stabilisation. It then appends two shrunken copies of the last candidate and
 * hands the whole list to bindOptionValue for each label. A status that carries a reason switches
 * both labels to the highlight colour. create stores the pair on a fresh copy, and invoke runs
 * that copy's body immediately.
 */
package app.ui.tasks;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import app.camera.StabilisationStatus;
import app.camera.model.CameraMode;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.List;

public final class StabilizationLabelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public java.lang.Object value;
    public final MainActivity activity;

    public StabilizationLabelCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    /** The step as CombinedFlowCollector2 builds it. */
    public StabilizationLabelCoroutine(MainActivity mainActivity) {
        this(mainActivity, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StabilizationLabelCoroutine coroutine = new StabilizationLabelCoroutine(this.activity, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        StabilizationLabelCoroutine coroutine = (StabilizationLabelCoroutine) create((Pair) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.value;
        CameraMode cameraMode = (CameraMode) pair.getFirst();
        StabilisationStatus stabilisationStatus = (StabilisationStatus) pair.getSecond();
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        mainActivity.updateStabilizationButtons();
        // True only when a status exists and its reason is non-null; a null status counts as
        // having no reason.
        boolean z = (stabilisationStatus != null ? stabilisationStatus.reason : null) != null;
        // Candidates follow the ordinal of the applied value: 2 gives "OIS only" and "OIS", 3
        // gives "EIS only" and "EIS", 4 gives "OIS+EIS", and any other ordinal gives "Off". A null
        // status falls back to the camera mode's label on its own.
        List labels = stabilisationStatus == null ? CollectionsKt.listOf(cameraMode.label) : stabilisationStatus.applied.ordinal() != 2 ? stabilisationStatus.applied.ordinal() != 3 ? stabilisationStatus.applied.ordinal() != 4 ? CollectionsKt.listOf("Off") : CollectionsKt.listOf("OIS+EIS") : CollectionsKt.listOf(new String[]{"EIS only", "EIS"}) : CollectionsKt.listOf(new String[]{"OIS only", "OIS"});
        // Where two candidates exist, the last is the shorter form, so the scaled variants start
        // from it; for ordinal 2 that is "OIS".
        String string = CollectionsKt.last(labels).toString();
        // Smaller variants of the label, used when the full one does not fit
        Iterable scales = CollectionsKt.listOf(new Float[]{new Float(0.85f), new Float(0.72f)});
        // The capacity follows the size of the scale list, which has two entries.
        ArrayList scaledLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(scales, 10));
        for (Object scale : scales) {
            float floatValue = ((Number) scale).floatValue();
            SpannableString spannableString = new SpannableString(string);
            // The span covers the whole string; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new RelativeSizeSpan(floatValue), 0, string.length(), 33);
            scaledLabels.add(spannableString);
        }
        // The list runs from the full candidates to the 0.85 copy and then the 0.72 copy, for
        // example "OIS only", "OIS", OIS at 0.85, OIS at 0.72.
        ArrayList allLabels = (ArrayList) CollectionsKt.plus(labels, scaledLabels);
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView[] textViewArr = new TextView[2];
        textViewArr[0] = cameraBinding.tvStabilizationValue;
        textViewArr[1] = cameraBinding.tvStabilizationValueAlt;
        // Both labels receive the same list and the same colour.
        for (TextView textView : (List<TextView>) CollectionsKt.listOf(textViewArr)) {
            Intrinsics.checkNotNull(textView);
            mainActivity.bindOptionValue(textView, allLabels);
            // Highlight the label when the status carries a reason
            textView.setTextColor(z ? -680437 : -1);
        }
        return Unit.INSTANCE;
    }
}
