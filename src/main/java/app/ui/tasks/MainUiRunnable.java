/*
 * UI-thread task whose kind picks one of four jobs: report a purchase-restore result, show a
 * scanned QR code's outline and summary pill, announce where a recorded video was saved, or store
 * a new crop region. The target and value fields hold the receiver and payload for the chosen kind
 * and are cast without checks, so callers must pair them correctly. The QR job keeps its state on
 * MainActivity and reuses the outline view and pill it creates on the first scan.
 */
package app.ui.tasks;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.appcompat.app.AlertDialog;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.billing.RestoreActive;
import app.billing.RestoreNotFound;
import app.billing.RestoreResult;
import app.billing.RestoreSuccess;
import app.camera.model.AppLog;
import androidx.viewbinding.ViewBindings;
import app.crop.CropHolder;
import app.crop.CropRegion;
import app.widget.ViewBindingHolder;
import barcode.ScanResult;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.tasks.DelayedAction;
import kotlin.text.StringsKt;
import preview.LutGlRenderer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class MainUiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public MainUiRunnable(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                RestoreResult restoreResult = (RestoreResult) this.value;
                // A finishing or destroyed activity gets no toast or dialog, and the result is
                // dropped without changing any state.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    // Both a fresh restore and an already active purchase unlock Pro. The state is
                    // written only when it is not already true.
                    if ((restoreResult instanceof RestoreSuccess) || (restoreResult instanceof RestoreActive)) {
                        if (!((Boolean) mainActivity.getCameraState().proState.getValue()).booleanValue()) {
                            mainActivity.getCameraState().setProUnlocked(true);
                        }
                        Toast.makeText(mainActivity, restoreResult.message, 1).show();
                        break;
                    } else if (restoreResult instanceof RestoreNotFound) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                        dialogBuilder.setTitle("No purchase found");
                        dialogBuilder.setMessage(restoreResult.message + "\n\nIf you already own Pro, Google Play can confirm it directly. Play will recognise the purchase and you won't be charged again. If Play offers to sell it instead, this account doesn't own it, and you can just back out.");
                        // The positive button's behaviour is DialogClickListener kind 2. Cancel
                        // has no listener, so it only closes the dialog.
                        DialogClickListener dialogClickListener = new DialogClickListener(mainActivity, 2);
                        dialogBuilder.setPositiveButton("Check with Google Play", dialogClickListener);
                        dialogBuilder.setNegativeButton("Cancel", null);
                        dialogBuilder.create().show();
                        break;
                    } else {
                        // Any other result type is just shown as a long toast with its message.
                        Toast.makeText(mainActivity, restoreResult.message, 1).show();
                        break;
                    }
                }
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                ScanResult scanResult = (ScanResult) this.value;
                LutGlRenderer renderer = activity.lutRenderer;
                // Results that arrive after QR scanning was turned off in the renderer are ignored
                // entirely.
                if (renderer.qrScanEnabled) {
                    // The sighting time is stamped before the early return below, so even a
                    // repeated code refreshes it.
                    activity.lastQrSeenAt = SystemClock.elapsedRealtime();
                    float[] corners = scanResult.corners;
                    // corners holds four x,y pairs as x0,y0 through x3,y3. Without them the
                    // outline keeps its last shape and only the pill is updated.
                    if (corners != null) {
                        TapIndicatorView outlineView = activity.qrOutlineView;
                        if (outlineView == null) {
                            outlineView = new TapIndicatorView(activity);
                            outlineView.setId(View.generateViewId());
                            // Size 0 with all four edges tied to the preview makes the outline
                            // span exactly the preview's bounds.
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                            layoutParams.topToTop = activity.binding.previewView.getId();
                            layoutParams.bottomToBottom = activity.binding.previewView.getId();
                            layoutParams.startToStart = activity.binding.previewView.getId();
                            layoutParams.endToEnd = activity.binding.previewView.getId();
                            outlineView.setLayoutParams(layoutParams);
                            // Insert the outline right above the preview in the root's child order
                            Integer previewIndex = null;
                            int childCount = activity.binding.root.getChildCount();
                            for (int index = 0; index < childCount; index++) {
                                if (activity.binding.root.getChildAt(index) == activity.binding.previewView) {
                                    previewIndex = index;
                                    break;
                                }
                            }
                            // If the preview is not a direct child of the root, the outline is
                            // appended above every other child instead.
                            if (previewIndex != null) {
                                activity.binding.root.addView(outlineView, previewIndex.intValue() + 1);
                            } else {
                                activity.binding.root.addView(outlineView);
                            }
                            activity.qrOutlineView = outlineView;
                        }
                        // Example: x corners 100, 200, 200, 100 give centerX 150.
                        float centerX = (corners[0] + corners[2] + corners[4] + corners[6]) / 4.0F;
                        float centerY = (corners[1] + corners[3] + corners[5] + corners[7]) / 4.0F;
                        // Enlarge the detected quad by 12% around its centre
                        float[] expanded = new float[8];
                        for (int index = 0; index < 8; index++) {
                            float center = index % 2 == 0 ? centerX : centerY;
                            // With centerX 150, x 200 becomes 50 * 1.12 + 150 = 206 and x 100
                            // becomes 94, so each side grows by 6.
                            expanded[index] = (corners[index] - center) * 1.12F + center;
                        }
                        // The points the view currently holds move into pointBufferX and the
                        // enlarged quad into pointBufferY before either drawing path runs.
                        float[] previous = outlineView.pointBufferX = outlineView.points;
                        outlineView.pointBufferY = expanded;
                        // On a first sighting the view snaps to the new quad and fades in over 150
                        // ms. Later sightings cancel and restart the view's animator instead.
                        if (previous == null) {
                            outlineView.points = Arrays.copyOf(expanded, 8);
                            outlineView.setAlpha(0.0F);
                            outlineView.animate().alpha(1.0F).setDuration(150L).start();
                            outlineView.invalidate();
                        } else {
                            ValueAnimator animator = outlineView.animator;
                            animator.cancel();
                            animator.start();
                        }
                    }
                    ScanResult lastResult = activity.lastQrResult;
                    // A repeat of the same raw text while the pill is still visible returns here,
                    // so the label, the pill and the log are left untouched.
                    if (Objects.equals(lastResult != null ? lastResult.raw : null, scanResult.raw)) {
                        ViewBindingHolder shownPill = activity.qrPill;
                        if (shownPill != null) {
                            View shownRoot = (LinearLayout) shownPill.first;
                            if (shownRoot != null && shownRoot.getVisibility() == 0) {
                                return;
                            }
                        }
                    }
                    activity.lastQrResult = scanResult;
                    ViewBindingHolder pill = activity.qrPill;
                    if (pill == null) {
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        View view = layoutInflater.inflate(com.norberel.app.R.layout.qr_pill, activity.binding.root, false);
                        // missingId starts as the first required child's id and switches to the
                        // text view's id only when the text view is the one absent, so the
                        // exception names the lookup that failed.
                        int missingId = 2131231102;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131231102) != null) {
                            LinearLayout pillRoot = (LinearLayout) view;
                            TextView pillText = (TextView) ViewBindings.findChildViewById(view, 2131231448);
                            if (pillText != null) {
                                pill = new ViewBindingHolder(pillRoot, pillText);
                                // Wrap-content size with every edge tied to the parent and a
                                // vertical bias of 0.62 centres the pill horizontally and places
                                // it a little below the middle.
                                ConstraintLayout.LayoutParams pillParams = new ConstraintLayout.LayoutParams(-2, -2);
                                pillParams.topToTop = 0;
                                pillParams.bottomToBottom = 0;
                                pillParams.startToStart = 0;
                                pillParams.endToEnd = 0;
                                pillParams.verticalBias = 0.62F;
                                pillRoot.setLayoutParams(pillParams);
                                // Taps on the pill go to ButtonClickListener kind 26.
                                pillRoot.setOnClickListener(new ButtonClickListener(activity, 26));
                                activity.binding.root.addView(pillRoot);
                                activity.qrPill = pill;
                            } else {
                                missingId = 2131231448;
                            }
                        }
                        // pill is still null here only when a required child was missing from the
                        // inflated layout.
                        if (pill == null) {
                            String resourceName = view.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                    TextView textView = (TextView) pill.second;
                    String url = scanResult.url;
                    String label;
                    // Labels are chosen in priority order: URL, then Wi-Fi network name, then raw
                    // text.
                    if (url != null) {
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        String hostLabel = host != null ? StringsKt.removePrefix(host, "www.") : scanResult.url;
                        String path = uri.getPath();
                        String pathLabel = "";
                        // A path of only "/" is dropped, so a bare domain shows with no trailing
                        // slash.
                        if (path != null && path.length() > 1) {
                            pathLabel = path;
                        }
                        label = hostLabel + pathLabel;
                    } else {
                        String wifiSsid = scanResult.wifiSsid;
                        if (wifiSsid != null) {
                            label = "Wi-Fi: ".concat(wifiSsid);
                        } else {
                            // Show at most 60 characters of the first line of plain text
                            Iterator<String> lines = StringsKt.lineSequence(scanResult.raw).iterator();
                            if (!lines.hasNext()) {
                                throw new NoSuchElementException("Sequence is empty.");
                            }
                            label = StringsKt.take(lines.next(), 60);
                        }
                    }
                    textView.setText(label);
                    LinearLayout pillView = (LinearLayout) pill.first;
                    // The fade-in and the log line happen only when the pill was hidden, so a text
                    // change on a visible pill is silent.
                    if (pillView.getVisibility() != 0) {
                        pillView.setAlpha(0.0F);
                        pillView.setVisibility(0);
                        pillView.animate().alpha(1.0F).setDuration(150L).start();
                        AppLog.log("MainActivity",
                                "QR found: ".concat(scanResult.url != null ? "link" : scanResult.wifiSsid != null ? "wifi" : "text"));
                    }
                }
                break;
            }
            case 2: {
                MainActivity mainActivity2 = (MainActivity) this.target;
                int flag = MainActivity.DEFAULT_FLAG;
                Uri uri = (Uri) this.value;
                String str = "Video saved";
                // The relative_path column is queried only from API 29. Earlier releases, or a
                // null uri, get the plain message.
                if (uri != null && Build.VERSION.SDK_INT >= 29) {
                    String relativePath;
                    // A null cursor or an empty result leaves relativePath null, and any query
                    // exception is swallowed with the same effect.
                    try (Cursor cursorQuery = mainActivity2.getContentResolver().query(uri, new String[]{"relative_path"}, null, null, null)) {
                        relativePath = cursorQuery != null && cursorQuery.moveToFirst() ? cursorQuery.getString(0) : null;
                    } catch (Exception unused) {
                        relativePath = null;
                    }
                    String folder;
                    if (relativePath != null) {
                        // Drop trailing slashes
                        int end = relativePath.length() - 1;
                        while (end >= 0 && relativePath.charAt(end) == '/') {
                            end--;
                        }
                        folder = relativePath.subSequence(0, end + 1).toString();
                    } else {
                        folder = null;
                    }
                    // A blank folder, such as the empty result of an all-slash path, falls back to
                    // the plain message.
                    if (folder != null && !StringsKt.isBlank(folder)) {
                        str = "Video saved to ".concat(folder);
                    }
                }
                Toast.makeText(mainActivity2, str, 0).show();
                if (uri != null) {
                    // The thumbnail refresh runs on the IO dispatcher in the activity's lifecycle
                    // scope, so it is cancelled with the activity. It is skipped when no uri was
                    // saved.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity2), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> UpdateGalleryThumbnailKt.updateGalleryThumbnail(mainActivity2, uri, true, c));
                    break;
                }
                break;
            }
            default: {
                CropHolder cropHolder = (CropHolder) this.target;
                CropRegion cropRegion = (CropRegion) this.value;
                // The crop holder's owner is cast to MainActivity, so this kind works only for
                // holders owned by the activity.
                MainActivity mainActivity3 = (MainActivity) cropHolder.owner;
                mainActivity3.cropRegion = cropRegion;
                // The region is stored before DelayedAction kind 26 is queued on the UI thread, so
                // that action runs after the field already holds the new region.
                mainActivity3.runOnUiThread(new DelayedAction(mainActivity3, 26));
                break;
            }
        }
    }
}
