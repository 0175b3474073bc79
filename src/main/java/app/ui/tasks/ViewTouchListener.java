/*
 * Touch listener with two behaviours chosen by kind; three untyped slots are cast differently per
 * kind. Kind 0 feeds events to a scale detector and, when no scale gesture is in progress and the
 * camera is not busy, to a general gesture detector. Any other kind treats the view as a drag
 * handle on a settings panel. It recolours the handle on press and release and posts the panel's
 * callback after a downward drag long enough. Every event is reported as consumed.
 */
package app.ui.tasks;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.camera.settings.CallbackRunnable;
import app.camera.settings.SettingsPanel;

public final class ViewTouchListener implements View.OnTouchListener {
   public final int kind;
   public final Object start;
   public final Object bar;
   public final Object panel;

   /**
    * The arguments must match the casts in onTouch for the given kind: activity and two detectors
    * for kind 0, or FloatRef, handle view and SettingsPanel otherwise. A mismatch throws
    * ClassCastException on the first touch.
    */
   public ViewTouchListener(Object start, Object bar, Object panel, int kind) {
      this.kind = kind;
      this.start = start;
      this.bar = bar;
      this.panel = panel;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch (this.kind) {
      case 0: {
         int flag = MainActivity.DEFAULT_FLAG;
         MainActivity activity = (MainActivity)this.start;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         ScaleGestureDetector scaleGestureDetector = (ScaleGestureDetector)this.bar;
         Intrinsics.checkNotNullParameter(scaleGestureDetector, "$scaleGestureDetector");
         GestureDetector gestureDetector = (GestureDetector)this.panel;
         Intrinsics.checkNotNullParameter(gestureDetector, "$gestureDetector");
         // A touch-down rejected by the activity is consumed without reaching the detectors
         if (event.getAction() != 0 || !MainActivity.isTouchBlocked(activity, false, 3)) {
            scaleGestureDetector.onTouchEvent(event);
            // The general detector sees an event only while no pinch is in progress and busyState
            // is false. Events during a pinch or a busy period reach the scale detector alone.
            if (!scaleGestureDetector.isInProgress() && !(Boolean)activity.getCameraState().busyState.getValue()) {
               gestureDetector.onTouchEvent(event);
            }
         }
         break;
      }
      default: {
         Ref.FloatRef startY = (Ref.FloatRef)this.start;
         Intrinsics.checkNotNullParameter(startY, "$startY");
         View handle = (View)this.bar;
         Intrinsics.checkNotNullParameter(handle, "$bar");
         SettingsPanel settingsPanel = (SettingsPanel)this.panel;
         Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
         int action = event.getActionMasked();
         if (action == 0) {
            // ACTION_DOWN records the raw screen Y in the shared FloatRef so that the release can
            // measure how far the finger travelled.
            startY.element = event.getRawY();
            handle.setBackground(SettingsPanel.roundedBackground(settingsPanel, Color.parseColor("#D0BCFF"), 999));
         } else if (action == 1 || action == 3) {
            // ACTION_UP and ACTION_CANCEL both restore the idle colour. A cancelled gesture can
            // still post the callback if its last Y is far enough below the start.
            handle.setBackground(SettingsPanel.roundedBackground(settingsPanel, Color.parseColor("#4A4458"), 999));
            // A downward drag beyond 28dp posts the panel's callback
            if (event.getRawY() - startY.element > settingsPanel.dp(28)) {
               view.post(new CallbackRunnable(settingsPanel, 0));
            }

            // performClick runs on every release or cancel, whether or not the drag passed the
            // threshold.
            view.performClick();
         }
      }
      }

      // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
      // coming to this listener.
      return true;
   }
}
