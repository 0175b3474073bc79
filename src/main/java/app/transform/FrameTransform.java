package app.transform;

import app.speedtest.model.SaveLocationController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Merged callback; kind picks the job. Kind 9 is the write-speed test's progress: it stores the
 * fraction done on the save location and bumps its revision so the "Testing... N%" row redraws.
 */
public final class FrameTransform implements Function1 {
    public final int kind;
    public final SaveLocationController owner;

    public FrameTransform(int kind, SaveLocationController owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            default:
                SaveLocationController controller = this.owner;
                controller.setDensity(((Number) value).floatValue());
                MutableStateFlow revision = controller.revisionState;
                revision.setValue(Integer.valueOf(((Integer) revision.getValue()).intValue() + 1));
                return Unit.INSTANCE;
        }
    }
}
