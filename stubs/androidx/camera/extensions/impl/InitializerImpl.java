/*
 * Stand-in for the device vendor's CameraX extensions library, which ships on phones and has no
 * Maven artifact. It holds only the callback types CameraX's ExtensionsManager links against; it
 * has no init method, so ExtensionsManager reports the extensions unavailable.
 */
package androidx.camera.extensions.impl;

public final class InitializerImpl {
    private InitializerImpl() {
    }

    public interface OnExtensionsInitializedCallback {
        void onSuccess();

        void onFailure(int error);
    }

    public interface OnExtensionsDeinitializedCallback {
        void onSuccess();

        void onFailure(int error);
    }
}
