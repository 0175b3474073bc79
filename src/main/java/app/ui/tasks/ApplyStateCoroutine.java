package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraProfile;
import app.camera.model.VideoCodec;
import preview.LutGlRenderer;

/**
 * Collector step for each BitDepth emission. It reapplies every UI piece that depends on bit
 * depth, proxy or recording state.
 */
public final class ApplyStateCoroutine extends B2.i_2 implements I2.p_2 {
    public Object state;
    public final MainActivity activity;

    public ApplyStateCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        ApplyStateCoroutine applyStateCoroutine = new ApplyStateCoroutine(this.activity, continuation);
        applyStateCoroutine.state = obj;
        return applyStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyStateCoroutine invokeSuspend = (ApplyStateCoroutine) create((BitDepth) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        BitDepth bitDepth = (BitDepth) this.state;
        // Buttons and labels update before the lutRenderer check, so they apply even if that check
        // then throws.
        this.activity.updateBitDepthButtons(bitDepth);
        MainActivity.updateFormatLabels(this.activity);
        LutGlRenderer lutGlRenderer = this.activity.lutRenderer;
        if (lutGlRenderer != null) {
            // Only BIT_10 sets the 10-bit flag; any other depth clears it.
            lutGlRenderer.is10Bit = bitDepth == BitDepth.BIT_10;
            MainActivity mainActivity = this.activity;
            MainActivity.updateRecordButton(mainActivity, (Boolean) mainActivity.getCameraState().recording.getValue());
            // proxyEnabled is unboxed, so a null value throws.
            boolean proxyVisible = (Boolean) this.activity.getCameraState().proxyEnabled.d.getValue();
            // The main bitrate row is always VISIBLE (0). The proxy row is VISIBLE only with proxy
            // enabled, otherwise GONE (8).
            if (proxyVisible) {
                CameraBinding cameraBinding = this.activity.binding;
                if (cameraBinding != null) {
                    cameraBinding.bitrateRow.setVisibility(0);
                    CameraBinding cameraBinding2 = this.activity.binding;
                    if (cameraBinding2 != null) {
                        cameraBinding2.proxyBitrateRow.setVisibility(0);
                    } else {
                        J2.k_2.h("binding");
                        throw null;
                    }
                } else {
                    J2.k_2.h("binding");
                    throw null;
                }
            } else {
                CameraBinding cameraBinding3 = this.activity.binding;
                if (cameraBinding3 != null) {
                    cameraBinding3.bitrateRow.setVisibility(0);
                    CameraBinding cameraBinding4 = this.activity.binding;
                    if (cameraBinding4 != null) {
                        cameraBinding4.proxyBitrateRow.setVisibility(8);
                    } else {
                        J2.k_2.h("binding");
                        throw null;
                    }
                } else {
                    J2.k_2.h("binding");
                    throw null;
                }
            }
            MainActivity.updateBitrateLabels(this.activity, proxyVisible, bitDepth);
            MainActivity mainActivity2 = this.activity;
            mainActivity2.applyProfile((CameraProfile) mainActivity2.getCameraState().profile.d.getValue());
            MainActivity mainActivity3 = this.activity;
            // Settings are enabled only while not recording.
            mainActivity3.setSettingsEnabled(!((Boolean) mainActivity3.getCameraState().recording.getValue()).booleanValue());
            MainActivity.updateLutIndicator(this.activity);
            MainActivity mainActivity4 = this.activity;
            mainActivity4.applyCodec((VideoCodec) mainActivity4.getCameraState().codec.d.getValue());
            MainActivity mainActivity5 = this.activity;
            mainActivity5.applyBoostLevel((BoostLevel) mainActivity5.getCameraState().boostLevel.d.getValue());
            MainActivity mainActivity6 = this.activity;
            mainActivity6.applySecondaryBoostLevel((BoostLevel) mainActivity6.getCameraState().secondaryBoostLevel.d.getValue());
            return u2.j_2.a;
        }
        // A null lutRenderer ends the step by throwing. Everything after the 10-bit flag is then
        // skipped.
        J2.k_2.h("lutRenderer");
        throw null;
    }
}
