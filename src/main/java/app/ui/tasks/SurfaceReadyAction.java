/*
 * Callback that runs when a SurfaceTexture is supplied. It wires the LUT renderer into the camera
 * controller through a RendererAdapter and installs a StateChangeListener on the controller. It
 * then posts an ActivityActionRunnable of kind 12 to the UI thread. The texture itself is only
 * null-checked.
 */
package app.ui.tasks;

import android.graphics.SurfaceTexture;

import com.norberel.app.ui.MainActivity;

import app.adapters.RendererAdapter;
import app.camera.CameraController;
import preview.LutGlRenderer;
import app.listeners.StateChangeListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SurfaceReadyAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public SurfaceReadyAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((SurfaceTexture) obj, "<anonymous parameter 0>");
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        CameraController cameraController = mainActivity.getCameraState().controller;
        LutGlRenderer lutGlRenderer = mainActivity.lutRenderer;
        // lutRenderer must be assigned before this runs; otherwise the callback throws before
        // touching the controller.
        if (lutGlRenderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
            throw null;
        }
        cameraController.rendererHook = new RendererAdapter(12, lutGlRenderer);
        mainActivity.getCameraState().controller.stateListener = new StateChangeListener(1, mainActivity);
        // Posted last, after both hooks are in place on the controller.
        mainActivity.runOnUiThread(new ActivityActionRunnable(mainActivity, 12));
        return Unit.INSTANCE;
    }
}
