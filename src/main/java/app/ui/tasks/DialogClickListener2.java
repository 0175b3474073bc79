/*
 * Click handler with three behaviours picked by mode. Mode 0 hides a panel and shows its toggle
 * button again when the camera profile is TEST_MAP. Mode 1 builds and shows a full-screen help
 * dialog from a title and body lines, rotated to match the UI. Any other mode, including 2 from
 * the three-argument constructor, runs a premium tip's click callback and fades out its card. The
 * three fields are untyped and cast per mode, so the constructor arguments must match the casts in
 * each branch.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.norberel.app.ui.MainActivity;

import app.camera.model.CameraProfile;
import app.camera.settings.ActivityHost;
import app.camera.settings.SettingsPanel;
import app.dispatch.ScrollRestoreRunnable;
import com.norberel.app.ui.settings.SettingsLayoutHelper;
import app.camera.settings.PremiumTip;
import app.camera.CaptureListener;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object hooks;
    public final Object extra;
    public final Object view;

    /**
     * Maps the tip to hooks, the settings panel to extra and the card to view for the default
     * branch.
     */
    public DialogClickListener2(PremiumTip hooks, SettingsPanel extra, LinearLayout view) {
        this.mode = 2;
        this.hooks = hooks;
        this.extra = extra;
        this.view = view;
    }

    /**
     * Mode 0 expects view = panel LinearLayout, hooks = MainActivity, extra = toggle TextView;
     * mode 1 expects view = SettingsLayoutHelper, hooks = title String, extra = List of body
     * lines.
     */
    public DialogClickListener2(Object view, Object hooks, Object extra, int mode) {
        this.mode = mode;
        this.view = view;
        this.hooks = hooks;
        this.extra = extra;
    }

    @Override
    public final void onClick(View clickedView) {
        Object view = this.view;
        Object extra = this.extra;
        Object hooks = this.hooks;
        switch (this.mode) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                View panel = (LinearLayout) view;
                Intrinsics.checkNotNullParameter(panel, "$panel");
                MainActivity activity = (MainActivity) hooks;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View toggleButton = (TextView) extra;
                Intrinsics.checkNotNullParameter(toggleButton, "$toggleButton");
                // 8 is GONE and 0 is VISIBLE.
                panel.setVisibility(8);
                if (activity.getCameraState().cameraProfile.getValue() == CameraProfile.TEST_MAP) {
                    toggleButton.setVisibility(0);
                }
                return;
            }
            case 1: {
                SettingsLayoutHelper helper = (SettingsLayoutHelper) view;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                String title = (String) hooks;
                Intrinsics.checkNotNullParameter(title, "$title");
                Iterable bodyLines = (List) extra;
                Intrinsics.checkNotNullParameter(bodyLines, "$body");
                // The helper's host is cast to MainActivity, so a different host type would throw
                // here.
                MainActivity activity = (MainActivity) ((ActivityHost) helper.host);
                activity.getClass();
                float rotation = activity.getRotationDegrees(activity.orientation);
                // 1 for any non-zero rotation, e.g. 90 gives 1 and 0 gives 0.
                int rotated = (rotation == 0.0F ? 1 : 0) ^ 1;
                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#211E29"));
                drawable.setCornerRadius(activity.dpToPx(24));
                drawable.setStroke(activity.dpToPx(1), Color.parseColor("#322D3D"));
                layout.setBackground(drawable);
                layout.setPadding(activity.dpToPx(22), activity.dpToPx(22), activity.dpToPx(22), activity.dpToPx(16));
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor("#E8E3EF"));
                titleView.setTextSize(2, 18.0F);
                titleView.setPadding(0, 0, 0, activity.dpToPx(12));
                layout.addView(titleView);
                for (String line : (Iterable<String>) bodyLines) {
                    // Lines that begin with a bullet and a space are treated as bullets.
                    boolean bullet = StringsKt.startsWith(line, "\u2022 ", false);
                    TextView bulletView = new TextView(activity);
                    bulletView.setText(bullet ? StringsKt.removePrefix(line, "\u2022 ") : line);
                    bulletView.setTextColor(Color.parseColor("#948FA0"));
                    bulletView.setTextSize(2, 15.0F);
                    bulletView.setLineSpacing(0.0F, 1.3F);
                    bulletView.setPadding(bullet ? activity.dpToPx(14) : 0, 0, 0, activity.dpToPx(9));
                    // For bullets, this block replaces the text and left padding set above: the
                    // bullet is redrawn with three spaces after it and the indent becomes 4dp
                    // instead of 14dp.
                    if (bullet) {
                        if (bullet) {
                            line = StringsKt.removePrefix(line, "\u2022 ");
                        }
                        bulletView.setText("\u2022   ".concat(line));
                        bulletView.setPadding(activity.dpToPx(4), 0, 0, activity.dpToPx(9));
                    }
                    layout.addView(bulletView);
                }
                // A translucent, untitled theme lets the overlay's own dim colour act as the
                // backdrop.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                MaterialButton button = activity.createPrimaryButton("Got it");
                button.setAllCaps(false);
                button.setMinWidth(0);
                button.setMinimumWidth(0);
                button.setInsetTop(0);
                button.setInsetBottom(0);
                button.setPadding(activity.dpToPx(20), 0, activity.dpToPx(20), 0);
                // -2 is WRAP_CONTENT; gravity 8388613 is END, which puts the button at the
                // trailing edge.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, activity.dpToPx(36));
                params.gravity = 8388613;
                params.topMargin = activity.dpToPx(6);
                button.setLayoutParams(params);
                activity.styleButton(button, true, true);
                button.setOnClickListener(new CaptureListener(dialog, 0));
                layout.addView(button);
                // Width and height swap when the UI is rotated
                int dialogWidth = (int) (rotated != 0 ? heightPixels * 0.46F : widthPixels * 0.86F);
                int dialogHeight = rotated != 0 ? (int) (widthPixels * 0.86F) : (int) (heightPixels * 0.7F);
                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(layout);
                // The scroll view takes the computed width, wraps its content height and is
                // centred (17) in the overlay.
                scrollView.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, -2, 17));
                // Rotates the content itself so it matches the UI rotation.
                scrollView.setRotation(rotation);
                FrameLayout overlay = new FrameLayout(activity);
                overlay.setBackgroundColor(Color.parseColor("#A8060509"));
                overlay.addView(scrollView);
                // The overlay gets its own CaptureListener with mode 1, while the button above
                // uses mode 0.
                overlay.setOnClickListener(new CaptureListener(dialog, 1));
                // A clickable content layout takes taps inside the card, so they do not reach the
                // overlay's click listener.
                layout.setClickable(true);
                scrollView.post(new ScrollRestoreRunnable(scrollView, dialogHeight, 3));
                dialog.setContentView(overlay);
                Window window = dialog.getWindow();
                if (window != null) {
                    // -1 is MATCH_PARENT in both directions, so the overlay fills the screen.
                    window.setLayout(-1, -1);
                }
                dialog.setOnDismissListener(new DismissListener(1, activity));
                // Kept on the activity so the current help dialog can be reached there.
                activity.helpDialog = dialog;
                dialog.show();
                return;
            }
            default: {
                PremiumTip premiumTip = (PremiumTip) hooks;
                Intrinsics.checkNotNullParameter(premiumTip, "$hooks");
                Intrinsics.checkNotNullParameter((SettingsPanel) extra, "this$0");
                LinearLayout layout = (LinearLayout) view;
                Intrinsics.checkNotNullParameter(layout, "$card");
                ((Function0) premiumTip.onClick).invoke();
                SettingsPanel.fadeOutAndRemove(layout);
                return;
            }
        }
    }
}
