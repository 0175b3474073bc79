/*
 * Fans each EventRecord out to every FrameListener in listeners, in list order; the constructor
 * adds a PayloadDispatcher only when options.enableFirelog is set, otherwise dispatch does
 * nothing.
 */
package app.core;

import android.content.Context;

import app.dispatch.EventRecord;

import java.util.ArrayList;

public final class CompositeListener implements FrameListener {
  public final ArrayList listeners = new ArrayList();

  public CompositeListener(Context context, LoggingOptions options) {
    if (options.enableFirelog) {
      listeners.add(new PayloadDispatcher(context, options));
    }
  }

  @Override
  public final void dispatch(EventRecord record) {
    ArrayList arrayList = listeners;
    // The size is read once, so listeners appended during dispatch do not receive this record.
    int size = arrayList.size();
    for (int i = 0; i < size; i++) {
      ((FrameListener) arrayList.get(i)).dispatch(record);
    }
  }
}
