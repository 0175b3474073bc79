/*
 * A comparator with two orderings chosen by kind: kind 0 orders codec infos by HEVC support for a
 * VideoConfig's size and frame rate, and any other kind orders the buttons of a toggle group.
 */
package app.camera2;

import android.media.MediaCodecInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** @noinspection unchecked*/
public final class OrderComparator implements Comparator {

	public final int kind;

	public final Object target;

	public OrderComparator(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final int compare(Object a, Object b) {
		switch(kind) {
			case 0: {
				Boolean aSupported;
				VideoConfig config = (VideoConfig) target;
				try {
					// b's support is compared against a's, so supported codecs sort first: a
					// supported and b not gives compareValues(false, true), which is negative.
					MediaCodecInfo.VideoCapabilities videoCaps = ((MediaCodecInfo) b).getCapabilitiesForType("video/hevc").getVideoCapabilities();
					aSupported = videoCaps != null && videoCaps.areSizeAndRateSupported(config.width, config.height, config.fps);
				} catch(Exception e) {
					aSupported = false;
				}
				boolean bSupported;
				try {
					final MediaCodecInfo.VideoCapabilities videoCaps = ((MediaCodecInfo) a).getCapabilitiesForType("video/hevc").getVideoCapabilities();
					bSupported = videoCaps != null && videoCaps.areSizeAndRateSupported(config.width, config.height, config.fps);
				} catch(Exception e) {
					bSupported = false;
				}
				return ComparisonsKt.compareValues(aSupported, bSupported);
			}
			default: {
				MaterialButton first = (MaterialButton) a;
				MaterialButton second = (MaterialButton) b;
				// The order is unchecked before checked, then unpressed before pressed, then
				// ascending child index in the group.
				int res = Boolean.valueOf(first.isChecked()).compareTo(second.isChecked());
				if(res == 0) {
					res = Boolean.valueOf(first.isPressed()).compareTo(second.isPressed());
					if(res == 0) {
						MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;
						res = Integer.valueOf(group.indexOfChild(first)).compareTo(group.indexOfChild(second));
					}
				}
				return res;
			}
		}
	}
}
