/*
 * Static one-call forwarders to platform APIs for window insets and their builder, accessibility
 * page actions, service binding with an executor, camera2 and media objects, thermal status and
 * view attribute saving. Each method passes its arguments straight through, at most fixing some
 * constant values, and none checks Build.VERSION, so callers must make sure the running platform
 * has the forwarded method. The class is abstract and has only static members, so it is never
 * instantiated.
 */
package app.camera.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.media.MediaCodecInfo;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ReportFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class PlatformApis {
    public static AccessibilityNodeInfo.AccessibilityAction getPageDownAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getPageLeftAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
    }

    /**
     * Binds with the fixed flags value 4225; the executor runs the ServiceConnection callbacks,
     * and the result is the platform's boolean from bindService.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent service, Executor executor, ServiceConnection conn) {
        return context.bindService(service, 4225, executor, conn);
    }

    /**
     * Same call as above, but with flags value 1 and an ExecutorService.
     */
    public static boolean bindServiceWithExecutorService(Context context, Intent service, ExecutorService executor, ServiceConnection conn) {
        return context.bindService(service, 1, executor, conn);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getPageUpAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from the values of the given insets; the setters below then replace single inset
     * types before buildWindowInsets is called.
     */
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static Insets getMandatorySystemGestureInsets(WindowInsets insets) {
        return insets.getMandatorySystemGestureInsets();
    }

    public static Insets getSystemGestureInsets(WindowInsets insets) {
        return insets.getSystemGestureInsets();
    }

    public static Insets getTappableElementInsets(WindowInsets insets) {
        return insets.getTappableElementInsets();
    }

    /**
     * Returns new insets reduced by the four amounts; the given insets are left unchanged.
     */
    public static WindowInsets insetWindowInsets(WindowInsets insets, int left, int top, int right, int bottom) {
        return insets.inset(left, top, right, bottom);
    }

    public static WindowInsets buildWindowInsets(WindowInsets.Builder builder) {
        return builder.build();
    }

    public static CaptureResult.Key getLogicalMultiCameraActivePhysicalId() {
        return CaptureResult.LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID;
    }

    public static Drawable getTextCursorDrawable(EditText editText) {
        return editText.getTextCursorDrawable();
    }

    /**
     * Returns the platform thermal status code as it is, with no mapping.
     */
    public static int getThermalStatus(PowerManager powerManager) {
        return powerManager.getCurrentThermalStatus();
    }

    public static boolean isHardwareAccelerated(MediaCodecInfo mediaCodecInfo) {
        return mediaCodecInfo.isHardwareAccelerated();
    }

    /**
     * Lets CameraAccessException from the platform reach the caller.
     */
    public static boolean isSessionConfigurationSupported(CameraDevice camera, SessionConfiguration sessionConfig) throws CameraAccessException {
        return camera.isSessionConfigurationSupported(sessionConfig);
    }

    public static void registerActivityLifecycleCallbacks(Activity activity, ReportFragment.LifecycleCallbacks callback) {
        activity.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Format 34, two images and usage 65536L are fixed; only width and height come from the
     * caller.
     */
    public static ImageReader newImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, 34, 2, 65536L);
    }

    /**
     * maxImages is fixed at 1, so a consumer must close each acquired image before it can acquire
     * the next.
     */
    public static ImageReader newImageReaderWithFormat(int width, int height, int format, long usage) {
        return ImageReader.newInstance(width, height, format, 1, usage);
    }

    public static ImageWriter newImageWriter(Surface surface, int maxImages, int userFormat) {
        return ImageWriter.newInstance(surface, maxImages, userFormat);
    }

    /**
     * Calls the callback directly on the current thread instead of through CameraManager.
     */
    public static void notifyCameraAccessPrioritiesChanged(CameraManager.AvailabilityCallback callback) {
        callback.onCameraAccessPrioritiesChanged();
    }

    /**
     * Stores the styleable attribute data on the layout with defStyleAttr fixed at 2130903378 and
     * defStyleRes 0, whereas saveRecyclerViewAttributes takes defStyleAttr from the caller.
     */
    public static void saveCoordinatorLayoutAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray t) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, t, 2130903378, 0);
    }

    public static void saveRecyclerViewAttributes(RecyclerView recyclerView, Context context, int[] attrs, AttributeSet attributeSet, TypedArray t, int defStyleAttr) {
        recyclerView.saveAttributeDataForStyleable(context, attrs, attributeSet, t, defStyleAttr, 0);
    }

    /**
     * The setters change the builder in place and take effect only when buildWindowInsets is
     * called.
     */
    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getPageRightAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
    }
}
