package viewmodel;

import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Controller callbacks. $case 0: the ISO mode the controller fell back to, kept for the current
 * depth. $case 1: the stabilisation mode the controller resolved, shown as the effective mode.
 */
public final class ControllerCallbackLambda extends Lambda implements Function1 {
    public final int $case;
    public final CameraViewModel owner;

    public ControllerCallbackLambda(CameraViewModel vm, int i) {
        super(1);
        $case = i;
        owner = vm;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($case) {
            case 0: {
                BoostLevel level = (BoostLevel) obj;
                owner.isoModeState.setValue(level);
                if (owner.bitDepthState.getValue() == BitDepth.BIT_10) {
                    owner.isoMode10BitState.setValue(level);
                } else {
                    owner.isoMode8BitState.setValue(level);
                }
                break;
            }
            default:
                owner.effectiveStabilisationModeState.setValue((CameraMode) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
