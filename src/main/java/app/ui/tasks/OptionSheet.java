/*
 * Builds a dark-themed Material bottom-sheet dialog whose rows are supplied by callers. The
 * constructor measures the display and system bars and stacks an optional handle, a scrolling list
 * and a footer on a rounded background with a close button. For 90 or 270 degree rotations it
 * turns that whole stack sideways inside a fixed-height root. Callers fill listContainer and
 * footerLayout with the factory methods for titles, tiles, tile rows and three button styles.
 * clearContent empties both for reuse, and expand forces the sheet fully open. Every size passes
 * through dp or dpFloat, which scale by the density captured at construction.
 */
package app.ui.tasks;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import com.norberel.app.R;

import app.camera2.ApiCompat2;
import listeners.ClickListener;

public final class OptionSheet {

    // -------------------------------------------------------------------------
    // Color palette (dark theme)
    // -------------------------------------------------------------------------

    public static final int SURFACE               = Color.parseColor("#141317");
    public static final int ON_SURFACE            = Color.parseColor("#E6E0E9");
    public static final int ON_SURFACE_VARIANT    = Color.parseColor("#CAC4D0");
    public static final int MUTED_TEXT            = Color.parseColor("#948FA0");
    public static final int ACCENT                = Color.parseColor("#D0BCFF");
    public static final int ON_ACCENT             = Color.parseColor("#381E72");
    public static final int ACCENT_CONTAINER      = Color.parseColor("#2B2536");
    public static final int OUTLINE               = Color.parseColor("#49454F");
    public static final int SURFACE_CONTAINER     = Color.parseColor("#2E2A36");
    public static final int WARNING               = Color.parseColor("#FFD54F");
    public static final int SURFACE_DIM           = Color.parseColor("#211F26");
    public static final int TEAL                  = Color.parseColor("#4FD1C5");
    public static final int ERROR                 = Color.parseColor("#F2B8B5");
    public static final int ERROR_CONTAINER       = Color.parseColor("#3A1F24");

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    public final Activity activity;
    public final BottomSheetDialog dialog;
    /**
     * True only when the normalised angle is exactly 90 or 270; any other angle, such as 45, gets
     * the portrait layout with no rotation.
     */
    public final boolean isSideLayout;
    public final DisplayMetrics metrics;
    /**
     * Raw display height in pixels; expand falls back to it in portrait when the root has not been
     * measured yet.
     */
    public final int screenHeight;
    public final int sheetMaxHeight;   // 88 % of screen height
    public final int expandedHeight;   // screen height minus status bar and 24 dp
    public final int sheetHeight;      // 430 dp plus navigation bar, capped at 72 % of screen height

    public final FrameLayout root;
    public final ConstrainedLinearLayout sheetContainer;
    public final ScrollView scrollView;
    public final LinearLayout listContainer;
    public final LinearLayout footerLayout;

    public Function0 callback;
    public boolean isDragging;
    public boolean dismissedByApp;
    public final ArrayList tileViews;

