/*
 * A transition mode holding one blur value; equality and the hash depend on blur alone, through
 * Float.compare.
 */
package app.camera2;

import app.core.TransitionMode;

public final class HoldMode extends TransitionMode {

	public final float blur;

	public HoldMode(float blur) {
		this.blur = blur;
	}

	@Override
	public final boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(!(o instanceof HoldMode)) {
			return false;
		}
		HoldMode hold = (HoldMode) o;
		return Float.compare(blur, hold.blur) == 0;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(blur);
	}

	@Override
	public final String toString() {
		return "Hold(blur=" + blur + ")";
	}
}
