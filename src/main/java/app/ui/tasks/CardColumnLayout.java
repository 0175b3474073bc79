/*
 * Measures and positions pairs of views, a title above an overlay, each tied to a TrackGridView
 * controller, in one horizontally centred row with an optional description below it. Cards whose
 * controller reports a rowCount of zero are sized and laid out to nothing. onMeasure caps each
 * controller's rows when a height limit is set, chooses one column width shared by every visible
 * controller, and lets at most one card stretch into leftover width. It then stores columnsWidth
 * and descriptionFits, which onLayout reads, so a layout pass relies on the values from the most
 * recent measure.
 */
package app.ui.tasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lays out paired cards -- a title above its overlay -- side by side and
 * centred, with an optional description below the row.
 */
public final class CardColumnLayout extends ViewGroup {

    /**
     * Holds OverlayViewHolder entries in the order addCard received them; that order is the
     * left-to-right order of the row.
     */
    public final ArrayList cards = new ArrayList();
    /**
     * Total width of the visible cards plus the lane gaps between them, written by onMeasure and
     * used by onLayout to centre the row.
     */
    public int columnsWidth;
    /**
     * Integer.MAX_VALUE means unbounded; onMeasure only gives the widest card the leftover width
     * when this is set.
     */
    public int maxCardWidth = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE means unbounded; any other value makes onMeasure cap each controller's
     * rows and decide whether the description fits.
     */
    public int maxCardHeight = Integer.MAX_VALUE;
    public int preferredColumnWidth;
    public int laneGap;
    public int labelGap;
    public int labelInset;
    public int descriptionGap;

    /** True when the fitted column width is narrower than the widest label. */
    public boolean scrolling;
    /** The width each column was measured to. */
    public int chosenColumnWidth;
    /** A view below the columns, or null. */
    public View description;
    /** Whether the description fit under the cards at the last measure. */
    public boolean descriptionFits = true;

    public CardColumnLayout(Context context) {
        super(context);
    }

    /**
     * Keeps the title and overlay as children, title first, and records them with their controller
     * so measure and layout can treat them as one card.
     */
    public final void addCard(TextView titleView, ViewGroup overlay, TrackGridView controller) {
        this.cards.add(new OverlayViewHolder(titleView, overlay, controller));
        this.addView(titleView);
        this.addView(overlay);
    }

    public final void setMaxCardWidth(int v) {
        this.maxCardWidth = v;
    }

    public final void setMaxCardHeight(int v) {
        this.maxCardHeight = v;
    }

    public final void setLaneGap(int v) {
        this.laneGap = v;
    }

    public final void setPreferredColumnWidth(int v) {
        this.preferredColumnWidth = v;
    }

    /** The space between a column's title and its overlay. */
    public final void setLabelGap(int v) {
        this.labelGap = v;
    }

    /** The horizontal room kept on each side of a title. */
    public final void setLabelInset(int v) {
        this.labelInset = v;
    }

    /** The gap between the columns and the description. */
    public final void setDescriptionGap(int v) {
        this.descriptionGap = v;
    }

