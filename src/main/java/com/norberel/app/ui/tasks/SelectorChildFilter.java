package com.norberel.app.ui.tasks;

import android.view.View;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Picks the lens-selector children that are rotated with the controls: the ones shown. */
public final class SelectorChildFilter extends Lambda implements Function1 {
  public final MainActivity activity;
  public final int kind;

  public SelectorChildFilter(MainActivity activity, int kind) {
    super(1);
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object view) {
    return ((View) view).getVisibility() == View.VISIBLE;
  }
}
