/*
 * A stateless setting control with one shared INSTANCE.
 */
package app.camera.settings;

public final class SpacerControl implements SettingControl {
    public static final SpacerControl INSTANCE = new SpacerControl();
}
