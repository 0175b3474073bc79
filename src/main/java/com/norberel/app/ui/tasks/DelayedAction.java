/*
 * Runs one of many small deferred UI actions on MainActivity, chosen by an integer code fixed when
 * the object is built. Instances are posted to view message queues or used as animation end
 * actions, and some cases create further DelayedAction instances (codes 19, 22 and 28), so one run
 * can lead to another. Case 1 is the large one: it applies a debounced orientation value by
 * closing and reopening sheets, rotating controls with animations and scheduling follow-up tasks
 * on the HUD scroll view. Most other cases set one MainActivity field, call one MainActivity
 * method or hide a view, and all shared state lives in MainActivity fields.
 */
package com.norberel.app.ui.tasks;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;

import app.camera.CameraController;
import app.camera.CameraLambda;
import app.camera.model.AppLog;
import app.camera.model.CaptureMode2;
import app.camera.settings.CaptureMode;
import app.camera.settings.SettingLevel;
import app.camera.settings.SettingsPanel;
import app.camera.ui.CameraBinding;
import app.ui.tasks.ButtonAlphaUpdater;
import app.ui.tasks.DeferredCallbackRunner;
import app.ui.tasks.DelayedScrollTask;
import app.ui.tasks.OptionSheet;
import app.ui.tasks.ScrollSyncRunnable;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.SettingsDialog;
import layout.DeferredLayoutRunnable;
import androidx.core.view.ViewGroupKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import java.util.Collection;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several deferred UI actions on {@link MainActivity}, selected by {@code action}.
 */
public final class DelayedAction implements Runnable {
  /**
   * Code that selects the case in run(). Codes 0 to 28 have their own cases and any other value
   * reaches the default, which calls refreshUi. Several codes behave the same: 8, 14 and 24 clear
   * dialScrollPending, 10, 17 and 21 clear dirty, 13 and 18 update the storage text, and 23 and 26
   * run the same orientation refresh.
   */
  public final int action;
  /**
   * Activity whose fields and methods every case reads or changes; each case also fails fast if it
   * is null.
   */
  public final MainActivity activity;

  /**
   * Stores both values without checking the code's range, so an unknown code is not rejected and
   * runs the default case.
   */
  public DelayedAction(MainActivity mainActivity, int i) { this.action = i; this.activity = mainActivity; }