    public OptionSheet(Activity activity, float rotation, boolean showHandle, int mask) {
        // The bit with value 4 in mask forces the handle off whatever showHandle says; no other
        // mask bit is read here.
        showHandle = (mask & 4) != 0 ? false : showHandle;
        Activity act = activity;
        OptionSheet sheet = this;
        this.activity = act;
        this.dialog = new BottomSheetDialog(sheet.activity);

        // Normalise rotation to [0, 360)
        float angle = (rotation % 360.0f + 360.0f) % 360.0f;
        // Example: a rotation of -90 gives (-90 % 360 + 360) % 360 = 270, so the sheet goes
        // sideways; the second modulo keeps positive inputs such as 450 in range as 90.
        boolean isSide = (angle == 90.0f || angle == 270.0f);
        this.isSideLayout = isSide;

        this.tileViews = new ArrayList<>();
        DisplayMetrics dm = sheet.activity.getResources().getDisplayMetrics();
        this.metrics = dm;
        int widthPx = dm.widthPixels;
        int heightPx = dm.heightPixels;
        this.screenHeight = heightPx;

        // Navigation-bar height (0 if absent)
        Resources res = sheet.activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, so the guard leaves nav
        // at 0 instead of reading a missing resource.
        Integer navResId = Integer.valueOf(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        int nav = 0;
        if (navResId.intValue() > 0) {
            nav = sheet.activity.getResources().getDimensionPixelSize(navResId.intValue());
        }

        // Status-bar height (0 if absent)
        Resources res2 = sheet.activity.getResources();
        // Same lookup for the status bar; a result of 0 leaves status at 0.
        Integer statusResId = Integer.valueOf(res2.getIdentifier("status_bar_height", "dimen", "android"));
        int status = 0;
        if (statusResId.intValue() > 0) {
            status = sheet.activity.getResources().getDimensionPixelSize(statusResId.intValue());
        }

        // Heights as computed by the layout algorithm
        this.sheetMaxHeight = (int) (heightPx * 0.88f);
        // Example at density 2 on a 1600 px display with a 48 px status bar: 1600 - 48 - 48 = 1504
        // px.
        this.expandedHeight = (heightPx - status) - sheet.dp(24);
        int preferred = nav + sheet.dp(430);
        int cap = (int) (heightPx * 0.72f);
        // Example at density 2 with a 96 px navigation bar: on a 1600 px display preferred is 96 +
        // 860 = 956 and the cap is 1152, so 956; on a 1200 px display the cap of 864 wins.
        this.sheetHeight = preferred > cap ? cap : preferred;

        // ------------------------------------------------------------------
        // Content list
        // ------------------------------------------------------------------
        LinearLayout list = new LinearLayout(sheet.activity);
        list.setOrientation(1);
        // The top padding drops to 4 dp when the handle is shown, because the handle already adds
        // 10 dp margins above and below itself.
        list.setPadding(sheet.dp(22),
                sheet.dp(showHandle ? 4 : 20),
                sheet.dp(22),
                sheet.dp(8));
        this.listContainer = list;

        ScrollView scroll = new ScrollView(sheet.activity);
        scroll.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER, so no edge glow appears when the list hits either end.
        scroll.setOverScrollMode(2);
        // The list matches the scroll view's width and wraps its rows in height, so it grows with
        // its content and scrolls only once it overflows.
        scroll.addView(list, new ViewGroup.LayoutParams(-1, -2));
        this.scrollView = scroll;

        // ------------------------------------------------------------------
        // Footer (buttons area)
        // ------------------------------------------------------------------
        LinearLayout footer = new LinearLayout(sheet.activity);
        footer.setOrientation(1);
        // The navigation-bar inset is added to the bottom padding only in portrait; side layouts
        // put it on the swipe layout's padding instead.
        int footerBottom = sheet.dp(18) + (isSide ? 0 : nav);
        footer.setPadding(sheet.dp(22), sheet.dp(10),
                sheet.dp(22), footerBottom);
        this.footerLayout = footer;

        // ------------------------------------------------------------------
        // Sheet container  (handle bar + scroll area + footer)
        // ------------------------------------------------------------------
        ConstrainedLinearLayout container = new ConstrainedLinearLayout(sheet);
        container.setOrientation(1);

        if (showHandle) {
            View handle = new View(sheet.activity);
            GradientDrawable handleBg = new GradientDrawable();
            handleBg.setColor(Color.parseColor("#4A4553"));
            handleBg.setCornerRadius(sheet.dpFloat(3.0f));
            handle.setBackground(handleBg);
            LinearLayout.LayoutParams handleLp =
                    new LinearLayout.LayoutParams(sheet.dp(40), sheet.dp(5));
            // Gravity 1 is CENTER_HORIZONTAL, so the 40 by 5 dp bar sits centered above the list.
            handleLp.gravity = 1;
            handleLp.topMargin    = sheet.dp(10);
            handleLp.bottomMargin = sheet.dp(10);
            handle.setLayoutParams(handleLp);
            container.addView(handle);
        }

        // Weight 1 gives the scroll area whatever height the handle and footer leave, so when the
        // container's height is limited the list shrinks and the footer stays in view.
        container.addView(scroll,
                new LinearLayout.LayoutParams(-1, -2, 1.0f));
        container.addView(footer,
                new LinearLayout.LayoutParams(-1, -2));
        this.sheetContainer = container;

        // ------------------------------------------------------------------
        // Root view  (swipe-dismiss wrapper, optionally rotated)
        // ------------------------------------------------------------------
        SwipeDismissLayout swipe = new SwipeDismissLayout(sheet);
        float corner = sheet.dpFloat(26.0f);

        GradientDrawable sheetBg = new GradientDrawable();
        sheetBg.setColor(SURFACE);
        if (!isSide) {
            // Portrait: rounded top corners only
            sheetBg.setCornerRadii(new float[]{
                    corner, corner, corner, corner, 0, 0, 0, 0});
        } else if (angle == 90.0f) {
            // At 90 degrees the left corners are rounded; a 90 degree clockwise rotation brings
            // that edge to the top on screen.
            sheetBg.setCornerRadii(new float[]{
                    corner, corner, 0, 0, 0, 0, corner, corner});
        } else {
            // At 270 degrees the right corners are rounded, and that rotation likewise brings the
            // right edge to the top.
            sheetBg.setCornerRadii(new float[]{
                    0, 0, corner, corner, corner, corner, 0, 0});
        }
        swipe.setBackground(sheetBg);

        // Side-layout: apply navigation-bar inset as padding
        if (isSide) {
            if (angle == 90.0f) {
                // The edge padded here ends up at the visual bottom after rotation, which is where
                // the navigation-bar inset belongs.
                swipe.setPadding(0, 0, nav, 0);
            } else {
                swipe.setPadding(nav, 0, 0, 0);
            }
        }

        swipe.addView(container, new FrameLayout.LayoutParams(-1, -1));

        // ------------------------------------------------------------------
        // Close button  (top-right, before rotation is applied)
        // ------------------------------------------------------------------
        ImageView close = new ImageView(sheet.activity);
        close.setImageResource(R.drawable.close);
        close.setImageTintList(ColorStateList.valueOf(ON_SURFACE_VARIANT));
        close.setPadding(sheet.dp(14), sheet.dp(14),
                sheet.dp(14), sheet.dp(14));
        close.setContentDescription("Close");
        ColorStateList rippleColor = ColorStateList.valueOf(Color.parseColor("#33FFFFFF"));
        GradientDrawable rippleShape = new GradientDrawable();
        rippleShape.setShape(1);
        rippleShape.setColor(-1);
        // With no content layer and a white oval mask, the button draws only the ripple, clipped
        // to a circle.
        close.setBackground(
                new RippleDrawable(rippleColor, null, rippleShape));
        close.setOnClickListener(new ClickListener(4, sheet));
        FrameLayout.LayoutParams closeLp =
                new FrameLayout.LayoutParams(sheet.dp(48), sheet.dp(48), 8388661);
        closeLp.topMargin = sheet.dp(6);
        closeLp.setMarginEnd(sheet.dp(6));
        close.setLayoutParams(closeLp);
        // The button is added after the container, so the FrameLayout draws it above the list.
        swipe.addView(close);

        // ------------------------------------------------------------------
        // Root layout (rotated or not)
        // ------------------------------------------------------------------
        if (isSide) {
            // Sideways case: the root is sheetHeight tall, and the swipe layout is measured
            // sheetHeight wide and widthPx tall, centered, then rotated. Example: 1080 px wide
            // with a 956 px sheetHeight gives a 956 by 1080 view that appears 1080 wide and 956
            // tall.
            root = new FrameLayout(sheet.activity);
            root.setLayoutParams(new ViewGroup.LayoutParams(-1, sheet.sheetHeight));
            root.addView(swipe, new FrameLayout.LayoutParams(sheet.sheetHeight, widthPx, 17));
            swipe.setRotation(angle);
        } else {
            FrameLayout wrapper = new FrameLayout(sheet.activity);
            this.root = wrapper;
            // In portrait the root and the swipe layout both wrap their content, so the sheet is
            // only as tall as its rows.
            wrapper.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            wrapper.addView(swipe, new FrameLayout.LayoutParams(-1, -2));
        }

        // ------------------------------------------------------------------
        // Dialog
        // ------------------------------------------------------------------
        sheet.dialog.setContentView(sheet.root);
        // Touching outside the sheet cancels the dialog, which also triggers the dismiss listener
        // set below.
        sheet.dialog.setCanceledOnTouchOutside(true);
        sheet.dialog.setOnShowListener(new DialogWindowStyler(sheet));
        sheet.dialog.setOnDismissListener(new DismissListener(0, sheet));
    }

    // -------------------------------------------------------------------------
    // Typefaces
    // -------------------------------------------------------------------------

    public static Typeface getBoldTypeface() {
        Typeface typeface;
        // On API 28 and above both typefaces come from ApiCompat2 helpers; below 28, bold and
        // medium both fall back to DEFAULT_BOLD and look the same.
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = ApiCompat2.boldTypeface(Typeface.DEFAULT);
        } else {
            typeface = Typeface.DEFAULT_BOLD;
        }
        return typeface;
    }

