/*
 * Reacts to a live focus reading (a nullable Float) on the MainActivity. It always redraws the
 * focus HUD from the current focus mode, the manual focus value and the reading. Then, only in
 * AUTO focus with the activity not dirty, the value dial visible and FOCUS as the active manual
 * control, it finds the index in getZoomSteps whose value is nearest the reading and schedules a
 * scroll to it. binding must be set once those first checks pass.
 */
package app.ui.tasks;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.camera.model.CameraMode2;
import app.camera.model.FocusMode2;

public final class NearestFocusSnapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create with the emitted reading; may be null, which skips the snapping.
     */
    public Object value;
    public final MainActivity activity;

    public NearestFocusSnapCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NearestFocusSnapCoroutine nearestFocusSnapCoroutine = new NearestFocusSnapCoroutine(this.activity, continuation);
        nearestFocusSnapCoroutine.value = obj;
        return nearestFocusSnapCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NearestFocusSnapCoroutine invokeSuspend = (NearestFocusSnapCoroutine) create((Float) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Float f = (Float) this.value;
        MainActivity mainActivity = this.activity;
        FocusMode2 focusMode2 = (FocusMode2) mainActivity.getCameraState().focusMode.getValue();
        // Manual focus is unboxed to float, so it must be non-null; the reading is passed as a
        // possibly null Float.
        MainActivity.updateFocusHud(mainActivity, focusMode2, ((Number) mainActivity.getCameraState().manualFocus.getValue()).floatValue(), f);
        // The dirty check means no snap happens while the activity is marked dirty, so the reading
        // does not move the dial then.
        if (f != null && focusMode2 == FocusMode2.AUTO && !this.activity.dirty) {
            CameraBinding cameraBinding = this.activity.binding;
            if (cameraBinding != null) {
                // 0 is View.VISIBLE; a hidden dial or another active control leaves the dial where
                // it is.
                if (cameraBinding.valueDial.getVisibility() == 0 && this.activity.activeManualControl == CameraMode2.FOCUS) {
                    int i = 0;
                    Object numValueOf = null;
                    // Pick the list index whose value is nearest to the live reading.
                    IntProgressionIterator it = (IntProgressionIterator) CollectionsKt.getIndices(this.activity.getZoomSteps()).iterator();
                    // An empty list leaves numValueOf null, which later becomes index 0.
                    if (it.hasNext()) {
                        numValueOf = it.next();
                        // With a single entry its index is used without computing any distance.
                        if (it.hasNext()) {
                            int iIntValue = ((Number) numValueOf).intValue();
                            MainActivity mainActivity2 = this.activity;
                            float fAbs = Math.abs(((Number) mainActivity2.getZoomSteps().get(iIntValue)).floatValue() - f.floatValue());
                            while (true) {
                                Object next = it.next();
                                int iIntValue2 = ((Number) next).intValue();
                                MainActivity mainActivity3 = this.activity;
                                float fAbs2 = Math.abs(((Number) mainActivity3.getZoomSteps().get(iIntValue2)).floatValue() - f.floatValue());
                                // Only a strictly smaller distance replaces the best one, so ties
                                // keep the earlier index; e.g. steps [1.0, 2.0, 4.0] and reading
                                // 3.0 give distances 2, 1, 1 and index 1 is chosen.
                                if (Float.compare(fAbs, fAbs2) > 0) {
                                    numValueOf = next;
                                    fAbs = fAbs2;
                                }
                                if (!it.hasNext()) {
                                    break;
                                }
                            }
                        }
                    }
                    // The iterator yields boxed Integers, so this cast always succeeds when a
                    // value was found.
                    Integer num = (Integer) numValueOf;
                    if (num != null) {
                        i = num.intValue();
                    }
                    // The scroll is scheduled rather than done here; the activity decides when it
                    // happens.
                    this.activity.scheduleScrollTo(i);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Thrown only when binding is null and all the conditions above held.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
