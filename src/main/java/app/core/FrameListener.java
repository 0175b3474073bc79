/*
 * Receiver of EventRecord objects; CompositeListener forwards each record to a list of these.
 */
package app.core;

import app.dispatch.EventRecord;

public interface FrameListener {

  void dispatch(EventRecord record);
}
