/*
 * Merges nine camera-state flows into one array stream and, on each emission, pushes the latest
 * values into the auto card, the zoom pill and the grid toggle.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun MainActivity.combineSettingsJob() {
    combine(cameraState.hasPreview, cameraState.sheetState, cameraState.viewModel, cameraState.lutRenderer, cameraState.evValues, cameraState.statusText2, cameraState.currentZoomIndex, cameraState.gridMode, cameraState.outputUri) {
        values ->
        values
    }.collectLatest { arr ->
        val previewShown = arr[0] as Boolean
        // Array positions follow the argument order of combine, so reordering the flows makes
        // these unchecked casts throw ClassCastException.
        val sheetShown = arr[1] as Boolean
        val vm = arr[2] as CameraViewModel
        val lut = arr[3] as Boolean
        val ev = arr[4] as String
        val wb = arr[5] as String
        val zoomIdx = arr[6] as Int
        val grid = arr[7] as Boolean
        ElevatedCardUi.apply(binding.cardAuto.tag, previewShown, sheetShown, vm, lut, ev, wb)
        ZoomPillUi.apply(binding.cardSmart.tag, zoomIdx)
        binding.gridToggle.isChecked = grid
    }
}
