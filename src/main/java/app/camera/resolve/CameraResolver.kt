/*
 * Chooses camera stream sizes, physical lenses and fallback recording configurations. It checks
 * what a camera's stream configuration map can deliver at a given frame rate against what
 * MediaCodec encoders declare. Most helpers read SurfaceTexture output sizes, keep those whose
 * minimum frame duration fits the target fps, filter them by a 16:9 or 4:3 aspect test, and rank
 * them by pixel count. Encoder support is scored 0, 1 or 2 (refused, size only, size and rate),
 * and 4:3 HEVC scores go through a step-down search cached in Camera2Engine.sharedMap.
 * Configurations listed as unstable are matched through string keys from buildKey, and
 * resolveFallback relaxes one setting per call in a fixed order.
 */
package app.camera.resolve

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.util.Size
import app.camera.model.CameraProfile
import app.camera2.Camera2Engine
import app.camera2.CameraConfig
import app.camera2.OpenGateCandidate
import kotlin.ranges.coerceAtLeast
import androidx.core.util.Preconditions
import androidx.profileinstaller.ProfileInstaller
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory
import com.google.android.material.R
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.sdkinternal.Cleaner
import com.google.mlkit.common.sdkinternal.CloseGuard
import javax.inject.Provider
import com.google.android.material.resources.MaterialResources
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * All sizing logic sits in the companion object and needs no instance; instances only carry the
 * provider, component-factory and diagnostics callbacks at the end of the class.
 */
class CameraResolver : Provider<Any>, ComponentFactory<Any>, ProfileInstaller.DiagnosticsCallback {

    companion object {

        @JvmField
        var instance: CameraResolver? = null

        @JvmField
        var secondInstance: CameraResolver? = null

        /**
         * Picks a size with fixed defaults: HLG on, no encoder check (encoderMime is null, so
         * every ranked size scores 2), no unstable keys and no upscaling.
         */
        fun pickCandidateDefault(
            context: Context,
            logicalCameraId: String,
            streamSize: Size,
            fps: Int,
            isFourThreeAspect: Boolean,
            suppressZoomPip: Int,
        ): Pair<String?, Size> {
            // When bit 7 of suppressZoomPip is set, physical lenses are never searched; otherwise
            // they are searched only for 4:3 requests, because this value becomes swMuxer below.
            val zoomPip = if ((suppressZoomPip and (1 shl 7)) != 0) false else isFourThreeAspect
    
            return pickBestCandidate(
                context = context,
                logicalId = logicalCameraId,
                requested = streamSize,
                fps = fps,
                hlg = true,
                encoderMime = null,
                swEnc = false,
                swMuxer = zoomPip,
                unstable = emptySet(),
                allowUpscale = false,
            )
        }

        /**
         * Looks for the smallest 16:9 size strictly larger than 2560x1440 in both edges, and only
         * when the camera does not offer 2560x1440 itself at this fps. Returns null if
         * characteristics or the stream map cannot be read.
         */
        fun findUpscaleSize(
            context: Context,
            logicalId: String,
            fps: Int,
            swMuxer: Boolean,
            unstable: Set<String>,
        ): Size? {
            val CEIL = Size(2560, 1440)
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Frame budget in nanoseconds, e.g. 30 fps gives 33_333_333; max(1, fps) keeps fps 0
            // or negative from dividing by zero.
            val targetDurationNs = 1_000_000_000L / max(1, fps)
    
            val supported = try {
                val chars = cm.getCameraCharacteristics(logicalId)
                val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return null
                val sizes = map.getOutputSizes(SurfaceTexture::class.java) ?: return null
                sizes.filter { size ->
                    try {
                        val d = map.getOutputMinFrameDuration(SurfaceTexture::class.java, size)
                        // A size passes if its minimum frame duration is unreported (0) or within
                        // 0.1 ms of the budget, e.g. up to 33_433_333 ns at 30 fps; a size that
                        // makes the query throw is kept.
                        d == 0L || d <= targetDurationNs + 100_000L
                    } catch (_: Exception) { true }
                }.map { size -> null to size }
            } catch (_: Exception) { return null }
    
            // If 2560x1440 is itself streamable, there is nothing to upscale to.
            if (supported.any { it.second == CEIL }) return null
    
            // The 16:9 test allows |w*9 - h*16| <= 16, so 3840x2160 gives 0 and passes. The
            // unstable key is built with 2560x1440 as the encode size, e.g.
            // "..._3840x2160_30_sdr_e2560x1440" when swMuxer is false.
            return supported
                .filter { (_, size) ->
                    size.width > CEIL.width && size.height > CEIL.height &&
                        abs(size.width * 9 - size.height * 16) <= 16 &&
                        buildKey(logicalId, null, size, fps, swMuxer, CEIL) !in unstable
                }
                .minByOrNull { (_, size) -> size.width.toLong() * size.height }
                ?.second
        }

        /**
         * Needs API 33. A physical ID is only consulted when it reports profiles; if those lack
         * HLG10, the answer is false without looking at the logical camera.
         */
        fun supports10Bit(context: Context, logicalId: String, frontPhysicalId: String?): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    
            if (frontPhysicalId != null) {
                val physicalProfiles = getDynamicRangeProfiles(cm, frontPhysicalId)
                if (physicalProfiles != null) {
                    return physicalProfiles.contains(DynamicRangeProfiles.HLG10)
                }
            }
    
            val logicalProfiles = getDynamicRangeProfiles(cm, logicalId) ?: return false
            return logicalProfiles.contains(DynamicRangeProfiles.HLG10)
        }

