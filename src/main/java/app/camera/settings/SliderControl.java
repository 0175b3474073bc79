/*
 * Describes a slider setting. It holds the maximum position, a provider for the current position,
 * a callback for new positions and a formatter that turns a position into display text, such as
 * ValueFormatter.PERCENT or DB_OFFSET. Equality, hashing and text form cover all four fields.
 */
package app.camera.settings;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
public final class SliderControl implements SettingControl {
    public final int max;
    public final Function0 progress;
    public final Function1 format;
    public final Function1 onChange;

    /**
     * The arguments come in the order max, progress, onChange, format. Swapping the two Function1
     * arguments still compiles but installs the formatter as the change handler.
     */
    public SliderControl(int i, Function0 function0, Function1 resultCallback, Function1 resultCallback2) {
        this.max = i;
        this.progress = function0;
        this.onChange = resultCallback;
        this.format = resultCallback2;
    }

    public final boolean equals(Object that) {
        boolean z;
        if (this == that) {
            z = true;
        } else if (!(that instanceof SliderControl)) {
            z = false;
        } else {
            SliderControl sliderControl = (SliderControl) that;
            // max is compared by value, and the three function fields with their own equals.
            z = this.max == sliderControl.max && Intrinsics.areEqual(this.progress, sliderControl.progress) && Intrinsics.areEqual(this.onChange, sliderControl.onChange) && Intrinsics.areEqual(this.format, sliderControl.format);
        }
        return z;
    }

    public final int hashCode() {
        int result = Integer.hashCode(this.max) * 31;
        result = (this.progress.hashCode() + result) * 31;
        result = (this.onChange.hashCode() + result) * 31;
        return this.format.hashCode() + result;
    }

    public final String toString() {
        return "Slider(max=" + this.max + ", progress=" + this.progress + ", onChange=" + this.onChange + ", format=" + this.format + ")";
    }
}
