package com.norberel.app.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.settings.ActivityHost;

/** Sizes and small shared views of the settings panel, for the activity that hosts it. */
public final class SettingsLayoutHelper {
    public final ActivityHost host;
    public final Context context;
    /** Available width in dp; 0 or less means the screen width less 42. */
    public final int width;
    /** Whether the last row's badges fitted beside its title. */
    public boolean inlineFits;

    public SettingsLayoutHelper(ActivityHost host, Context context, int width) {
        this.host = host;
        this.context = context;
        this.width = width;
        this.inlineFits = true;
    }

    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Narrow panels (under 400dp) use smaller text and tighter rows. */
    public final boolean isCompact() {
        int available = width > 0 ? width : context.getResources().getConfiguration().screenWidthDp - 42;
        return available < 400;
    }

    /** A small rounded label in the given colour, such as "Beta" or a mode name. */
    public final View badge(int color, String text) {
        TextView badge = new TextView(context);
        badge.setText(text);
        badge.setTextColor(color);
        badge.setTextSize(2, isCompact() ? 9.5f : 10.5f);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
        badge.setMaxLines(1);
        badge.setPadding(dp(6), dp(1), dp(6), dp(1));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(dp(8));
        background.setStroke(dp(1), color);
        badge.setBackground(background);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginStart(dp(6));
        lp.gravity = Gravity.CENTER_VERTICAL;
        badge.setLayoutParams(lp);
        return badge;
    }

    /** A horizontal row for option buttons; the caller adds it to column when it is full. */
    public static ViewGroup createRow(SettingsLayoutHelper helper, LinearLayout column) {
        LinearLayout row = new LinearLayout(column.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.bottomMargin = helper.dp(4);
        row.setLayoutParams(lp);
        return row;
    }

    public static Drawable trackDrawable(SettingsLayoutHelper helper, String color) {
        GradientDrawable track = new GradientDrawable();
        track.setShape(GradientDrawable.RECTANGLE);
        track.setColor(Color.parseColor(color));
        track.setCornerRadius(helper.dp(16));
        track.setSize(helper.dp(52), helper.dp(32));
        return track;
    }

    public static Drawable thumbDrawable(SettingsLayoutHelper helper, String color) {
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(Color.parseColor(color));
        thumb.setStroke(helper.dp(4), Color.TRANSPARENT);
        thumb.setSize(helper.dp(32), helper.dp(32));
        return thumb;
    }
}