    public static Typeface getMediumTypeface() {
        Typeface typeface;
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = ApiCompat2.semiBoldTypeface(Typeface.DEFAULT);
        } else {
            typeface = Typeface.DEFAULT_BOLD;
        }
        return typeface;
    }

    // -------------------------------------------------------------------------
    // Public API — title and tiles
    // -------------------------------------------------------------------------

    /** Tile with default size (40 dp when bit 2 of the mask is set) in accent colors. */
    public static FrameLayout createTile$default(OptionSheet sheet, UiItem tile, int sizeDp, int mask) {
        // The colors are fixed whatever the mask; example: createTileRow passes mask 14, which
        // contains 2, so its sizeDp of 0 is replaced by 40.
        return sheet.createTile(tile, (mask & 2) != 0 ? 40 : sizeDp, ACCENT_CONTAINER, ACCENT);
    }

    /** Bold headline with an optional monospace subtitle beside it. */
    public static LinearLayout createTitleRow$default(OptionSheet sheet, String title, String subtitle, int mask) {
        // Any mask containing the bit with value 2 drops the subtitle, even one passed in.
        if ((mask & 2) != 0) {
            subtitle = null;
        }
        Typeface typeface = getBoldTypeface();
        TextView titleView = sheet.createTextView(title, 24.0f, ON_SURFACE, typeface);
        titleView.setLetterSpacing(-0.01f);
        LinearLayout row = new LinearLayout(sheet.activity);
        row.setOrientation(0);
        row.setBaselineAligned(true);
        // Gravity 80 is BOTTOM and baseline alignment keeps the 13 sp subtitle on the 24 sp
        // title's baseline.
        row.setGravity(80);
        // The 40 dp end padding plus the list's 22 dp side padding reserves 62 dp, more than the
        // 54 dp the close button takes from the corner.
        row.setPadding(0, 0, sheet.dp(40), 0);
        row.addView(titleView);
        if (subtitle != null) {
            TextView subtitleView = sheet.createTextView(subtitle, 13.0f, MUTED_TEXT, null);
            subtitleView.setTypeface(Typeface.MONOSPACE);
            ViewGroup.MarginLayoutParams subtitleLp = new LinearLayout.LayoutParams(-2, -2);
            subtitleLp.setMarginStart(sheet.dp(10));
            subtitleView.setLayoutParams(subtitleLp);
            row.addView(subtitleView);
        }
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, -2);
        rowLp.topMargin = 0;
        row.setLayoutParams(rowLp);
        return row;
    }

    /** Row with a leading tile, a title and an optional secondary line. */
    public final LinearLayout createTileRow(UiItem tile, String title, String subtitle) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(0);
        row.setGravity(16);
        row.setMinimumHeight(dp(48));
        row.addView(createTile$default(this, tile, 0, 14));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(1);
        texts.addView(createTextView(title, 16.0f, ON_SURFACE, null));
        if (subtitle != null) {
            TextView subtitleView = createTextView(subtitle, 13.5f, MUTED_TEXT, null);
            subtitleView.setPadding(0, dp(3), 0, 0);
            texts.addView(subtitleView);
        }
        // Zero width with weight 1 gives the text column the width left after the 40 dp tile and
        // the 14 dp gap, so long titles wrap instead of pushing the row wider.
        ViewGroup.MarginLayoutParams textsLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        textsLp.setMarginStart(dp(14));
        texts.setLayoutParams(textsLp);
        row.addView(texts);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, -2);
        rowLp.topMargin = dp(12);
        row.setLayoutParams(rowLp);
        return row;
    }

    /** Rounded square showing either a short text or a tinted icon. */
    public final FrameLayout createTile(UiItem tile, int sizeDp, int bgColor, int fgColor) {
        FrameLayout frame = new FrameLayout(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        // The corner radius is 30% of the side; a 40 dp tile gets 12 dp corners.
        bg.setCornerRadius(dpFloat(sizeDp * 0.3f));
        frame.setBackground(bg);
        frame.setLayoutParams(new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        if (tile instanceof TextItem) {
            String text = ((TextItem) tile).label;
            // Labels of three or more characters use 12 sp so they fit on the single allowed line;
            // "AB" gets 13.5 sp, "ABC" 12 sp.
            TextView label = createTextView(text, text.length() >= 3 ? 12.0f : 13.5f, fgColor, getBoldTypeface());
            label.setGravity(17);
            label.setMaxLines(1);
            frame.addView(label, new FrameLayout.LayoutParams(-1, -1));
        } else if (tile instanceof IconItem) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(((IconItem) tile).resId);
            icon.setImageTintList(ColorStateList.valueOf(fgColor));
            // The icon is half the tile side by integer division; a 40 dp tile gets a centered 20
            // dp icon, and 41 dp would also give 20.
            int iconSize = sizeDp / 2;
            frame.addView(icon, new FrameLayout.LayoutParams(dp(iconSize), dp(iconSize), 17));
        }
        // A tile that is neither a TextItem nor an IconItem yields an empty coloured square.
        return frame;
    }

    // -------------------------------------------------------------------------
    // Public API — buttons
    // -------------------------------------------------------------------------

    /** Outlined pill-shaped button. */
    public final TextView createSecondaryButton(String label, int strokeColor, int textColor, int heightDp, float textSize, Function0 action) {
        TextView view = createTextView(label, textSize, textColor, getMediumTypeface());
        // A null fill with a stroke gives a transparent pill outlined at 1 dp, with a light
        // ripple.
        applyClickStyle(view, createRoundedBackground(null, strokeColor),
                Color.parseColor("#33FFFFFF"), action);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(heightDp)));
        return view;
    }

    /** Solid fill button, pill shape. */
    public final TextView createActionButton(String label, int fillColor, int textColor, Function0 action) {
        TextView view = createTextView(label, 16.0f, textColor, getMediumTypeface());
        // A solid fill with no stroke, and a dark ripple so the press shows on the filled colour.
        applyClickStyle(view, createRoundedBackground(fillColor, null),
                Color.parseColor("#33000000"), action);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(52)));
        return view;
    }

    /** Transparent text-only button with ripple. */
    public final TextView createPlainButton(String label, int textColor, Function0 action) {
        TextView view = createTextView(label, 15.0f, textColor, getMediumTypeface());
        // Neither fill nor stroke, so only the ripple marks the button as pressed.
        applyClickStyle(view, createRoundedBackground(null, null),
                Color.parseColor("#22FFFFFF"), action);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(48)));
        return view;
    }

    // -------------------------------------------------------------------------
    // Public API — content / layout
    // -------------------------------------------------------------------------

    /** Removes all rows from the list and footer and scrolls back to the top. */
    public final void clearContent() {
        listContainer.removeAllViews();
        footerLayout.removeAllViews();
        // Scrolling back to the top keeps a reused sheet from opening partway down its new
        // content.
        scrollView.scrollTo(0, 0);
    }

    // -------------------------------------------------------------------------
    // Helpers — widget factories
    // -------------------------------------------------------------------------

    public final void applyClickStyle(TextView view, GradientDrawable bg,
                                        int rippleColor, Function0 action) {
        // The white pill mask bounds the ripple, so even a transparent background ripples in a
        // pill shape rather than across the whole rectangle.
        RippleDrawable ripple = new RippleDrawable(
                ColorStateList.valueOf(rippleColor),
                bg,
                createRoundedBackground(-1, null));   // white mask
        view.setBackground(ripple);
        view.setGravity(17);
        view.setClickable(true);
        view.setOnClickListener(new ClickListener(5, action));
    }

    /** Pill-shaped background; a null fill is transparent, a null stroke draws no outline. */
    public final GradientDrawable createRoundedBackground(Integer fillColor, Integer strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable limits the radius to half the shorter side, so 999 dp turns any button
        // height into a full pill.
        drawable.setCornerRadius(dpFloat(999.0f));
        // A null fill becomes colour 0, which is fully transparent.
        drawable.setColor(fillColor != null ? fillColor.intValue() : 0);
        if (strokeColor != null) {
            drawable.setStroke(dp(1), strokeColor.intValue());
        }
        return drawable;
    }

    public final TextView createTextView(CharSequence value, float sizeSp, int color, Typeface typeface) {
        TextView view = new TextView(activity);
        view.setText(value);
        // Unit 2 is COMPLEX_UNIT_SP, so text sizes follow the user's font scale.
        view.setTextSize(2, sizeSp);
        view.setTextColor(color);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        // Dropping font padding and adding 2 dp between lines makes the view's height follow the
        // text closely.
        view.setIncludeFontPadding(false);
        view.setLineSpacing(dpFloat(2.0f), 1.0f);
        return view;
    }

    public final int dp(int value) {
        // The product is truncated, not rounded; at density 2.75, dp(1) is 2 px and dp(22) is 60
        // px.
        return (int) (value * metrics.density);
    }

    public final float dpFloat(float value) {
        return value * metrics.density;
    }

    public final void expand() {
        int targetHeight = root.getHeight();
        // Before the first layout the root reports height 0, so the estimate is sheetHeight when
        // sideways and screenHeight otherwise.
        if (targetHeight <= 0) {
            targetHeight = isSideLayout ? sheetHeight : screenHeight;
        }
        dialog.getBehavior().setPeekHeight(targetHeight);
        // State 3 is STATE_EXPANDED; with the peek height set to the full target, even a collapsed
        // sheet shows all of it.
        dialog.getBehavior().setState(3);
    }
}
