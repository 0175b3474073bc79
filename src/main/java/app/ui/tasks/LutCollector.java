/*
 * Applies a newly emitted CameraProfile across the main activity. It updates the colour buttons
 * and format labels and hands the profile to the LUT preview renderer, then refreshes the LUT
 * indicator, record button and ISO mode buttons. create keeps the emitted profile in value, and
 * invokeSuspend uses that stored profile rather than re-reading it from camera state.
 */
package app.ui.tasks;

import app.camera.model.BoostLevel;
import app.camera.model.CameraProfile;
import preview.LutGlRenderer;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LutCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CameraProfile passed to create; it must be non-null, since it is checked before being
     * given to the renderer.
     */
    public Object value;
    public final MainActivity activity;

    public LutCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LutCollector lutCollector = new LutCollector(this.activity, continuation);
        lutCollector.value = obj;
        return lutCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LutCollector lutCollector = (LutCollector) create((CameraProfile) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lutCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CameraProfile cameraProfile = (CameraProfile) this.value;
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_FLAG;
        mainActivity.updateColourButtons(cameraProfile);
        MainActivity.updateFormatLabels(this.activity);
        // lutRenderer is late-initialised; if the activity has not created it yet, this throws and
        // the indicator, record and ISO updates below are skipped.
        LutGlRenderer lutGlRenderer = this.activity.lutRenderer;
        if (lutGlRenderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
            throw null;
        }
        Intrinsics.checkNotNullParameter(cameraProfile, "<set-?>");
        lutGlRenderer.colourProfile = cameraProfile;
        MainActivity.updateLutIndicator(this.activity);
        MainActivity mainActivity2 = this.activity;
        // The record button and ISO buttons take their values from camera state flows, not from
        // the emitted profile.
        MainActivity.updateRecordButton(mainActivity2, (Boolean) mainActivity2.getCameraState().recordEnabledState.getValue());
        MainActivity mainActivity3 = this.activity;
        mainActivity3.updateIsoModeButtons((BoostLevel) mainActivity3.getCameraState().isoMode.getValue());
        return Unit.INSTANCE;
    }
}
