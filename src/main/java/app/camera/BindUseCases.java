/*
 * Holds everything one camera bind needs and, when invoked with a list, starts that bind unless
 * the lifecycle owner is already destroyed. It clears the provider's bound use cases and asks for
 * the CameraX ExtensionsManager asynchronously. Once that manager is ready, an
 * ExtensionCameraBinder receives all stored values plus the list and runs on the main executor.
 * invoke itself returns Unit at once, so the bind finishes later, after this call has returned.
 */
package app.camera;

import androidx.core.content.ContextCompat;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function1;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.Unit;
import app.camera.model.Resolution;

public final class BindUseCases extends FunctionReferenceImpl implements Function1 {
    /**
     * A Kotlin reference cell rather than a plain value, so a value put into it after this object
     * is built is seen by every holder of the same cell, including the binder it is handed to.
     */
    public final ObjectRef $callback;
    public final CameraCharacteristics $characteristics;
    public final String $cameraId;
    public final CameraController $manager;
    public final String $physicalId;
    public final ProcessCameraProvider $provider;
    public final Resolution $quality;
    public final CameraSelector $selector;
    public final String $streamId;
    public final View $view;
    public final CameraLens lens;
    public final LifecycleOwner owner;

    public BindUseCases(
        LifecycleOwner lifecycleOwner,
        ProcessCameraProvider processCameraProvider,
        CameraController manager,
        CameraSelector selector,
        CameraCharacteristics rawCameraCharacteristics,
        String cameraId,
        String physicalId,
        CameraLens lensType,
        Resolution recordingQuality,
        View view,
        String videoStreamId,
        ObjectRef callback
    ) {
        // Arity 1 matches invoke taking a single argument. The name and signature strings only
        // identify this function reference for its equality and string form; the bind work in
        // invoke does not read them.
        super(1, Intrinsics.Kotlin.class, "doBind",
                "bindUseCases$doBind(Landroidx/lifecycle/LifecycleOwner;Landroidx/camera/lifecycle/ProcessCameraProvider;Lcom/norberel/app/camera/NorbeRelManager;Landroidx/camera/core/CameraSelector;Landroid/hardware/camera2/CameraCharacteristics;Ljava/lang/String;Ljava/lang/String;Lcom/norberel/app/camera/NorbeRelManager$CameraLens;Lcom/norberel/app/utils/Resolution;Landroid/view/View;Ljava/lang/String;Lkotlin/jvm/internal/Ref$ObjectRef;Ljava/util/List;)V",
                0);
        this.owner = lifecycleOwner;
        this.$provider = processCameraProvider;
        this.$manager = manager;
        this.$selector = selector;
        this.$characteristics = rawCameraCharacteristics;
        this.$cameraId = cameraId;
        this.$physicalId = physicalId;
        this.lens = lensType;
        this.$quality = recordingQuality;
        this.$view = view;
        this.$streamId = videoStreamId;
        this.$callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        List list = (List) o;
        LifecycleOwner lifecycleOwner = this.owner;
        // A destroyed owner gets no unbind and no new bind; the call just returns Unit.
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            // Unbinds everything first, so the binder that runs after the extensions lookup starts
            // from a provider with nothing bound.
            this.$provider.unbindAll();
            ListenableFuture<ExtensionsManager> instanceAsync = ExtensionsManager.getInstanceAsync(this.$manager.context,
                    this.$provider);
            // The listener runs on the main thread's executor once the future completes, and the
            // list given to invoke is passed straight through to it.
            instanceAsync.addListener(new ExtensionCameraBinder(this.$manager, this.$provider, this.$selector, this.owner,
                    list, this.$characteristics, this.$cameraId, this.$physicalId, this.lens, this.$quality, this.$view,
                    this.$streamId, this.$callback), ContextCompat.getMainExecutor(this.$manager.context));
        }
        return Unit.INSTANCE;
    }
}
