/*
 * Links a SeekBar to a SliderControl. Progress changes made by the user go to the control's
 * onChange, and the optional label is updated through the control's format function. The settings
 * panel is refreshed once when the drag ends, not on each step.
 */
package app.camera.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import com.norberel.app.ui.settings.SettingsLayoutHelper;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SliderControl control;

    public final TextView label;

    public final SettingsLayoutHelper owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls to setProgress from code arrive with fromUser false and are ignored, so setting
        // the bar's initial value does not fire onChange.
        if (fromUser) {

            SliderControl ctl = this.control;
            ctl.onChange.invoke(progress);
            TextView label = this.label;

            // The label is optional; without it only the control's value changes.
            if (label != null) {
                label.setText((CharSequence) ctl.format.invoke(Integer.valueOf(progress)));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Runs on release, so a whole drag triggers a single deferred refresh; nothing is
        // refreshed when MainActivity has no settingsPanel.
        MainActivity activity = (MainActivity) (ActivityHost) this.owner.host;

        SettingsPanel panel = activity.settingsPanel;
        if (panel != null) {
            panel.refreshDeferred(false);
        }
    }

    public SeekBarListener(SliderControl control, TextView label, SettingsLayoutHelper owner) {
        this.control = control;
        this.label = label;
        this.owner = owner;
    }
}
