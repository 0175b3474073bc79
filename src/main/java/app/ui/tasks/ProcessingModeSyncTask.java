/*
 * Coroutine body that runs with each AutoMode value. It marks the matching one of the three
 * processing buttons (auto, injected, custom). It then writes a status line giving the device
 * model and a description of the active mode. For ordinal 0 it asks the camera controller which
 * mode it resolves to and shows that in parentheses. The mode reaches invokeSuspend through the
 * field set in create.
 */
package app.ui.tasks;

import android.os.Build;
import android.widget.Button;

import app.camera.model.AutoMode;
import app.camera.ui.CameraBinding;
import kotlin.NoWhenBranchMatchedException;
import common.TextFormatter;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ProcessingModeSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Written in create and cast to AutoMode in invokeSuspend; a null value fails at the ordinal
     * call.
     */
    public Object mode;

    public ProcessingModeSyncTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ProcessingModeSyncTask processingModeSyncTask = new ProcessingModeSyncTask(this.activity, continuation);
        processingModeSyncTask.mode = obj;
        return processingModeSyncTask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessingModeSyncTask) create((AutoMode) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AutoMode autoMode = (AutoMode) this.mode;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button btnSettingsProcAuto = cameraBinding.btnSettingsProcAuto;
        Intrinsics.checkNotNullExpressionValue(btnSettingsProcAuto, "btnSettingsProcAuto");
        boolean z = false;
        // Each button is selected only for its own mode, so a mode other than these three leaves
        // all of them unselected.
        mainActivity.styleButton(btnSettingsProcAuto, autoMode == AutoMode.AUTO, true);
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button btnSettingsProcInjected = cameraBinding2.btnSettingsProcInjected;
        Intrinsics.checkNotNullExpressionValue(btnSettingsProcInjected, "btnSettingsProcInjected");
        mainActivity.styleButton(btnSettingsProcInjected, autoMode == AutoMode.INJECTED, true);
        CameraBinding cameraBinding3 = mainActivity.binding;
        if (cameraBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button btnSettingsProcCustom = cameraBinding3.btnSettingsProcCustom;
        Intrinsics.checkNotNullExpressionValue(btnSettingsProcCustom, "btnSettingsProcCustom");
        if (autoMode == AutoMode.CUSTOM) {
            z = true;
        }
        mainActivity.styleButton(btnSettingsProcCustom, z, true);
        // Queried on every run, although only the ordinal 0 branch uses the result.
        AutoMode resolvedMode = mainActivity.getCameraState().controller.resolveAutoMode();
        // Build.MODEL is the device's model name, shown as reported.
        String str = Build.MODEL;
        String str2 = "Custom (Software Pipeline)";
        // Ordinal 0 gives the Auto text with the resolved mode, 1 the injection text, and 2 keeps
        // the custom default. Ordinal 3 gives the benchmark text, and any other ordinal throws
        // NoWhenBranchMatchedException.
        int ordinal = autoMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        str2 = "Parallel Benchmark Capture";
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            } else {
                str2 = "Injection (Hardware ISP)";
            }
        } else {
            // Any resolved mode other than INJECTED is reported as the software pipeline;
            // resolving to INJECTED yields "Auto (Injection - Hardware ISP)".
            str2 = TextFormatter.concat3("Auto (", resolvedMode == AutoMode.INJECTED ? "Injection - Hardware ISP" : "Custom - Software Pipeline", ")");
        }
        CameraBinding cameraBinding4 = mainActivity.binding;
        if (cameraBinding4 != null) {
            // For ordinal 1 the text is "Device: " followed by the model, then " | Active:
            // Injection (Hardware ISP)".
            cameraBinding4.tvSettingsProcStatus.setText(TextFormatter.concat4("Device: ", str, " | Active: ", str2));
            return Unit.INSTANCE;
        }
        // Reached only when binding is unset, and it throws.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
