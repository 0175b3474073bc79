/*
 * Immutable holder that copies each constructor argument unchanged into the field name the
 * stabiliser reads: the focal length in pixels becomes baseScale, the logical-camera flag becomes
 * zoomEnabled, and identity becomes profileName.
 */
package app.camera2

/** Stream geometry the gyro stabiliser needs, built by CameraSensorInfo.buildCameraInfo. */
class CameraInfoData(
    focalLengthPx: Double,
    focalDerivationMethod: String,
    isLogicalCamera: Boolean,
    sensorRotationDegrees: Int,
    isFrontFacing: Boolean,
    timestampSourceRealtime: Boolean,
    identity: String,
) {
    @JvmField val baseScale: Double = focalLengthPx
    @JvmField val profileLabel: String = focalDerivationMethod
    @JvmField val zoomEnabled: Boolean = isLogicalCamera
    @JvmField val sensorOrientation: Int = sensorRotationDegrees
    @JvmField val front: Boolean = isFrontFacing
    @JvmField val realtime: Boolean = timestampSourceRealtime
    @JvmField val profileName: String = identity
}
