/*
 * Wraps one of many unrelated platform or library objects in a single class: the int kind records
 * which role a constructor chose and target holds the wrapped object. Most methods cast target to
 * the type they expect, so a caller may only call the methods that match the object it passed in,
 * and any other call fails with ClassCastException. One instance can serve as a window-insets
 * listener for a CoordinatorLayout, a cancellation listener, a telemetry remote call, a billing
 * connection listener, a camera engine callback that hands events to the main thread, or a view
 * over an ML Kit Barcode. Only onCancel, toString and the barcode accessors read kind.
 */
package app.camera.listener;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.animation.Animator;
import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Preconditions;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;

import app.billing.BillingManager;

import app.camera.CameraController;
import app.camera.EngineMessageTask;
import app.camera.EngineTask;
import app.camera.FormatterFunction;

import app.camera2.CameraConfig;

import app.camera.model.AppLog;

import layout.DeferredLayoutRunnable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CompatHolder implements OnApplyWindowInsetsListener, RemoteCall, CancellationSignal.OnCancelListener, BillingClientStateListener {
    /**
     * Set once by each constructor; for example 17 makes onCancel end an Animator, and 23 makes
     * getLabel return the display value instead of the raw value.
     */
    public final int kind;
    /**
     * Public and non-final; the int-only constructor leaves it null.
     */
    public Object target;

    /**
     * Kind 3 stores the Class object for MlKitComponentDiscoveryService itself, not an instance of
     * it.
     */
    public CompatHolder() {
        this.kind = 3;
        this.target = MlKitComponentDiscoveryService.class;
    }

    public CompatHolder(int i) {
        this.kind = i;
    }

    /**
     * Form used when the caller picks the kind, as the View constructor below does for kind 6
     * before API 30.
     */
    public CompatHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 4 holds a mutable ContentInfo.Builder seeded with the clip and the source value; c, k,
     * h and build() work on this builder.
     */
    public CompatHolder(ClipData clipData, int i) {
        this.kind = 4;
        this.target = new ContentInfo.Builder(clipData, i);
    }

    public CompatHolder(ContentInfo contentInfo) {
        this.kind = 5;
        // getClass() serves only as a null check: a null contentInfo throws NullPointerException
        // before target is assigned.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    /**
     * Kind 15 wraps the TextView in an emoji2 helper; Preconditions rejects a null view with the
     * given message before the helper is built.
     */
    public CompatHolder(TextView textView) {
        this.kind = 15;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.target = new androidx.emoji2.viewsintegration.EmojiTextViewHelper(textView);
    }

    /**
     * Kind 21 keeps only the scanner; the two int arguments are not stored.
     */
    public CompatHolder(BarcodeScanner source, int i, int i2) {
        this.kind = 21;
        this.target = source;
    }

    /**
     * Kind 10 casts at once, so an object that is not an InputContentInfo fails here rather than
     * later in requestContentPermission.
     */
    public CompatHolder(Object obj) {
        this.kind = 10;
        this.target = (InputContentInfo) obj;
    }

    /**
     * Both outcomes carry kind 7, so kind does not tell which target is held: on API 30 and above
     * it is a SoftwareKeyboardControllerCompat, and below that a nested kind-6 holder whose target
     * is the View read by hideSoftKeyboard and requestViewFocus.
     */
    public CompatHolder(View view) {
        this.kind = 7;
        if (Build.VERSION.SDK_INT >= 30) {
            SoftwareKeyboardControllerCompat controller = new SoftwareKeyboardControllerCompat(view);
            this.target = controller;
            return;
        }
        this.target = new CompatHolder(6, view);
    }

    /**
     * Also kind 7, but target is the compat wrapper converted from the platform controller.
     */
    public CompatHolder(WindowInsetsController windowInsetsController) {
        this.kind = 7;
        this.target = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(windowInsetsController);
    }

    /**
     * Kind 14 wraps the EditText in an emoji2 helper after the same null precondition.
     */
    public CompatHolder(EditText editText) {
        this.kind = 14;
        Preconditions.checkNotNull(editText, "editText cannot be null");
        this.target = new androidx.emoji2.viewsintegration.EmojiEditTextHelper(editText);
    }

    /**
     * Valid only for kind 5, where target is a ContentInfo; a kind-4 Builder target throws
     * ClassCastException.
     */
    public ClipData a() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Turns a profile-installer result code into its name, logs failures, then records the code on
     * the ProfileInstallReceiver target. Codes 0, 9 and unlisted values keep the empty name; for
     * example b(7, e) logs RESULT_IO_EXCEPTION with e and sets result code 7.
     */
    public void b(int i, Serializable serializable) {
        String str = "";
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // serializable is cast to Throwable only for these three codes, so for them it must be a
        // Throwable or null; for all other codes it is ignored.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Handles insets for the CoordinatorLayout target; insets equal to the layout's last recorded
     * ones are returned unchanged and trigger no layout pass.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!ObjectsCompat.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
            // The layout skips drawing only when there is no top system inset and no background: a
            // top inset of 24 or any background means setWillNotDraw(false), and top 0 with a null
            // background means setWillNotDraw(true).
            boolean drawBackground = insets.getSystemWindowInsetTop() > 0;
            coordinatorLayout.setWillNotDraw(!drawBackground && coordinatorLayout.getBackground() == null);
            if (!insets.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                // Children are offered the insets in child order, only if they fit system windows
                // and have a Behavior; each Behavior's result feeds the next, and the loop stops
                // at the first one that consumes them.
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                    if (ViewCompat.getFitsSystemWindows(childAt) && behavior != null) {
                        insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets);
                        if (insets.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            // Runs whenever the insets changed, even if every child ignored them.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Kind 4 only: turns the builder's current state into a ContentInfo and wraps it in the compat
     * type.
     */
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    @Override
    public void onCancel() {
        // Kind 17 ends an Animator target; every other kind forwards to a CancellationSignal
        // target, so a holder of any other kind used here must hold one.
        switch (this.kind) {
            case 17:
                ((Animator) this.target).end();
                return;
            default:
                ((CancellationSignal) this.target).cancel();
                return;
        }
    }

    /**
     * f, e and i read a kind-5 ContentInfo target: the object itself, its source value and its
     * flags.
     */
    public ContentInfo f() {
        return (ContentInfo) this.target;
    }

    public int e() {
        return ((ContentInfo) this.target).getSource();
    }

    public int i() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * c, k and h change the kind-4 builder in place and return nothing, so they must run before
     * build() for their values to reach the result.
     */
    public void c(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    public void k(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    public void h(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    @Override
    public String toString() {
        // Kind 5 prints the wrapped ContentInfo inside a ContentInfoCompat{...} label; other kinds
        // fall back to Object's default text.
        switch (this.kind) {
            case 5:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Returns the barcode's URL bookmark; both branches call getUrl, so kind does not change the
     * result.
     */
    public Barcode.UrlBookmark getKindOneValue() {
        switch (this.kind) {
            case 23:
                Barcode.UrlBookmark detail = ((Barcode) this.target).getUrl();
                return detail;
            default:
                Barcode.UrlBookmark fallbackDetail = ((Barcode) this.target).getUrl();
                return fallbackDetail;
        }
    }

    /**
     * Returns the barcode's value type code as it is, the same for every kind.
     */
    public int getTypeCode() {
        switch (this.kind) {
            case 23:
                return ((Barcode) this.target).getValueType();
            default:
                return ((Barcode) this.target).getValueType();
        }
    }

    /**
     * Returns the barcode's WiFi details; both branches call getWifi.
     */
    public Barcode.WiFi getKindTwoValue() {
        switch (this.kind) {
            case 23:
                Barcode.WiFi detail = ((Barcode) this.target).getWifi();
                return detail;
            default:
                Barcode.WiFi fallbackDetail = ((Barcode) this.target).getWifi();
                return fallbackDetail;
        }
    }

    /**
     * Returns a Task that has already completed with the given list. The scanner target is only
     * null-checked through getClass and never scans; obj must be a List.
     */
    public Task createListHolder(Object obj) {
        List list = (List) obj;
        BarcodeScanner source = (BarcodeScanner) this.target;
        source.getClass();
        Task task = Tasks.forResult(list);
        return task;
    }

    /**
     * Each call builds a new FragmentController around the FragmentHostCallback target and runs
     * its pending fragment actions at once.
     */
    public void flushPending() {
        FragmentController.createController((FragmentHostCallback) this.target).execPendingActions();
    }

    /**
     * Target is a View, such as the kind-6 holder made by the View constructor; a null target does
     * nothing. Flag 0 requests no hide options.
     */
    public void hideSoftKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Picks the view that gets the keyboard: a text editor, or a view in edit mode, takes focus
     * itself; otherwise the view that already has focus in the same hierarchy is used.
     */
    public void requestViewFocus() {
        View view = (View) this.target;
        View rootView = null;
        if (view == null) {
            return;
        }
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            rootView = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            rootView = view;
        }
        // Reached when nothing in the hierarchy has focus; the window's content view is the
        // fallback.
        if (rootView == null) {
            rootView = view.getRootView().findViewById(android.R.id.content);
        }
        // The keyboard is requested only if the chosen view has window focus, and the request is
        // posted to that view's queue instead of being made directly.
        if (rootView != null && rootView.hasWindowFocus()) {
            // Copies rootView into a final local because the lambda cannot capture rootView, which
            // is assigned more than once.
            View focusedView = rootView;
            rootView.post(() -> ((InputMethodManager) focusedView.getContext().getSystemService("input_method")).showSoftInput(focusedView, 0));
        }
    }

    /**
     * Kind 10 only: asks for permission on the wrapped InputContentInfo.
     */
    public void requestContentPermission() {
        ((InputContentInfo) this.target).requestPermission();
    }

    /**
     * RemoteCall body with a TelemetryData target. It writes the interface token and the telemetry
     * into a pooled Parcel, sends transaction code 1 with flags 1 and no reply parcel, recycles
     * the parcel even if transact throws, and sets the task result to null only after transact
     * returns. Any failure, including a checked RemoteException, passes through rethrow unwrapped.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            com.google.android.gms.common.internal.service.zap client = (com.google.android.gms.common.internal.service.zap) obj;
            TaskCompletionSource completion = (TaskCompletionSource) obj2;
            com.google.android.gms.common.internal.service.zai service = (com.google.android.gms.common.internal.service.zai) client.getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken("com.google.android.gms.common.internal.service.IClientTelemetryService");
            com.google.android.gms.internal.base.zac.zac(parcel, (com.google.android.gms.common.internal.TelemetryData) this.target);
            try {
                service.asBinder().transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            completion.setResult(null);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) this.target).connecting = false;
        AppLog.logInfo("BillingManager", "Billing: service disconnected, will reconnect");
        BillingManager.scheduleReconnect((BillingManager) this.target);
    }

    /**
     * Clears connecting first, so it ends up false on every path, including the exception handler,
     * which logs and does not rethrow.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        ((BillingManager) this.target).connecting = false;
        try {
            int responseCode = billingResult.getResponseCode();
            Map map = BillingManager.PRICES;
            billingResult.getDebugMessage();
            // On the success code 0 the attempt counter is logged if non-zero and then reset; for
            // example 3 logs "reconnected after 3 attempt(s)". Purchases and prices are then
            // queried and success is reported.
            if (responseCode == 0) {
                int i = ((BillingManager) this.target).reconnectAttempts;
                if (i > 0) {
                    AppLog.logInfo("BillingManager", "Billing: reconnected after " + i + " attempt(s)");
                }
                ((BillingManager) this.target).reconnectAttempts = 0;
                BillingManager.queryPurchases((BillingManager) this.target, "connected", null, 6);
                BillingManager.queryPrices((BillingManager) this.target);
                ((BillingManager) this.target).notifyConnectionResult(true);
                return;
            }
            AppLog.logWarning("BillingManager", "Billing: setup failed code=" + responseCode + " " + billingResult.getDebugMessage());
            // Codes -1, 2, 12 and 6 schedule another connection attempt without reporting; any
            // other failure reports false once and stops.
            if (responseCode != -1 && responseCode != 2 && responseCode != 12 && responseCode != 6) {
                ((BillingManager) this.target).notifyConnectionResult(false);
                return;
            }
            BillingManager.scheduleReconnect((BillingManager) this.target);
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Error on billing setup finished: " + e.getMessage());
        }
    }

    /**
     * The report methods cast target to CameraController and run a task on the main executor of
     * the controller's context, so the work runs on the main thread and not on the caller's
     * thread.
     */
    public void reportOutputUri(Uri uri, String str) {
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new app.camera.recording.EngineTask(cameraController, uri, str, 10));
    }

    public void reportMessage(String str) {
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new EngineMessageTask(cameraController, str, 3));
    }

    /**
     * Unlike reportMessage, rejects a null reason through the Kotlin null check before anything is
     * handed to the executor.
     */
    public void reportReason(String str) {
        Intrinsics.checkNotNullParameter(str, "why");
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new EngineMessageTask(cameraController, str, 4));
    }

    /**
     * All three arguments are checked before the task is handed on, so a null fails on the calling
     * thread, not on the main thread.
     */
    public void reportFailure(CameraConfig cameraConfig, CameraConfig cameraConfig2, String str) {
        Intrinsics.checkNotNullParameter(cameraConfig, "failed");
        Intrinsics.checkNotNullParameter(cameraConfig2, "next");
        Intrinsics.checkNotNullParameter(str, "reason");
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new DeferredLayoutRunnable(cameraController, cameraConfig, str, cameraConfig2, 8));
    }

    /**
     * Both MIME types go through FormatterFunction.MIME_TYPE only for the warning text; the
     * main-thread task receives the raw strings.
     */
    public void reportMimeMismatch(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "requestedMime");
        Intrinsics.checkNotNullParameter(str2, "actualMime");
        FormatterFunction formatterFunction = FormatterFunction.MIME_TYPE;
        Object objInvoke = formatterFunction.invoke(str);
        Object objInvoke2 = formatterFunction.invoke(str2);
        Log.w("NorbeRelManager", "Camera2 engine: " + objInvoke + " encoder refused this recording, recording " + objInvoke2);
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new EngineTask(cameraController, str, str2, 1));
    }

    /**
     * Throws any Throwable, checked or not, without wrapping: T is erased, so the cast is
     * unchecked and the original exception propagates even from accept, which declares none. The
     * RuntimeException return type only lets callers write throw rethrow(th); the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Gives the axis-aligned box around the corner points, or null when there are none. Corners
     * (10,20), (50,18), (52,60) and (8,62) give Rect(8, 18, 52, 62); an empty array keeps the
     * starting values, giving Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
     */
    public Rect getBounds() {
        switch (this.kind) {
            case 23:
                Point[] pointArr = ((Barcode) this.target).getCornerPoints();
                if (pointArr == null) {
                    return null;
                }
                int iMin = Integer.MAX_VALUE;
                int iMin2 = Integer.MAX_VALUE;
                int iMax = Integer.MIN_VALUE;
                int iMax2 = Integer.MIN_VALUE;
                for (int i = 0; i < pointArr.length; i++) {
                    Point point = pointArr[i];
                    iMin = Math.min(iMin, point.x);
                    iMax = Math.max(iMax, point.x);
                    iMin2 = Math.min(iMin2, point.y);
                    iMax2 = Math.max(iMax2, point.y);
                }
                return new Rect(iMin, iMin2, iMax, iMax2);
            default:
                // Computes the same box as the kind-23 branch, but reads the points through
                // getCornerPoints on every pass of the loop.
                Barcode source = (Barcode) this.target;
                if (source.getCornerPoints() == null) {
                    return null;
                }
                int iMin3 = Integer.MAX_VALUE;
                int iMin4 = Integer.MAX_VALUE;
                int iMax3 = Integer.MIN_VALUE;
                int iMax4 = Integer.MIN_VALUE;
                int i2 = 0;
                while (true) {
                    Point[] pointArr2 = source.getCornerPoints();
                    if (i2 >= pointArr2.length) {
                        return new Rect(iMin3, iMin4, iMax3, iMax4);
                    }
                    Point point2 = pointArr2[i2];
                    iMin3 = Math.min(iMin3, point2.x);
                    iMax3 = Math.max(iMax3, point2.x);
                    iMin4 = Math.min(iMin4, point2.y);
                    iMax4 = Math.max(iMax4, point2.y);
                    i2++;
                }
        }
    }

    /**
     * Returns the corner points as the barcode gives them, for every kind.
     */
    public Point[] getPoints() {
        switch (this.kind) {
            case 23:
                return ((Barcode) this.target).getCornerPoints();
            default:
                return ((Barcode) this.target).getCornerPoints();
        }
    }

    /**
     * Despite its name, returns the barcode format code, not a size, for every kind.
     */
    public int getSize() {
        switch (this.kind) {
            case 23:
                return ((Barcode) this.target).getFormat();
            default:
                return ((Barcode) this.target).getFormat();
        }
    }

    /**
     * Kind 23 returns the display value; every other kind returns the raw value, and the two can
     * differ for the same barcode.
     */
    public String getLabel() {
        switch (this.kind) {
            case 23:
                return ((Barcode) this.target).getDisplayValue();
            default:
                return ((Barcode) this.target).getRawValue();
        }
    }
}
