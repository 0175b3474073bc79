/*
 * Collects values from several flows in the activity; the kind chosen at construction picks the
 * action emit takes and the type it expects for the value: a String, a List of WindowAreaInfo, a
 * Boolean, or no value at all. Each branch returns Unit except the default one, which can return
 * the suspension marker from a 120 ms delay so the collector suspends.
 */
package app.ui.tasks;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.DelayKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.camera.model.CaptureMode2;
import app.camera.settings.SettingsPanel;
import androidx.window.area.WindowAreaCapability;
import androidx.window.area.WindowAreaInfo;
import app.camera.ui.CameraBinding;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ObserverLambda implements FlowCollector {
   public final int kind;
   public final MainActivity activity;

   public ObserverLambda(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      Object result = Unit.INSTANCE;
      MainActivity activity = this.activity;

      switch(this.kind) {
      case 0:
         // Duration 1 is Toast.LENGTH_LONG; a value that is not a String fails the cast.
         Toast.makeText(activity, (String)value, 1).show();
         return result;
      case 1: {
         Object first = null;

         Iterator iterator = ((List)value).iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            WindowAreaInfo.Type tag = WindowAreaInfo.Type.TYPE_REAR_FACING;
            if (tag.equals(tag)) {
               first = element;
               break;
            }
         }

         // With an empty list this stays null, so sheetListener is cleared and
         // stabilisationEnabled becomes false.
         WindowAreaInfo holder = (WindowAreaInfo)first;
         activity.sheetListener = holder;
         if (holder != null) {
            WindowAreaCapability.Operation key = WindowAreaCapability.Operation.OPERATION_TRANSFER_ACTIVITY_TO_AREA;
            WindowAreaCapability stored = holder.getCapability(key);
            // A missing capability for moving the activity to the area is treated as unsupported,
            // so getStatus is always called on a non-null capability.
            WindowAreaCapability current = stored == null ? new WindowAreaCapability(key, WindowAreaCapability.Status.WINDOW_AREA_STATUS_UNSUPPORTED) : stored;
            // The flag is true only when that status is AVAILABLE or ACTIVE.
            activity.stabilisationEnabled = Objects.equals(current.getStatus(), WindowAreaCapability.Status.WINDOW_AREA_STATUS_AVAILABLE) || Objects.equals(current.getStatus(), WindowAreaCapability.Status.WINDOW_AREA_STATUS_ACTIVE);
         } else {
            activity.stabilisationEnabled = false;
         }

         activity.updateStabilisationVisibility();
         return result;
      }
      case 2:
         // A null Boolean would throw on unboxing here and in the other Boolean branches.
         if ((Boolean)value) {
            MainActivity.maybeShowEngineTeaser(activity);
         }

         return result;
      case 3:
         if ((Boolean)value) {
            activity.maybeShowWelcome();
         }

         return result;
      case 4:
         if ((Boolean)value) {
            CameraBinding binding = activity.binding;
            ActivityActionRunnable revealLauncherRunnable = new ActivityActionRunnable(activity, 9);
            // The runnable is posted 1500 ms later on constraintLayout1, so it runs on that view's
            // thread after the delay.
            binding.constraintLayout1.postDelayed(revealLauncherRunnable, 1500L);
         }

         return result;
      case 5:
         if (!(Boolean)value) {
            // Recording is enabled only when the value is false and the current capture mode is
            // PHOTO.
            if (activity.getCameraState().captureMode.getValue() == CaptureMode2.PHOTO) {
               activity.setRecordingEnabled(true);
            }
         }

         return result;
      default:
         if (activity.isStabilizerOn) {
            SettingsPanel settingsWindow = activity.settingsPanel;
            if (settingsWindow != null) {
               // The settings panel may not exist yet; when it is null the refresh is skipped but
               // the delay still happens.
               settingsWindow.refreshDeferred(false);
            }

            Object delayed = DelayKt.delay(120L, completion);
            // Returning COROUTINE_SUSPENDED tells the caller that emit has not finished; the delay
            // resumes completion when it ends.
            if (delayed == CoroutineSingletons.COROUTINE_SUSPENDED) {
               result = delayed;
            }
         }

         return result;
      }
   }
}
