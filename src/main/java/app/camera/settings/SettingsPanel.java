/*
 * Builds and refreshes a settings panel made entirely of views created in code: a row of level
 * chips, a strip of category icon tabs, and a scrolling list of setting rows for the selected
 * category and level, with an optional tip card at the top. Setting data comes from injected
 * function objects, such as listProvider for the items and experimentProvider for the experimental
 * flag, so each rebuild reads current state afresh. rebuildContent is the central path: it sorts
 * items, falls back to another category when the current one is empty, redraws the chips, redraws
 * the tab strip only when a signature string changes, then recreates every row and resets or
 * restores the scroll offset. selectRow and refreshDeferred post that work onto hostView when it
 * is set, and focusRow then locates a row by its "setting_row:" tag. titleView, levelRow,
 * tabStrip, rowContainer and scroll are dereferenced without null checks, so they must be assigned
 * before any rebuild.
 */
package app.camera.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import androidx.core.content.ContextCompat;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.norberel.app.R;
import com.norberel.app.ui.MainActivity;

import app.camera.AnimationEndAction;
import app.camera.UiTask;
import app.camera.recording.EngineTask;
import app.listeners.LayoutChangeListener;
import app.ui.anim.AnimationEndListener;
import layout.DeferredLayoutRunnable;
import com.norberel.app.ui.settings.SettingsLayoutHelper;
import app.dispatch.ScrollRestoreRunnable;
import app.ui.tasks.ClickDispatcher;
import app.ui.tasks.DialogClickListener2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The panel passes itself into several listener and task objects, so its public fields are the
 * state those callbacks are given.
 */
public final class SettingsPanel {
    public final Context context;
    /**
     * Row building takes its context, dp conversion, width, compactness, badge views and host
     * activity from this helper, not from this panel's own context and dp.
     */
    public final SettingsLayoutHelper dims;
    public final Function1 activityHost;
    /**
     * Invoked on every rebuild, and its result is cast unchecked to a list of SettingItem.
     */
    public final Function0 listProvider;
    /**
     * Its result is used twice: its string form is folded into the tab signature, and it is cast
     * to Boolean to decide whether the experimental tab is locked.
     */
    public final Function0 experimentProvider;
    public final Function1 settingsStore;
    public final Function0 premiumProvider;
    /**
     * May be null, in which case no tip card is ever inserted.
     */
    public final PremiumTip premiumTip;

    /**
     * Filters both the categories and the entries, and picks which level chip is highlighted.
     */
    public SettingLevel level;
    /**
     * May be replaced during a rebuild by the first available category when it has no entries at
     * the current level.
     */
    public CaptureMode category;

    /**
     * When set, selectRow and refreshDeferred post their work to this view instead of running it
     * inline.
     */
    public ViewGroup hostView;
    public TextView titleView;
    public LinearLayout tabStrip;
    public LinearLayout levelRow;
    public LinearLayout rowContainer;
    public ScrollView scroll;

    /**
     * Changes the tab layout to fixed 48dp widths that share height by weight, with bottom
     * margins, instead of shared widths with end margins; it also forces the compact tip card.
     */
    public boolean compact;
    public boolean attached;
    /**
     * A positive value overrides the row container's width on each rebuild; zero or below leaves
     * the existing width alone.
     */
    public int rowWidth;
    public int maxRows;
    /**
     * A nonzero value makes the level chips wrap their text, with horizontal padding; zero makes
     * them split the row equally by weight with no horizontal padding.
     */
    public int levelWidth;
    public int panelHeight;
    /**
     * Picks the chip minimum width: 104dp when true, 88dp when false, applied only when levelWidth
     * is nonzero and the screen is not narrow.
     */
    public boolean compactLabels;

    /**
     * Rewritten on every rebuild from all sorted items, not only those of the current category.
     */
    public String rowSignature;
    /**
     * Starts null, so the first rebuild always builds the tab strip.
     */
    public String lastSignature;

    /**
     * Category starts at VIDEO whatever the list holds; the first rebuild moves it if VIDEO has no
     * entries at the initial level. No views are built here.
     */
    public SettingsPanel(
            Context context,
            SettingsLayoutHelper dims,
            Function0 listProvider,
            Function0 experimentProvider,
            Function1 activityHost,
            Function0 premiumProvider,
            SettingLevel initialLevel,
            Function1 settingsStore,
            PremiumTip premiumTip) {
        this.context = context;
        this.dims = dims;
        this.listProvider = listProvider;
        this.experimentProvider = experimentProvider;
        this.activityHost = activityHost;
        this.premiumProvider = premiumProvider;
        this.settingsStore = settingsStore;
        this.premiumTip = premiumTip;
        this.level = initialLevel;
        this.category = CaptureMode.VIDEO;
        this.compactLabels = true;
    }

    // True when no experimental item outside rank 1 is visible.
    private static boolean shouldDimCategoryIcon(List<SettingItem> all) {
        // An empty list returns true, so the icon dims when there are no items at all.
        for (SettingItem candidate : all) {
            if (candidate.category != CaptureMode.EXPERIMENTAL) {
                continue;
            }

            // Rank 1 experimental entries never count, so a list whose only visible experimental
            // item is rank 1 still returns true.
            if (candidate.rank == 1) {
                continue;
            }

            // visible is invoked only for experimental items that are not rank 1, and the loop
            // stops at the first visible one.
            if ((Boolean) candidate.visible.invoke()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Fades a row out over 150ms while a second animator, starting 70ms later, shrinks its height
     * and vertical margins; the end listener is attached to that second animator.
     */
    public static void fadeOutAndRemove(final LinearLayout view) {
        final LinearLayout.LayoutParams lp;
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        } else {
            lp = null;
        }

        final ViewGroup parent;
        if (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
        } else {
            parent = null;
        }

        // Without LinearLayout params, a ViewGroup parent or a measured height there is nothing to
        // animate, so the view is removed at once (when it has a parent) and the method returns.
        if (lp == null || parent == null || view.getHeight() == 0) {
            if (parent != null) {
                parent.removeView(view);
            }

            return;
        }

        // A disabled view does not fire its own click listener, so the row cannot be tapped while
        // it collapses.
        view.setEnabled(false);

        // The starting height and margins are read before any animation runs and handed to the
        // update listener together with the params it edits.
        final int initialHeight = view.getHeight();
        final int initialTopMargin = lp.topMargin;
        final int initialBottomMargin = lp.bottomMargin;

        view.animate().alpha(0f).setDuration(150L).start();

        // Collapses height and margins after the fade has started.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);

        // Total time is 370ms: the fade runs from 0 to 150ms, the collapse from 70 to 370ms.
        animator.setDuration(300L);
        animator.setStartDelay(70L);
        // The control points 0.4,0 and 0.2,1 give an ease-out curve that starts quickly and
        // settles slowly.
        animator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));

        animator.addUpdateListener(new LayoutAnimationListener(lp, initialHeight, initialTopMargin, initialBottomMargin, view));
        animator.addListener(new AnimationEndListener(8, view));
        animator.start();
    }

