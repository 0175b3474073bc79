package app.window;

import androidx.window.extensions.WindowExtensions;
import androidx.window.extensions.WindowExtensionsProvider;

import androidx.window.reflection.ReflectionUtils;

/**
 * Loads the WindowManager Extensions provider, returning null when it isn't available.
 */
public final class WindowExtensionsLoader {

    public final ClassLoader loader;

    public WindowExtensionsLoader(ClassLoader loader) {
        this.loader = loader;
    }

    /**
     * @return the WindowExtensions if the class is present and usable on the current device, or `null`
     * if WM Extensions are unavailable or their initialisation fails.
     */
    public final WindowExtensions loadWindowExtensions() {
        WindowExtensions extensions = null;
        try {
            // The first probe only decides whether the recheck runs; if the class cannot be
            // loaded, the error is swallowed and the method returns null.
            ExtensionsProbe providerCheck = new ExtensionsProbe(this, 0);
            boolean available = true;
            boolean providerPresent = false;
            try {
                // Lets the checked ClassNotFoundException be caught below.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                providerCheck.invoke();
                providerPresent = true;
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
            }
            if (providerPresent) {
                // A second probe of the same kind; failing here clears available, so
                // getWindowExtensions is never reached.
                ExtensionsProbe providerRecheck = new ExtensionsProbe(this, 0);
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    providerRecheck.invoke();
                } catch (ClassNotFoundException | NoClassDefFoundError e) {
                    available = false;
                }
                // The provider is only asked for extensions when this kind-1 probe check also
                // passes.
                if (available && ReflectionUtils.validateReflection$window_release("WindowExtensionsProvider#getWindowExtensions is not valid", new ExtensionsProbe(this, 1))) {
                    extensions = WindowExtensionsProvider.getWindowExtensions();
                }
            }
        } catch (Exception ignored) {
            // Any error means that WM Extensions are unavailable.
        }
        // Null on every failure path, including any Exception thrown by the provider call.
        return extensions;
    }

}
