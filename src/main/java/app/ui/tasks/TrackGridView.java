/*
 * Arranges the visible children into side-by-side columns of at most maxRows fixed-height cells,
 * each column drawn on a rounded track. onMeasure splits the children across columns into
 * rowCounts and fixes every child's size; onLayout and dispatchDraw then read rowCounts and centre
 * each column vertically within the measured height. Children fill the columns in child order, so
 * the first rowCounts[0] visible children make up the first column, top to bottom. maxLabelWidth
 * reports a column width wide enough for the widest button label.
 */
package app.ui.tasks;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;

public final class TrackGridView extends ViewGroup {
    /**
     * Exact height every visible child is measured and laid out at.
     */
    public int cellHeight;
    public int columnGap;
    /**
     * Full track width; children get this minus trackPad on each side.
     */
    public int columnWidth;
    /**
     * Vertical space between cells in the same column.
     */
    public int gap;
    /**
     * Most cells a column holds; the column count is the visible child count divided by this,
     * rounded up.
     */
    public int maxRows;
    /**
     * Text size that maxLabelWidth measures labels at.
     */
    public float minTextPx;
    public final Paint paint;
    /**
     * Cells per column from the last onMeasure; empty until the first measure, so layout and
     * drawing do nothing before then.
     */
    public int[] rowCounts;
    /**
     * Reused for each track, so drawing allocates nothing per column.
     */
    public final RectF bounds;
    public int trackColor;
    /**
     * Inset between a track's edge and its cells, applied on every side.
     */
    public int trackPad;
    public float trackRadius;

    public TrackGridView(Context context) {
        super(context);
        setWillNotDraw(false);
        this.maxRows = 4;
        this.rowCounts = new int[0];
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded track edges.
        this.paint = new Paint(1);
        this.bounds = new RectF();
    }

    public final int rowCount() {
        int size = visibleChildren().size();
        if (size == 0) {
            return 0;
        }
        int maxRows = this.maxRows;
        // Ceiling division: 10 children with maxRows 4 give (10 + 3) / 4 = 3 columns.
        return (size + maxRows - 1) / maxRows;
    }

