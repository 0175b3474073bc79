package geometry;

import android.graphics.Path;

/** A path built up point by point. */
public class PathModel extends Path {}
