package app.camera2;

import app.core.TransitionMode;

public final class SimpleMode extends TransitionMode {

	/**
	 * Two shared instances with no fields of their own.
	 */
	public static final SimpleMode FIRST = new SimpleMode();

	public static final SimpleMode SECOND = new SimpleMode();
}