  @Override
  public final void run() {
    // Each case returns on its own, so no case falls through into the next one.
    switch (action) {
      case 0: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Fades the exposure seek bar to the activity's current buttonAlpha over 300 ms. Every
        // link of the chain is null-checked, so a missing seek bar makes this a no-op.
        View seekBar = mainActivity.exposureSeekBar;
        if (seekBar != null) {
          ViewPropertyAnimator animator = seekBar.animate();
          if (animator != null) {
            ViewPropertyAnimator fadeAnimator = animator.alpha(mainActivity.buttonAlpha);
            if (fadeAnimator != null) {
              ViewPropertyAnimator timedAnimator = fadeAnimator.setDuration(300L);
              if (timedAnimator != null) {
                timedAnimator.start();
              }
            }
          }
        }
        return;
      }
      case 1: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // pendingDebouncedValue holds the orientation value to apply. Nothing happens when it is
        // null, when the camera reports busy, or when the value equals the stored orientation.
        // This case does not clear the field, so a skipped value can be applied by a later run.
        Integer num = mainActivity.pendingDebouncedValue;
        if (num != null) {
          int orientation = num.intValue();
          if (!(Boolean) mainActivity.getCameraState().busyState.getValue()) {
            int previousOrientation = mainActivity.orientation;
            if (orientation != previousOrientation) {
              // The new value is stored before any other step. previousOrientation keeps the old
              // value for the group comparisons and the start angle of the rotation below.
              mainActivity.orientation = orientation;
              mainActivity.hideOverlays(true, true);
              // Any open sheet dialog is dismissed and forgotten, so it is not left laid out for
              // the old orientation.
              Dialog dialog = mainActivity.sheetDialog;
              if (dialog != null) {
                dialog.dismiss();
              }
              mainActivity.sheetDialog = null;
              // When a settings panel is open, its category and level are read before the panel is
              // torn down and then passed to showSheet$default, which shows it again for the new
              // orientation.
              SettingsPanel settingsPanel = mainActivity.settingsPanel;
              if (settingsPanel != null) {
                CaptureMode category = settingsPanel.category;
                SettingLevel level = settingsPanel.level;
                Dialog dialog2 = mainActivity.appSettings;
                if (dialog2 != null) {
                  // The dismiss listener is removed before the forced dismiss, so the handler that
                  // would run on a dismiss by the user does not run for this one.
                  dialog2.setOnDismissListener(null);
                }
                SettingsDialog settingsDialog = mainActivity.appSettings;
                if (settingsDialog != null) {
                  settingsDialog.dismiss();
                }
                mainActivity.appSettings = null;
                mainActivity.settingsPanel = null;
                MainActivity.showSheet$default(mainActivity, category, level, null, 4);
              }
              // A pending option sheet is closed only when a dismiss listener is also set. Both
              // fields are cleared first and dismissedByApp is set before the dialog is dismissed,
              // so code reading that flag can tell this close from one made by the user. The
              // listener is then called directly. If no listener is set, the sheet stays open.
              OptionSheet holder = mainActivity.pendingDialog;
              if (holder != null) {
                Function0 onDismiss = mainActivity.dismissListener;
                if (onDismiss != null) {
                  mainActivity.pendingDialog = null;
                  mainActivity.dismissListener = null;
                  holder.dismissedByApp = true;
                  holder.dialog.dismiss();
                  onDismiss.invoke();
                }
              }
              CameraBinding cameraBinding = mainActivity.binding;
              if (cameraBinding != null) {
                // Two DelayedScrollTask steps are queued on the HUD scroll view, code 2 at once
                // and code 3 after 220 ms. Their work is defined in that class.
                cameraBinding.hudScrollView.post(new DelayedScrollTask(mainActivity, orientation, 2));
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 != null) {
                  cameraBinding2.hudScrollView.postDelayed(new DelayedScrollTask(mainActivity, orientation, 3), 220);
                  mainActivity.applyDisplayRotation();
                  CameraBinding cameraBinding3 = mainActivity.binding;
                  if (cameraBinding3 != null) {
                    // 0 is View.VISIBLE. A focus ring that is on screen is moved again to the last
                    // focus point, so it follows the rotated layout.
                    if (cameraBinding3.focusIndicator.getVisibility() == 0) {
                      Pair<Float, Float> pair = mainActivity.lastFocusPoint;
                      if (pair != null) {
                        mainActivity.positionFocusRing(((Number) pair.getFirst()).floatValue(), ((Number) pair.getSecond()).floatValue());
                      }
                    }
                    // Orientation values 1 and 3 form one group, tested for both the new and the
                    // old value. For example, 0 to 2 gives false for both, and 1 to 3 gives true
                    // for both.
                    boolean isVideoNow = orientation == 1 || orientation == 3;
                    boolean isVideoNow2 = previousOrientation == 1 || previousOrientation == 3;
                    // When neither the old nor the new value is in that group, the HUD is made
                    // invisible (4) and DelayedScrollTask code 5 runs 150 ms later.
                    if (!isVideoNow && !isVideoNow2) {
                      CameraBinding cameraBinding4 = mainActivity.binding;
                      if (cameraBinding4 != null) {
                        cameraBinding4.hudScrollView.setVisibility(4);
                        CameraBinding cameraBinding5 = mainActivity.binding;
                        if (cameraBinding5 != null) {
                          cameraBinding5.hudScrollView.postDelayed(new DelayedScrollTask(mainActivity, orientation, 5), 150);
                        } else {
                          // Intrinsics.throwUninitializedPropertyAccessException always throws, so
                          // a null binding at any read in this case ends run() with an exception
                          // and the throw null after it is never reached. By that point the
                          // orientation field and the dialogs have already been changed.
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                      } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                      }
                    }
                    // A change of group happens when isVideoNow differs from hasPreview. With no
                    // change, sheetState is dropped without being run. On a change, the stored
                    // sheetState runs first and then hasPreview takes the new group.
                    if (isVideoNow == mainActivity.hasPreview) {
                      mainActivity.sheetState = null;
                    } else {
                      Function0 previousSheetState = mainActivity.sheetState;
                      if (previousSheetState != null) {
                        previousSheetState.invoke();
                      }
                      mainActivity.hasPreview = isVideoNow;
                      CameraBinding cameraBinding6 = mainActivity.binding;
                      if (cameraBinding6 != null) {
                        // The four info views fade out together. savedAlphas holds 1.0 for each of
                        // them rather than their current alpha, so anything that restores from it
                        // brings them back fully opaque.
                        List<TextView> textViewList = CollectionsKt.listOf(cameraBinding6.tvQualityInfo, cameraBinding6.tvProfileInfo, cameraBinding6.btnLutToggle, cameraBinding6.btnBoostedScenario);
                        ArrayList savedAlphas = new ArrayList(CollectionsKt.collectionSizeOrDefault(textViewList, 10));
                        for (TextView textView : textViewList) {
                          savedAlphas.add(Float.valueOf(1.0f));
                        }
                        for (TextView textView2 : textViewList) {
                          // These fades last 150 ms, the same as the delay of the follow-up tasks
                          // posted below, so those tasks run once the fade has had time to finish.
                          textView2.animate().alpha(0.0f).setDuration(150).start();
                        }
                        CameraBinding cameraBinding7 = mainActivity.binding;
                        if (cameraBinding7 != null) {
                          // Six pill layouts, passed on only to the DeferredLayoutRunnable on the
                          // path that leaves the 1/3 group.
                          List<LinearLayout> layouts2 = CollectionsKt.listOf(cameraBinding7.thirdPillLayout, cameraBinding7.fourthPillLayout, cameraBinding7.secondPillLayout, cameraBinding7.firstPillLayout, cameraBinding7.sixthPillLayout, cameraBinding7.fifthPillLayout);
                          // Entering the 1/3 group hides the HUD and runs DelayedAction code 19
                          // after 150 ms. Leaving it hides the HUD and runs DeferredLayoutRunnable
                          // code 10 after 150 ms with the text views, the layouts and savedAlphas.
                          if (isVideoNow) {
                            CameraBinding cameraBinding8 = mainActivity.binding;
                            if (cameraBinding8 != null) {
                              cameraBinding8.hudScrollView.setVisibility(4);
                              CameraBinding cameraBinding9 = mainActivity.binding;
                              if (cameraBinding9 != null) {
                                cameraBinding9.hudScrollView.postDelayed(new DelayedAction(mainActivity, 19), 150);
                              } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                              }
                            } else {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                            }
                          } else {
                            CameraBinding cameraBinding10 = mainActivity.binding;
                            if (cameraBinding10 != null) {
                              cameraBinding10.hudScrollView.setVisibility(4);
                              CameraBinding cameraBinding11 = mainActivity.binding;
                              if (cameraBinding11 != null) {
                                cameraBinding11.hudScrollView.postDelayed(new DeferredLayoutRunnable(mainActivity, textViewList, layouts2, savedAlphas, 10), 150);
                              } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                              }
                            } else {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                            }
                          }
                          // The CameraLambda stored here captures the same text views and alphas.
                          // It is the callback that runs on the next group change above. Leaving
                          // the group stores null.
                          mainActivity.sheetState = isVideoNow ? new CameraLambda(mainActivity, textViewList, savedAlphas, 6) : null;
                        } else {
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                      } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                      }
                    }
                    // This is true only when both values are in the 1/3 group, which means 1 to 3
                    // or 3 to 1. The inequality part is already guaranteed by the earlier check
                    // that the orientation changed.
                    boolean flippedLandscape = isVideoNow && isVideoNow2 && previousOrientation != orientation;
                    // This runner is passed only to the rotation of tvQualityInfo, so it is
                    // attached to just one of the rotations below.
                    DeferredCallbackRunner deferredCallbackRunner = new DeferredCallbackRunner(mainActivity, flippedLandscape);
                    // Start and end angles come from the old and new orientation values, so every
                    // view below turns through the same angles.
                    float fromDeg = mainActivity.getRotationDegrees(previousOrientation);
                    float toDeg = mainActivity.getRotationDegrees(orientation);
                    CameraBinding cameraBinding12 = mainActivity.binding;
                    if (cameraBinding12 != null) {
                      // Fixed list of 15 views to rotate. The children of the camera selector that
                      // SelectorChildFilter code 0 accepts are added to it.
                      List<View> targets = CollectionsKt.listOf(cameraBinding12.ivCameraToggleIcon, cameraBinding12.btnRearDisplayToggle, cameraBinding12.ivGalleryThumbnail, cameraBinding12.pillColourPortrait, cameraBinding12.btnBasicColour, cameraBinding12.btnMenuSettingsPortrait, cameraBinding12.btnBasicSettings, cameraBinding12.btnRecord, cameraBinding12.tvQualityInfo, cameraBinding12.tvProfileInfo, cameraBinding12.btnLutToggle, cameraBinding12.btnBoostedScenario, cameraBinding12.btnDialAutoPortrait, cameraBinding12.menuColourContainer, cameraBinding12.menuStabContainer);
                      CameraBinding cameraBinding13 = mainActivity.binding;
                      if (cameraBinding13 != null) {
                        List filteredViews = CollectionsKt.plus((Collection) targets, (Iterable) SequencesKt.toList(SequencesKt.filter(ViewGroupKt.getChildren(cameraBinding13.layoutCameraSelector), new SelectorChildFilter(mainActivity, 0))));
                        CameraBinding cameraBinding14 = mainActivity.binding;
                        if (cameraBinding14 != null) {
                          // Copy the dial container's children into a list
                          Iterator iterator = ViewGroupKt.iterator(cameraBinding14.dialContainerHorizontal);
                          // The list is filled in one of three ways: an empty list, a
                          // single-element list, or an ArrayList that collects the rest of the
                          // children.
                          List dialChildren;
                          if (!iterator.hasNext()) {
                            dialChildren = CollectionsKt.emptyList();
                          } else {
                            Object firstChild = iterator.next();
                            if (!iterator.hasNext()) {
                              dialChildren = CollectionsKt.listOf(firstChild);
                            } else {
                              ArrayList children = new ArrayList<>();
                              children.add(firstChild);
                              while (iterator.hasNext()) {
                                children.add(iterator.next());
                              }
                              dialChildren = children;
                            }
                          }
                          // Every collected view is rotated from fromDeg to toDeg. The colour and
                          // stabilisation menu containers are padded for the target angle before
                          // their rotation starts.
                          for (View view : (List<View>) CollectionsKt.plus((Collection) filteredViews, (Iterable) dialChildren)) {
                            CameraBinding cameraBinding15 = mainActivity.binding;
                            if (cameraBinding15 != null) {
                              if (view == cameraBinding15.menuColourContainer || view == cameraBinding15.menuStabContainer) {
                                mainActivity.padRotatedView(view, toDeg);
                              }
                              CameraBinding cameraBinding16 = mainActivity.binding;
                              if (cameraBinding16 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                              } else if (view == cameraBinding16.tvQualityInfo) {
                                MainActivity.rotateView(view, fromDeg, toDeg, deferredCallbackRunner);
                              } else {
                                MainActivity.rotateView(view, fromDeg, toDeg, null);
                              }
                            } else {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                            }
                          }
                          CameraBinding cameraBinding16 = mainActivity.binding;
                          if (cameraBinding16 != null) {
                            // Each of the four rotating buttons gets its own 0-to-1 ValueAnimator
                            // instead of rotateView. ButtonAlphaUpdater receives the button, the
                            // start angle and the holder of the delta.
                            for (ImageButton imageButton : CollectionsKt.listOf(cameraBinding16.firstRotatingButton, cameraBinding16.secondRotatingButton, cameraBinding16.thirdRotatingButton, cameraBinding16.fourthRotatingButton)) {
                              Intrinsics.checkNotNull(imageButton);
                              Ref.FloatRef floatRef = new Ref.FloatRef();
                              // The delta is brought into the range -180 to 180 so the turn takes
                              // the short way. For example, 0 to 270 gives 270, which becomes -90,
                              // and 270 to 0 gives -270, which becomes 90. Only one correction of
                              // 360 is applied.
                              float f = toDeg - fromDeg;
                              floatRef.element = f;
                              if (f > 180.0f) {
                                floatRef.element = f - 360.0f;
                              }
                              float f2 = floatRef.element;
                              if (f2 < -180.0f) {
                                floatRef.element = f2 + 360.0f;
                              }
                              // Each animation lasts 350 ms with deceleration. The delta is held
                              // in a Ref.FloatRef so the update listener reads the corrected
                              // value.
                              ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                              animator.setDuration(350);
                              animator.setInterpolator(new DecelerateInterpolator());
                              animator.addUpdateListener(new ButtonAlphaUpdater(mainActivity, imageButton, fromDeg, floatRef));
                              animator.start();
                            }
                            CameraBinding cameraBinding17 = mainActivity.binding;
                            if (cameraBinding17 != null) {
                              // When the menu scroll view is visible and an overlay is shown, the
                              // layout is fitted again using the hasPreview value just updated:
                              // applyPreviewSize when it is true, resetPillLayout when it is
                              // false.
                              if (cameraBinding17.menuScrollView.getVisibility() == 0 && mainActivity.isAnyOverlayShown()) {
                                if (mainActivity.hasPreview) {
                                  mainActivity.applyPreviewSize();
                                } else {
                                  mainActivity.resetPillLayout();
                                }
                              }
                              mainActivity.applyRotationCorrection();
                              mainActivity.alignWbPresetLabel();
                              // On a 1-to-3 or 3-to-1 turn, the HUD is hidden and DelayedAction
                              // code 28 runs after 150 ms to lay it out again.
                              if (flippedLandscape) {
                                CameraBinding cameraBinding18 = mainActivity.binding;
                                if (cameraBinding18 != null) {
                                  cameraBinding18.hudScrollView.setVisibility(4);
                                  CameraBinding cameraBinding19 = mainActivity.binding;
                                  if (cameraBinding19 != null) {
                                    cameraBinding19.hudScrollView.postDelayed(new DelayedAction(mainActivity, 28), 150);
                                  } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                  }
                                } else {
                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                  throw null;
                                }
                              }
                            } else {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                            }
                          } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                          }
                        } else {
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                      } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                      }
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("binding");
                      throw null;
                    }
                  } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                  }
                } else {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
            }
          }
        }
        return;
      }
      case 2: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls refreshControls with no further steps.
        mainActivity.refreshControls();
        return;
      }
      case 3: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
          // 8 is View.GONE, so the transition overlay stops taking part in layout.
          cameraBinding.transitionOverlay.setVisibility(8);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      }
      case 4: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls positionRecordPill with no further steps.
        mainActivity.positionRecordPill();
        return;
      }
      case 5: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The overlap check runs only in portrait (Configuration orientation 1) and only while no
        // layout change is pending. layoutPending is set below before onOrientationChanged is
        // called, so a later run of this case skips the check.
        if (!mainActivity.layoutPending && mainActivity.getResources().getConfiguration().orientation == 1) {
          CameraBinding cameraBinding = mainActivity.binding;
          if (cameraBinding != null) {
            List<TextView> infoPills = CollectionsKt.listOf(cameraBinding.tvQualityInfo, cameraBinding.tvProfileInfo);
            ArrayList onScreenPills = new ArrayList();
            for (Object pill : infoPills) {
              TextView textView = (TextView) pill;
              // Only views that are shown and have been measured with a width above 0 take part,
              // so views that are hidden or not yet laid out never count as overlapping.
              if (textView.isShown() && textView.getWidth() > 0) {
                onScreenPills.add(pill);
              }
            }
            CameraBinding cameraBinding2 = mainActivity.binding;
            if (cameraBinding2 != null) {
              List<View> lensCluster = CollectionsKt.listOf(cameraBinding2.layoutCameraSelector, cameraBinding2.btnRearDisplayToggle);
              ArrayList<Object> onScreenLens = new ArrayList<>();
              for (Object lensView : lensCluster) {
                View view = (View) lensView;
                if (view.isShown() && view.getWidth() > 0) {
                  onScreenLens.add(lensView);
                }
              }
              // Nothing is done unless both lists are non-empty.
              if (!onScreenPills.isEmpty() && !onScreenLens.isEmpty()) {
                // Each pill's rectangle shrinks by this inset on every side, so pills that only
                // touch the lens views do not count. For example, if dpToPx(2) returns 6, a 100 px
                // wide pill is tested as 88 px wide.
                int pillInsetPx = mainActivity.dpToPx(2);
                if (!onScreenPills.isEmpty()) {
                  Iterator<TextView> it = onScreenPills.iterator();
                  while (it.hasNext()) {
                    Rect pillRect = MainActivity.boundsOf(it.next());
                    pillRect.inset(pillInsetPx, pillInsetPx);
                    if (!onScreenLens.isEmpty()) {
                      Iterator<Object> it2 = onScreenLens.iterator();
                      while (true) {
                        if (!it2.hasNext()) {
                          break;
                        } else if (Rect.intersects(pillRect, MainActivity.boundsOf((View) it2.next()))) {
                          AppLog.logInfo("MainActivity", "Info pills overlap the lens row (width " + mainActivity.getResources().getConfiguration().screenWidthDp + "dp): moving them to the top");
                          mainActivity.layoutPending = true;
                          mainActivity.onOrientationChanged(mainActivity.getResources().getConfiguration().orientation);
                          return;
                        }
                      }
                    }
                  }
                }
              }
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
        }
        return;
      }
      case 6: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Applies the stored shutter time to the camera state only when one is set.
        Long l = mainActivity.lastShutterTime;
        if (l != null) {
          mainActivity.getCameraState().setShutterTime(l.longValue());
          return;
        }
        return;
      }
      case 7: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls alignWbPresetLabel with no further steps.
        mainActivity.alignWbPresetLabel();
        return;
      }
      case 8: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Clears dialScrollPending, the same as codes 14 and 24.
        mainActivity.dialScrollPending = false;
        return;
      }
      case 9: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Applies the colour override to the camera state only when one is set.
        Integer num2 = mainActivity.colourOverride;
        if (num2 != null) {
          mainActivity.getCameraState().setColour(num2.intValue());
          return;
        }
        return;
      }
      case 10: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Clears dirty, the same as codes 17 and 21.
        mainActivity.dirty = false;
        return;
      }
      case 11: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Applies the card width override to the camera state only when one is set.
        Integer num3 = mainActivity.cardWidthOverride;
        if (num3 != null) {
          mainActivity.getCameraState().setCardWidth(num3.intValue());
          return;
        }
        return;
      }
      case 12: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Sets isStabilizerOn to true and does nothing else.
        mainActivity.isStabilizerOn = true;
        return;
      }
      case 13: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls updateStorageText, the same as code 18.
        mainActivity.updateStorageText();
        return;
      }
      case 14: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.dialScrollPending = false;
        return;
      }
      case 15: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
          // The focus ring stays at its current alpha for 2000 ms and then fades out over 500 ms.
          // DelayedAction code 22 then sets it to GONE, so it disappears about 2.5 s after this
          // runs.
          cameraBinding.focusIndicator.animate().alpha(0.0f).setStartDelay(2000).setDuration(500).withEndAction(new DelayedAction(mainActivity, 22)).start();
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      }
      case 16: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls applyRotationCorrection with no further steps.
        mainActivity.applyRotationCorrection();
        return;
      }
      case 17: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.dirty = false;
        return;
      }
      case 18: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.updateStorageText();
        return;
      }
      case 19: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The HUD is laid out again and made visible at alpha 0, so it is not drawn opaque right
        // away. This case restores no alpha. ScrollSyncRunnable code 4 runs once on the next
        // pre-draw of the portrait HUD container, after the new layout has been measured.
        mainActivity.configureHudLayout();
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
          cameraBinding.hudScrollView.setAlpha(0.0f);
          CameraBinding cameraBinding2 = mainActivity.binding;
          if (cameraBinding2 != null) {
            cameraBinding2.hudScrollView.setVisibility(0);
            CameraBinding cameraBinding3 = mainActivity.binding;
            if (cameraBinding3 != null) {
              LinearLayout hudContainerPortrait = cameraBinding3.hudContainerPortrait;
              Intrinsics.checkNotNullExpressionValue(hudContainerPortrait, "hudContainerPortrait");
              OneShotPreDrawListener.add(hudContainerPortrait, new ScrollSyncRunnable(4, hudContainerPortrait, mainActivity));
              return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      case 20: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls hideOverlayPanel(true) with no further steps.
        mainActivity.hideOverlayPanel(true);
        return;
      }
      case 21: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.dirty = false;
        return;
      }
      case 22: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
          // End action of code 15. It sets the faded focus ring to GONE so it stops taking part in
          // layout.
          cameraBinding.focusIndicator.setVisibility(8);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      }
      case 23: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Refreshes the LUT state and the display rotation. It then flags the camera controller to
        // update its orientation, reconfigures the video session only in VIDEO capture mode, and
        // finally hands the current configuration orientation to onOrientationChanged.
        mainActivity.updateLutState();
        mainActivity.applyDisplayRotation();
        CameraController controller = mainActivity.getCameraState().controller;
        controller.needsOrientationUpdate = true;
        CameraController cameraController = controller;
        if (controller.captureMode == CaptureMode2.VIDEO) {
          cameraController.reconfigureVideoSession();
        }
        mainActivity.onOrientationChanged(mainActivity.getResources().getConfiguration().orientation);
        return;
      }
      case 24: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.dialScrollPending = false;
        return;
      }
      case 25: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // Returns scaledButton to full size on both axes over 150 ms.
        cameraBinding.scaledButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        return;
      }
      case 26: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Same sequence as code 23: LUT and rotation refresh, orientation flag on the controller,
        // video reconfiguration only in VIDEO mode, then onOrientationChanged.
        mainActivity.updateLutState();
        mainActivity.applyDisplayRotation();
        CameraController controller2 = mainActivity.getCameraState().controller;
        controller2.needsOrientationUpdate = true;
        CameraController cameraController2 = controller2;
        if (controller2.captureMode == CaptureMode2.VIDEO) {
          cameraController2.reconfigureVideoSession();
        }
        mainActivity.onOrientationChanged(mainActivity.getResources().getConfiguration().orientation);
        return;
      }
      case 27: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Calls applyDisplayRotation with no further steps.
        mainActivity.applyDisplayRotation();
        return;
      }
      case 28: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Follow-up to a 1-to-3 or 3-to-1 turn. The HUD is laid out again, the preview size is
        // applied when the menu scroll view is visible, the controls are animated for the
        // orientation, and the HUD is shown at alpha 0. ScrollSyncRunnable code 3 then runs on the
        // container's next pre-draw.
        mainActivity.configureHudLayout();
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
          if (cameraBinding.menuScrollView.getVisibility() == 0) {
            mainActivity.applyPreviewSize();
          }
          mainActivity.animateControlsForOrientation();
          CameraBinding cameraBinding2 = mainActivity.binding;
          if (cameraBinding2 != null) {
            cameraBinding2.hudScrollView.setAlpha(0.0f);
            CameraBinding cameraBinding3 = mainActivity.binding;
            if (cameraBinding3 != null) {
              cameraBinding3.hudScrollView.setVisibility(0);
              CameraBinding cameraBinding4 = mainActivity.binding;
              if (cameraBinding4 != null) {
                LinearLayout hudContainerPortrait2 = cameraBinding4.hudContainerPortrait;
                Intrinsics.checkNotNullExpressionValue(hudContainerPortrait2, "hudContainerPortrait");
                OneShotPreDrawListener.add(hudContainerPortrait2, new ScrollSyncRunnable(3, hudContainerPortrait2, mainActivity));
                return;
              }
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      default: {
        MainActivity mainActivity = activity;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Any code without its own case ends here and calls refreshUi.
        mainActivity.refreshUi();
        return;
      }
    }
  }
}
