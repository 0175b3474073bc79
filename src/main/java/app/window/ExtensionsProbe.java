/*
 * Probes, through the owner's class loader, whether the WindowManager Extensions provider exists
 * and exposes a usable getWindowExtensions. Kind 0 returns the provider class; any other kind
 * returns a Boolean.
 */
package app.window;

import androidx.window.reflection.ReflectionUtils;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function0;

/**
 * Reflection probes of the WindowManager Extensions: kind 0 loads the provider class, kind 1 checks
 * that the provider's getWindowExtensions is public and returns WindowExtensions.
 */
@SuppressWarnings("rawtypes")
public final class ExtensionsProbe implements Function0 {
    private static final String PROVIDER = "androidx.window.extensions.WindowExtensionsProvider";
    private static final String EXTENSIONS = "androidx.window.extensions.WindowExtensions";

    public final WindowExtensionsLoader owner;
    public final int kind;

    public ExtensionsProbe(WindowExtensionsLoader owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            Class<?> provider = owner.loader.loadClass(PROVIDER);
            if (kind == 0) {
                return provider;
            }
            // getDeclaredMethod finds only methods declared on the provider itself, so an
            // inherited one fails the probe.
            Method method = provider.getDeclaredMethod("getWindowExtensions");
            Class<?> extensions = owner.loader.loadClass(EXTENSIONS);
            return ReflectionUtils.INSTANCE.doesReturn$window_release(method, extensions)
                    && ReflectionUtils.INSTANCE.isPublic$window_release(method);
        } catch (ReflectiveOperationException e) {
            // A missing class or method makes the check answer false. Kind 0 instead rethrows it
            // as NoClassDefFoundError, so callers see the class as absent.
            if (kind != 0) {
                return false;
            }
            throw new NoClassDefFoundError(e.toString());
        }
    }
}