    /** Replaces the description shown below the columns. */
    public final void setDescription(View view) {
        // Only one description child exists at a time; the old one is removed before the new one
        // is added, and passing null just removes it.
        View previous = this.description;
        if (previous != null) {
            this.removeView(previous);
        }
        this.description = view;
        if (view != null) {
            this.addView(view);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visibility is decided the same way as in onMeasure, by a rowCount above zero, so both
        // passes agree on which cards take part.
        ArrayList visible = new ArrayList();
        for (Object item : this.cards) {
            if (((OverlayViewHolder) item).controller.rowCount() > 0) {
                visible.add(item);
            }
        }

        ArrayList hidden = new ArrayList();
        for (Object item : this.cards) {
            if (!visible.contains((OverlayViewHolder) item)) {
                hidden.add(item);
            }
        }

        // Hidden cards are laid out to an empty rectangle at the origin so they take up no space.
        for (Object item : hidden) {
            OverlayViewHolder it = (OverlayViewHolder) item;
            it.titleView.layout(0, 0, 0, 0);
            it.overlay.layout(0, 0, 0, 0);
        }

        Integer tallest = null;
        Iterator iterator = visible.iterator();
        while (iterator.hasNext()) {
            OverlayViewHolder it = (OverlayViewHolder) iterator.next();
            int height = it.titleView.getMeasuredHeight() + this.labelGap + it.overlay.getMeasuredHeight();
            if (tallest == null || tallest < height) {
                tallest = height;
            }
        }

        int rowHeight = tallest != null ? tallest : 0;
        int x = this.getPaddingLeft();
        // Half the width the row leaves free becomes the left offset, which centres the row; for
        // example a 600 measured width, no padding and a columnsWidth of 400 start the first card
        // at 100.
        int cellWidth = (this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight() - this.columnsWidth) / 2;
        x += cellWidth;

        for (Object item : visible) {
            OverlayViewHolder card = (OverlayViewHolder) item;
            int cardHeight = card.titleView.getMeasuredHeight() + this.labelGap + card.overlay.getMeasuredHeight();
            // Centres a shorter card vertically within the tallest card's height, so cards of
            // different heights share a middle line.
            int top = this.getPaddingTop() + (rowHeight - cardHeight) / 2;
            int width = this.cardWidth(card);
            View titleView = card.titleView;
            // Title and overlay are each centred within the card's cell width from cardWidth, so
            // the narrower of the two gets equal margins.
            int left = x + (width - titleView.getMeasuredWidth()) / 2;
            titleView.layout(left, top, left + titleView.getMeasuredWidth(), top + titleView.getMeasuredHeight());
            top += titleView.getMeasuredHeight() + this.labelGap;
            View overlay = card.overlay;
            left = x + (width - overlay.getMeasuredWidth()) / 2;
            overlay.layout(left, top, left + overlay.getMeasuredWidth(), top + overlay.getMeasuredHeight());
            x += this.cardWidth(card) + this.laneGap;
        }

        View descriptionView = this.description;
        if (descriptionView == null) {
            return;
        }
        // The description sits at the left padding below the row when the last measure found room
        // for it; otherwise it gets an empty rectangle.
        if (this.descriptionFits) {
            int y = this.getPaddingTop() + rowHeight + this.descriptionGap;
            x = this.getPaddingLeft();
            descriptionView.layout(x, y, x + descriptionView.getMeasuredWidth(), y + descriptionView.getMeasuredHeight());
        } else {
            descriptionView.layout(0, 0, 0, 0);
        }
    }

    /** A cell fits the overlay or the title plus its inset, whichever is wider. */
    public final int cardWidth(OverlayViewHolder card) {
        // For example an overlay 100 wide and a title 60 wide with an inset of 12 give max(100, 60
        // + 24) = 100.
        return Math.max(card.overlay.getMeasuredWidth(), card.titleView.getMeasuredWidth() + this.labelInset * 2);
    }

    public final int getPreferredColumnWidth() {
        return this.preferredColumnWidth;
    }

    public final int getLaneGap() {
        return this.laneGap;
    }

    public final int getLabelGap() {
        return this.labelGap;
    }

    public final int getLabelInset() {
        return this.labelInset;
    }

    public final int getDescriptionGap() {
        return this.descriptionGap;
    }

    public final boolean getScrolling() {
        return this.scrolling;
    }

    /** The width each column was measured to. */
    public final int getChosenColumnWidth() {
        return this.chosenColumnWidth;
    }

    public final int getMaxCardWidth() {
        return this.maxCardWidth;
    }

    public final int getMaxCardHeight() {
        return this.maxCardHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 is MeasureSpec.UNSPECIFIED, letting each child report its natural size.
        int unspecified = MeasureSpec.makeMeasureSpec(0, 0);
        if (this.maxCardHeight != Integer.MAX_VALUE) {
            // Cap each grid's rows so a whole card stays within maxCardHeight.
            for (Object item : this.cards) {
                ((OverlayViewHolder) item).titleView.measure(unspecified, unspecified);
            }

            Integer tallestTitle = null;
            Iterator iterator = this.cards.iterator();
            while (iterator.hasNext()) {
                // Titles are measured first so the tallest one can be taken off the height budget
                // for the grid rows.
                int height = ((OverlayViewHolder) iterator.next()).titleView.getMeasuredHeight();
                if (tallestTitle == null || tallestTitle < height) {
                    tallestTitle = height;
                }
            }

            int titleHeight = tallestTitle != null ? tallestTitle : 0;
            View descriptionView = this.description;
            TextView descriptionText = descriptionView instanceof TextView ? (TextView) descriptionView : null;
            int descriptionHeight;
            // Reserves the gap plus a single line and its padding only when the description is a
            // TextView that is not GONE (visibility 8); other description views reserve nothing
            // here.
            if (descriptionText != null && descriptionText.getVisibility() != 8) {
                descriptionHeight = this.descriptionGap;
                descriptionHeight += descriptionText.getLineHeight();
                descriptionHeight += descriptionText.getPaddingTop();
                descriptionHeight += descriptionText.getPaddingBottom();
            } else {
                descriptionHeight = 0;
            }

            for (Object item : this.cards) {
                TrackGridView controller = ((OverlayViewHolder) item).controller;
                // Adding one gap back counts n rows as n cells and n - 1 gaps; for example a limit
                // of 600, padding 10 + 10, title 40, label gap 8, no description and a track pad
                // of 6 give 520, plus a gap of 4 gives 524, and a 48 cell height gives 524 / 52 =
                // 10 rows.
                int available = this.maxCardHeight - this.getPaddingTop() - this.getPaddingBottom() - titleHeight - this.labelGap - descriptionHeight - controller.getTrackPad() * 2;
                available += controller.getGap();
                // rowStep is at least 1 to keep the division defined, and the row count is at
                // least 1 even when the budget is negative.
                int rowStep = Math.max(1, controller.getCellHeight() + controller.getGap());
                controller.setMaxRows(Math.max(1, available / rowStep));
            }
        }

        ArrayList visible = new ArrayList();
        for (Object item : this.cards) {
            if (((OverlayViewHolder) item).controller.rowCount() > 0) {
                visible.add(item);
            }
        }

        ArrayList hidden = new ArrayList();
        for (Object item : this.cards) {
            if (!visible.contains((OverlayViewHolder) item)) {
                hidden.add(item);
            }
        }

        for (Object item : hidden) {
            OverlayViewHolder it = (OverlayViewHolder) item;
            // Hidden cards are measured to exactly zero in both directions, matching the empty
            // rectangles onLayout gives them.
            it.titleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            it.overlay.measure(widthSpec, heightSpec);
        }

        int totalColumns = 0;
        for (Object item : visible) {
            // The controllers' rowCount values, summed, are the number of columns that share the
            // available width.
            totalColumns += ((OverlayViewHolder) item).controller.rowCount();
        }

        int gapCount = totalColumns - 1;
        if (gapCount < 0) {
            gapCount = 0;
        }

        int totalGap = gapCount * this.laneGap;
        int availableWidth = this.maxCardWidth - this.getPaddingLeft() - this.getPaddingRight();

        Integer widestLabel = null;
        Iterator labelIterator = visible.iterator();
        while (labelIterator.hasNext()) {
            int labelWidth = ((OverlayViewHolder) labelIterator.next()).controller.maxLabelWidth();
            if (widestLabel == null || widestLabel < labelWidth) {
                widestLabel = labelWidth;
            }
        }

        int labelWidth = widestLabel != null ? widestLabel : 0;
        int fittedWidth;
        if (totalColumns == 0) {
            fittedWidth = this.preferredColumnWidth;
        } else {
            // For example a limit of 1000 with padding 20 + 20 gives 960; five columns with a lane
            // gap of 10 leave (960 - 40) / 5 = 184, and a preferred width of 120 wins.
            fittedWidth = Math.min(this.preferredColumnWidth, (availableWidth - totalGap) / totalColumns);
        }

        // When the fitted width is narrower than the widest controller label, columns take the
        // label width instead and the row is allowed to run wider than the limit.
        this.scrolling = fittedWidth < labelWidth;

        // While scrolling, the card with the most columns takes the width the others leave.
        OverlayViewHolder wide;
        if (!this.scrolling) {
            wide = null;
        } else {
            ArrayList candidates = new ArrayList();
            for (Object item : visible) {
                OverlayViewHolder it = (OverlayViewHolder) item;
                // Only cards whose overlay is a different object from the controller can be the
                // stretched card.
                if ((Object) it.overlay != it.controller) {
                    candidates.add(item);
                }
            }

            Object widest = null;
            Iterator candidateIterator = candidates.iterator();
            if (candidateIterator.hasNext()) {
                widest = candidateIterator.next();
                int mostColumns = ((OverlayViewHolder) widest).controller.rowCount();
                while (candidateIterator.hasNext()) {
                    Object next = candidateIterator.next();
                    int columns = ((OverlayViewHolder) next).controller.rowCount();
                    // The strict comparison keeps the earliest card on a tie in column count.
                    if (mostColumns < columns) {
                        widest = next;
                        mostColumns = columns;
                    }
                }
            }
            wide = (OverlayViewHolder) widest;
        }

        int columnWidth = this.scrolling ? labelWidth : fittedWidth;
        this.chosenColumnWidth = columnWidth;

        int tallest = 0;
        int contentWidth = 0;
        int index = 0;
        for (Object item : visible) {
            OverlayViewHolder card = (OverlayViewHolder) item;
            card.controller.setColumnWidth(columnWidth);
            View titleView = card.titleView;
            titleView.measure(unspecified, unspecified);
            View contentView = card.overlay;
            // The stretched card's overlay is measured exactly to the width the other cards leave,
            // and never narrower than one column.
            if (card == wide && this.maxCardWidth != Integer.MAX_VALUE) {
                int othersWidth = 0;
                for (Object other : visible) {
                    OverlayViewHolder it = (OverlayViewHolder) other;
                    if (it != card) {
                        int columns = it.controller.rowCount();
                        // Each other card needs its columns at the chosen width plus the lane gaps
                        // between those columns.
                        othersWidth += (columns - 1) * this.laneGap + columns * columnWidth;
                    }
                }

                // For example, with 960 available, two visible cards and a lane gap of 10, another
                // card of 3 columns at 150 needs 20 + 450 = 470, which leaves 960 - (10 + 470) =
                // 480 for the stretched card.
                int remaining = availableWidth - ((visible.size() - 1) * this.laneGap + othersWidth);
                if (remaining < columnWidth) {
                    remaining = columnWidth;
                }

                contentView.measure(MeasureSpec.makeMeasureSpec(remaining, MeasureSpec.EXACTLY), unspecified);
            } else {
                contentView.measure(unspecified, unspecified);
            }

            if (index > 0) {
                contentWidth += this.laneGap;
            }

            contentWidth += this.cardWidth(card);
            int cell = titleView.getMeasuredHeight() + this.labelGap + contentView.getMeasuredHeight();
            tallest = Math.max(tallest, cell);
            index++;
        }

        int height = this.getPaddingTop() + tallest + this.getPaddingBottom();
        View descriptionView = this.description;
        // Starts false, so a null or GONE description counts as not fitting.
        this.descriptionFits = false;
        int width;
        if (descriptionView != null && descriptionView.getVisibility() != 8) {
            descriptionView.measure(unspecified, unspecified);
            // The description is measured once unconstrained, then again at exactly the final
            // width so its text wraps to it; that width is never less than the cards' width and
            // never more than the available width unless the cards themselves are wider.
            width = Math.max(contentWidth, Math.min(descriptionView.getMeasuredWidth(), availableWidth));
            descriptionView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
            int withDescription = height + this.descriptionGap + descriptionView.getMeasuredHeight();
            // The description only adds to the height when the whole view still fits within
            // maxCardHeight.
            if (withDescription <= this.maxCardHeight) {
                this.descriptionFits = true;
                height = withDescription;
            }
        } else {
            width = contentWidth;
        }

        this.columnsWidth = contentWidth;
        // Padding is added to the content width here, while the height already includes it.
        this.setMeasuredDimension(width + this.getPaddingLeft() + this.getPaddingRight(), height);
    }
}
