/*
 * Adapts a transform stored in owner to a flow collector: the incoming value, which is either a
 * single item or an array of combined values, is unpacked by position, passed to the transform,
 * and the result is emitted downstream. Kinds 0 through 4 differ only in how owner is cast and in
 * how many arguments are passed. Any other kind treats owner as the main activity and builds an
 * exposure readout triple from nine combined values.
 */
package app.flow

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.ui.tasks.PipelineCoroutine
import com.norberel.app.ui.MainActivity
import com.norberel.app.utils.BitDepth
import com.norberel.app.utils.ColourProfile
import com.norberel.app.utils.ExposureMode
import com.norberel.app.utils.IsoMode
import java.util.Locale

/**
 * Applies the transform held in [owner] to the combined values and emits the result.
 * Kind 5 builds the exposure label, its colour and the offset flag for [MainActivity].
 */
class CombineTransform(val kind: Int, val owner: Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {

	override suspend fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
		when (kind) {
			0 -> {
				val transform = owner as suspend (Any?) -> Any?
				val streamer = flowCollector
				streamer.emit(transform(value))
			}
			1 -> {
				// Array positions map to the transform's parameters in order, so a shorter array
				// makes the index access throw.
				val values = value as Array<Any?>
				val transform = owner as suspend (Any?, Any?, Any?) -> Any?
				val streamer = flowCollector
				streamer.emit(transform(values[0], values[1], values[2]))
			}
			2 -> {
				val values = value as Array<Any?>
				val transform = owner as suspend (Any?, Any?, Any?, Any?) -> Any?
				val streamer = flowCollector
				streamer.emit(transform(values[0], values[1], values[2], values[3]))
			}
			3 -> {
				val values = value as Array<Any?>
				val transform = owner as PipelineCoroutine
				val streamer = flowCollector
				streamer.emit(transform.invoke(values[0], values[1], values[2], values[3], values[4]))
			}
			4 -> {
				val values = value as Array<Any?>
				val transform = owner as suspend (Any?, Any?) -> Any?
				val streamer = flowCollector
				streamer.emit(transform(values[0], values[1]))
			}
			else -> {
				val streamer = flowCollector
				val values = value as Array<Any?>
				// Positions 0 to 8 must hold, in order, the compensation step, exposure, the two
				// activity flags, bit depth, exposure mode, ISO mode, profile and the premium
				// flag; a wrong type throws a cast exception.
				val flowKind = values[0] as Int
				val exposure = values[1] as Float
				val isActiveRecordingMov = values[2] as Boolean
				val isOtaActive = values[3] as Boolean
				val bitDepth = values[4] as BitDepth
				val shutter = values[5] as ExposureMode
				val boooBoost = values[6] as IsoMode
				val selectedProfile = values[7] as ColourProfile
				val hasPremium = values[8] as Boolean
				val activity = owner as MainActivity
				val ten = bitDepth === BitDepth.BIT_10
				val on = shutter === ExposureMode.AUTO
				val locked = ten && on && boooBoost === IsoMode.BOOSTED && (selectedProfile === ColourProfile.CUSTOM || selectedProfile === ColourProfile.WARM_CINEMA) && !hasPremium
				// exposure compensation step mapped to EV
				val index = when (flowKind) {
					-12 -> -2.0f
					-11 -> -1.7f
					-10 -> -1.5f
					-9 -> -1.3f
					-8 -> -1.0f
					-7 -> -0.8f
					-6 -> -0.7f
					-5 -> -0.5f
					-4 -> -0.4f
					-3 -> -0.3f
					-2 -> -0.2f
					-1 -> -0.1f
					0 -> 0.0f
					1 -> 0.1f
					2 -> 0.2f
					3 -> 0.3f
					4 -> 0.4f
					5 -> 0.5f
					6 -> 0.7f
					7 -> 0.8f
					8 -> 1.0f
					9 -> 1.3f
					10 -> 1.5f
					11 -> 1.7f
					12 -> 2.0f
					else -> flowKind.toFloat() / 6.0f
				}
				// Steps outside ±12 fall back to step divided by 6, so 18 gives 3.0. Exposure is
				// added only in unlocked 10-bit auto mode, so step 3 with exposure 0.2 gives 0.5.
				val offset = if (ten && on && !locked) index + exposure else index
				val enabled = ten && on && !locked && Math.abs(exposure) > 0.05f
				// Locale.US keeps a dot as the decimal separator, and %+ forces a sign, so zero
				// renders as +0.0.
				val label = String.format(Locale.US, "%+.1f", offset)
				// Branches are checked in order: recording, OTA or capture comes first, then any
				// nonzero step, then the locked state in light blue, and otherwise white.
				val colorRes = when {
					isActiveRecordingMov || isOtaActive || activity.isCapturing() -> ContextCompat.getColor(activity, android.R.color.holo_red_light)
					flowKind != 0 -> ContextCompat.getColor(activity, android.R.color.holo_red_light)
					ten && on && locked -> Color.parseColor("#40C4FF")
					else -> ContextCompat.getColor(activity, android.R.color.white)
				}
				val bitrate = Triple(label, colorRes, enabled)
				streamer.emit(bitrate)
			}
		}
	}
}
