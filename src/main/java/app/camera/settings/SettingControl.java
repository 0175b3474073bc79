package app.camera.settings;

/** The control of a settings row: ActionControl, ChoiceControl, SliderControl, SpacerControl or ToggleControl. */
public interface SettingControl {
}
