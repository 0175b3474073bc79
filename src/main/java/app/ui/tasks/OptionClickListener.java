/*
 * Handles clicks for many option controls through one listener; actionId, fixed at construction,
 * picks a single change on the activity's camera state or another activity call. Cases 0 to 28
 * each have their own action, and any other id falls to the default, which selects the direct
 * multi-camera mode. Video-mode choices keep one half of the current resolution: ids 4 to 7 change
 * the height and keep the frame rate, while 8 to 10 and 12 keep the height and change the frame
 * rate.
 */
package app.ui.tasks;

import android.view.View;

import app.camera.model.AspectRatio;
import app.camera.model.AudioChannels;
import app.camera.model.AutoMode;
import app.camera.model.CaptureMode2;
import app.camera.model.FlickerMode;
import app.camera.model.MultiCameraMode;
import app.camera.model.PhotoResolution;
import app.camera.model.Resolution;
import app.camera.model.ToggleMode;
import app.camera.ui.CameraBinding;

import com.norberel.app.ui.MainActivity;

public final class OptionClickListener implements View.OnClickListener {
   public final int actionId;
   public final MainActivity activity;

   public OptionClickListener(MainActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      MainActivity activity = this.activity;

      CameraBinding binding = null;
      switch (this.actionId) {
         case 0:
            // Switching to photo mode is ignored while a recording is in progress.
            if (!((Boolean)activity.getCameraState().recording.getValue()).booleanValue()) {
               activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
            }

            return;
         case 1:
            activity.getCameraState().setPhotoProcessingMode(AutoMode.CUSTOM);
            return;
         case 2:
            activity.getCameraState().setPhotoResolution(PhotoResolution.OPTIMISED);
            return;
         case 3:
            activity.getCameraState().setPhotoResolution(PhotoResolution.MAX_HARDWARE);
            return;
         case 4:
            // The height changes to 2160 and the frame rate is read from the current resolution,
            // so the other choice survives.
            activity.setVideoMode(2160, ((Resolution)activity.getCameraState().resolution.getValue()).frameRate);
            return;
         case 5:
            activity.setVideoMode(720, ((Resolution)activity.getCameraState().resolution.getValue()).frameRate);
            return;
         case 6:
            activity.setVideoMode(1080, ((Resolution)activity.getCameraState().resolution.getValue()).frameRate);
            return;
         case 7:
            activity.setVideoMode(1440, ((Resolution)activity.getCameraState().resolution.getValue()).frameRate);
            return;
         case 8:
            // getResolutionHeight gives the current height, so only the frame rate changes to 24.
            activity.setVideoMode(activity.getResolutionHeight((Resolution)activity.getCameraState().resolution.getValue()), 24);
            return;
         case 9:
            activity.setVideoMode(activity.getResolutionHeight((Resolution)activity.getCameraState().resolution.getValue()), 25);
            return;
         case 10:
            activity.setVideoMode(activity.getResolutionHeight((Resolution)activity.getCameraState().resolution.getValue()), 30);
            return;
         case 11:
            binding = activity.binding;
            // Forwards the click to another button so that button's own handler does the work.
            binding.imageButton152.performClick();
            return;
         case 12:
            activity.setVideoMode(activity.getResolutionHeight((Resolution)activity.getCameraState().resolution.getValue()), 60);
            return;
         case 13:
            activity.getCameraState().setAudioChannels(AudioChannels.STEREO);
            return;
         case 14:
            // Each tab id is passed with true; 14, 15 and 16 select GLOBAL, VIDEO and PHOTO.
            activity.selectTab("GLOBAL", true);
            return;
         case 15:
            activity.selectTab("VIDEO", true);
            return;
         case 16:
            activity.selectTab("PHOTO", true);
            return;
         case 17:
            activity.getCameraState().setAudioChannels(AudioChannels.MONO);
            return;
         case 18:
            activity.getCameraState().setFlickerMode(FlickerMode.AUTO);
            return;
         case 19:
            activity.getCameraState().setFlickerMode(FlickerMode.HZ_50);
            return;
         case 20:
            activity.getCameraState().setFlickerMode(FlickerMode.HZ_60);
            return;
         case 21:
            activity.getCameraState().setFlickerMode(FlickerMode.OFF);
            return;
         case 22:
            binding = activity.binding;
            binding.imageButton50.performClick();
            return;
         case 23:
            activity.getCameraState().setToggleMode(ToggleMode.OFF);
            return;
         case 24:
            activity.getCameraState().setToggleMode(ToggleMode.ON);
            return;
         case 25:
            activity.getCameraState().setAspectRatio(AspectRatio.RATIO_4_3);
            return;
         case 26:
            activity.getCameraState().setAspectRatio(AspectRatio.RATIO_16_9);
            return;
         case 27:
            // dismissSheet with BITRATE is called only for users whose premium value is false;
            // premium users get no action.
            if (!((Boolean)activity.getCameraState().premium.getValue()).booleanValue()) {
               MainActivity.dismissSheet(activity, DismissCallback.BITRATE, null, 5);
            }

            return;
         case 28:
            activity.getCameraState().setMultiCameraMode(MultiCameraMode.AUTO);
            return;
         default:
            // Any actionId outside 0 to 28 ends here.
            activity.getCameraState().setMultiCameraMode(MultiCameraMode.DIRECT);
      }
   }
}
