/*
 * Scrolls a camera-setting picker so that the entry matching the current camera value sits in the
 * middle of its scroll view. A task from the first constructor (kind 0) pads the item rows so the
 * end items can reach the centre. It then posts a kind 1 task to the given view, so the scroll
 * runs in a later pass of the view's message queue. The kind 1 task finds the index of the current
 * ISO, shutter, step, white balance or EV value for the mode. It scrolls the horizontal list in
 * portrait or the vertical list otherwise, then posts a DelayedAction.
 */
package app.ui.tasks;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import android.view.View;
import android.widget.FrameLayout;

import app.camera.model.AutoManualMode;
import app.camera.model.CameraMode2;
import app.camera.model.ExposureMode;
import app.camera.ui.CameraBinding;
import kotlin.NoWhenBranchMatchedException;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.tasks.DelayedAction;

import java.util.Iterator;

public final class ScrollPositionTask implements Runnable {
    public final FrameLayout scrollView;
    public final CameraMode2 captureMode;
    public final MainActivity activity;
    /**
     * 0 for the padding step, 1 for the scroll step; fixed by which constructor was used.
     */
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        int i2;

        FrameLayout view = scrollView;
        CameraMode2 cameraMode2 = captureMode;
        MainActivity mainActivity= this.activity;

        switch (kind) {

            case 0 -> {
                int i4 = MainActivity.DEFAULT_FLAG;
                // Each kind checks that the activity, view and mode it captured are non-null
                // before using them.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "$activeScrollView");
                Intrinsics.checkNotNullParameter(cameraMode2, "$mode");
                CameraBinding cameraBinding = mainActivity.binding;
                // Every binding read throws UninitializedPropertyAccessException if the activity's
                // binding is not yet set, so this task must only run after it is.
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Vertical padding is half of what is left of scrollView109's height after one
                // item of frameCount, clamped at 0. For a 1000 px view and frameCount 200, each
                // side gets 400 px; a view shorter than frameCount gets none.
                int height = ((cameraBinding.scrollView109.getHeight() - mainActivity.frameCount) / 2) >= 0 ? (cameraBinding.scrollView109.getHeight() - mainActivity.frameCount) / 2 : 0;
                cameraBinding.linearLayout105.setPadding(0, height, 0, height);
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same rule across the horizontal list with dropCount: a 720 px wide view and
                // dropCount 120 give 300 px left and right.
                int width = ((cameraBinding2.horizontalScrollView110.getWidth() - mainActivity.dropCount) / 2) >= 0 ? (cameraBinding2.horizontalScrollView110.getWidth() - mainActivity.dropCount) / 2 : 0;
                CameraBinding cameraBinding3 = mainActivity.binding;
                if (cameraBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding3.linearLayout106.setPadding(width, 0, width, 0);
                // Posting rather than scrolling now lets the new padding take effect before the
                // kind 1 task reads child positions.
                view.post(new ScrollPositionTask(mainActivity, cameraMode2, view));
            }
            default -> {
                int i5 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(cameraMode2, "$mode");
                Intrinsics.checkNotNullParameter(view, "$activeScrollView");

                int iX2;
                // Each mode ordinal picks a value source and yields iX2, the child index to
                // centre; an ordinal outside 0 to 4 throws NoWhenBranchMatchedException.
                switch (cameraMode2.ordinal()) {
                    case 0 -> {
                        ExposureMode exposureMode = (ExposureMode) mainActivity.getCameraState().exposureMode.getValue();
                        // In MANUAL and MANUAL_ISO exposure the manual ISO is used; otherwise the
                        // live ISO is used, or 100 when none has been reported.
                        if (exposureMode == ExposureMode.MANUAL || exposureMode == ExposureMode.MANUAL_ISO) {
                            i2 = ((Number) mainActivity.getCameraState().manualIso.getValue()).intValue();
                        } else {
                            Integer num = (Integer) mainActivity.getCameraState().liveIso.getValue();
                            if (num != null) {
                                i2 = num.intValue();
                            } else {
                                i2 = 100;
                            }
                        }
                        // Index of the ISO step closest to the current value
                        IntProgressionIterator isoIndices = (IntProgressionIterator) CollectionsKt.getIndices(mainActivity.isoValues).iterator();
                        Object next;
                        if (!isoIndices.hasNext()) {
                            next = null;
                        } else {
                            next = isoIndices.next();
                            // A single-entry list skips the loop and keeps index 0. The strict
                            // comparison keeps the earlier index on ties, so for isoValues [100,
                            // 200, 400] and ISO 300 the distances 200, 100, 100 choose index 1.
                            if (isoIndices.hasNext()) {
                                int intValue = ((Number) next).intValue();
                                int absoluteValue = Math.abs(((Number) mainActivity.isoValues.get(intValue)).intValue() - i2);
                                do {
                                    Object next2 = isoIndices.next();
                                    int intValue2 = ((Number) next2).intValue();
                                    int absoluteValue2 = Math.abs(((Number) mainActivity.isoValues.get(intValue2)).intValue() - i2);
                                    if (absoluteValue > absoluteValue2) {
                                        next = next2;
                                        absoluteValue = absoluteValue2;
                                    }
                                } while (isoIndices.hasNext());
                            }
                        }
                        Integer nextIndex = (Integer) next;
                        // An empty isoValues list leaves next null, which falls back to index 0.
                        iX2 = nextIndex != null ? nextIndex.intValue() : 0;
                    }
                    case 1 -> {
                        ExposureMode exposureMode2 = (ExposureMode) mainActivity.getCameraState().exposureMode.getValue();
                        long longValue;
                        // MANUAL and MANUAL_SHUTTER take the set shutter speed; other modes use
                        // the live exposure time.
                        if (exposureMode2 == ExposureMode.MANUAL || exposureMode2 == ExposureMode.MANUAL_SHUTTER) {
                            longValue = ((Number) mainActivity.getCameraState().shutterSpeed.getValue()).longValue();
                        } else {
                            Long autoExposureTime = (Long) mainActivity.getCameraState().liveShutter.getValue();
                            // Falls back to 1/60 s when no automatic exposure time is known
                            longValue = autoExposureTime != null ? autoExposureTime.longValue() : 16666666L;
                        }

                        // Index of the shutter step closest to the current value
                        IntProgressionIterator shutterIndices = (IntProgressionIterator) CollectionsKt.getIndices(mainActivity.shutterValues).iterator();
                        Object next;
                        if (!shutterIndices.hasNext()) {
                            next = null;
                        } else {
                            next = shutterIndices.next();
                            if (shutterIndices.hasNext()) {
                                int intValue3 = ((Number) next).intValue();
                                long absoluteValue3 = Math.abs(((Number) mainActivity.shutterValues.get(intValue3)).longValue() - longValue);
                                do {
                                    Object next3 = shutterIndices.next();
                                    int intValue4 = ((Number) next3).intValue();
                                    long absoluteValue4 = Math.abs(((Number) mainActivity.shutterValues.get(intValue4)).longValue() - longValue);
                                    // Same nearest search as for ISO, on long values: for steps
                                    // [1000000, 8000000, 33333333] and 16666666, the distances
                                    // 15666666, 8666666 and 16666667 give index 1.
                                    if (absoluteValue3 > absoluteValue4) {
                                        next = next3;
                                        absoluteValue3 = absoluteValue4;
                                    }
                                } while (shutterIndices.hasNext());
                            }
                        }
                        Integer nextIndex = (Integer) next;
                        iX2 = nextIndex != null ? nextIndex.intValue() : 0;
                    }
                    case 2 -> {
                        // The value compared against the steps comes from manualFocus.
                        float floatValue = ((Number) mainActivity.getCameraState().manualFocus.getValue()).floatValue();
                        Iterator iterator3 = mainActivity.buildZoomSteps().iterator();
                        // Index of the first zoom step not below the current zoom
                        int zoomIndex = 0;
                        while (true) {
                            if (!iterator3.hasNext()) {
                                // When every step is below the value, the loop ends with -1, which
                                // becomes index 0: steps [1, 2, 5] give index 2 for 3.0 and index
                                // 0 for 6.0.
                                zoomIndex = -1;
                                break;
                            }
                            if (((Number) iterator3.next()).floatValue() >= floatValue) {
                                break;
                            }
                            zoomIndex++;
                        }
                        iX2 = zoomIndex < 0 ? 0 : zoomIndex;
                    }
                    case 3 -> {
                        int intValue6;
                        // In AUTO white balance the automatic temperature is preferred, with
                        // whiteBalanceKelvin used until one is known; in any other mode
                        // whiteBalanceKelvin is used directly.
                        if (mainActivity.getCameraState().whiteBalanceMode.getValue() == AutoManualMode.AUTO) {
                            Integer num2 = (Integer) mainActivity.getCameraState().autoTempFlow.getValue();
                            if (num2 != null) {
                                intValue6 = num2.intValue();
                            } else {
                                intValue6 = ((Number)mainActivity.getCameraState().whiteBalanceKelvin.getValue()).intValue();
                            }
                        } else {
                            intValue6 = ((Number)mainActivity.getCameraState().whiteBalanceKelvin.getValue()).intValue();
                        }
                        iX2 = mainActivity.findNearestIndex(intValue6);
                    }
                    case 4 -> {
                        Integer numValue = ((Number) mainActivity.getCameraState().exposureCompensation.getValue()).intValue();
                        // indexOf needs an exact match of the boxed Integer, so an exposure
                        // compensation missing from evValues scrolls to index 0.
                        int iIndexOf = mainActivity.evValues.indexOf(numValue);
                        iX2 = iIndexOf < 0 ? 0 : iIndexOf;
                    }
                    default -> throw new NoWhenBranchMatchedException();
                }
                // Orientation 1 is portrait, where the horizontal list is scrolled; any other
                // orientation scrolls the vertical list.
                if (mainActivity.getResources().getConfiguration().orientation == 1) {
                    CameraBinding cameraBinding4 = mainActivity.binding;
                    if (cameraBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view2 = cameraBinding4.linearLayout106.getChildAt(iX2);
                    // A measured child is centred: left 900, width 100 and an 800 px viewport give
                    // 900 + 50 - 400 = 550. A missing or unmeasured child falls back to dropCount
                    // times the index.
                    int left = (view2 == null || view2.getWidth() <= 0) ? mainActivity.dropCount * iX2 : (view2.getLeft() + (view2.getWidth() / 2)) - (cameraBinding4.horizontalScrollView110.getWidth() / 2);
                    CameraBinding cameraBinding5 = mainActivity.binding;
                    if (cameraBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    cameraBinding5.horizontalScrollView110.scrollTo(left, 0);
                } else {
                    CameraBinding cameraBinding6 = mainActivity.binding;
                    if (cameraBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view3 = cameraBinding6.linearLayout105.getChildAt(iX2);
                    // Vertical counterpart: top plus half the child's height minus half the
                    // viewport, or frameCount times the index when the child is absent or has zero
                    // height.
                    int top = (view3 == null || view3.getHeight() <= 0) ? mainActivity.frameCount * iX2 : (view3.getTop() + (view3.getHeight() / 2)) - (cameraBinding6.scrollView109.getHeight() / 2);
                    CameraBinding cameraBinding7 = mainActivity.binding;
                    if (cameraBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    cameraBinding7.scrollView109.scrollTo(0, top);
                }
                // The follow-up DelayedAction is queued only after the scroll position has been
                // applied.
                view.post(new DelayedAction(mainActivity, 24));
            }
        }
    }

    /**
     * Builds the padding task (kind 0); the view comes before the mode, which is what tells it
     * apart from the other constructor.
     */
    public ScrollPositionTask(MainActivity mainActivity, FrameLayout linearLayout, CameraMode2 cameraMode2) {
        kind = 0;
        this.activity = mainActivity;
        this.scrollView = linearLayout;
        this.captureMode = cameraMode2;
    }

    /**
     * Builds the scroll task (kind 1), with the mode before the view; the kind 0 task creates one
     * of these itself.
     */
    public ScrollPositionTask(MainActivity mainActivity, CameraMode2 cameraMode2, FrameLayout linearLayout) {
        kind = 1;
        this.activity = mainActivity;
        this.captureMode = cameraMode2;
        this.scrollView = linearLayout;
    }

}