        /**
         * Returns null both when the key is absent and when reading characteristics throws, so
         * callers cannot tell the two apart.
         */
        fun getDynamicRangeProfiles(cm: CameraManager, id: String): Set<Long>? {
            return try {
                val chars = cm.getCameraCharacteristics(id)
                val full = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)
                full?.supportedProfiles
            } catch (_: Exception) {
                null
            }
        }

        /**
         * First 10-bit fallback: finds a smaller size in the same aspect family that an HEVC
         * Main10 encoder can take. Returns null when HLG is off, when the codec list cannot be
         * read, or when no candidate scores at least 1.
         */
        @JvmStatic
        fun fallbackFor10Bit(
            context: Context,
            c: CameraConfig,
        ): Pair<CameraConfig, String>? {
            if (!c.hlg10) return null
            val requested = c.streamSize
            val requestedPixels = requested.width.toLong() * requested.height
            val isFourThreeRequested = isFourThreeAspect(requested)
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val targetDurationNs = 1_000_000_000L / max(1, c.fps)
            // Sizes are read from the physical lens when one is set, since that is the camera that
            // would stream.
            val hevcTargetId = c.physicalId ?: c.logicalId
            val supported = listOutputSizes(cm, targetDurationNs, hevcTargetId)
    
            val list = try {
                MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            } catch (_: Exception) {
                return null
            }
            // Candidates must have fewer pixels than the request, a short edge of at least 720,
            // and the requested aspect. Sorting by pixels descending makes the first hit the
            // largest usable step down.
            val candidates = supported
                .filter {
                    it.width.toLong() * it.height < requestedPixels &&
                    min(it.width, it.height) >= 720 &&
                        if (isFourThreeRequested) isFourThreeAspect(it) else abs(it.width * 9 - it.height * 16) <= 16
                }
                .sortedByDescending { it.width.toLong() * it.height }
    
            // Prefer a size the HEVC encoder takes at full rate, then one it takes at all.
            val hevcReachable: Size? = candidates.firstOrNull { hevcEncodeScore(isFourThreeRequested, list, c, it) == 2 }
                ?: candidates.firstOrNull { hevcEncodeScore(isFourThreeRequested, list, c, it) >= 1 }
    
            if (hevcReachable == null) return null
            val accepted = hevcReachable
    
            // encodeSize is cleared so that a stale encode size cannot outlive the new stream
            // size.
            val validated = c.copy(
                streamSize = accepted,
                encodeSize = null,
            )
    
            val resLabel = formatResolution(requested, c.fps)
            val acceptedLabel = formatResolution(accepted, c.fps)
            // Labels come from formatResolution, e.g. a 3840x2160 request at 30 fps that falls
            // back to 2560x1440 reads "4K30 ... 1440p30".
            val message = "$resLabel isn't possible in 10-bit on this camera, so it's recording $acceptedLabel"
    
            return validated to message
        }

        /**
         * Orientation-independent: the longer edge is divided by the shorter edge, and a zero or
         * negative shorter edge counts as not 4:3.
         */
        fun isFourThreeAspect(size: Size): Boolean {
            val w = max(size.width, size.height).toFloat()
            val h = min(size.width, size.height).toFloat()
            if (h <= 0f) return false
            // The tolerance is about 1% of 4/3, so 4032x3024 and 1440x1080 pass, while 1920x1080
            // (1.777) does not.
            return abs(w / h - 4f / 3f) < 0.0134f
        }

        @JvmStatic
        fun formatResolution(size: Size, fps: Int): String {
            val shortEdge = min(size.width, size.height)
            val longEdge = max(size.width, size.height)
            val baseLabel = if (shortEdge == 2160 && longEdge == 3840) "4K" else "${shortEdge}p"
            return baseLabel + fps
        }

        /**
         * Builds open-gate choices, each pairing a photo tier size with the camera ID and record
         * size that can deliver it. Only 4:3 sizes at the requested fps are considered, because
         * they come from listSizesAtFps.
         */
        fun listCandidates(
            context: Context,
            logicalId: String,
            fps: Int,
            streamShort: Int,
            includeVulkanOnly: Boolean,
        ): List<OpenGateCandidate> {
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val ids = ArrayList<Pair<String?, Size>>()
    
            val logicalSizes = listSizesAtFps(fps, context, logicalId)
            for (size in logicalSizes) {
                // Sizes are normalised to landscape (long edge first) so that the tier comparisons
                // below can compare width with width.
                ids += null to Size(max(size.width, size.height), min(size.width, size.height))
            }
    
            // Physical lenses are listed only from API 28, and only their sizes with more pixels
            // than the largest logical size are added.
            if (includeVulkanOnly && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val logicalSized = logicalSizes.firstOrNull()
                // logicalSizes is sorted by pixels descending, so its first entry is the largest;
                // with no logical sizes the threshold is 0 and every physical size qualifies.
                val logicalPixels = logicalSized?.let { it.width.toLong() * it.height } ?: 0L
    
                val vulkanOnlyIds = try {
                    val chars = cm.getCameraCharacteristics(logicalId)
                    chars.physicalCameraIds
                } catch (_: Exception) {
                    emptySet<String>()
                }
    
                for (vid in vulkanOnlyIds) {
                    for (size in listSizesAtFps(fps, context, vid)) {
                        if (size.width.toLong() * size.height > logicalPixels) {
                            ids += vid to Size(max(size.width, size.height), min(size.width, size.height))
                        }
                    }
                }
            }
    
            if (ids.isEmpty()) return emptyList()
    
            // The !! cannot fail because ids was just checked to be non-empty; ceiling is the
            // largest size over logical and physical sources.
            val ceiling = ids.maxByOrNull { (_, size) -> pixelCount(size) }!!.second
    
            // The tier list depends on the stream's short edge. At 2160 and above, real sensor
            // sizes at least 1440 tall are merged with the engine's photo sizes that fit under the
            // ceiling, duplicates removed and largest first; lower stream sizes use fixed 4:3
            // ladders.
            val tiers: List<Size> = when {
                streamShort >= 2160 -> {
                    val all = ArrayList<Size>()
                    for ((_, s) in ids) all += s
                    val streamable = (all.filter { it.height >= 1440 } +
                        Camera2Engine.photoSizes.filter { it.width <= ceiling.width && it.height <= ceiling.height })
                        .distinct()
                        .sortedByDescending { it.width.toLong() * it.height }
                    streamable
                }
    
                streamShort >= 1440 -> listOf(
                    Size(1920, 1440), Size(1440, 1080), Size(960, 720)
                )
                streamShort >= 1080 -> listOf(Size(1440, 1080), Size(960, 720))
                else -> listOf(Size(960, 720), Size(640, 480))
            }
    
            val result = ArrayList<OpenGateCandidate>()
            // Example: for tier 1440x1080 with ids holding only 4032x3024 and 1920x1440, there is
            // no exact match, both cover the tier, and the smaller one, 1920x1440, is chosen. A
            // tier that nothing covers is skipped.
            for (stream in tiers) {
                // Exact match first, logical camera before physical lenses.
                var chosen = ids
                    .filter { it.second == stream }
                    .sortedBy { it.first != null }.firstOrNull()
                if (chosen == null) {
                    // Otherwise the smallest size that still covers the tier.
                    chosen = ids
                        .filter { (_, s) -> s.width >= stream.width && s.height >= stream.height }
                        .sortedBy { it.second.width.toLong() * it.second.height }.firstOrNull() ?: continue
                }
                // physicalId is null when the logical camera supplies the size.
                result += OpenGateCandidate(
                    physicalId = chosen.first,
                    recordSize = chosen.second,
                    photoSize = stream,
                )
            }
            return result
        }

        fun pixelCount(size: Size): Long = size.width.toLong() * size.height

        /**
         * Like listOutputSizes but keeps only 4:3 sizes and sorts them largest first. Returns an
         * empty list when the map is missing or any lookup throws.
         */
        fun listSizesAtFps(fps: Int, context: Context, cameraId: String): List<Size> {
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val targetDurationNs = 1_000_000_000L / max(1, fps)
            return try {
                val chars = cm.getCameraCharacteristics(cameraId)
                val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return emptyList()
                map.getOutputSizes(SurfaceTexture::class.java)
                    ?.filter {
                        isFourThreeAspect(it) && (
                            try {
                                val d = map.getOutputMinFrameDuration(SurfaceTexture::class.java, it)
                                d == 0L || d <= targetDurationNs + 100_000L
                            } catch (_: Exception) { true }
                        )
                    }
                    ?.sortedByDescending { it.width.toLong() * it.height }
                    ?: emptyList()
            } catch (_: Exception) { emptyList() }
        }

        /**
         * Key for a full configuration, matching the keys that pickBestCandidate and
         * findUpscaleSize check against their unstable sets.
         */
        @JvmStatic
        fun keyOf(c: CameraConfig): String = buildKey(
            logicalId = c.logicalId,
            cameraId = c.physicalId,
            streamSize = c.streamSize,
            fps = c.fps,
            hlg = c.hlg10,
            encodeSize = c.encodeSize,
        )

        /**
         * Example: logical "0", no physical ID, 3840x2160 at 30 fps with HLG gives
         * "0_L_3840x2160_30_hlg"; a non-null physical ID replaces "L".
         */
        fun buildKey(
            logicalId: String,
            cameraId: String?,
            streamSize: Size,
            fps: Int,
            hlg: Boolean,
            encodeSize: Size?,
        ): String {
            val sensorTag = cameraId ?: "L"
            val bitTag = if (hlg) "hlg" else "sdr"
            val base = "${logicalId}_${sensorTag}_${streamSize.width}x${streamSize.height}_$fps" + "_$bitTag"
            val base2 = base
    
            // A null encode size adds nothing, so the key equals the one for an unscaled stream.
            if (encodeSize == null) return base2
    
            val encShort = max(encodeSize.width, encodeSize.height)
            val encLong = min(encodeSize.width, encodeSize.height)
            val streamShort = max(streamSize.width, streamSize.height)
            val streamLong = min(streamSize.width, streamSize.height)
    
            // Both sizes are compared by their larger and smaller edge, so an encode size equal to
            // the stream size in either orientation adds no "_e" suffix. Otherwise it appends the
            // larger edge first, e.g. "_e2560x1440".
            return if (encShort != streamShort || encLong != streamLong) {
                "${base2}_e${encShort}x${encLong}"
            } else {
                base2
            }
        }

        /**
         * Picks the largest streamable size that fits inside the request and keeps its aspect.
         * Returns null only when the stream map cannot be read or nothing meets the fps budget.
         */
        fun pickStreamSize(
            context: Context,
            logicalCameraId: String,
            requested: Size,
            fps: Int,
            masterHlg: Boolean,
        ): Size? {
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val targetDurationNs = 1_000_000_000L / max(1, fps)
            val map = try {
                val chars = cm.getCameraCharacteristics(logicalCameraId)
                chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            } catch (_: Exception) { null } ?: return null
            val supported = map.getOutputSizes(SurfaceTexture::class.java)?.toList() ?: return null
    
            val honouresFps = supported.filter { size ->
                try {
                    val d = map.getOutputMinFrameDuration(SurfaceTexture::class.java, size)
                    d == 0L || d <= targetDurationNs + 100_000L
                } catch (_: Exception) { true }
            }
            if (honouresFps.isEmpty()) return null
    
            val reqLong = max(requested.width, requested.height)
            val reqShort = min(requested.width, requested.height)
            // Fitting treats device sizes as landscape: width against the request's long edge and
            // height against its short edge.
            val atMost = honouresFps.filter { it.width <= reqLong && it.height <= reqShort }
    
            val recSizes = Camera2Engine.recordSizes
    
            // A 4:3 request needs 4:3 sizes. Any other request needs 16:9, and when masterHlg is
            // set also needs membership in Camera2Engine.recordSizes.
            val compatible = atMost.filter { size ->
                val aspectOk = if (isFourThreeAspect(requested)) isFourThreeAspect(size) else {
                    abs(size.width * 9 - size.height * 16) <= 16 && (!masterHlg || size in recSizes)
                }
                aspectOk
            }
            // Fallback chain: the largest compatible size, then the largest size that fits
            // regardless of aspect, then the smallest size that meets the fps budget even if it
            // exceeds the request.
            return compatible.maxByOrNull { it.width.toLong() * it.height }
                ?: atMost.maxByOrNull { it.width.toLong() * it.height }
                ?: honouresFps.minByOrNull { it.width.toLong() * it.height }
        }

        /**
         * Returns a (physical ID or null, size) pair. It tries an exact logical match, then an
         * exact physical match for requests 3840 or more wide, then the largest ranked 16:9 size
         * the encoder accepts. Unlike pickStreamSize it never returns null; its last resort is the
         * request itself.
         */
        fun pickBestCandidate(
            context: Context,
            logicalId: String,
            requested: Size,
            fps: Int,
            hlg: Boolean,
            encoderMime: String?,
            swEnc: Boolean,
            swMuxer: Boolean,
            unstable: Set<String>,
            allowUpscale: Boolean,
        ): Pair<String?, Size> {
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val targetDurationNs = 1_000_000_000L / max(1, fps)
    
            // Unstable keys are built with swEnc passed in buildKey's hlg position and with no
            // encode size.
            fun isNotUnstable(cameraId: String?, size: Size): Boolean =
                buildKey(logicalId, cameraId, size, fps, swEnc, null) !in unstable
    
            val logicalSizes = listOutputSizes(cm, targetDurationNs, logicalId)
    
            // An exact match on the logical camera wins immediately with a null physical ID.
            val exactMatch = logicalSizes.firstOrNull { size ->
                size.width == requested.width && size.height == requested.height &&
                    isNotUnstable(null, size)
            }
            if (exactMatch != null) {
                return null to exactMatch
            }
    
            // Physical lenses behind the logical camera, only listed from API 28.
            val vulkanCameras: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    val chars = cm.getCameraCharacteristics(logicalId)
                    chars.physicalCameraIds.toList()
                } catch (e: Exception) { emptyList() }
            } else { emptyList() }
    
            // Physical lenses are searched for an exact 4K-wide match only when the logical camera
            // does not list the size at all. If the logical size exists but is marked unstable,
            // this step is skipped.
            if (requested.width >= 3840) {
                val isExplicit = logicalSizes.isNotEmpty() && logicalSizes.any { it.width == requested.width && it.height == requested.height }
    
                if (!isExplicit) {
                    for (vid in vulkanCameras) {
                        val sizes = listOutputSizes(cm, targetDurationNs, vid)
                        val match = sizes.firstOrNull { size ->
                            size.width == requested.width && size.height == requested.height &&
                                isNotUnstable(vid, size)
                        }
                        if (match != null) return vid to match
                    }
                }
            }
    
            val CEIL = Size(2560, 1440)
    
            // Sizes must fit within the request and be 16:9. With upscaling they must also be
            // engine record sizes; without it, 2560x1440 is excluded unless hlg is set.
            fun isCandidateSize(size: Size): Boolean =
                size.width <= requested.width && size.height <= requested.height &&
                    abs(size.width * 9 - size.height * 16) <= 16 &&
                    (if (allowUpscale) size in Camera2Engine.recordSizes else hlg || size != CEIL)
    
            // Logical sizes go in first. Physical sizes are added only when swMuxer is set and no
            // size equal to them is already in the list, so the logical camera keeps ties. The
            // result is sorted by pixels descending.
            val ranked = buildList<Pair<String?, Size>> {
                for (size in logicalSizes
                    .filter { s -> isCandidateSize(s) && isNotUnstable(null, s) }) add(null to size)
                if (swMuxer) {
                    for (vid in vulkanCameras) {
                        for (size in listOutputSizes(cm, targetDurationNs, vid)
                            .filter { s -> isCandidateSize(s) && isNotUnstable(vid, s) && none { it.second == s } }) add(vid to size)
                    }
                }
            }.sortedByDescending { it.second.width.toLong() * it.second.height }
    
            // The codec list is read only when an encoder MIME is given. When it is null, or
            // reading fails, encoderScore returns 2 for every size and the largest ranked entry
            // wins.
            val cachedList = if (encoderMime != null) {
                try { MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos } catch (_: Exception) { null }
            } else null
            // The first pass wants full size-and-rate support and the second accepts size-only
            // support; both keep the pixel-descending order.
            ranked.firstOrNull { (_, size) ->
                encoderScore(cachedList, swEnc, fps, encoderMime, size) == 2
            }?.let { return it }
            ranked.firstOrNull { (_, size) ->
                encoderScore(cachedList, swEnc, fps, encoderMime, size) >= 1
            }?.let { return it }
    
            // When nothing is ranked or no encoder accepts anything, this takes the largest stable
            // logical size no wider than the request, then the largest logical size, then the
            // request itself.
            val shortcut = logicalSizes
                .filter { size -> size.width <= requested.width && isNotUnstable(null, size) }
                .maxByOrNull { it.width.toLong() * it.height }
                ?: logicalSizes.maxByOrNull { it.width.toLong() * it.height }
                ?: requested
    
            return null to shortcut
        }

        /**
         * Returns every SurfaceTexture size that meets the fps budget, in the order the stream map
         * gives them. Returns an empty list if the map is absent or reading it throws.
         */
        fun listOutputSizes(cm: CameraManager, targetDurationNs: Long, cameraId: String): List<Size> {
            return try {
                val chars = cm.getCameraCharacteristics(cameraId)
                val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return emptyList()
                map.getOutputSizes(SurfaceTexture::class.java)?.filter { sz ->
                    try {
                        val d = map.getOutputMinFrameDuration(SurfaceTexture::class.java, sz)
                        d == 0L || d <= targetDurationNs + 100_000L
                    } catch (_: Exception) { true }
                } ?: emptyList()
            } catch (_: Exception) { emptyList() }
        }

        /**
         * Takes the better of the SDR encoder's score for encoderMime and, when hlg is set, the
         * HEVC Main10 score. Sizes are oriented landscape before querying.
         */
        fun encoderScore(infos: Array<MediaCodecInfo>?, hlg: Boolean, fps: Int, encoderMime: String?, size: Size): Int {
            // A missing codec list counts as full support.
            if (infos == null) return 2
            val w = max(size.width, size.height)
            val h = min(size.width, size.height)
            val hevc = if (hlg) {
                queryEncoder(infos, MediaFormat.MIMETYPE_VIDEO_HEVC, w, h, fps, wants10Bit = true).first
            } else 0
            // encoderMime must be non-null whenever infos is non-null; pickBestCandidate keeps
            // that rule by loading infos only when a MIME is given.
            val sdr = queryEncoder(infos, encoderMime!!, w, h, fps, wants10Bit = false).first
            return maxOf(hevc, sdr)
        }

        /**
         * Returns the size the encoder can actually take, at or below w x h with the same aspect,
         * together with its score. Results are memoised in Camera2Engine.sharedMap under a key
         * built from MIME, edges, fps and bit depth.
         */
        fun cachedEncoderSize(infos: Array<MediaCodecInfo>, mime: String, w: Int, h: Int, fps: Int, wants10Bit: Boolean): Pair<Size, Int> {
            val cacheKey = "$mime|$w|$h|$fps|$wants10Bit"
            // Lookup and store are separate locked sections, so two threads can both compute the
            // same key; both store an equal result.
            synchronized(Camera2Engine.sharedMap) {
                (Camera2Engine.sharedMap[cacheKey] as Pair<Size, Int>?)?.let { return it }
            }
    
            val quality = queryEncoder(infos, mime, w, h, fps, wants10Bit).first
            val result: Pair<Size, Int> = when (quality) {
                2 -> Size(w, h) to 2
                else -> {
                    // Step the height down in 16-pixel rows, keeping the aspect ratio.
                    val ratio = w.toFloat() / h.toFloat()
                    var sizeOk: Size? = if (quality == 1) Size(w, h) else null
                    var result: Pair<Size, Int>? = null
                    // Example: 4032x3024 scoring 0 gives a ratio of 1.333. th starts at 3024 (tw
                    // 4032), then 3008 gives round(4010.7/16)*16 = 4016, and so on down in 16-row
                    // steps to no lower than half the height. Widths that round above w are
                    // skipped.
                    for (th in h / 16 * 16 downTo h / 2 step 16) {
                        val tw = (th * ratio / 16f).roundToInt() * 16
                        if (tw > w) continue
                        val q = queryEncoder(infos, mime, tw, th, fps, wants10Bit).first
                        if (q == 2) { result = Size(tw, th) to 2; break }
                        if (q == 1 && sizeOk == null) sizeOk = Size(tw, th)
                    }
                    // Preference order: the first stepped size with score 2, else the first size
                    // scoring 1 (the original if it scored 1), else the original size with score
                    // 0.
                    result ?: (sizeOk?.let { it to 1 } ?: (Size(w, h) to 0))
                }
            }
            synchronized(Camera2Engine.sharedMap) { Camera2Engine.sharedMap[cacheKey] = result }
            return result
        }

        /**
         * Returns the best score over all encoders declaring this MIME (case-insensitive) together
         * with a one-line diagnostic, stopping early once any encoder reaches 2.
         */
        fun queryEncoder(
            infos: Array<MediaCodecInfo>,
            mime: String,
            width: Int,
            height: Int,
            fps: Int,
            wants10Bit: Boolean,
        ): Pair<Int, String> {
            var highestResult = 0
            var diagnosticLabel = if (wants10Bit) "no HEVC Main10 encoder for 10-bit" else "no $mime encoder"
    
            val codecNames: Set<String> = if (wants10Bit) {
                infos.map { it.name }.toSet()
            } else emptySet()
    
            try {
                val applicable = infos
                    .filter { info ->
                        info.isEncoder && info.supportedTypes.any { it.equals(mime, ignoreCase = true) }
                    }
    
                for (info in applicable) {
                    val caps = try { info.getCapabilitiesForType(mime) } catch (_: Exception) { continue }
    
                    // 10-bit needs API 33 and an encoder that lists the HEVC Main10 profile for
                    // this MIME.
                    if (wants10Bit) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) continue
                        val has10Bit = caps.profileLevels.any {
                            it.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                        }
                        if (!has10Bit) continue
                        if (info.name !in codecNames) continue
                    }
    
                    val vc = caps.videoCapabilities ?: continue
                    // 2 means the encoder declares this size at this frame rate, 1 means only the
                    // size is declared, 0 means refused.
                    val result = when {
                        vc.areSizeAndRateSupported(width, height, fps.toDouble()) -> 2
                        vc.isSizeSupported(width, height) -> 1
                        else -> 0
                    }
                    // The label follows the best encoder so far. Because the default label starts
                    // with "no ", the first encoder that gets a video-capabilities check always
                    // replaces it, even if it scores 0.
                    if (result > highestResult || diagnosticLabel.startsWith("no ")) {
                        val resolutionLabel = "${vc.supportedWidths.upper}x${vc.supportedHeights.upper}"
                        val verdict = when (result) {
                            2 -> "size+rate ok"
                            1 -> "size ok, ${fps}fps not declared"
                            else -> "refused"
                        }
                        diagnosticLabel = "${info.name} max $resolutionLabel ($verdict)"
                    }
                    if (result > highestResult) highestResult = result
                    // Once 2 is reached no encoder can score higher, so the loop ends.
                    if (highestResult == 2) break
                }
            } catch (e: Exception) {
                // On failure the best score found before the exception is still returned, with
                // this label instead.
                diagnosticLabel = "encoder query failed: ${e.message}"
            }
    
            val __q = highestResult
            return __q to diagnosticLabel
        }

        /**
         * Reads a MaterialCalendarItem style, checks that the inset values are non-negative and
         * returns a new CameraResolver. A style ID of 0 throws IllegalArgumentException before any
         * attribute is read.
         */
        fun fromStyle(
            context: Context,
            styleResId: Int,
        ): CameraResolver {
            Preconditions.checkArgument(
                styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0",
            )
            val obtainStyledAttributes =
                context.obtainStyledAttributes(
                    styleResId,
                    R.styleable.MaterialCalendarItem,
                )
            // Styleable indices 0 to 3 are read as start, end, top and bottom insets; each
            // defaults to 0 when absent.
            val itemInsetStart = obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val itemInsetTop = obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val itemInsetEnd = obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val itemInsetBottom = obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            val insetsRect =
                Rect(
                    itemInsetStart,
                    itemInsetTop,
                    itemInsetEnd,
                    itemInsetBottom,
                )
            MaterialResources.getColorStateList(context, obtainStyledAttributes, 4)
            MaterialResources.getColorStateList(context, obtainStyledAttributes, 9)
            MaterialResources.getColorStateList(context, obtainStyledAttributes, 7)
            obtainStyledAttributes.getDimensionPixelSize(8, 0)
            ShapeAppearanceModel.builder(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
            ).build()
            // The typed array is recycled after its last read and is not used again.
            obtainStyledAttributes.recycle()

            val logic = CameraResolver()
            // Each inset must be zero or more, or Preconditions throws.
            Preconditions.checkArgumentNonnegative(insetsRect.left)
            Preconditions.checkArgumentNonnegative(insetsRect.top)
            Preconditions.checkArgumentNonnegative(insetsRect.right)
            Preconditions.checkArgumentNonnegative(insetsRect.bottom)
            return logic
        }

        /**
         * For 4:3 sizes the score comes from cachedEncoderSize and may belong to a stepped-down
         * size, so a 4:3 size counts as reachable if some smaller same-aspect size encodes. 16:9
         * sizes are scored only at their exact size.
         */
        fun hevcEncodeScore(
            fourThree: Boolean,
            infos: Array<MediaCodecInfo>,
            c: CameraConfig,
            size: Size,
        ): Int {
            val encodeW = max(size.width, size.height)
            val encodeH = min(size.width, size.height)
            if (fourThree) return cachedEncoderSize(infos, MediaFormat.MIMETYPE_VIDEO_HEVC, encodeW, encodeH, c.fps, true).second
            return queryEncoder(infos, MediaFormat.MIMETYPE_VIDEO_HEVC, encodeW, encodeH, c.fps, wants10Bit = true).first
        }

        /**
         * Moves a physical-lens configuration onto the logical camera, snapping to a size the
         * logical camera streams at this fps and no wider than the request. It returns c
         * unchanged, still on the lens, when no such size exists.
         */
        fun pickLensSize(
            context: Context,
            c: CameraConfig,
        ): CameraConfig {
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val targetDurationNs = 1_000_000_000L / max(1, c.fps)
            val map =
                try {
                    val chars = cm.getCameraCharacteristics(c.logicalId)
                    chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                } catch (_: Exception) {
                    null
                }
            val request = c.streamSize
            // A missing stream map leaves this list empty, which makes the function return c
            // unchanged.
            val supported: List<Size> =
                if (map == null) {
                    emptyList()
                } else {
                    map
                        .getOutputSizes(SurfaceTexture::class.java)
                        ?.filter { size ->
                            try {
                                val d = map.getOutputMinFrameDuration(SurfaceTexture::class.java, size)
                                d == 0L || d <= targetDurationNs + 100_000L
                            } catch (_: Exception) {
                                true
                            } &&
                                size.width <= request.width
                        }
                        ?: emptyList()
                }
    
            val is43 = isFourThreeAspect(request)
    
            // An exact request match is kept; otherwise the largest size in the requested aspect
            // family, then the largest size of any aspect.
            val snap: Size =
                if (supported.any { it == request }) {
                    request
                } else {
                    supported
                        .filter { size ->
                            if (is43) isFourThreeAspect(size) else abs(size.width * 9 - size.height * 16) <= 16
                        }.maxByOrNull { it.width.toLong() * it.height }
                        ?: supported.maxByOrNull { it.width.toLong() * it.height }
                        ?: return c
                }
    
            // Fold the lens's digital crop into the main camera's zoom.
            val scaleFactor = c.digitalCrop.coerceAtLeast(1.0f)
    
            // Example: zoom 2.0 with crop 1.5 becomes zoom 3.0 and crop 1. A crop below 1, such as
            // 0.8, is raised to 1 and leaves zoom unchanged.
            return c.copy(
                physicalId = null,
                streamSize = snap,
                zoomRatio = c.zoomRatio * scaleFactor,
                digitalCrop = 1f,
            )
        }

        /**
         * Applies the first relaxation that fits, in this order: a smaller 10-bit size, dropping
         * to 8-bit, lens to main camera, a smaller open-gate 4:3 size, then 30 fps. Each step
         * returns the new config with a message, and null means nothing is left to relax.
         */
        @JvmStatic
        fun resolveFallback(
            context: Context,
            c: CameraConfig,
        ): Pair<CameraConfig, String>? {
            // When a smaller 10-bit size is found it is used before 10-bit is given up.
            fallbackFor10Bit(context, c)?.let { return it }
    
            if (c.hlg10) {
                // Only the HLG 10-bit colour profile is changed, to NATIVE; other profiles are
                // kept as they are.
                val relaxedColour = when (c.colourProfile) {
                    CameraProfile.HLG_10BIT -> CameraProfile.NATIVE
                    else -> c.colourProfile
                }
                return c.copy(
                    hlg10 = false,
                    colourProfile = relaxedColour,
                ) to "This camera couldn't hold 10-bit here, so it's recording 8-bit"
            }
            if (c.physicalId != null) {
                val snapped = pickLensSize(context, c)
                // pickLensSize leaves physicalId set only when it found no size, in which case
                // this step is skipped.
                if (snapped.physicalId == null) {
                    val snappedSize: Size = snapped.streamSize
                    val message =
                        if (snappedSize == c.streamSize) {
                            "That lens couldn't hold this here, so it's zooming the main camera instead"
                        } else {
                            "This camera couldn't hold ${c.streamSize.width}x${c.streamSize.height} " + "here, so it's using ${snappedSize.width}x${snappedSize.height}"
                        }
                    return snapped to message
                }
            }
            val requested = c.streamSize
            // For 4:3 requests, listSizesAtFps is sorted largest first, so first() is the largest
            // 4:3 size with fewer pixels than the request.
            if (isFourThreeAspect(requested)) {
                val candidates =
                    listSizesAtFps(c.fps, context, c.logicalId)
                        .filter { s -> s.width.toLong() * s.height < requested.width.toLong() * requested.height }
                if (candidates.isNotEmpty()) {
                    val snappedSize = candidates.first()
                    val cleaned = c.copy(
                        streamSize = snappedSize,
                        encodeSize = null,
                    )
                    val msg =
                        "This camera couldn't hold open gate at ${requested.width}x${requested.height} " + "here, so it's using ${snappedSize.width}x${snappedSize.height}"
                    return cleaned to msg
                }
            }
            // Frame rates of 30 or below are never changed here, so such a config falls through to
            // null.
            if (c.fps > 30) {
                val _dead = c.fps
                return c.copy(
                    fps = 30,
                ) to "This camera couldn't hold ${_dead}fps here, so it's using 30fps"
            }
            return null
        }
    }

    /**
     * Empty body: received results are ignored.
     */
    override fun onResultReceived(id: Int, value: Any?) {
    }

    /**
     * Empty body: diagnostics are ignored.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
    }

    /**
     * Fetches the Cleaner component from the container and wraps it in a CloseGuard.Factory.
     */
    override fun create(container: ComponentContainer): Any {
        val cleaner = container.get(Cleaner::class.java)
        return CloseGuard.Factory(cleaner)
    }

    /**
     * Each call returns EventStoreModule_StoreConfigFactory.storeConfig().
     */
    override fun get(): Any { return EventStoreModule_StoreConfigFactory.storeConfig() }
}
