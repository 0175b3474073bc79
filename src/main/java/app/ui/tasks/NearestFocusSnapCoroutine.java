package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.camera.model.CameraMode2;
import app.camera.model.FocusMode2;

/**
 * Collector step for each live focus reading (a Float, or null). It refreshes the focus HUD and,
 * in AUTO focus, moves the dial to the nearest listed step.
 */
public final class NearestFocusSnapCoroutine extends B2.i_2 implements I2.p_2 {
    public Object value;
    public final MainActivity activity;

    public NearestFocusSnapCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        NearestFocusSnapCoroutine nearestFocusSnapCoroutine = new NearestFocusSnapCoroutine(this.activity, continuation);
        nearestFocusSnapCoroutine.value = obj;
        return nearestFocusSnapCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NearestFocusSnapCoroutine invokeSuspend = (NearestFocusSnapCoroutine) create((Float) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        Float f = (Float) this.value;
        MainActivity mainActivity = this.activity;
        FocusMode2 focusMode2 = (FocusMode2) mainActivity.getCameraState().focusMode.d.getValue();
        // The HUD updates before any check below, so it refreshes even when the dial is left
        // alone.
        MainActivity.updateFocusHud(mainActivity, focusMode2, ((Number) mainActivity.getCameraState().manualFocus.d.getValue()).floatValue(), f);
        // The dial follows only when a reading exists, focus is AUTO, and dirty is false.
        if (f != null && focusMode2 == FocusMode2.AUTO && !this.activity.dirty) {
            CameraBinding cameraBinding = this.activity.binding;
            if (cameraBinding != null) {
                // 0 is View.VISIBLE. The dial must be showing and set to the focus control.
                if (cameraBinding.valueDial.getVisibility() == 0 && this.activity.activeControl == CameraMode2.FOCUS) {
                    int i = 0;
                    Object numValueOf = null;
                    // Pick the list index whose value is nearest to the live reading.
                    N2.b_2 it = (N2.b_2) v2.j_2.b(this.activity.getZoomSteps()).iterator();
                    if (it.f) {
                        numValueOf = it.next();
                        if (it.f) {
                            int iIntValue = ((Number) numValueOf).intValue();
                            MainActivity mainActivity2 = this.activity;
                            float fAbs = Math.abs(((Number) mainActivity2.getZoomSteps().get(iIntValue)).floatValue() - f.floatValue());
                            while (true) {
                                Object next = it.next();
                                int iIntValue2 = ((Number) next).intValue();
                                MainActivity mainActivity3 = this.activity;
                                float fAbs2 = Math.abs(((Number) mainActivity3.getZoomSteps().get(iIntValue2)).floatValue() - f.floatValue());
                                // Only a strictly larger current distance is replaced, so ties
                                // keep the earlier index. Float.compare ranks NaN above every
                                // number, so a NaN distance never wins over a real one.
                                if (Float.compare(fAbs, fAbs2) > 0) {
                                    numValueOf = next;
                                    fAbs = fAbs2;
                                }
                                if (!it.f) {
                                    break;
                                }
                            }
                        }
                    }
                    Integer num = (Integer) numValueOf;
                    // An empty list scrolls to index 0.
                    if (num != null) {
                        i = num.intValue();
                    }
                    this.activity.scheduleScrollTo(i);
                    return u2.j_2.a;
                }
                return u2.j_2.a;
            }
            J2.k_2.h("binding");
            throw null;
        }
        return u2.j_2.a;
    }
}
