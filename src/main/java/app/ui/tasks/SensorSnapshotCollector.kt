package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.merge

/**
 * Merges the state flows below into one, keeps only the latest value while
 * the collector is busy, and hands each value to the collector.
 */
suspend fun MainActivity.sensorSnapshotCollector() {
    // conflate drops values that arrive while the collector is busy, but unlike collectLatest it
    // never cancels a handling already running. merge does not record which flow each value came
    // from.
    merge(
        control.modeState, control.mlkitScale, control.liveAfState,
        control.actualZoomRatio, control.currentIso, control.currentExposureTimeNs,
        control.shutterState, control.focalLengthMm, control.physSensorWidthMm,
        control.physSensorHeightMm, control.isStabilizing, control.depthQuality,
        control.descriptionState, control.roundedSceneError, control.sensorState.sceneLegalPct,
        control.sensorState.lumaNoise, control.focusRectNorm, control.sensorState.details,
    ).conflate().collect(ActivityFlowCollector(this, 6))
}
