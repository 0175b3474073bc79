/*
 * Receives a CameraX in-memory capture and saves its RAW_SENSOR frame as a DNG in MediaStore.
 * onCaptureSuccess runs saveRaw, which checks the buffer and hands it to saveDng. saveDng gets the
 * capture result from the CameraController and picks the camera whose sensor array fits the
 * buffer. It derives an EXIF orientation, writes into a pending entry or a directly inserted
 * record, and publishes it. Every path yields a CaptureOutcome (BindFailed, Unwritable or
 * SavedUri) that is posted to the main handler inside a RawResultHandler. CameraX errors are
 * posted as a DeferredLayoutRunnable instead, and entries left by a failed write are discarded.
 */
package app.camera

import android.content.ContentValues
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.DngCreator
import android.media.ExifInterface
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import layout.DeferredLayoutRunnable
import app.camera.model.AppLog
import app.core.CaptureOutcome
import app.core.MediaScanner
import app.media.PendingMediaEntry
import java.io.IOException
import app.camera.Failed as BindFailed
import app.camera.Saved as SavedUri

class RawCaptureCallback(
    val mainHandler: Handler,
    val norbeRelManager: CameraController,
    val startCallback: () -> Unit,
    val captureListener: EngineInvoker,
    val context: Context,
    val baseName: String,
    val boundCameraId: String?,
    val cameraId: String,
    val requestTimestamp: Long,
    val sessionId: String,
    val successCallback: (String) -> Unit,
    val errorCallback: (Uri) -> Unit
) : ImageCapture.OnImageCapturedCallback() {

    /**
     * Volatile because it is set on the capture callback thread and may be read from other
     * threads.
     */
    @JvmField @Volatile var lastCaptureTime: Long = 0L

    override fun onCaptureStarted() {
        lastCaptureTime = System.currentTimeMillis()
        mainHandler.post(startCallback)
        // captureListener runs 100 ms after capture start on the controller's delayed handler, not
        // on mainHandler.
        norbeRelManager.delayedHandler.postDelayed({ captureListener.invoke() }, 100L)
    }

    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        val endTime = System.currentTimeMillis()
        // The proxy is closed on every path.
        val outcome = try { saveRaw(imageProxy) } finally { imageProxy.close() }
        // The outcome is computed off the main thread; only delivery to the callbacks happens on
        // mainHandler.
        mainHandler.post(
            RawResultHandler(
                norbeRelManager, captureListener, outcome, requestTimestamp, this, endTime, sessionId, successCallback, errorCallback
            )
        )
    }

    override fun onError(exception: ImageCaptureException) {
        val runnable = DeferredLayoutRunnable(norbeRelManager, captureListener, successCallback, exception, 7)
        mainHandler.post(runnable)
    }

    private fun saveRaw(proxy: ImageProxy): CaptureOutcome {
        return try {
            // A proxy without an underlying Image cannot be written.
            val image = proxy.image ?: return BindFailed("no image buffer")
            if (image.format != ImageFormat.RAW_SENSOR) {
                return Unwritable("image format ${image.format} is not RAW_SENSOR")
            }
            saveDng(proxy, image)
        } catch (t: Throwable) {
            AppLog.logErrorThrowable("NorbeRelManager", "RAW DNG save failed", t)
            BindFailed("${t.javaClass.simpleName}: ${t.message}")
        }
    }

    private fun saveDng(proxy: ImageProxy, image: Image): CaptureOutcome {
        // A zero image timestamp falls back to the proxy's own timestamp.
        val frameTs = image.timestamp.takeIf { it != 0L } ?: proxy.imageInfo.timestamp
        // The frame is matched to its capture result by timestamp; without one there is no
        // metadata for DngCreator.
        val result = norbeRelManager.findCaptureResult(frameTs)
            ?: return BindFailed("no capture result for the RAW frame (ts=$frameTs)")

        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // Physical per-camera results exist only from API 28; earlier versions fall back to the
        // logical result.
        val physicalResults: Map<String, CaptureResult> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) result.physicalCameraResults else emptyMap()
        // Order sets priority: cameraId, then the active physical camera (API 29+), then the bound
        // camera; nulls are dropped and distinct keeps the first occurrence.
        val candidates = listOfNotNull(
            cameraId,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                result.get(CaptureResult.LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID)
            else null,
            boundCameraId
        ).distinct()

        // The camera that wrote the buffer is the first candidate whose sensor array
        // matches the buffer's dimensions; its physical result is used when one exists.
        val imgW = image.width
        val imgH = image.height
        val candidateLog = StringBuilder()
        var foundId: String? = null
        var foundCharacteristics: CameraCharacteristics? = null
        var foundResult: CaptureResult? = null
        for (id in candidates) {
            // A camera whose characteristics cannot be read is skipped rather than failing the
            // save.
            val ch = try {
                cameraManager.getCameraCharacteristics(id)
            } catch (e: Exception) {
                null
            } ?: continue
            val active = ch.get(CameraCharacteristics.SENSOR_INFO_PRE_CORRECTION_ACTIVE_ARRAY_SIZE)
            val pixel = ch.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
            candidateLog.append(" $id=pre:${active?.let { "${it.width()}x${it.height()}" }}/pix:$pixel")
            // Either the pre-correction active array or the full pixel array may match, e.g. a
            // 4000x3000 buffer matches a camera reporting either size as 4000x3000.
            val byActive = active != null && active.width() == imgW && active.height() == imgH
            val byPixel = pixel != null && pixel.width == imgW && pixel.height == imgH
            if (!byActive && !byPixel) continue
            foundId = id
            foundCharacteristics = ch
            // The bound camera uses the logical result; any other camera uses its physical result,
            // or the logical one if none was reported.
            foundResult = if (id != boundCameraId) {
                physicalResults[id] ?: result
            } else result
            break
        }
        AppLog.logInfo(
            "NorbeRelManager",
            "RAW DNG: buffer=${imgW}x$imgH candidates:$candidateLog -> ${foundId ?: "none"}"
        )
        // Copied into vals so the null check below smart-casts them.
        val writerId = foundId
        val characteristics = foundCharacteristics
        val writerResult = foundResult
        if (characteristics == null || writerResult == null) {
            return Unwritable(
                "RAW buffer ${imgW}x$imgH matches no camera's sensor array (${candidateLog.toString().trim()})"
            )
        }

        // When the writing sensor is mounted differently from the bound camera, the
        // rotation is corrected by the difference between the two mountings.
        val boundOrientation =
            boundCameraId?.let {
                try {
                    cameraManager.getCameraCharacteristics(it)
                        .get(CameraCharacteristics.SENSOR_ORIENTATION)
                } catch (e: Exception) {
                    null
                }
            }
        val writerOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
        val dngOrientation = if (
            boundOrientation != null && writerOrientation != null && writerOrientation != boundOrientation
        ) {
            val cameraXRotation = proxy.imageInfo.rotationDegrees
            // Adding 360 before the second modulo keeps negatives in range: rotation 90, writer
            // 90, bound 270 gives -90, then 270.
            val adjusted = ((cameraXRotation + writerOrientation - boundOrientation) % 360 + 360) % 360
            AppLog.logInfo(
                "NorbeRelManager",
                "RAW DNG: sensor $writerId is mounted at $writerOrientation vs bound $boundOrientation, " +
                    "rotation $cameraXRotation -> $adjusted"
            )
            adjusted
        } else proxy.imageInfo.rotationDegrees
        // Identity comparison detects the fallback chosen above, where a non-bound camera got the
        // logical result.
        if (writerId != boundCameraId && writerResult === result) {
            AppLog.logWarning(
                "NorbeRelManager",
                "RAW DNG: no physical result for $writerId, using the logical camera's result"
            )
        }

        val fileName = "$baseName.dng"
        // A pending entry from the controller is preferred; insertDngRecord is only the fallback,
        // and both failing ends the save.
        val pendingEntry = norbeRelManager.createPendingEntry(fileName, "image/x-adobe-dng", ".dng")
        val uri = pendingEntry?.uri ?: insertDngRecord(fileName)
            ?: return BindFailed("Failed to create MediaStore entry for .dng")

        // If opening throws, the entry is removed before rethrowing so no empty record remains.
        val out =
            try {
                context.contentResolver.openOutputStream(uri)
            } catch (t: Throwable) {
                discard(pendingEntry, uri)
                throw t
            }
        if (out == null) {
            discard(pendingEntry, uri)
            return BindFailed("Could not open the .dng for writing")
        }

        // An IOException means the file could not be written; anything else thrown
        // here is DngCreator rejecting the frame. Either way the entry is discarded.
        val dngError: Throwable? = try {
            out.use {
                DngCreator(characteristics, writerResult).use { dngCreator ->
                    val exifOrientation = when (dngOrientation) {
                        90 -> ExifInterface.ORIENTATION_ROTATE_90
                        180 -> ExifInterface.ORIENTATION_ROTATE_180
                        270 -> ExifInterface.ORIENTATION_ROTATE_270
                        else -> ExifInterface.ORIENTATION_NORMAL
                    }
                    dngCreator.setOrientation(exifOrientation)
                    dngCreator.writeImage(out, image)
                }
            }
            // null signals a successful write; the use blocks have already closed the creator and
            // the stream.
            null
        } catch (t: Throwable) {
            t
        }
        if (dngError != null) {
            // A write failure is reported as BindFailed, while a rejected frame becomes
            // Unwritable.
            if (dngError is IOException) {
                discard(pendingEntry, uri)
                return BindFailed("Failed to write the .dng: ${dngError.message}")
            }
            AppLog.logErrorThrowable(
                "NorbeRelManager",
                "DngCreator rejected the RAW frame (camera $writerId)",
                dngError
            )
            discard(pendingEntry, uri)
            return Unwritable("${dngError.javaClass.simpleName}: ${dngError.message}")
        }

        try {
            if (pendingEntry != null) {
                pendingEntry.commit()
            } else {
                // Clearing IS_PENDING makes the directly inserted record visible; the flag only
                // exists from API 29.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val updateValues = ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
                    context.contentResolver.update(uri, updateValues, null, null)
                }
                MediaScanner.notifyNewMedia(context, uri)
            }
        } catch (t: Throwable) {
            // A failed publish discards the written file and rethrows, which saveRaw turns into
            // BindFailed.
            discard(pendingEntry, uri)
            throw t
        }
        return SavedUri(uri)
    }

    /**
     * Builds the fallback MediaStore row with display name, MIME type and save location.
     */
    private fun insertDngRecord(fileName: String): Uri? {
        val values =
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/x-adobe-dng")
                MediaScanner.addSaveLocation(this, fileName, "NativeCamera")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The row stays hidden from other apps until saveDng clears this flag after
                    // writing.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * A pending entry is abandoned through its own API; a directly inserted row is deleted, and a
     * failed delete is ignored.
     */
    private fun discard(entry: PendingMediaEntry?, uri: Uri) {
        if (entry != null) entry.abandon() else runCatching { context.contentResolver.delete(uri, null, null) }
    }
}
