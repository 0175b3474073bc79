/*
 * Applies a newly emitted BitDepth to the MainActivity. create stores the value in state, and
 * invokeSuspend first updates the bit-depth buttons and format labels. It then sets the LUT
 * renderer's 10-bit flag and re-applies from current camera state the record button, bitrate rows
 * and labels, profile, settings enablement, LUT indicator, codec and both boost levels.
 * lutRenderer and binding must already be set; if either is null an uninitialized-property
 * exception is thrown after the buttons and labels have already changed.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraProfile;
import app.camera.model.VideoCodec;
import preview.LutGlRenderer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplyStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, so instances built directly with the constructor have a null state and
     * would fail the BitDepth use below.
     */
    public Object state;
    public final MainActivity activity;

    public ApplyStateCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplyStateCoroutine applyStateCoroutine = new ApplyStateCoroutine(this.activity, continuation);
        applyStateCoroutine.state = obj;
        return applyStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyStateCoroutine invokeSuspend = (ApplyStateCoroutine) create((BitDepth) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BitDepth bitDepth = (BitDepth) this.state;
        this.activity.updateBitDepthButtons(bitDepth);
        MainActivity.updateFormatLabels(this.activity);
        LutGlRenderer lutGlRenderer = this.activity.lutRenderer;
        if (lutGlRenderer != null) {
            // Only BIT_10 sets the flag; any other depth, including null, clears it.
            lutGlRenderer.is10Bit = bitDepth == BitDepth.BIT_10;
            MainActivity mainActivity = this.activity;
            // The recording flag is passed as a Boolean object, read fresh from camera state
            // rather than from the emitted value.
            MainActivity.updateRecordButton(mainActivity, (Boolean) mainActivity.getCameraState().recording.getValue());
            // Unboxing throws if featuresUnlocked holds null. The flag chooses whether the proxy
            // bitrate row is shown and is also passed to updateBitrateLabels.
            boolean proxyVisible = (Boolean) this.activity.getCameraState().featuresUnlocked.getValue();
            if (proxyVisible) {
                CameraBinding cameraBinding = this.activity.binding;
                if (cameraBinding != null) {
                    // 0 is View.VISIBLE; the main bitrate row is shown in both branches and only
                    // the proxy row differs.
                    cameraBinding.bitrateRow.setVisibility(0);
                    CameraBinding cameraBinding2 = this.activity.binding;
                    if (cameraBinding2 != null) {
                        cameraBinding2.proxyBitrateRow.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                CameraBinding cameraBinding3 = this.activity.binding;
                if (cameraBinding3 != null) {
                    cameraBinding3.bitrateRow.setVisibility(0);
                    CameraBinding cameraBinding4 = this.activity.binding;
                    if (cameraBinding4 != null) {
                        // 8 is View.GONE, so with features locked the proxy row takes no layout
                        // space.
                        cameraBinding4.proxyBitrateRow.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            MainActivity.updateBitrateLabels(this.activity, proxyVisible, bitDepth);
            MainActivity mainActivity2 = this.activity;
            // Profile, codec and boost levels are re-applied on every bit-depth change, so their
            // UI stays in step with the new depth.
            mainActivity2.applyProfile((CameraProfile) mainActivity2.getCameraState().profile.getValue());
            MainActivity mainActivity3 = this.activity;
            // Settings are enabled only while not recording; e.g. recording true gives
            // setSettingsEnabled(false).
            mainActivity3.setSettingsEnabled(!((Boolean) mainActivity3.getCameraState().recording.getValue()).booleanValue());
            MainActivity.updateLutIndicator(this.activity);
            MainActivity mainActivity4 = this.activity;
            mainActivity4.applyCodec((VideoCodec) mainActivity4.getCameraState().videoCodec.getValue());
            MainActivity mainActivity5 = this.activity;
            mainActivity5.applyBoostLevel((BoostLevel) mainActivity5.getCameraState().boostLevel.getValue());
            MainActivity mainActivity6 = this.activity;
            // The secondary boost level comes from isoMode10Bit, not from boostLevel.
            mainActivity6.applySecondaryBoostLevel((BoostLevel) mainActivity6.getCameraState().isoMode10Bit.getValue());
            return Unit.INSTANCE;
        }
        // Reached only when lutRenderer is null; the throw skips every step after the format
        // labels.
        Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
        throw null;
    }
}
