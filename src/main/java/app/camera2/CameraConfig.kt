/*
 * Holds one immutable camera stream setup and derives three convenience fields from it. The
 * companion's static copy lets Java code build a changed config by passing every copyable field
 * plus a mask whose set bits keep the original value. copyDefault forwards to copy unchanged under
 * the JVM name copy$default.
 */
package app.camera2

import android.util.Size
import app.camera.model.CameraProfile

/**
 * One Camera2 stream setup: logical/physical camera, stream size, frame rate, zoom, 10-bit HLG and
 * stabilisation. Java callers use the static copy with a Kotlin-style mask (bit set = keep the field).
 */
data class CameraConfig(
    @JvmField val logicalId: String,
    @JvmField val physicalId: String? = null,
    @JvmField val streamSize: Size,
    @JvmField val fps: Int = 30,
    @JvmField val zoomRatio: Float = 1f,
    @JvmField val isFront: Boolean = false,
    @JvmField val sensorOrientation: Int = 90,
    @JvmField val encodeSize: Size? = null,
    @JvmField val previewSize: Size? = null,
    @JvmField val colourProfile: CameraProfile? = null,
    @JvmField val appStab: Boolean = false,
    @JvmField val collectInfo: Boolean = false,
    @JvmField val hlg10: Boolean = false,
    @JvmField val tenBitDirect: Boolean = false,
    @JvmField val processingMode: Any? = null,
    @JvmField val outputFormat: Int = 0,
    @JvmField val sessionType: Int = 0,
    @JvmField val sensorId: String? = null,
    @JvmField val zoomEnabled: Boolean = true,
    @JvmField val digitalCrop: Float = 1f,
) {
    /**
     * Falls back to logicalId when physicalId is null. These three fields are computed from
     * constructor parameters, so every copy recomputes them rather than keeping stale values.
     */
    @JvmField val cameraId: String = physicalId ?: logicalId
    @JvmField val resolution: Size = streamSize
    @JvmField val front: Boolean = isFront

    companion object {
        /**
         * A clear bit takes the argument and a set bit keeps c's value. For example, mask 10 (2 +
         * 8) keeps physicalId and fps and replaces every other masked field. logicalId,
         * streamSize, sensorOrientation, outputFormat, sessionType and sensorId have no bit and
         * always come from c. The Any? arguments are cast only when their bit is clear, so a
         * wrongly typed non-null value then throws ClassCastException.
         */
        @JvmStatic
        fun copy(
            c: CameraConfig, physicalId: Any?, fps: Int, zoomRatio: Float, isFront: Boolean, zoomEnabled: Boolean,
            encodeSize: Any?, previewSize: Any?, colourProfile: Any?, appStab: Boolean, collectInfo: Boolean,
            hlg10: Boolean, tenBitDirect: Boolean, processingMode: Any?, digitalCrop: Float, mask: Int,
        ): CameraConfig = c.copy(
            physicalId = if (mask and 2 != 0) c.physicalId else physicalId as String?,
            fps = if (mask and 8 != 0) c.fps else fps,
            zoomRatio = if (mask and 16 != 0) c.zoomRatio else zoomRatio,
            isFront = if (mask and 32 != 0) c.isFront else isFront,
            encodeSize = if (mask and 128 != 0) c.encodeSize else encodeSize as Size?,
            previewSize = if (mask and 256 != 0) c.previewSize else previewSize as Size?,
            colourProfile = if (mask and 512 != 0) c.colourProfile else colourProfile as CameraProfile?,
            appStab = if (mask and 1024 != 0) c.appStab else appStab,
            collectInfo = if (mask and 2048 != 0) c.collectInfo else collectInfo,
            hlg10 = if (mask and 4096 != 0) c.hlg10 else hlg10,
            tenBitDirect = if (mask and 8192 != 0) c.tenBitDirect else tenBitDirect,
            processingMode = if (mask and 16384 != 0) c.processingMode else processingMode,
            zoomEnabled = if (mask and 262144 != 0) c.zoomEnabled else zoomEnabled,
            digitalCrop = if (mask and 524288 != 0) c.digitalCrop else digitalCrop,
        )

        /**
         * Takes the same arguments and mask as copy and only delegates to it.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            c: CameraConfig, physicalId: Any?, fps: Int, zoomRatio: Float, isFront: Boolean, zoomEnabled: Boolean,
            encodeSize: Any?, previewSize: Any?, colourProfile: Any?, appStab: Boolean, collectInfo: Boolean,
            hlg10: Boolean, tenBitDirect: Boolean, processingMode: Any?, digitalCrop: Float, mask: Int,
        ): CameraConfig = copy(c, physicalId, fps, zoomRatio, isFront, zoomEnabled, encodeSize, previewSize,
            colourProfile, appStab, collectInfo, hlg10, tenBitDirect, processingMode, digitalCrop, mask)
    }
}
