/*
 * Reacts to each new Resolution emitted to it by refreshing the main activity's controls, format
 * labels, codec buttons and shutter speed list, then re-selecting shutter mode when the shutter
 * control is the active manual one and a particular panel is shown. The emitted value itself is
 * never read. invoke builds a fresh instance through create and runs invokeSuspend once, which
 * completes without suspending and returns Unit.
 */
package app.ui.tasks;

import app.camera.model.CameraMode2;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStateCollector2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ActivityStateCollector2(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivityStateCollector2(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActivityStateCollector2 activityStateCollector2 = (ActivityStateCollector2) create((Resolution) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        activityStateCollector2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        mainActivity.refreshControls();
        MainActivity.updateFormatLabels(mainActivity);
        mainActivity.updateCodecButtons((VideoCodec) mainActivity.getCameraState().videoCodec.getValue());
        MainActivity.filterShutterSpeeds(mainActivity);
        // binding is a late-initialised property; reading it before the activity has set it throws
        // an uninitialised-property exception instead of continuing with null.
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 is View.VISIBLE, so setCaptureMode runs only when this panel is on screen and SHUTTER
        // is already the active manual control, reapplying it after the refresh above.
        if (cameraBinding.relativeLayout198.getVisibility() == 0) {
            CameraMode2 cameraMode2 = mainActivity.activeManualControl;
            CameraMode2 cameraMode22 = CameraMode2.SHUTTER;
            if (cameraMode2 == cameraMode22) {
                mainActivity.setCaptureMode(cameraMode22);
            }
        }
        return Unit.INSTANCE;
    }
}
