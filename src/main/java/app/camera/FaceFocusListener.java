package app.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import viewmodel.CameraViewModel;

/** The 8-bit bitrate slider's change listener (kind 7): the slider step times 10 Mbps, taken only while premiumUnlocked answers true. */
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
        if (Boolean.TRUE.equals(premiumUnlocked.invoke())) {
            vm.setCustomBitrate8Bit(((Number) value).intValue() * 10);
        }
        return Unit.INSTANCE;
    }
}
