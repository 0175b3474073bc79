package app.camera;

import android.content.Context;
import android.net.Uri;

import app.camera.model.AppLog;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.camera.tenbit.ProbeResult;
import app.camera.tenbit.TakeProbe;
import app.tasks.DeferredLayoutRunnable;
import I2.Function0;
import J2.Intrinsics;

import java.util.concurrent.Executor;

/**
 * The two constructors pick the kind. The fields are shared untyped slots that run casts back, so
 * each constructor's argument order must match the casts of its kind. Kind 0 forwards a photo
 * capture; kind 1 inspects a recorded 10-bit take.
 */
public final class TenBitCheckTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final Object target;
    public final String key;
    public final Object extra;
    public final Object primary;
    public final Object secondary;
    public final Function0 then;

    public TenBitCheckTask(CameraController controller, Context context, String key, String pulseId, I2.l_2 onPhotoCaptured, I2.l_2 onError, Function0 then) {
        this.kind = 0;
        this.controller = controller;
        this.target = context;
        this.key = key;
        this.extra = pulseId;
        this.primary = onPhotoCaptured;
        this.secondary = onError;
        this.then = then;
    }

    public TenBitCheckTask(CameraController controller, Uri uri, Executor mainExecutor, String key, Function0 then, VideoCodec codec, Resolution quality) {
        this.kind = 1;
        this.controller = controller;
        this.target = uri;
        this.extra = mainExecutor;
        this.key = key;
        this.then = then;
        this.primary = codec;
        this.secondary = quality;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                CameraController controller = this.controller;
                Intrinsics.e("this$0", controller);
                Context context = (Context) this.target;
                Intrinsics.e("$context", context);
                String pulseId = (String) this.extra;
                Intrinsics.e("$pulseId", pulseId);
                I2.l_2 onPhotoCaptured = (I2.l_2) this.primary;
                Intrinsics.e("$onPhotoCaptured", onPhotoCaptured);
                I2.l_2 onError = (I2.l_2) this.secondary;
                Intrinsics.e("$onError", onError);
                // The boolean argument is always true from this path.
                controller.capturePhoto(context, this.key, pulseId, onPhotoCaptured, onError, true, this.then);
                return;
            }
            default: {
                CameraController controller = this.controller;
                Intrinsics.e("this$0", controller);
                Uri uri = (Uri) this.target;
                Intrinsics.e("$uri", uri);
                Executor mainExecutor = (Executor) this.extra;
                Intrinsics.e("$mainExecutor", mainExecutor);
                String key = this.key;
                Intrinsics.e("$key", key);
                Function0 then = this.then;
                Intrinsics.e("$then", then);
                VideoCodec codec = (VideoCodec) this.primary;
                Intrinsics.e("$codec", codec);
                Resolution quality = (Resolution) this.secondary;
                Intrinsics.e("$quality", quality);
                ProbeResult probeResult;
                // Any Throwable from the inspection, errors included, is logged and treated as no
                // result, so the steps below still run.
                try {
                    probeResult = TakeProbe.inspect(controller.context, uri);
                } catch (Throwable th) {
                    String simpleName = th.getClass().getSimpleName();
                    String message = th.getMessage();
                    AppLog.logWarning("TenBitCheck", "Check failed: " + simpleName + " " + (message != null ? message : ""));
                    probeResult = null;
                }
                // then is posted before the result is checked, so it runs whether the probe
                // passed, failed or threw. The follow-up task is posted only for a passing
                // verdict, and always after then.
                mainExecutor.execute(new ActionRunner(then, 2));
                if (probeResult != null) {
                    AppLog.logInfo("TenBitCheck", "10-bit take (" + key + "): " + probeResult.summary);
                    if (probeResult.verdict.passed) {
                        mainExecutor.execute(new DeferredLayoutRunnable(controller, key, codec, quality, 5));
                    }
                }
                return;
            }
        }
    }
}
