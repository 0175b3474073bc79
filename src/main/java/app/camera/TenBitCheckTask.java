/*
 * Runs one of two deferred steps, chosen by the constructor used. Kind 0 calls capturePhoto again
 * with the stored context, key, pulse id and callbacks. Kind 1 inspects a recorded 10-bit take
 * with TakeProbe off the calling thread and reports back through the main executor. The generic
 * fields target, extra, primary and secondary hold different types per kind and are cast back in
 * run, so each constructor must fill them as that branch expects.
 */
package app.camera;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.net.Uri;

import app.camera.model.AppLog;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.camera.tenbit.ProbeResult;
import app.camera.tenbit.TakeProbe;
import layout.DeferredLayoutRunnable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class TenBitCheckTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final Object target;
    public final String key;
    public final Object extra;
    public final Object primary;
    public final Object secondary;
    public final Function0 then;

    /**
     * Kind 0 layout: target is the context, extra is the pulse id, primary is the photo callback,
     * secondary is the error callback.
     */
    public TenBitCheckTask(CameraController controller, Context context, String key, String pulseId, Function1 onPhotoCaptured, Function1 onError, Function0 then) {
        this.kind = 0;
        this.controller = controller;
        this.target = context;
        this.key = key;
        this.extra = pulseId;
        this.primary = onPhotoCaptured;
        this.secondary = onError;
        this.then = then;
    }

    /**
     * Kind 1 layout: target is the file URI, extra is the main executor, primary is the codec,
     * secondary is the resolution.
     */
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
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                String pulseId = (String) this.extra;
                Intrinsics.checkNotNullParameter(pulseId, "$pulseId");
                Function1 onPhotoCaptured = (Function1) this.primary;
                Intrinsics.checkNotNullParameter(onPhotoCaptured, "$onPhotoCaptured");
                Function1 onError = (Function1) this.secondary;
                Intrinsics.checkNotNullParameter(onError, "$onError");
                // This is the same capture call with its boolean argument set to true, and then
                // passed through unchanged.
                controller.capturePhoto(context, this.key, pulseId, onPhotoCaptured, onError, true, this.then);
                return;
            }
            default: {
                CameraController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Uri uri = (Uri) this.target;
                Intrinsics.checkNotNullParameter(uri, "$uri");
                Executor mainExecutor = (Executor) this.extra;
                Intrinsics.checkNotNullParameter(mainExecutor, "$mainExecutor");
                String key = this.key;
                Intrinsics.checkNotNullParameter(key, "$key");
                Function0 then = this.then;
                Intrinsics.checkNotNullParameter(then, "$then");
                VideoCodec codec = (VideoCodec) this.primary;
                Intrinsics.checkNotNullParameter(codec, "$codec");
                Resolution quality = (Resolution) this.secondary;
                Intrinsics.checkNotNullParameter(quality, "$quality");
                ProbeResult probeResult;
                // Any Throwable from the probe is logged and turned into a null result, so a
                // failed inspection never stops the task.
                try {
                    probeResult = TakeProbe.inspect(controller.context, uri);
                } catch (Throwable th) {
                    String simpleName = th.getClass().getSimpleName();
                    String message = th.getMessage();
                    AppLog.logWarning("TenBitCheck", "Check failed: " + simpleName + " " + (message != null ? message : ""));
                    probeResult = null;
                }
                // The completion callback is posted before the result is examined, so it runs
                // whether the probe succeeded, failed or found a broken take.
                mainExecutor.execute(new ActionRunner(then, 2));
                if (probeResult != null) {
                    AppLog.logInfo("TenBitCheck", "10-bit take (" + key + "): " + probeResult.summary);
                    if (!probeResult.verdict.broken) {
                        // The follow-up runnable of kind 5 is posted only for a take whose verdict
                        // is not broken. A null or broken result posts nothing further.
                        mainExecutor.execute(new DeferredLayoutRunnable(controller, key, codec, quality, 5));
                    }
                }
                return;
            }
        }
    }
}
