// Stand-in for androidx.window.extensions.WindowExtensions, the device's WindowManager Extensions
// interface, which no Maven artifact serves. No extensions exist here: see WindowExtensionsProvider.
package androidx.window.extensions;

public interface WindowExtensions {}
