package app.core

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Size
import app.camera2.CameraInfoData
import kotlin.math.max
import kotlin.math.min

/**
 * Builds [CameraInfoData] describing the camera stream of size `stream`, using Camera2's
 * [CameraCharacteristics] for the focal length in stream pixels.
 *
 * @param physicalId the pinned physical camera ID whose characteristics are read, or null to read
 *   [logicalId] itself.
 */
fun buildCameraInfo(
    context: Context,
    logicalId: String,
    physicalId: String?,
    stream: Size,
    sensorRotationDegrees: Int,
    frontFacing: Boolean
): CameraInfoData? {
    val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val targetId = physicalId ?: logicalId
    val physicalChars = try {
        manager.getCameraCharacteristics(targetId)
    } catch (e: Exception) {
        // Without characteristics for the target camera no info can be built.
        return null
    }
    // Logical characteristics, used only for TIMESTAMP_SOURCE.
    val logicalChars = if (physicalId != null) {
        try {
            manager.getCameraCharacteristics(logicalId)
        } catch (e: Exception) {
            // If the logical camera cannot be read, the physical characteristics supply the
            // timestamp source.
            physicalChars
        }
    } else {
        physicalChars
    }

    // The active array is needed for the crop factor, so its absence yields null.
    val activeArray = physicalChars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: return null
    val pixelArraySensor = physicalChars.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
    val physicalSize = physicalChars.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
    val focalLengths = physicalChars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
    val focalMm = focalLengths?.let { it.firstOrNull() }

    // Focal length in pixels, derived from the lens focal length and the physical sensor width.
    val pitchDerivedFx: Float? =
        if (focalMm != null && physicalSize != null && pixelArraySensor != null && physicalSize.width > 0f) {
            // Example: 4.7 mm / 6.4 mm sensor width × 4000 px pixel array = 2937.5 px.
            focalMm / physicalSize.width * pixelArraySensor.width
        } else {
            null
        }

    val intrinsicFx = physicalChars.get(CameraCharacteristics.LENS_INTRINSIC_CALIBRATION)?.let { m ->
        // Usable only if fx and fy are both present and greater than 1.
        if (m.size >= 2 && m[0] > 1f && m[1] > 1f) m else null
    }?.let { (it[0] + it[1]) / 2f }

    val method: String
    val fxAtActiveArray: Float = when {
        intrinsicFx != null && pitchDerivedFx != null -> {
            // Example: intrinsic 3000 px / 2937.5 px ≈ 1.02, inside the range, so the calibration
            // is used.
            val ratio = intrinsicFx / pitchDerivedFx
            // The intrinsic calibration is used while it lies within 0.6x..1.6x of the
            // focal-length estimate; otherwise the focal-length estimate is used.
            if (ratio in 0.6f..1.6f) {
                method = "intrinsic calibration"
                intrinsicFx
            } else {
                // physicalSize is non-null here because pitchDerivedFx is only computed when it is
                // present.
                method = "focal length ${focalMm}mm / sensor ${physicalSize!!.width}mm (calibration ${intrinsicFx.toInt()}px disagreed)"
                pitchDerivedFx
            }
        }
        intrinsicFx != null -> {
            method = "intrinsic calibration"
            intrinsicFx
        }
        pitchDerivedFx != null && physicalSize != null -> {
            method = "focal length ${focalMm}mm / sensor ${physicalSize.width}mm"
            pitchDerivedFx
        }
        else -> return null
    }

    val streamLong = max(stream.width, stream.height).toDouble()
    val streamShort = min(stream.width, stream.height).toDouble()
    val arrayLong = max(activeArray.width(), activeArray.height()).toDouble()
    val arrayShort = min(activeArray.width(), activeArray.height()).toDouble()
    // Scale from active-array pixels to stream pixels along the side that is not cropped.
    val cropFactor = if (streamLong / streamShort >= arrayLong / arrayShort) {
        streamLong / arrayLong
    } else {
        streamShort / arrayShort
    }
    val timestampSourceRealtime =
        logicalChars.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE) ==
            CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME

    // Example: 2937.5 px × 0.48 = 1410 px in the stream frame.
    val fxInFrame = fxAtActiveArray * cropFactor

    return CameraInfoData(
        focalLengthPx = fxInFrame,
        focalDerivationMethod = method,
        isLogicalCamera = physicalId == null,
        sensorRotationDegrees = sensorRotationDegrees,
        isFrontFacing = frontFacing,
        timestampSourceRealtime = timestampSourceRealtime,
        identity = "camera $logicalId${if (physicalId != null) " pinned $physicalId" else ""} ${stream.width}x${stream.height}"
    )
}
