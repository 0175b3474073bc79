/*
 * Two fixed, stateless transition-mode instances told apart only by identity.
 */
package app.camera2;

import app.core.TransitionMode;

public final class SimpleMode extends TransitionMode {

	public static final SimpleMode Default = new SimpleMode();

	public static final SimpleMode Alternate = new SimpleMode();
}
