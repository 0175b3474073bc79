/*
 * Deferred lookup that returns the ProcessCameraProvider's CameraInfo for the stored selector when
 * invoked; nothing is queried at construction.
 */
package app.camera;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CameraInfoProvider extends Lambda implements Function0 {
    public final int variant;
    public final ProcessCameraProvider provider;
    public final CameraSelector selector;

    public CameraInfoProvider(ProcessCameraProvider provider, CameraSelector selector, int variant) {
        super(0);
        this.variant = variant;
        this.provider = provider;
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Every variant value, 0 or any other, takes the same lookup, so variant makes no
        // difference to the result.
        switch (this.variant) {
            case 0:
                {
                    CameraSelector cameraSelector = this.selector;
                    return this.provider.getCameraInfo(cameraSelector);
                }
            default:
                {
                    CameraSelector cameraSelector = this.selector;
                    return this.provider.getCameraInfo(cameraSelector);
                }
        }
    }
}
