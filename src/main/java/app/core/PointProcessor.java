/*
 * Abstract callback taking a PathModel and an x, y point.
 */
package app.core;

import geometry.PathModel;

public abstract class PointProcessor {
  public abstract void apply(final PathModel path, final float x, final float y);
}
