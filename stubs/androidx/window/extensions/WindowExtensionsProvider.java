// Stand-in for androidx.window.extensions.WindowExtensionsProvider, which the device's system
// image supplies and no Maven artifact serves. It reports the WindowManager Extensions unavailable.
package androidx.window.extensions;

public final class WindowExtensionsProvider {
    private WindowExtensionsProvider() {}

    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("WindowManager Extensions are not available on this device");
    }
}
