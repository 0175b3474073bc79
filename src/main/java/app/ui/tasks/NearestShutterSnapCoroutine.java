/*
 * Reacts to a live shutter reading (a nullable Long) on the MainActivity. The exposure HUD is
 * always updated from the current exposure mode, the set shutter speed and the reading. When the
 * mode is neither MANUAL nor MANUAL_SHUTTER, the activity is not dirty, the value dial is visible
 * and SHUTTER is the active control, it finds the index in shutterValues whose value is nearest
 * the reading and schedules a scroll to it.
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
import app.camera.model.ExposureMode;

public final class NearestShutterSnapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the emitted reading; null means there is nothing to snap to.
     */
    public Object value;
    public final MainActivity activity;

    public NearestShutterSnapCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NearestShutterSnapCoroutine nearestShutterSnapCoroutine = new NearestShutterSnapCoroutine(this.activity, continuation);
        nearestShutterSnapCoroutine.value = obj;
        return nearestShutterSnapCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NearestShutterSnapCoroutine invokeSuspend = (NearestShutterSnapCoroutine) create((Long) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Long l = (Long) this.value;
        MainActivity mainActivity = this.activity;
        ExposureMode exposureMode = (ExposureMode) mainActivity.getCameraState().exposureMode.getValue();
        // shutterSpeed is unboxed to long and must be non-null; the reading goes through as a
        // nullable Long.
        MainActivity.updateHud(mainActivity, exposureMode, ((Number) mainActivity.getCameraState().shutterSpeed.getValue()).longValue(), l);
        ExposureMode exposureMode1 = ExposureMode.MANUAL;
        boolean manual;
        // In either manual mode the user owns the shutter value, so the dial is not moved to
        // follow the live reading.
        if (exposureMode == exposureMode1 || exposureMode == ExposureMode.MANUAL_SHUTTER) {
            manual = true;
        } else {
            manual = false;
        }
        if (l != null && !manual && !this.activity.dirty) {
            CameraBinding cameraBinding = this.activity.binding;
            if (cameraBinding != null) {
                // 0 is View.VISIBLE; a hidden dial or another active control leaves the dial
                // unchanged.
                if (cameraBinding.valueDial.getVisibility() == 0 && this.activity.activeManualControl == CameraMode2.SHUTTER) {
                    int i = 0;
                    Object numValueOf = null;
                    // Pick the list index whose value is nearest to the live reading.
                    IntProgressionIterator it = (IntProgressionIterator) CollectionsKt.getIndices(this.activity.shutterValues).iterator();
                    // With no entries numValueOf stays null and index 0 is scheduled below.
                    if (it.hasNext()) {
                        numValueOf = it.next();
                        // With one entry its index is used directly without any distance being
                        // computed.
                        if (it.hasNext()) {
                            int iIntValue = ((Number) numValueOf).intValue();
                            long jAbs = Math.abs(((Number) this.activity.shutterValues.get(iIntValue)).longValue() - l.longValue());
                            do {
                                Object next = it.next();
                                int iIntValue2 = ((Number) next).intValue();
                                long jAbs2 = Math.abs(((Number) this.activity.shutterValues.get(iIntValue2)).longValue() - l.longValue());
                                // Strict comparison keeps the first of equal distances; e.g.
                                // values [1000, 2000, 8000] and reading 5000 give distances 4000,
                                // 3000, 3000, so index 1 wins.
                                if (jAbs > jAbs2) {
                                    numValueOf = next;
                                    jAbs = jAbs2;
                                }
                            } while (it.hasNext());
                        }
                    }
                    Integer num = (Integer) numValueOf;
                    if (num != null) {
                        i = num.intValue();
                    }
                    // Handed to the activity to scroll later, not moved at once.
                    this.activity.scheduleScrollTo(i);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Reached only when binding is null after the earlier conditions held.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
