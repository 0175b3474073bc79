/*
 * Two zero-argument jobs over one RecordingSession, chosen by kind: kind 0 checks for stalled
 * muxing, and any other kind drains the video encoder.
 */
package app.camera2;

import android.media.MediaCodec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CodecWatchdog extends Lambda implements Function0 {

	public final int kind;

	public final RecordingSession recorder;

	public CodecWatchdog(RecordingSession s, int kind) {
		super(0);
		this.kind = kind;
		this.recorder = s;
	}

	@Override
	public final Object invoke() {
		switch(kind) {
			case 0: {
				// This is true only when something has been muxed and more than 3 s have passed
				// since; a value of 0 gives false.
				return recorder.lastMuxedNanos > 0L && System.nanoTime() - recorder.lastMuxedNanos > 3000000000L;
			}
			default: {
				RecordingSession s = recorder;
				MediaCodec m = s.videoCodec;
				// This throws if videoCodec is null, so this kind must run only while the encoder
				// exists.
				Intrinsics.checkNotNull(m);
				RecordingSession.drainEncoder(s, m, true);
				return Unit.INSTANCE;
			}
		}
	}
}
