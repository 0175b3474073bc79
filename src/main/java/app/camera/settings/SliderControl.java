package app.camera.settings;

/**
 * Slider control: max bounds the positions, progress supplies the current one, onChange receives a
 * new one, and format turns a position into text.
 */
public final class SliderControl implements SettingControl {
    public final int max;
    public final I2.a_2 progress;
    public final I2.l_2 format;
    public final I2.l_2 onChange;

    /**
     * onChange comes before format. Both have the same type, so swapping them still compiles.
     */
    public SliderControl(int i, I2.a_2 function0, I2.l_2 resultCallback, I2.l_2 resultCallback2) {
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
            z = this.max == sliderControl.max && J2.k_2.a(this.progress, sliderControl.progress) && J2.k_2.a(this.onChange, sliderControl.onChange) && J2.k_2.a(this.format, sliderControl.format);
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
