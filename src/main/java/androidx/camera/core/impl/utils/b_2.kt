/*
 * Routes each observed value by mode a. In mode 0 the value and b are passed to
 * MappingRedirectableLiveData.b. Any other mode treats the value as a CameraState and b as a
 * CameraController. On the first state with error code 8 while cameraRemovedHandled is false, it
 * marks the error handled, logs a warning, marks the camera inactive, registers an availability
 * callback on the main looper if none is stored, and releases the camera.
 */
package androidx.camera.core.impl.utils

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraState
import androidx.lifecycle.Observer
import app.camera.CameraAvailabilityCallback
import app.camera.CameraController
import app.camera.model.AppLog
import app.core.Logger

/**
 * Observer whose behaviour is chosen by [a]: 0 forwards values to [MappingRedirectableLiveData],
 * any other value watches [CameraState] for the camera being removed by the system.
 */
class b_2(
    @JvmField val a: Int,
    @JvmField val b: Any?
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (a) {
            0 -> MappingRedirectableLiveData.b(
                (b as a_2),
                value
            )
            else -> {
                // These casts assume a non-zero mode was built with a CameraController and
                // receives CameraState values; other types throw ClassCastException.
                val state = value as CameraState
                val controller = b as CameraController
                // Error code 8 is the camera-removed error; handle it only once.
                if (state.error?.code == 8 && !controller.cameraRemovedHandled) {
                    // The flag is set first, so later states carrying the same error skip logging,
                    // registration and release.
                    controller.cameraRemovedHandled = true
                    AppLog.logWarning(
                        "NorbeRelManager",
                        "Camera removed by the system (ERROR_CAMERA_REMOVED, camera=${controller.cameraId}). " +
                            "CameraX 1.5 cannot re-add it in this process; restarting CameraX once the system lists the camera again."
                    )
                    controller.cameraActive.setValue(false)
                    val manager = controller.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // Registering only when no callback is stored keeps one callback per
                    // controller.
                    if (controller.availabilityCallback == null) {
                        val callback = CameraAvailabilityCallback(controller)
                        controller.availabilityCallback = callback
                        try {
                            manager.registerAvailabilityCallback(callback, Handler(Looper.getMainLooper()))
                        } catch (e: Exception) {
                            Logger.log("Could not register camera availability callback: ", e.message, "NorbeRelManager")
                            // Clearing the field after a failed registration lets a later removal
                            // error try again.
                            controller.availabilityCallback = null
                        }
                    }
                    // Release runs whether or not the callback registration succeeded.
                    controller.releaseCamera()
                }
            }
        }
    }
}