    /**
     * Static helper that uses the panel only for dp conversion. The radius is in dp, so the 999
     * used for level chips exceeds half the height and gives fully rounded ends.
     */
    public static GradientDrawable roundedBackground(SettingsPanel panel, int color, int radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(panel.dp(radiusDp));

        return background;
    }

    /**
     * Text and sizing depend on two flags read once at build time: premium from the tip and
     * compact from this panel. The result is a horizontal card holding an icon, a weighted text
     * column and an action column.
     */
    public final LinearLayout buildTipView(PremiumTip tip) {
        boolean premium = (Boolean) ((Function0) tip.isPremium).invoke();
        // Compact when the panel is flagged compact or dims.width is between 1 and 399 inclusive;
        // a width of 0 never forces it.
        boolean compact = this.compact || (dims.width >= 1 && dims.width < 400);

        LinearLayout container = new LinearLayout(context);

        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#6F5BA8"),
                        Color.parseColor("#57478A"),
                        Color.parseColor("#41366A")
                });

        background.setCornerRadius(dp(18));
        container.setBackground(background);
        container.setPadding(dp(compact ? 11 : 14), dp(9), dp(2), dp(9));

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);

        containerParams.topMargin = dp(2);
        containerParams.bottomMargin = dp(8);
        container.setLayoutParams(containerParams);

        ImageView icon = new ImageView(context);

        icon.setImageResource(R.drawable.ic_star_24);
        // -1 as a colour int is opaque white, so the star is tinted white.
        icon.setColorFilter(-1);
        // Cleared so the icon adds no spoken label beside the title.
        icon.setContentDescription(null);

        int iconSize = dp(compact ? 20 : 26);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);

        iconParams.setMarginEnd(dp(compact ? 9 : 12));
        icon.setLayoutParams(iconParams);
        container.addView(icon);

        LinearLayout textColumn = new LinearLayout(context);

        textColumn.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take all the space left between the icon
        // and the action column.
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));

        TextView title = new TextView(context);

        title.setText("Native Too Dark?");
        title.setTextColor(-1);
        // Unit 2 is COMPLEX_UNIT_SP. The size is 13.5sp when compact, else 14sp on a narrow
        // screen, else 15.5sp.
        title.setTextSize(2, compact ? 13.5f : isNarrowScreen() ? 14f : 15.5f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, 0, 0, dp(3));
        textColumn.addView(title);

        TextView body = new TextView(context);
        String bodyText;

        // Four variants from premium and compact: premium users are told the boost is switched
        // off, and other users are told premium unlocks it.
        if (!compact) {
            bodyText = premium
                    ? "Exposure Boost brightens dark scenes while keeping Native's natural look. It's switched off at the moment."
                    : "Premium unlocks Exposure Boost for Native, brightening dark scenes while keeping its natural look.";
        } else {
            bodyText = premium
                    ? "Exposure Boost brightens dark scenes. It's off right now."
                    : "Premium's Exposure Boost brightens dark scenes.";
        }

        body.setText(bodyText);
        body.setTextColor(Color.parseColor("#EDE4FF"));
        // 12sp when compact or on a narrow screen, else 13sp.
        body.setTextSize(2, compact || isNarrowScreen() ? 12f : 13f);
        body.setLineSpacing(0f, 1.12f);
        textColumn.addView(body);
        container.addView(textColumn);

        LinearLayout actionColumn = new LinearLayout(context);

        actionColumn.setOrientation(LinearLayout.VERTICAL);
        actionColumn.setGravity(Gravity.END);
        actionColumn.setPadding(dp(compact ? 6 : 10), 0, 0, 0);

        TextView close = new TextView(context);

        close.setText("\u2715");
        close.setContentDescription("Dismiss");
        close.setTextColor(Color.parseColor("#E4D8FF"));
        close.setTextSize(2, 15f);
        close.setPadding(dp(12), dp(8), dp(10), dp(8));

        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(-2, -2);

        // The negative top margin lifts the dismiss glyph into the card's top padding, so its 8dp
        // touch padding does not push the action pill down.
        closeParams.topMargin = -dp(10);
        closeParams.bottomMargin = dp(2);
        close.setLayoutParams(closeParams);
        close.setOnClickListener(new DialogClickListener2(tip, this, container));
        actionColumn.addView(close);

        TextView action = new TextView(context);
        String actionText;

        // Premium users always get "Show Me"; other users get the shorter "Unlock" only in compact
        // mode.
        if (premium) {
            actionText = "Show Me";
        } else if (compact) {
            actionText = "Unlock";
        } else {
            actionText = "Unlock Boost";
        }

        action.setText(actionText);
        action.setMaxLines(1);
        action.setTextColor(Color.parseColor("#3B1F7A"));
        action.setTextSize(2, isNarrowScreen() ? 12f : 13f);
        action.setTypeface(Typeface.DEFAULT_BOLD);
        // White pill with an 18dp radius behind dark text.
        action.setBackground(roundedBackground(this, -1, 18));
        action.setPadding(dp(compact ? 12 : 14), dp(8), dp(compact ? 12 : 14), dp(8));

        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-2, -2);

        actionParams.setMarginEnd(dp(8));
        action.setLayoutParams(actionParams);
        // The handler gets the premium flag as it was when the card was built, not as it is when
        // the button is tapped.
        action.setOnClickListener(new ClickHandler(tip, premium, this, container));
        actionColumn.addView(action);
        container.addView(actionColumn);

        return container;
    }

    /**
     * The int cast truncates toward zero: 13dp at density 2.625 is 34.125, which becomes 34px.
     */
    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The platform's density-scaled touch slop is passed to the swipe layout as its drag
     * threshold.
     */
    public final SwipeDismissLayout createContainer() {
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        SwipeDismissLayout container = new SwipeDismissLayout(touchSlop, this, context);

        container.setOrientation(LinearLayout.VERTICAL);

        return container;
    }

    /**
     * Reads the current configuration, so the answer follows rotation and window resizing: 341dp
     * is narrow, 342dp is not.
     */
    public final boolean isNarrowScreen() {
        return context.getResources().getConfiguration().screenWidthDp < 342;
    }

    /**
     * With a host view, the focus work is posted to run later on its message queue; without one,
     * it runs at once.
     */
    public final void selectRow(CaptureMode cat, String key) {
        if (hostView != null) {
            hostView.post(new DeferredLayoutRunnable(this, hostView, cat, key, 11));
        } else {
            focusRow(cat, key);
        }
    }

    /**
     * Rebuilds with the scroll reset to the top, then finds the row by the tag rebuildContent
     * assigns. A key not shown in the new category leaves just the rebuilt panel, with no
     * highlight.
     */
    public final void focusRow(CaptureMode cat, String key) {
        category = cat;
        rebuildContent(true);

        View row = rowContainer.findViewWithTag("setting_row:".concat(key));

        if (row == null) {
            return;
        }

        // The highlight action is built once and then either run now or handed to a layout
        // listener.
        AnimationEndAction highlight = new AnimationEndAction(this, 16, row);

        // Run now if the row is already laid out, otherwise after its next layout pass.
        if (row.isLaidOut() && !row.isLayoutRequested()) {
            highlight.invoke();
        } else {
            row.addOnLayoutChangeListener(new LayoutChangeListener(2, highlight));
        }
    }

    /**
     * Looks up the platform's navigation_bar_height dimen by name; getIdentifier returns 0 when it
     * is absent, which makes the result 0.
     */
    public final int getNavigationBarHeight() {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        Integer dimRes = resId > 0 ? resId : null;
        int navHeight = 0;

        if (dimRes != null) {
            int id = dimRes;
            int raw = context.getResources().getDimensionPixelSize(id);

            // Below a system density of 0.999 the pixels are divided by density and rounded, so
            // 36px at 0.75 gives 48; at 1.0 or above the raw pixel size is returned.
            navHeight = !(Resources.getSystem().getDisplayMetrics().density >= 0.999f) ? Math.round(raw / Resources.getSystem().getDisplayMetrics().density) : raw;
        }

        return navHeight;
    }

    /**
     * Same deferral pattern as selectRow: posts a task that carries resetScroll when hosted,
     * otherwise rebuilds at once.
     */
    public final void refreshDeferred(boolean resetScroll) {
        View target = hostView;

        if (target == null) {
            rebuildContent(resetScroll);
        } else {
            target.post(new UiTask(2, this, target, resetScroll));
        }
    }

    /**
     * Steps run in this order because the category fallback must happen before the title, the tab
     * signature and the rows read category.
     */
    public final void rebuildContent(boolean resetScroll) {
        List<SettingItem> all = (List<SettingItem>) listProvider.invoke();
        // sortedWith returns a new list, so the provider's list is left in its own order.
        List<SettingItem> sorted = CollectionsKt.sortedWith(all, new ItemComparator());

        // Fall back to the first available category when the current one has no entries.
        if (CategoryFilters.entriesFor(sorted, category, level).isEmpty()) {
            // When no category has entries at this level, first is null and the current category
            // is kept even though it shows no rows.
            CaptureMode first = (CaptureMode) CollectionsKt.firstOrNull(CategoryFilters.categoriesFor(sorted, level));

            if (first != null) {
                category = first;
            }
        }

        titleView.setText(category.label);

        // The container otherwise keeps whatever width it already had.
        if (rowWidth > 0) {
            ViewGroup.LayoutParams lp = rowContainer.getLayoutParams();

            if (!(lp instanceof ViewGroup.LayoutParams)) {
                lp = null;
            }

            if (lp != null) {
                lp.width = rowWidth;
                rowContainer.setLayoutParams(lp);
            }
        }

        // Level chips are rebuilt on every call, unlike the tab strip.
        levelRow.removeAllViews();

        // Any level other than GENERAL is labelled "Advanced".
        for (final SettingLevel lvl : SettingLevel.ALL) {
            final boolean selected = (lvl == level);
            String label = lvl == SettingLevel.GENERAL ? "General" : "Advanced";
            LinearLayout container = levelRow;
            final TextView chip = new TextView(context);

            chip.setText(label);
            chip.setGravity(Gravity.CENTER);
            chip.setMaxLines(1);
            chip.setTextColor(Color.parseColor(selected ? "#2A1C46" : "#E8E3EF"));
            chip.setBackground(roundedBackground(this, Color.parseColor(selected ? "#D0BCFF" : "#2A2731"), 999));

            // In weighted mode the horizontal padding stays 0; vertical padding is 9dp on narrow
            // screens, else 12dp.
            int padH = 0;
            int padV = dp(isNarrowScreen() ? 9 : 12);

            if (levelWidth != 0) {
                padH = dp(isNarrowScreen() ? 16 : 26);
            }

            chip.setPadding(padH, padV, padH, padV);

            if (levelWidth != 0 && !isNarrowScreen()) {
                chip.setMinimumWidth(dp(compactLabels ? 104 : 88));
            }

            float chipSize;

            // On narrow screens the text is 12.5sp in wrap mode and 13.5sp in weighted mode; wider
            // screens use 15sp in both.
            if (levelWidth != 0) {
                chipSize = isNarrowScreen() ? 12.5f : 15f;
            } else {
                chipSize = isNarrowScreen() ? 13.5f : 15f;
            }

            chip.setTextSize(2, chipSize);

            LinearLayout.LayoutParams chipLp;

            if (levelWidth != 0) {
                chipLp = new LinearLayout.LayoutParams(-2, -2);
            } else {
                chipLp = new LinearLayout.LayoutParams(0, -2, 1f);
            }

            // Only the GENERAL chip gets an end margin, which puts an 8dp gap after it.
            if (lvl == SettingLevel.GENERAL) {
                chipLp.setMarginEnd(dp(8));
            }

            chip.setLayoutParams(chipLp);
            chip.setOnClickListener(new ClickDispatcher(this, 6, lvl));
            container.addView(chip);
        }

        ArrayList<CaptureMode> categories = CategoryFilters.categoriesFor(sorted, level);
        String categoryKey = CollectionsKt.joinToString(categories, ",", "", "", -1, "...", ValueFormatter.ENUM_NAME);
        boolean dim = shouldDimCategoryIcon(sorted);
        Object experimental = experimentProvider.invoke();
        // Any change in the listed categories, the selection, the level, the dimming or the
        // experiment flag gives a new string and forces a strip rebuild; changes to row contents
        // alone do not.
        String signature = categoryKey + "|" + category + "|" + level + "|" + dim + "|" + experimental;

        // The tab strip is only rebuilt when its inputs changed.
        if (!signature.equals(lastSignature)) {
            lastSignature = signature;
            tabStrip.removeAllViews();

            for (final CaptureMode captureMode : categories) {
                boolean selected = (captureMode == category);
                boolean experimentalEmpty = false;

                // Uses the same rule as shouldDimCategoryIcon, so this per-tab flag matches dim,
                // which above only feeds the signature.
                if (captureMode == CaptureMode.EXPERIMENTAL) {
                    boolean hasSelectableExperimental = false;

                    for (SettingItem candidate : sorted) {
                        if (candidate.category == captureMode
                                && candidate.rank != 1
                                && (Boolean) candidate.visible.invoke()) {
                            hasSelectableExperimental = true;
                            break;
                        }
                    }

                    experimentalEmpty = !hasSelectableExperimental;
                }

                // experimentProvider is invoked again here and cast to Boolean; the experimental
                // tab is locked whenever it returns false.
                final boolean locked = (captureMode == CaptureMode.EXPERIMENTAL
                        && !(Boolean) experimentProvider.invoke());
                final boolean dimIcon = experimentalEmpty;
                ImageView icon = new ImageView(context);

                // The icon is picked by enum ordinal; ordinals 0 to 5 are covered and any other
                // throws.
                icon.setImageResource(
                        switch (captureMode.ordinal()) {
                            case 0 -> 2131165407;
                            case 1 -> 2131165406;
                            case 2 -> 2131165404;
                            case 3 -> 2131165405;
                            case 4 -> 2131165402;
                            case 5 -> 2131165403;
                            default -> throw new NoWhenBranchMatchedException();
                        });
                icon.setColorFilter(Color.parseColor(selected ? "#D0BCFF" : "#948FA0"));
                int verticalPadding = dp(12);
                int horizontalPadding = dp(8);

                icon.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setAlpha(dimIcon ? 0.38f : 1f);

                int backgroundColor = selected ? Color.parseColor("#2A2436") : Color.parseColor("#2A2731");
                // Only the selected tab gets a 1dp outline.
                Integer strokeColor = selected ? Color.parseColor("#D0BCFF") : null;

                GradientDrawable iconBackground = new GradientDrawable();

                iconBackground.setColor(backgroundColor);
                iconBackground.setCornerRadius((float) dp(13));

                Integer strokeHit = strokeColor;

                if (strokeHit != null) {
                    iconBackground.setStroke(dp(1), strokeHit.intValue());
                }

                icon.setBackground(iconBackground);
                icon.setContentDescription(captureMode.label);

                LinearLayout.LayoutParams tabLp;

                // Compact tabs are 48dp wide and share height by weight; otherwise they share
                // width and are 42dp tall on narrow screens, else 48dp.
                if (compact) {
                    tabLp = new LinearLayout.LayoutParams(dp(48), 0, 1f);
                    tabLp.bottomMargin = dp(6);
                } else {
                    tabLp = new LinearLayout.LayoutParams(0, dp(isNarrowScreen() ? 42 : 48), 1f);
                    tabLp.setMarginEnd(dp(6));
                }

                icon.setLayoutParams(tabLp);
                // The listener is given the locked flag and the category, so locked tabs stay
                // clickable.
                icon.setOnClickListener(
                        new CategoryClickListener(locked, this, captureMode));

                if (!locked) {
                    tabStrip.addView(icon);
                } else {
                    // Locked tabs get a small badge in the top end corner.
                    final LinearLayout strip = tabStrip;
                    FrameLayout wrapper = new FrameLayout(context);
                    LinearLayout.LayoutParams wrapperLp;

                    // The wrapper takes the same params the tab would have had, so a locked tab
                    // fills the same slot as an unlocked one.
                    if (compact) {
                        wrapperLp = new LinearLayout.LayoutParams(dp(48), 0, 1f);
                        wrapperLp.bottomMargin = dp(6);
                    } else {
                        wrapperLp = new LinearLayout.LayoutParams(0, dp(isNarrowScreen() ? 42 : 48), 1f);
                        wrapperLp.setMarginEnd(dp(6));
                    }

                    wrapper.setLayoutParams(wrapperLp);

                    ViewGroup.LayoutParams iconLp = icon.getLayoutParams();
                    LinearLayout.LayoutParams ll;

                    if (iconLp instanceof LinearLayout.LayoutParams) {
                        ll = (LinearLayout.LayoutParams) iconLp;
                    } else {
                        ll = null;
                    }

                    // The icon's LinearLayout params are replaced with match-parent frame params
                    // so it fills the wrapper.
                    if (ll != null) {
                        icon.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    }

                    wrapper.addView(icon);

                    ImageView badge = new ImageView(wrapper.getContext());

                    badge.setImageResource(R.drawable.ic_star_filled_24);
                    badge.setColorFilter(Color.parseColor("#D0BCFF"));

                    FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(dp(13), dp(13));

                    // The badge is 13dp square, sitting 3dp below the top and 9dp in from the end
                    // edge.
                    badgeLp.gravity = Gravity.TOP | Gravity.END;
                    badgeLp.topMargin = dp(3);
                    badgeLp.setMarginEnd(dp(9));
                    badge.setLayoutParams(badgeLp);
                    wrapper.addView(badge);
                    strip.addView(wrapper);
                }
            }
        }

        // The offset is read before the rows are removed, because removing content can shrink the
        // scroll range and move it.
        int previousScrollY = scroll.getScrollY();

        rowSignature = CollectionsKt.joinToString(sorted, "|", "", "", -1, "...", ValueFormatter.SETTING_SUMMARY);
        rowContainer.removeAllViews();

        // These hold the previous row's group and band. Both start null, so no divider comes
        // before the first row and the first band header gets the smaller top padding.
        String group = null;
        String band = null;

        for (SettingItem item : (List<SettingItem>) CategoryFilters.entriesFor(sorted, category, level)) {
            Context rowContext = (Context) dims.context;

            // A divider goes only between rows whose groups differ. A null group after a non-null
            // one counts as a change, but the row after a null group never gets one.
            if (group != null && !group.equals(item.group)) {
                View divider = new View(rowContext);

                divider.setBackgroundColor(Color.parseColor("#33FFFFFF"));

                ViewGroup.MarginLayoutParams dividerLp = new ViewGroup.MarginLayoutParams(-1, dims.dp(1));

                dividerLp.topMargin = dims.dp(8);
                dividerLp.bottomMargin = dims.dp(8);
                divider.setLayoutParams(dividerLp);
                rowContainer.addView(divider);
            }

            group = item.group;

            // A null band leaves the last band in place, so a later item with the same band name
            // does not repeat the header.
            if (item.band != null && !item.band.equals(band)) {
                boolean firstBand = band == null;
                TextView badge = new TextView(rowContext);
                String bandLabel = item.band;
                String bandUpper = bandLabel.toUpperCase(Locale.ROOT);

                badge.setText(bandUpper);
                badge.setTextColor(Color.parseColor("#D0BCFF"));
                badge.setTextSize(2, dims.isCompact() ? 9.5f : 10.5f);
                badge.setLetterSpacing(0.13f);
                badge.setTypeface(Typeface.DEFAULT_BOLD);
                // 4dp above the first header, 20dp above later ones.
                badge.setPadding(0, dims.dp(firstBand ? 4 : 20), 0, dims.dp(2));
                rowContainer.addView(badge);
                band = bandLabel;
            }

            // Wide controls go below the title instead of beside it.
            boolean stackValue;

            // Example: non-compact with width 0 on a 320dp screen gives 278 available, minus 108
            // leaves 170; 190 > 170, so the slider goes below the title.
            if (item.control instanceof SliderControl) {
                int sliderWidth = dims.isCompact() ? 150 : 190;
                int availWidth = dims.width > 0 ? dims.width : rowContext.getResources().getConfiguration().screenWidthDp - 42;
                int chrome = dims.isCompact() ? 88 : 108;

                stackValue = sliderWidth > availWidth - chrome;
            } else if (item.control instanceof ChoiceControl) {
                ChoiceControl choiceControl = (ChoiceControl) item.control;
                // Each visible option costs its label length times 6 or 7, plus 26 or 32.
                // Non-compact labels "Auto", "On" and "Off" give 60 + 46 + 53 = 159, which stacks
                // when it exceeds the width minus 108.
                int availableWidth = dims.width > 0 ? dims.width : rowContext.getResources().getConfiguration().screenWidthDp - 42;
                int charWidth = dims.isCompact() ? 6 : 7;
                int chipPadding = dims.isCompact() ? 26 : 32;
                int totalWidth = 0;
                Iterable<ChoiceOption> options = choiceControl.options;
                Collection<ChoiceOption> visible = new ArrayList<>();

                for (Object option : options) {
                    ChoiceOption opt = (ChoiceOption) option;

                    if ((Boolean) opt.visible.invoke()) {
                        visible.add(opt);
                    }
                }

                for (ChoiceOption opt : (ArrayList<ChoiceOption>) visible) {
                    String optLabel = opt.resolveLabel();

                    totalWidth += optLabel.length() * charWidth + chipPadding;
                }

                int margin = dims.isCompact() ? 88 : 108;

                stackValue = totalWidth > availableWidth - margin;
            } else {
                stackValue = false;
            }

            LinearLayout container = new LinearLayout(rowContext);
            container.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(-1, -2);
            containerLp.bottomMargin = dims.dp(4);
            container.setLayoutParams(containerLp);

            int paddingV = dims.dp(dims.isCompact() ? 8 : 10);

            container.setPadding(0, paddingV, 0, dims.dp(dims.isCompact() ? 8 : 10));
            // Only the container's own enabled flag is set here; each control sets its own enabled
            // state below.
            container.setEnabled((Boolean) item.enabled.invoke());

            LinearLayout headerRow = new LinearLayout(rowContext);
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            LinearLayout nameColumn = new LinearLayout(rowContext);
            nameColumn.setOrientation(LinearLayout.VERTICAL);
            nameColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));

            LinearLayout labelRow = new LinearLayout(rowContext);
            labelRow.setOrientation(LinearLayout.HORIZONTAL);
            labelRow.setGravity(Gravity.CENTER_VERTICAL);
            labelRow.setMinimumHeight(dims.dp(24));

            TextView titleText = new TextView(rowContext);
            titleText.setText(item.title);
            titleText.setTextColor(Color.parseColor("#E8E3EF"));
            titleText.setTextSize(2, dims.isCompact() ? 13.5f : 15f);
            titleText.setIncludeFontPadding(false);
            labelRow.addView(titleText);

            if (item.help != null) {
                TextView helpButton = new TextView(rowContext);

                helpButton.setText("?");
                helpButton.setTextColor(Color.parseColor("#948FA0"));
                helpButton.setTextSize(2, 11f);
                helpButton.setTypeface(Typeface.DEFAULT_BOLD);
                helpButton.setGravity(Gravity.CENTER);
                helpButton.setIncludeFontPadding(false);
                helpButton.setBackground(ContextCompat.getDrawable(
                        helpButton.getContext(),
                        R.drawable.ic_settings_help_circle_outline_dim_16));

                int helpSize = dims.dp(19);
                LinearLayout.LayoutParams helpLp = new LinearLayout.LayoutParams(helpSize, helpSize);

                helpLp.setMarginStart(dims.dp(8));
                helpButton.setLayoutParams(helpLp);
                helpButton.setContentDescription("What does " + item.title + " do?");

                String itemTitle = item.title;
                List helpText = item.help;

                helpButton.setOnClickListener(
                        new DialogClickListener2(dims, itemTitle, helpText, 1));
                // The posted task gets the help button and label row; View.post holds it until the
                // row is attached.
                labelRow.post(
                        new EngineTask(helpButton, dims, labelRow, 16));
                labelRow.addView(helpButton);
            }

            // The star shows when the item is locked or, for choice controls, when any option is
            // locked, hidden ones included, since this loop does not check visibility.
            boolean showBadge = (Boolean) item.locked.invoke();

            if (!showBadge && item.control instanceof ChoiceControl) {
                List<ChoiceOption> options = ((ChoiceControl) item.control).options;

                if (options != null && !options.isEmpty()) {
                    for (Object option : options) {
                        ChoiceOption opt = (ChoiceOption) option;

                        if ((Boolean) opt.locked.invoke()) {
                            showBadge = true;
                            break;
                        }
                    }
                }
            }

            if (showBadge) {
                ImageView badge = new ImageView(rowContext);
                badge.setImageResource(R.drawable.ic_star_filled_24);
                badge.setColorFilter(Color.parseColor("#D0BCFF"));

                LinearLayout.LayoutParams badgeLp = new LinearLayout.LayoutParams(dims.dp(15), dims.dp(15));

                badgeLp.setMarginStart(dims.dp(8));
                badge.setLayoutParams(badgeLp);
                badge.setOnClickListener(new ClickDispatcher(dims, 5, item));
                labelRow.addView(badge);
            }

            // Rough width estimate of the title line to decide whether tags fit inline.
            int titleSize = item.title.length() * 8;
            int rawTagWidth = item.tag != null ? 46 : 0;
            int modeWidth = item.mode != null ? item.mode.label.length() * 7 + 18 : 0;
            int helpButtonWidth = item.help != null ? 28 : 0;
            // Example: the 10-character title "Frame Rate" with a tag and help gives 80 + 46 + 0 +
            // 28 = 154, which stays inline when 154 is at most the width minus 60.
            int totalNeeded = titleSize + rawTagWidth + modeWidth + helpButtonWidth;
            int availableWidth = dims.width > 0 ? dims.width : rowContext.getResources().getConfiguration().screenWidthDp - 42;
            boolean inlineTags = totalNeeded <= availableWidth - 60;

            if (inlineTags) {
                if (item.tag != null) {
                    labelRow.addView(dims.badge(Color.parseColor("#F2B8B5"), "Beta"));
                }

                if (item.mode != null) {
                    labelRow.addView(dims.badge(Color.parseColor("#948FA0"), item.mode.label));
                }
            }

            // The decision is stored on the shared dims and read back below; each row overwrites
            // it.
            dims.inlineFits = inlineTags;
            nameColumn.addView(labelRow);

            // A non-null custom subtitle wins, and no derived value view is then built.
            String customSubtitle = (String) item.subLine.invoke();
            TextView valueView = null;

            if (customSubtitle == null) {
                String derivedValue = null;

                // getOrNull gives null for an out-of-range index, so a bad selection shows no
                // value instead of throwing.
                if (item.control instanceof ChoiceControl) {
                    ChoiceControl choiceControl = (ChoiceControl) item.control;
                    int selectedIndex = ((Number) choiceControl.selectedIndex.invoke()).intValue();
                    ChoiceOption selected = (ChoiceOption) CollectionsKt.getOrNull(choiceControl.options, selectedIndex);

                    derivedValue = selected != null ? selected.resolveLabel() : null;
                } else if (item.control instanceof ToggleControl) {
                    ToggleControl toggleControl = (ToggleControl) item.control;
                    boolean isOn = (Boolean) toggleControl.checked.invoke();

                    derivedValue = isOn ? "On" : "Off";
                } else if (item.control instanceof SliderControl) {
                    SliderControl sliderControl = (SliderControl) item.control;

                    derivedValue = (String) sliderControl.format.invoke(sliderControl.progress.invoke());
                } else if (!(item.control instanceof ActionControl) && !(item.control instanceof SpacerControl)) {
                    throw new NoWhenBranchMatchedException();
                }

                if (derivedValue != null) {
                    valueView = new TextView(rowContext);
                    valueView.setText(derivedValue);
                    valueView.setTextColor(Color.parseColor("#D0BCFF"));
                    valueView.setTextSize(2, 15f);
                    valueView.setMinimumHeight(dims.dp(22));
                    valueView.setGravity(Gravity.CENTER_VERTICAL);
                    valueView.setIncludeFontPadding(false);
                    valueView.setPadding(0, 0, 0, 0);
                }
            }

            // When present, the value view serves as the subtitle and is also handed to the toggle
            // and slider listeners.
            TextView subtitleView = valueView;

            if (subtitleView == null) {
                if (customSubtitle != null) {
                    boolean warning = (Boolean) item.subLineWarning.invoke();

                    subtitleView = new TextView(rowContext);
                    subtitleView.setText(customSubtitle);
                    subtitleView.setTextColor(Color.parseColor(warning ? "#F59E0B" : "#D0BCFF"));
                    subtitleView.setTextSize(2, dims.isCompact() ? 12.5f : 13.5f);
                    subtitleView.setMinimumHeight(dims.dp(22));
                    subtitleView.setGravity(Gravity.CENTER_VERTICAL);
                    subtitleView.setIncludeFontPadding(false);
                    subtitleView.setPadding(0, 0, 0, 0);
                }
            }

            // Inline tags already sit in labelRow, so the subtitle goes under the title; otherwise
            // the subtitle shares a row with the badges. With no subtitle and no inline fit, the
            // badges are not added.
            if (dims.inlineFits || subtitleView == null) {
                if (subtitleView != null) {
                    nameColumn.addView(subtitleView);
                }
            } else {
                LinearLayout detailRow = new LinearLayout(rowContext);
                detailRow.setOrientation(LinearLayout.HORIZONTAL);
                detailRow.setGravity(Gravity.CENTER_VERTICAL);
                detailRow.addView(subtitleView);

                if (item.tag != null) {
                    detailRow.addView(dims.badge(Color.parseColor("#F2B8B5"), "Beta"));
                }

                if (item.mode != null) {
                    detailRow.addView(dims.badge(Color.parseColor("#948FA0"), item.mode.label));
                }

                nameColumn.addView(detailRow);
            }

            headerRow.addView(nameColumn);
            View controlView;

            if (item.control instanceof ChoiceControl) {
                ChoiceControl choiceControl = (ChoiceControl) item.control;
                Iterable<ChoiceOption> options = choiceControl.options;
                Collection<ChoiceOption> visible = new ArrayList<>();

                for (Object option : options) {
                    ChoiceOption opt = (ChoiceOption) option;

                    if ((Boolean) opt.visible.invoke()) {
                        visible.add(opt);
                    }
                }

                // The stored index refers to the full option list, so below it is matched against
                // each visible option's original index.
                int lastSelected = ((Number) choiceControl.selectedIndex.invoke()).intValue();
                int buttonHeight = dims.dp(dims.isCompact() ? 31 : 34);
                int availableRowWidth = dims.width > 0 ? dims.width : rowContext.getResources().getConfiguration().screenWidthDp - 42;

                LinearLayout optionColumn = new LinearLayout(rowContext);
                optionColumn.setOrientation(LinearLayout.VERTICAL);
                optionColumn.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

                controlView = optionColumn;

                // Options wrap onto a new row once the estimated width is exceeded.
                ViewGroup row = SettingsLayoutHelper.createRow(dims, optionColumn);
                int usedWidth = 0;

                for (ChoiceOption opt : (ArrayList<ChoiceOption>) visible) {
                    String optLabel = opt.resolveLabel();
                    int charWidth = dims.isCompact() ? 6 : 7;
                    // Wrapping always adds 32, while the stacking estimate above adds 26 in
                    // compact mode.
                    int optionWidth = optLabel.length() * charWidth + 32;

                    // usedWidth > 0 keeps at least one option per row. Widths 60, 53 and 46 with
                    // 100 available make rows [60] and [53, 46], since 113 > 100 but 99 ≤ 100.
                    if (usedWidth > 0 && usedWidth + optionWidth > availableRowWidth) {
                        optionColumn.addView(row);
                        row = SettingsLayoutHelper.createRow(dims, optionColumn);
                        usedWidth = 0;
                    }

                    usedWidth += optionWidth;

                    // indexOf returns the first equal option, so equal options share the first
                    // one's index.
                    int originalIndex = choiceControl.options.indexOf(opt);
                    boolean optionLocked = (Boolean) opt.locked.invoke();
                    String buttonText = opt.resolveLabel();
                    MainActivity activity = (MainActivity) dims.host;
                    MaterialButton button = activity.createButton(buttonText);

                    button.setTextSize(2, dims.isCompact() ? 10.5f : 11.5f);
                    button.setAllCaps(false);
                    button.setMinWidth(0);
                    button.setMinimumWidth(0);
                    button.setInsetTop(0);
                    button.setInsetBottom(0);
                    button.setPadding(dims.dp(dims.isCompact() ? 11 : 14), 0, dims.dp(dims.isCompact() ? 11 : 14), 0);

                    LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(-2, buttonHeight);

                    buttonLp.setMarginStart(dims.dp(6));
                    button.setLayoutParams(buttonLp);

                    // A locked option never shows as selected, even when it holds the stored
                    // selection.
                    boolean selected = originalIndex == lastSelected && !optionLocked;
                    boolean enabled = (Boolean) item.enabled.invoke()
                            && (Boolean) opt.enabled.invoke()
                            && !optionLocked;

                    activity.styleButton(button, selected, enabled);
                    button.setOnClickListener(
                            new ClickHandler(optionLocked, dims, item, opt));

                    // styleButton is told the button is disabled, then it is made clickable and
                    // enabled again at 0.45 alpha, so taps reach the handler, which knows the
                    // option is locked.
                    if (optionLocked) {
                        button.setClickable(true);
                        button.setEnabled(true);
                        button.setAlpha(0.45f);
                    }

                    row.addView(button);
                }

                optionColumn.addView(row);
            } else if (item.control instanceof ToggleControl) {
                ToggleControl toggleControl = (ToggleControl) item.control;
                SwitchCompat toggle = new SwitchCompat(rowContext, null);

                // The checked state is set before the listener is attached, so this initial value
                // does not fire it.
                toggle.setChecked((Boolean) toggleControl.checked.invoke());

                boolean lockedToggle = (Boolean) item.locked.invoke();

                toggle.setEnabled((Boolean) item.enabled.invoke() && !lockedToggle);
                toggle.setAlpha(lockedToggle ? 0.4f : 1f);

                // Track and thumb switch drawables on state_checked with 180ms fades; the empty
                // state set is the unchecked fallback.
                StateListDrawable track = new StateListDrawable();

                track.setEnterFadeDuration(180);
                track.setExitFadeDuration(180);
                track.addState(new int[]{android.R.attr.state_checked}, SettingsLayoutHelper.trackDrawable(dims, "#6E5B96"));
                track.addState(new int[0], SettingsLayoutHelper.trackDrawable(dims, "#3C3747"));
                toggle.setTrackDrawable(track);

                StateListDrawable thumb = new StateListDrawable();

                thumb.setEnterFadeDuration(180);
                thumb.setExitFadeDuration(180);
                thumb.addState(new int[]{android.R.attr.state_checked}, SettingsLayoutHelper.thumbDrawable(dims, "#D0BCFF"));
                thumb.addState(new int[0], SettingsLayoutHelper.thumbDrawable(dims, "#8E8899"));
                toggle.setThumbDrawable(thumb);

                toggle.setLayoutParams(new LinearLayout.LayoutParams(-2, dims.dp(34)));
                toggle.setSwitchMinWidth(dims.dp(52));
                toggle.setThumbTextPadding(0);
                toggle.setPadding(0, 0, 0, 0);
                toggle.setOnCheckedChangeListener(
                        new ToggleListener(toggleControl, valueView, dims));
                // The Face Focus and GPS rows' switches take the activity's own listeners (its warning, its permission prompt).
                ((MainActivity) dims.host).bindRowSwitch(item.key, toggle);
                controlView = toggle;
            } else if (item.control instanceof SliderControl) {
                SliderControl sliderControl = (SliderControl) item.control;
                LinearLayout sliderRow = new LinearLayout(rowContext);

                sliderRow.setOrientation(LinearLayout.HORIZONTAL);
                sliderRow.setGravity(Gravity.CENTER_VERTICAL);

                // Added hidden; the slider's listener is given valueView, not this view.
                TextView inlineValue = new TextView(rowContext);
                inlineValue.setVisibility(View.GONE);
                controlView = sliderRow;

                SeekBar seekBar = new SeekBar(rowContext);
                seekBar.setMax(sliderControl.max);
                seekBar.setProgress(((Number) sliderControl.progress.invoke()).intValue());
                seekBar.setEnabled((Boolean) item.enabled.invoke() && !(Boolean) item.locked.invoke());
                seekBar.setAlpha(
                        ((Boolean) item.locked.invoke()).booleanValue() ? 0.35f : 1f);

                int seekBarWidth = dims.dp(dims.isCompact() ? 150 : 190);
                LinearLayout.LayoutParams seekBarLp = new LinearLayout.LayoutParams(seekBarWidth, -2);

                seekBar.setLayoutParams(seekBarLp);
                seekBar.setOnSeekBarChangeListener(
                        new SeekBarListener(sliderControl, valueView, dims));

                sliderRow.addView(seekBar);
                sliderRow.addView(inlineValue);
            } else if (item.control instanceof ActionControl) {
                ActionControl actionControl = (ActionControl) item.control;
                String actionLabel = actionControl.buttonLabel;
                MainActivity activity = (MainActivity) dims.host;
                MaterialButton actionButton = activity.createButton(actionLabel);

                actionButton.setTextSize(2, 12.5f);
                actionButton.setAllCaps(false);
                actionButton.setMinWidth(0);
                actionButton.setMinimumWidth(0);
                actionButton.setInsetTop(0);
                actionButton.setInsetBottom(0);
                actionButton.setPadding(dims.dp(16), 0, dims.dp(16), 0);
                actionButton.setLayoutParams(new LinearLayout.LayoutParams(-2, dims.dp(34)));

                // Action buttons are never styled as selected, and their enabled state follows the
                // item.
                activity.styleButton(
                        actionButton,
                        false,
                        (Boolean) item.enabled.invoke());
                actionButton.setOnClickListener(
                        new ClickDispatcher(actionControl, 4, dims));
                controlView = actionButton;
            } else if (item.control instanceof SpacerControl) {
                // Zero-size placeholder, so spacer rows show only their header.
                controlView = new View(rowContext);
                controlView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            } else {
                throw new NoWhenBranchMatchedException();
            }

            // When stacked, the header comes first and the control fills the width beneath it with
            // a 5dp or 8dp top margin; otherwise the control sits at the end of the header row.
            if (stackValue) {
                container.addView(headerRow);

                ViewGroup.LayoutParams currentLp = controlView.getLayoutParams();
                LinearLayout.LayoutParams controlLp;

                if (currentLp instanceof LinearLayout.LayoutParams) {
                    controlLp = (LinearLayout.LayoutParams) currentLp;
                } else {
                    controlLp = null;
                }

                // Fallback for a control that has no LinearLayout params.
                if (controlLp == null) {
                    controlLp = new LinearLayout.LayoutParams(-1, -2);
                }

                controlLp.width = -1;
                controlLp.topMargin = dims.dp(dims.isCompact() ? 5 : 8);
                controlView.setLayoutParams(controlLp);
                container.addView(controlView);
            } else {
                headerRow.addView(controlView);
                container.addView(headerRow);
            }

            String rowKey = item.key;
            // focusRow searches for this tag, and with duplicate keys it finds the first matching
            // row.
            String tag = "setting_row:".concat(rowKey);

            container.setTag(tag);
            rowContainer.addView(container);
        }

        // The tip is considered only on the VIDEO and PHOTO tabs and goes in at index 0, above any
        // band header or row.
        boolean showPremiumTip = category == CaptureMode.VIDEO || category == CaptureMode.PHOTO;

        if (showPremiumTip && premiumTip != null && (Boolean) ((Function0) premiumTip.isVisible).invoke()) {
            rowContainer.addView(buildTipView(premiumTip), 0);
        }

        // A reset jumps to the top at once; otherwise a posted task restores the saved offset
        // after the new rows are in place.
        if (resetScroll) {
            scroll.scrollTo(0, 0);
        } else {
            scroll.post(new ScrollRestoreRunnable(this, previousScrollY, 4));
        }
    }
}
