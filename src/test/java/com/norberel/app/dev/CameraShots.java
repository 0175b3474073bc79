package com.norberel.app.dev;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.imagecapture.RequestWithCallback;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

/** The camera's part of the shot CameraX is taking, which the host's camera never plays: the capture starts and its result arrives. */
public final class CameraShots {
    private CameraShots() {
    }

    /** Completes the shot capture is taking with the camera's image (an in-memory shot) or the saved file's results. */
    public static void deliver(ImageCapture capture, Object result) {
        RequestWithCallback shot = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "mTakePictureManager"), "mCapturingRequest");
        shot.onCaptureStarted();
        shot.onImageCaptured();
        if (result instanceof ImageProxy) shot.onFinalResult((ImageProxy) result);
        else shot.onFinalResult((ImageCapture.OutputFileResults) result);
        AppHost.idle();
    }

    /** The camera's image of a shot, upright: its JPEG bytes in the one plane, or its bitmap (PNG and WebP shots). */
    public static ImageProxy image(byte[] jpeg, android.graphics.Bitmap bitmap) {
        ImageProxy.PlaneProxy plane = (ImageProxy.PlaneProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.PlaneProxy.class},
                (p, m, a) -> m.getName().equals("getBuffer") ? ByteBuffer.wrap(jpeg) : null);
        androidx.camera.core.ImageInfo info = (androidx.camera.core.ImageInfo) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                new Class<?>[] {androidx.camera.core.ImageInfo.class}, (p, m, a) -> m.getName().equals("getRotationDegrees") ? (Object) 0 : null);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class},
                (p, m, a) -> m.getName().equals("getPlanes") ? new ImageProxy.PlaneProxy[] {plane} : m.getName().equals("getImageInfo") ? info
                        : m.getName().equals("toBitmap") ? bitmap : m.getReturnType() == int.class ? (Object) 0 : null);
    }
}
