package app.camera.listener;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import Q.A0_2;
import Q.B_2;
import Q.C0_2;
import Q.H_2;
import Q.Z_2;
import Q.w_2;

import Z.m_2;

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

import e0.T_2;
import e0.t_2;

import app.core.B6;
import app.core.a6;
import app.core.a7;
import app.core.s0_2;
import app.core.s8;
import app.core.t8;
import app.core.u8;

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

/**
 * One class serves many roles, chosen by kind, and the type of target depends on kind. Each method
 * casts target to the type it expects, so calling a method meant for another kind throws
 * ClassCastException.
 */
public class CompatHolder implements w_2, Q.d_2, Q.f_2, Q0.h, M.f_2, h0.e_2, BillingClientStateListener {
    public final int kind;
    public Object target;

    public CompatHolder() {
        this.kind = 3;
        this.target = MlKitComponentDiscoveryService.class;
    }

    public CompatHolder(int i) {
        this.kind = i;
    }

    public CompatHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * kind 4 holds a builder, which the builder methods c, k, h and build cast target to.
     */
    public CompatHolder(ClipData clipData, int i) {
        this.kind = 4;
        this.target = D1.e_2.m(clipData, i);
    }

    public CompatHolder(ContentInfo contentInfo) {
        this.kind = 5;
        // This throws NullPointerException on a null argument before anything is stored.
        contentInfo.getClass();
        this.target = D1.e_2.o(contentInfo);
    }

    public CompatHolder(TextView textView) {
        this.kind = 15;
        s0_2.e("textView cannot be null", textView);
        this.target = new b0.g(textView);
    }

    /**
     * The two int arguments are ignored. Only the source is kept.
     */
    public CompatHolder(e2.c_2 source, int i, int i2) {
        this.kind = 21;
        this.target = source;
    }

    public CompatHolder(Object obj) {
        this.kind = 10;
        // The cast runs here, so a wrong type fails at construction rather than at first use.
        this.target = (InputContentInfo) obj;
    }

    public CompatHolder(View view) {
        this.kind = 7;
        // The target type depends on the API level: a B_2 on 30 and above, otherwise a nested
        // CompatHolder of kind 6.
        if (Build.VERSION.SDK_INT >= 30) {
            B_2 controller = new B_2(6, view);
            controller.c = view;
            this.target = controller;
            return;
        }
        this.target = new CompatHolder(6, view);
    }

    public CompatHolder(WindowInsetsController windowInsetsController) {
        this.kind = 7;
        B_2 controller = new B_2(6, null);
        controller.d = windowInsetsController;
        this.target = controller;
    }

    public CompatHolder(EditText editText) {
        this.kind = 14;
        s0_2.e("editText cannot be null", editText);
        this.target = new B.i_2(editText);
    }

    @Override
    public ClipData a() {
        return D1.e_2.d((ContentInfo) this.target);
    }