    public final int maxLabelWidth() {
        Typeface typeface = Typeface.DEFAULT_BOLD;
        Paint paint = this.paint;
        // Configures the shared paint for text; dispatchDraw later sets only its color.
        paint.setTextSize(this.minTextPx);
        paint.setTypeface(typeface);
        float maxWidth = 0.0F;
        for (View view : visibleChildren()) {
            Button button = null;
            if (view instanceof Button) {
                button = (Button) view;
            } else if (view instanceof ViewGroup) {
                // a container counts with its first direct Button child
                ViewGroup group = (ViewGroup) view;
                IntProgression childRange = RangesKt.until(0, group.getChildCount());
                ArrayList<View> groupChildren = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childRange, 10));
                Iterator childIterator = childRange.iterator();
                while (((IntProgressionIterator) childIterator).hasNext()) {
                    groupChildren.add(group.getChildAt(((IntProgressionIterator) childIterator).nextInt()));
                }
                for (View child : groupChildren) {
                    if (child instanceof Button) {
                        button = (Button) child;
                        break;
                    }
                }
            }
            // Views that yield no Button add nothing to the width.
            if (button == null) {
                continue;
            }
            CharSequence text = button.getText();
            String label;
            if (text == null || (label = text.toString()) == null) {
                label = "";
            }
            // The transformation method, such as all caps, is applied so the measured text matches
            // what the button shows.
            TransformationMethod transformationMethod = button.getTransformationMethod();
            if (transformationMethod != null) {
                CharSequence transformation = transformationMethod.getTransformation(label, button);
                if (transformation != null) {
                    String transformedLabel = transformation.toString();
                    if (transformedLabel != null) {
                        label = transformedLabel;
                    }
                }
            }
            int drawablesWidth = 0;
            Drawable[] drawables = new Drawable[2];
            // Indexes 0 and 2 are the left and right compound drawables, the only ones that add
            // width; each adds its bounds width plus the drawable padding.
            Drawable[] compoundDrawables = button.getCompoundDrawables();
            drawables[0] = compoundDrawables[0];
            drawables[1] = compoundDrawables[2];
            for (Drawable drawable : (ArrayList<Drawable>) ArraysKt.filterNotNull(drawables)) {
                int width = drawable.getBounds().width();
                drawablesWidth += button.getCompoundDrawablePadding() + width;
            }
            float labelWidth = paint.measureText(label) + button.getPaddingLeft() + button.getPaddingRight() + drawablesWidth;
            if (labelWidth > maxWidth) {
                maxWidth = labelWidth;
            }
        }
        // Example: a widest label of 87.2 px becomes 88, so with trackPad 6 the result is 12 + 88
        // + 2 = 102; with no Buttons it is just 2 * trackPad + 2.
        int width = (int) (float) Math.ceil(maxWidth);
        return this.trackPad * 2 + width + 2;
    }

    public final int heightForCount(int count) {
        // Zero or negative counts give 0, so an empty view has no height.
        if (count <= 0) {
            return 0;
        }
        // Example: 4 cells of 40 px with gap 8 and trackPad 6 give 12 + 160 + 24 = 196.
        return (this.trackPad * 2) + (this.cellHeight * count) + ((count - 1) * this.gap);
    }

    public final ArrayList<View> visibleChildren() {
        IntProgression until = RangesKt.until(0, getChildCount());
        ArrayList<View> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(until, 10));
        Iterator it = until.iterator();
        while (true) {
            IntProgressionIterator indexIterator = (IntProgressionIterator) it;
            if (!indexIterator.hasNext()) {
                break;
            }
            arrayList.add(getChildAt(indexIterator.nextInt()));
        }
        ArrayList<View> collection = new ArrayList<>();
        for (View child : arrayList) {
            // 8 is View.GONE; INVISIBLE children still take a cell.
            if (child.getVisibility() != 8) {
                collection.add(child);
            }
        }
        return collection;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not read: the size follows only from the fields and the
        // visible children.
        ArrayList<View> visibleChildren = visibleChildren();
        int size = visibleChildren.size();
        int rowCount = rowCount();
        // Example: 10 visible children in 3 columns give 10 / 3 = 3 each plus one extra for column
        // 0, so rowCounts is [4, 3, 3].
        this.rowCounts = new int[rowCount];
        int index = 0;
        while (index < rowCount) {
            // the first size % rowCount columns take one extra child
            this.rowCounts[index] = (size / rowCount) + ((index < size % rowCount) ? 1 : 0);
            index++;
        }
        // Every child is forced to the same exact size, the track width minus its padding, clamped
        // at 0.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, this.columnWidth - (this.trackPad * 2)), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.EXACTLY);
        for (View child : visibleChildren) {
            child.measure(childWidthSpec, childHeightSpec);
        }
        // Example: 3 columns of width 100 with columnGap 10 measure 3 * 100 + 2 * 10 = 320 wide.
        int width = rowCount == 0 ? 0 : (rowCount * this.columnWidth) + ((rowCount - 1) * this.columnGap);
        Integer maxCount = null;
        if (this.rowCounts.length != 0) {
            int max = this.rowCounts[0];
            for (int i = 1; i < this.rowCounts.length; i++) {
                if (max < this.rowCounts[i]) {
                    max = this.rowCounts[i];
                }
            }
            maxCount = max;
        }
        // Height fits the tallest column; shorter columns are centred inside it by onLayout and
        // dispatchDraw.
        setMeasuredDimension(width, heightForCount(maxCount != null ? maxCount.intValue() : 0));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ArrayList<View> visibleChildren = visibleChildren();
        // Uses rowCounts from the last measure; getOrNull below skips cells with no matching child
        // if the visible set changed since then.
        int length = this.rowCounts.length;
        int childIndex = 0;
        for (int column = 0; column < length; column++) {
            int childLeft = ((this.columnWidth + this.columnGap) * column) + this.trackPad;
            // Integer halving centres the column: a 196 px view with a 148 px column starts it 24
            // px down, then trackPad further for the first cell.
            int childTop = ((getMeasuredHeight() - heightForCount(this.rowCounts[column])) / 2) + this.trackPad;
            int count = this.rowCounts[column];
            int row = 0;
            while (row < count) {
                View view = (View) CollectionsKt.getOrNull(visibleChildren, childIndex);
                if (view != null) {
                    // The right edge is childLeft plus the track width minus both paddings,
                    // matching the measured child width when that is not negative.
                    view.layout(childLeft, childTop, (this.columnWidth + childLeft) - (this.trackPad * 2), childTop + this.cellHeight);
                }
                childTop += this.cellHeight + this.gap;
                row++;
                childIndex++;
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Paint paint = this.paint;
        paint.setColor(this.trackColor);
        int length = this.rowCounts.length;
        for (int i = 0; i < length; i++) {
            // Tracks span the full columnWidth without trackPad, so children sit trackPad inside
            // each track's edges.
            float left = (float) ((this.columnWidth + this.columnGap) * i);
            float top = (float) ((getMeasuredHeight() - heightForCount(this.rowCounts[i])) / 2);
            this.bounds.set(left, top, ((float) this.columnWidth) + left, ((float) heightForCount(this.rowCounts[i])) + top);
            RectF rectF = this.bounds;
            float radius = this.trackRadius;
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        // Children draw after the tracks, so they appear on top of them.
        super.dispatchDraw(canvas);
    }

    public final int getCellHeight() {
        return this.cellHeight;
    }

    public final int getColumnGap() {
        return this.columnGap;
    }

    public final int getColumnWidth() {
        return this.columnWidth;
    }

    public final int getGap() {
        return this.gap;
    }

    public final int getMaxRows() {
        return this.maxRows;
    }

    public final float getMinTextPx() {
        return this.minTextPx;
    }

    public final int getTrackColor() {
        return this.trackColor;
    }

    public final int getTrackPad() {
        return this.trackPad;
    }

    public final float getTrackRadius() {
        return this.trackRadius;
    }

    /**
     * Only stores the value; like the other setters, it takes effect on the next measure and
     * layout pass.
     */
    public final void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public final void setColumnGap(int columnGap) {
        this.columnGap = columnGap;
    }

    public final void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Must stay above 0 while any child is visible, because rowCount divides by it.
     */
    public final void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public final void setMinTextPx(float minTextPx) {
        this.minTextPx = minTextPx;
    }

    public final void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
    }

    public final void setTrackPad(int trackPad) {
        this.trackPad = trackPad;
    }

    public final void setTrackRadius(float trackRadius) {
        this.trackRadius = trackRadius;
    }
}
