package app.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import viewmodel.CameraViewModel;

import app.ui.tasks.SliderChangeListener;
import com.norberel.app.ui.MainActivity;

/**
 * The 8-bit bitrate row's change listener (kind 7): the slider step times 10 Mbps. It follows the on-screen
 * slider (SliderChangeListener 1): without premiumUnlocked it stops at 40 Mbps and offers the upgrade.
 */
public final class FaceFocusListener implements Function1 {
    public final Function0 premiumUnlocked;
    public final int kind;
    public final CameraViewModel vm;

    public FaceFocusListener(Function0 premiumUnlocked, int kind, CameraViewModel vm) {
        this.premiumUnlocked = premiumUnlocked;
        this.kind = kind;
        this.vm = vm;
    }

    @Override
    public final Object invoke(Object value) {
        int step = ((Number) value).intValue();
        // The screen the camera is bound to shows the row and the upgrade.
        if (vm.controller.lifecycleOwner instanceof MainActivity) {
            new SliderChangeListener((MainActivity) vm.controller.lifecycleOwner, 1).onProgressChanged(null, step, true);
        }
        vm.setCustomBitrate8Bit((Boolean.TRUE.equals(premiumUnlocked.invoke()) ? step : Math.min(step, 4)) * 10);
        return Unit.INSTANCE;
    }
}