    /**
     * The receiver's result code is always set. An unlisted code leaves the log message empty.
     */
    @Override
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
        // Only these codes are logged with a throwable, so for them serializable must be a
        // Throwable or null.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public C0_2 g(View view, C0_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // This does nothing when the insets equal the stored ones, which avoids a relayout on
        // every repeated dispatch.
        if (!P.b_2.a(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets;
            boolean drawBackground = insets.d() > 0;
            coordinatorLayout.o = drawBackground;
            // setWillNotDraw is true only when neither the insets nor a background need drawing.
            // Otherwise onDraw is skipped.
            coordinatorLayout.setWillNotDraw(!drawBackground && coordinatorLayout.getBackground() == null);
            A0_2 impl = insets.a;
            if (!impl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = Z_2.a;
                    if (H_2.b(childAt) && ((Category) childAt.getLayoutParams()).behavior != null && impl.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public Q.g build() {
        return new Q.g(new CompatHolder(D1.e_2.n((ContentInfo.Builder) this.target)));
    }

    @Override
    public void d() {
        // kind 17 ends an animator. Every other kind treats target as a T_2.
        switch (this.kind) {
            case 17:
                ((Animator) this.target).end();
                return;
            default:
                ((T_2) this.target).a();
                return;
        }
    }

    @Override
    public ContentInfo f() {
        return (ContentInfo) this.target;
    }

    @Override
    public int e() {
        return D1.e_2.b((ContentInfo) this.target);
    }

    @Override
    public int i() {
        return D1.e_2.y((ContentInfo) this.target);
    }

    @Override
    public void c(Bundle bundle) {
        D1.e_2.x((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void k(int i) {
        D1.e_2.v((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void h(Uri uri) {
        D1.e_2.w((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * kind 23 reads a u8, and every other kind reads an a7. The same split applies to the
     * accessors below.
     */
    public X2.w_2 getKindOneValue() {
        switch (this.kind) {
            case 23:
                s8 detail = ((u8) this.target).n;
                return detail != null ? new X2.w_2(detail.e, 1) : null;
            default:
                a6 fallbackDetail = ((a7) this.target).m;
                return fallbackDetail != null ? new X2.w_2(fallbackDetail.e, 1) : null;
        }
    }

    public int getTypeCode() {
        switch (this.kind) {
            case 23:
                return ((u8) this.target).i;
            default:
                return ((a7) this.target).g;
        }
    }

    public X2.w_2 getKindTwoValue() {
        switch (this.kind) {
            case 23:
                t8 detail = ((u8) this.target).m;
                return detail != null ? new X2.w_2(detail.d, 2) : null;
            default:
                B6 fallbackDetail = ((a7) this.target).l;
                return fallbackDetail != null ? new X2.w_2(fallbackDetail.d, 2) : null;
        }
    }

    /**
     * The source is only null-checked. The list is handed to the new task unchanged.
     */
    public j1.k_2 createListHolder(Object obj) {
        List list = (List) obj;
        e2.c_2 source = (e2.c_2) this.target;
        source.getClass();
        j1.k_2 task = new j1.k_2();
        task.h(list);
        return task;
    }

    public void flushPending() {
        ((t_2) this.target).d.F();
    }

    /**
     * With no view this is a no-op.
     */
    public void hideSoftKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void requestViewFocus() {
        View view = (View) this.target;
        View rootView = null;
        if (view == null) {
            return;
        }
        // A text editor, or a view in edit mode, takes focus itself. Otherwise whatever already
        // holds focus in the window is used.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            rootView = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            rootView = view;
        }
        // If nothing is focused, this falls back to the content root.
        if (rootView == null) {
            rootView = view.getRootView().findViewById(android.R.id.content);
        }
        // The runnable is posted only while the chosen view's window has focus.
        if (rootView != null && rootView.hasWindowFocus()) {
            rootView.post(new F.a_2(6, rootView));
        }
    }

    public void requestContentPermission() {
        ((InputContentInfo) this.target).requestPermission();
    }

    @Override
    public void j(Object obj, Object obj2) {
        try {
            com.google.android.gms.common.internal.a_2 client = (T0.d_2) obj;
            j1.g completion = (j1.g) obj2;
            b1.a_2 service = (T0.a_2) client.q();
            Parcel parcel = Parcel.obtain();
            // The interface token must be written before the payload.
            parcel.writeInterfaceToken(service.c);
            b1.c_2.c(parcel, (R0.j_2) this.target);
            try {
                service.b.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // Completion is signalled only after transact returns.
            completion.a.h(null);
        } catch (Throwable th) {
            // Any throwable, checked ones included, propagates unwrapped.
            throw rethrow(th);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) this.target).connecting = false;
        AppLog.logInfo("BillingManager", "Billing: service disconnected, will reconnect");
        BillingManager.scheduleReconnect((BillingManager) this.target);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        ((BillingManager) this.target).connecting = false;
        try {
            int responseCode = billingResult.getResponseCode();
            Map map = BillingManager.PRICES;
            billingResult.getDebugMessage();
            if (responseCode == 0) {
                int i = ((BillingManager) this.target).reconnectAttempts;
                if (i > 0) {
                    AppLog.logInfo("BillingManager", "Billing: reconnected after " + i + " attempt(s)");
                }
                ((BillingManager) this.target).reconnectAttempts = 0;
                BillingManager.queryPurchases$default((BillingManager) this.target, "connected", null, 6);
                BillingManager.queryPrices((BillingManager) this.target);
                ((BillingManager) this.target).notifyConnectionResult(true);
                return;
            }
            AppLog.logWarning("BillingManager", "Billing: setup failed code=" + responseCode + " " + billingResult.getDebugMessage());
            // These four codes are treated as transient and retried. Any other failure code is
            // reported as a final failed connection.
            if (responseCode != -1 && responseCode != 2 && responseCode != 12 && responseCode != 6) {
                ((BillingManager) this.target).notifyConnectionResult(false);
                return;
            }
            BillingManager.scheduleReconnect((BillingManager) this.target);
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Error on billing setup finished: " + e.getMessage());
        }
    }

    public void reportOutputUri(Uri uri, String str) {
        CameraController cameraController = (CameraController) this.target;
        // Every report is handed to an executor rather than acting on the controller inline.
        ContextCompat.getMainExecutor(cameraController.context).execute(new m_2(cameraController, uri, str, 10));
    }

    public void reportMessage(String str) {
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new EngineMessageTask(cameraController, str, 3));
    }

    public void reportReason(String str) {
        // Arguments are null-checked before anything is queued, so a null fails in the caller.
        Intrinsics.checkNotNullParameter(str, "why");
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new EngineMessageTask(cameraController, str, 4));
    }

    public void reportFailure(CameraConfig cameraConfig, CameraConfig cameraConfig2, String str) {
        Intrinsics.checkNotNullParameter(cameraConfig, "failed");
        Intrinsics.checkNotNullParameter(cameraConfig2, "next");
        Intrinsics.checkNotNullParameter(str, "reason");
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new DeferredLayoutRunnable(cameraController, cameraConfig, str, cameraConfig2, 8));
    }

    public void reportMimeMismatch(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "requestedMime");
        Intrinsics.checkNotNullParameter(str2, "actualMime");
        FormatterFunction formatterFunction = FormatterFunction.MIME_TYPE;
        Object objInvoke = formatterFunction.invoke(str);
        Object objInvoke2 = formatterFunction.invoke(str2);
        // The log uses the formatted names, while the task receives the raw MIME strings.
        Log.w("NorbeRelManager", "Camera2 engine: " + objInvoke + " encoder refused this recording, recording " + objInvoke2);
        CameraController cameraController = (CameraController) this.target;
        ContextCompat.getMainExecutor(cameraController.context).execute(new EngineTask(cameraController, str, str2, 1));
    }

    /**
     * The unchecked cast lets a checked throwable pass as-is. The return type lets callers write
     * throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * This returns the bounding box of the points, for example (1,5) and (4,2) give Rect(1,2,4,5).
     * Null points give null. An empty array gives a rect with left above right, because the
     * starting extremes are never replaced.
     */
    public Rect getBounds() {
        switch (this.kind) {
            case 23:
                Point[] pointArr = ((u8) this.target).h;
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
                a7 source = (a7) this.target;
                if (source.h == null) {
                    return null;
                }
                int iMin3 = Integer.MAX_VALUE;
                int iMin4 = Integer.MAX_VALUE;
                int iMax3 = Integer.MIN_VALUE;
                int iMax4 = Integer.MIN_VALUE;
                int i2 = 0;
                while (true) {
                    Point[] pointArr2 = source.h;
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

    public Point[] getPoints() {
        switch (this.kind) {
            case 23:
                return ((u8) this.target).h;
            default:
                return ((a7) this.target).h;
        }
    }

    public int getSize() {
        switch (this.kind) {
            case 23:
                return ((u8) this.target).d;
            default:
                return ((a7) this.target).d;
        }
    }

    public String getLabel() {
        switch (this.kind) {
            case 23:
                return ((u8) this.target).f;
            default:
                return ((a7) this.target).e;
        }
    }
}
