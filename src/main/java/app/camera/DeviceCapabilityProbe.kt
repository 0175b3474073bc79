/*
 * Turns a fixed index into one lazily computed value: invoke dispatches on probeIndex to a
 * hardware-encoder check, a reflectively built vendor capture-result key, a new single-thread
 * executor, or Unit. The companion object holds one named instance per index, so callers pass
 * those instances wherever a () -> Any? is expected and cast the result.
 */
package app.camera

import android.hardware.camera2.CaptureResult
import app.camera.model.VideoCodec
import app.camera.tenbit.CodecSupport
import java.lang.reflect.Constructor
import java.util.concurrent.Executors
import concurrent.WorkerThreadFactory

class DeviceCapabilityProbe(val probeIndex: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (probeIndex) {
        // A missing encoder yields null, and comparing with true turns that into false.
        0 -> CodecSupport.findEncoder(VideoCodec.AV1)?.let { CodecSupport.isHardwareCodec(it) } == true
        1 -> CodecSupport.findEncoder(VideoCodec.H265)?.let { CodecSupport.isHardwareCodec(it) } == true
        2 -> Unit
        // Vendor result key built through the hidden CaptureResult.Key constructor;
        // null when the constructor cannot be reached.
        3 -> {
            var key: CaptureResult.Key<Int>? = null
            try {
                val declaredConstructor: Constructor<CaptureResult.Key<*>> =
                    CaptureResult.Key::class.java.getDeclaredConstructor(String::class.java, Class::class.java)
                // The constructor is not public, so access has to be forced before newInstance;
                // any failure leaves key null.
                declaredConstructor.isAccessible = true
                val created = declaredConstructor.newInstance("com.mediatek.eisfeature.eismode", Int::class.javaObjectType)
                key = created as CaptureResult.Key<Int>
            } catch (e: Exception) {
            }
            key
        }
        // Each call builds a new executor rather than reusing one.
        4 -> Executors.newSingleThreadExecutor(WorkerThreadFactory(1))
        5 -> Unit
        else -> Executors.newSingleThreadExecutor()
    }

    /**
     * Indexes 0 to 5 have their own branch; index 6 reaches the else branch.
     */
    companion object {
        val supportsAv1 = DeviceCapabilityProbe(0)
        val supportsH265 = DeviceCapabilityProbe(1)
        val defaultValue = DeviceCapabilityProbe(2)
        val eisModeKey = DeviceCapabilityProbe(3)
        val cameraExecutor = DeviceCapabilityProbe(4)
        val unitValue = DeviceCapabilityProbe(5)
        val singleThreadExecutor = DeviceCapabilityProbe(6)
    }
}
