/*
 * A transition mode holding one hold value, compared with Float.compare, so NaN matches NaN and
 * 0.0 differs from -0.0.
 */
package app.camera2;

import app.core.TransitionMode;

public final class CrossfadeMode extends TransitionMode {

	public final float hold;

	public CrossfadeMode(float hold) {
		this.hold = hold;
	}

	@Override
	public final boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(!(o instanceof CrossfadeMode)) {
			return false;
		}
		CrossfadeMode other = (CrossfadeMode) o;
		return Float.compare(hold, other.hold) == 0;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(hold);
	}

	@Override
	public final String toString() {
		return "Crossfade(hold=" + hold + ")";
	}
}
