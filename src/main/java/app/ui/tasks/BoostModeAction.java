/*
 * Deferred action that sets the camera state's boost level to BOOSTED and then sets the
 * controller's lighting according to kind. Kind 0 turns auto lighting on, kind 1 fixes it to
 * INDOOR, and any other value fixes it to OUTDOOR. BoostModeClickListener builds one of these per
 * button and hands it to MainActivity.runAfterBoost.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.CameraController;
import app.camera.model.BoostLevel;
import app.camera.model.LightingCondition;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoostModeAction extends Lambda implements Function0 {
    /**
     * Selects the lighting preset; every value above 1 behaves like 2 and gives OUTDOOR.
     */
    public final int kind;
    public final MainActivity activity;
    public final CameraController camera;

    public BoostModeAction(MainActivity mainActivity, CameraController cameraController, int i) {
        super(0);
        this.kind = i;
        this.activity = mainActivity;
        this.camera = cameraController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CameraController cameraController = this.camera;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                // Every branch sets BOOSTED first, so only the lighting calls differ between
                // kinds.
                mainActivity.getCameraState().setBoostLevel(BoostLevel.BOOSTED);
                cameraController.setAutoLighting(true);
                return unit;
            case 1:
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setBoostLevel(BoostLevel.BOOSTED);
                // Auto lighting is switched off before a fixed condition is forced, so the INDOOR
                // choice is never left paired with auto mode.
                cameraController.setAutoLighting(false);
                cameraController.setLightingCondition(LightingCondition.INDOOR);
                return unit;
            default:
                int i3 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setBoostLevel(BoostLevel.BOOSTED);
                cameraController.setAutoLighting(false);
                // Same as kind 1, with OUTDOOR in place of INDOOR.
                cameraController.setLightingCondition(LightingCondition.OUTDOOR);
                return unit;
        }
    }
}
