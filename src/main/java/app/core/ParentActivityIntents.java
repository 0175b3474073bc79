/*
 * Resolves the manifest-declared parent of an activity into an Intent. Both intent builders get
 * the parent's class name from getParentActivityName, which reads the manifest through
 * PackageManager, then look up the parent's own parent. A parent with none gets a launcher-style
 * main intent from Intent.makeMainActivity, and any other parent gets a plain component intent.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

/** Utility class for navigation within and from an {@link android.app.Activity}. */
public abstract class ParentActivityIntents {
  /**
   * Tries the platform's Activity.getParentActivityIntent first; a missing source activity becomes
   * IllegalArgumentException, while a bad parent name is logged and yields null.
   */
  public static Intent getParentActivityIntent(Activity sourceActivity) {
    Intent result = sourceActivity.getParentActivityIntent();
    if (result != null) return result;
    String parentName;
    try {
      parentName = getParentActivityName(sourceActivity, sourceActivity.getComponentName());
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalArgumentException(e);
    }
    if (parentName != null) {
      ComponentName target = new ComponentName(sourceActivity, parentName);
      try {
        if (getParentActivityName(sourceActivity, target) == null) {
          result = Intent.makeMainActivity(target);
        } else {
          result = new Intent().setComponent(target);
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
        result = null;
      }
    }
    return result;
  }

  /**
   * Unlike getParentActivityIntent, builds the parent's ComponentName from the child's package and
   * lets NameNotFoundException propagate.
   */
  public static Intent getParentIntent(Context context, ComponentName childActivityName)
      throws PackageManager.NameNotFoundException {
    String parentActivity = getParentActivityName(context, childActivityName);
    if (parentActivity != null) {
      ComponentName target = new ComponentName(childActivityName.getPackageName(), parentActivity);
      if (getParentActivityName(context, target) == null) {
        return Intent.makeMainActivity(target);
      } else {
        return new Intent().setComponent(target);
      }
    }
    return null;
  }

  public static String getParentActivityName(Context context, ComponentName componentName)
      throws PackageManager.NameNotFoundException {
    PackageManager pm = context.getPackageManager();
    ActivityInfo info = pm.getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
    if (info.parentActivityName != null) {
      return info.parentActivityName;
    }
    // Fall back to the support library's meta-data entry.
    BaseBundle metaData = info.metaData;
    if (metaData == null) return null;
    String parentActivity = metaData.getString("android.support.PARENT_ACTIVITY");
    if (parentActivity == null) return null;
    // A leading dot is relative to the app package: ".MainActivity" in package com.example.app
    // becomes com.example.app.MainActivity.
    if (parentActivity.charAt(0) == '.') {
      parentActivity = context.getPackageName() + parentActivity;
    }
    return parentActivity;
  }
}
