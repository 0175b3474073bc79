/*
 * Runs one of two zero-argument jobs, chosen by the constructor used. Kind 0 records PCM from an
 * AudioRecord into a MediaCodec encoder, and kind 1 starts a billing purchase. For kind 0, the
 * loop reads fixed-size chunks while session.recording is true and maps each frame to a monotonic
 * time. It drops frames that come before the session base or were already queued, and it skips
 * frames that have no offset in the session's timestamp queue. The remaining frames are queued
 * with shifted presentation times, and the loop updates session counters as it goes.
 */
package app.camera2;

import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.MediaCodec;
import android.util.Log;

import com.norberel.app.ui.MainActivity;

import app.camera.tenbit.BiquadFilter;
import app.camera.tenbit.RollingLevelMeter;
import app.billing.BillingManager;
import app.core.AudioCompressor;
import kotlin.ranges.RangesKt;
import app.timing.TimestampQueue;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class AudioCaptureTask extends Lambda implements Function0 {

	/**
	 * 0 is set by the capture constructor and 1 by the purchase constructor; invoke treats any
	 * value other than 0 as the purchase path.
	 */
	public final int kind;

	public final Object first;

	public final Object second;

	public final Object third;

	public final Object fourth;

	public AudioCaptureTask(RecordingSession s, AudioRecord audioRecord, MediaCodec codec, AudioConfig audioConfig) {
		super(0);
		this.kind = 0;
		this.first = s;
		this.second = audioRecord;
		this.third = codec;
		this.fourth = audioConfig;
	}

	/**
	 * productId goes into first, the activity into second, callback into third and billingManager
	 * into fourth.
	 */
	public AudioCaptureTask(String productId, MainActivity mainActivity, Function0 otherCallback, Function0 callback, BillingManager billingManager) {
		super(0);
		this.kind = 1;
		this.first = productId;
		this.second = mainActivity;
		this.third = callback;
		this.fourth = billingManager;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0: {
				RecordingSession session = (RecordingSession) first;
				AudioRecord audioRecord = (AudioRecord) second;
				MediaCodec codec = (MediaCodec) third;
				AudioConfig audioConfig = (AudioConfig) fourth;
				session.getClass();
				float highPassHz = audioConfig.highPassHz;
				BiquadFilter highPass = highPassHz > 0.0f ? new BiquadFilter(highPassHz, audioConfig.sampleRate, audioConfig.channels) : null;
				RollingLevelMeter levelMeter = audioConfig.clipProtection ? new RollingLevelMeter(audioConfig.sampleRate, audioConfig.channels) : null;
				// processing is false only when gain is 0 dB, clip protection is off and no
				// high-pass is set; the samples then reach the encoder with only edge fades
				// applied.
				boolean processing = (audioConfig.gainDb == 0.0f && !audioConfig.clipProtection && !(audioConfig.highPassHz > 0.0f)) ? false : true;
				// Each frame takes two bytes per channel, and each read asks for 1024 frames: 4096
				// bytes for stereo, about 21.3 ms at 48000 Hz.
				int frameBytes = audioConfig.channels * 2;
				int bufferBytes = audioConfig.channels * 2048;
				byte[] pcm = new byte[bufferBytes];
				// This is about 20833.3 ns at 48000 Hz; it is kept as a double so frame offsets
				// are not rounded frame by frame.
				double frameNs = 1.0E9d / audioConfig.sampleRate;
				AudioTimestamp audioTimestamp = new AudioTimestamp();
				try {
					audioRecord.startRecording();
					// anchorNs is the monotonic time of stream frame zero and -1 means unset;
					// endPtsUs stays -1 until a buffer is queued.
					long anchorNs = -1L;
					long endPtsUs = -1L;
					boolean offsetLogged = false;
					boolean anchored = false;
					long pausedFrames = 0;
					long framesRead = 0;
					while (session.recording) {
						int read = audioRecord.read(pcm, 0, bufferBytes);
						if(read > 0) {
							if(anchorNs < 0) {
								// The first guess for frame zero is the arrival time minus this
								// read's length: 1024 frames at 48000 Hz puts it 21,333,333 ns
								// before now.
								anchorNs = (System.nanoTime() - ((((long) (read / frameBytes)) * 1000000000) / ((long) audioConfig.sampleRate)));
							}
							if(audioRecord.getTimestamp(audioTimestamp, 0) == 0) {
								// Capture time of the first frame of this read, derived from the device timestamp
								long captureNs = (audioTimestamp.nanoTime - (((audioTimestamp.framePosition - framesRead) * 1000000000) / ((long) audioConfig.sampleRate))) - (((framesRead) * 1000000000) / ((long) audioConfig.sampleRate));
								if(!offsetLogged) {
									// This runs once: the arrival-minus-device gap is stored in
									// firstDrainPtsUs in milliseconds.
									session.firstDrainPtsUs = (anchorNs - captureNs) / 1000000;
									Log.i("C2Recorder", "Audio clock: capture timestamps are " + ((anchorNs - captureNs) / 1000000) + "ms earlier than arrival");
									offsetLogged = true;
								}
								// The task re-anchors on the first device timestamp, then only
								// when the estimate moves more than 20 ms from the anchor, so
								// small jitter does not shift the timeline.
								if(!anchored || Math.abs(captureNs - anchorNs) > 20000000) {
									if(anchored) {
										Log.w("C2Recorder", "Audio clock jumped " + ((captureNs - anchorNs) / 1000000) + "ms at " + ((framesRead * 1000) / ((long) audioConfig.sampleRate)) + "ms; re-anchored");
									}
									anchorNs = captureNs;
									anchored = true;
								}
							}
							int frames = read / frameBytes;
							long chunkStartNs = anchorNs + (((framesRead * 1000000000) / ((long) audioConfig.sampleRate)));
							// Frames before the session base, or before the end of the last queued
							// frame, are dropped from the front of the chunk.
							long skipUntilNs = Math.max(session.baseTimeNs, session.lastVideoPtsUs2);
							// The gap is rounded up to whole frames and clamped to 0..frames: a
							// 50,000 ns gap drops ceil(2.4) = 3 frames.
							int frame = chunkStartNs >= skipUntilNs ? 0 : RangesKt.coerceIn((int) Math.ceil(((double) (skipUntilNs - chunkStartNs)) / frameNs), 0, frames);
							if(frame > 0) {
								// Dropped frames are counted in lastAudioOutPtsUs when the chunk
								// starts before the base, and in audioEnqueuePtsUs otherwise.
								if(chunkStartNs < session.baseTimeNs) {
									session.lastAudioOutPtsUs += (long) frame;
								} else {
									session.audioEnqueuePtsUs += (long) frame;
								}
							}
							while(frame < frames) {
								long frameTimeNs = chunkStartNs + ((long) (((double) frame) * frameNs));
								// Next span boundary after this frame, or Long.MAX_VALUE if there is none
								TimestampQueue timeline = session.timestampQueue;
								// The scan takes the first span starting after this frame, or else
								// the first finite end after it; the list is read under the
								// queue's lock.
								long boundaryNs = Long.MAX_VALUE;
								synchronized (timeline) {
									for (TimeSpan span : (ArrayList<TimeSpan>) timeline.spans) {
										if(span.start > frameTimeNs) {
											boundaryNs = span.start;
											break;
										}
										if(span.end != Long.MAX_VALUE && span.end > frameTimeNs) {
											boundaryNs = span.end;
											break;
										}
									}
								}
								// The lower clamp of frame + 1 makes every pass advance at least
								// one frame, so the loop terminates.
								int chunkEnd = boundaryNs == Long.MAX_VALUE ? frames : RangesKt.coerceIn((int) Math.ceil(((double) (boundaryNs - chunkStartNs)) / frameNs), frame + 1, frames);
								Long offsetNs = session.timestampQueue.offsetAt(frameTimeNs);
								// A null offset means no span covers the frame, so frames up to
								// chunkEnd are counted as paused and never queued.
								if(offsetNs == null) {
									pausedFrames += (long) (chunkEnd - frame);
									frame = chunkEnd;
								} else {
									long shiftNs = offsetNs;
									while(frame < chunkEnd && session.recording) {
										// The call waits up to 10 ms and retries while recording,
										// so a busy encoder delays the chunk instead of losing it.
										int inputIndex = codec.dequeueInputBuffer(10000);
										if(inputIndex >= 0) {
											ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
											if(inputBuffer != null) {
												((Buffer) inputBuffer).clear();
												// The count is limited by both the segment and the
												// buffer's room; any frames left over go into the
												// next buffer.
												int count = Math.min(chunkEnd - frame, inputBuffer.remaining() / frameBytes);
												int byteCount = count * frameBytes;
												inputBuffer.put(pcm, frame * frameBytes, byteCount);
												if(processing) {
													((Buffer) inputBuffer).flip();
													try {
														AudioCompressor.processBuffer(inputBuffer, audioConfig.gainDb, audioConfig.clipProtection, highPass, levelMeter, audioConfig.channels);
													} catch (Throwable th) {
														Log.w("C2Recorder", "Audio processing skipped a buffer: " + th.getMessage());
													}
												}
												long bufferStartNs = chunkStartNs + ((long) (((double) frame) * frameNs));
												int channels = audioConfig.channels;
												// Fade samples that lie within 10 ms of a span edge
												if(count > 0 && (session.timestampQueue.distanceToEdge(bufferStartNs) < 10000000L || session.timestampQueue.distanceToEdge(((long) (((double) (count - 1)) * frameNs)) + bufferStartNs) < 10000000L)) {
													// The duplicate uses absolute little-endian offsets,
													// so edits leave the input buffer's position and
													// limit untouched.
													ByteBuffer fadeBuffer = inputBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
													((Buffer) fadeBuffer).clear();
													for(int sample = 0; sample < count; sample++) {
														long edgeNs = session.timestampQueue.distanceToEdge(((long) (((double) sample) * frameNs)) + bufferStartNs);
														if(edgeNs < 10000000L) {
															// Gain is linear in the distance to the edge: 5 ms
															// away gives 0.5, and 0 ms gives silence.
															float gain = ((float) edgeNs) / 10000000L;
															for(int channel = 0; channel < channels; channel++) {
																int position = ((sample * channels) + channel) * 2;
																fadeBuffer.putShort(position, (short) ((float) fadeBuffer.getShort(position) * gain));
															}
														}
													}
												}
												// For a frame at base + 2,000,000,000 ns with a
												// 500,000,000 ns offset, this gives 1,500,000 µs;
												// results are clamped to 0.
												long ptsUs = RangesKt.coerceAtLeast(((bufferStartNs - shiftNs) - session.baseTimeNs) / 1000, 0L);
												codec.queueInputBuffer(inputIndex, 0, byteCount, ptsUs, 0);
												if(session.lastDrainPtsUs < 0) {
													session.lastDrainPtsUs = ptsUs;
												}
												// firstAudioPtsUs counts queued frames;
												// lastVideoPtsUs2 marks the end of the last queued
												// frame, which the skip check above uses so that
												// frames are not queued twice.
												endPtsUs = ptsUs + (((long) count) * 1000000 / ((long) audioConfig.sampleRate));
												session.firstAudioPtsUs += (long) count;
												frame += count;
												session.lastVideoPtsUs2 = chunkStartNs + ((long) (((double) frame) * frameNs));
											}
										}
									}
									if(!session.recording) {
										break;
									}
								}
							}
							// The whole chunk is counted, including dropped and paused frames, so
							// timing follows the recorder's sample count.
							framesRead += (long) frames;
						}
					}
					if(pausedFrames > 0) {
						Log.i("C2Recorder", "Audio: " + ((pausedFrames * 1000) / (long) audioConfig.sampleRate) + "ms captured while paused left out of the file");
					}
					if(session.lastDrainPtsUs >= 0) {
						// Sample time minus the span (first to last presentation time, less pause
						// offsets) goes to videoEnqueuePtsUs: 10,000,000 µs of samples over a
						// 9,980,000 µs span gives 20,000.
						long spanUs = ((endPtsUs - session.lastDrainPtsUs) - (session.timestampQueue.totalOffset() / 1000));
						long writtenUs = (session.firstAudioPtsUs * 1000000) / audioConfig.sampleRate;
						session.videoEnqueuePtsUs = writtenUs - spanUs;
					}
					int eosIndex = -1;
					// The task makes up to 50 tries of 10 ms each, about half a second in total.
					for(int attempt = 0; attempt < 50 && eosIndex < 0; attempt++) {
						eosIndex = codec.dequeueInputBuffer(10000);
					}
					if(eosIndex >= 0) {
						// This queues a zero-length buffer with flag 4, timed at endPtsUs, or at
						// the anchor-based capture position when nothing was queued.
						codec.queueInputBuffer(eosIndex, 0, 0, endPtsUs >= 0 ? endPtsUs : RangesKt.coerceAtLeast(((anchorNs - session.baseTimeNs) / 1000 + ((framesRead) * 1000000 / ((long) audioConfig.sampleRate))), 0L), 4);
					}
				} catch (Throwable th2) {
					// Any failure, including one from startRecording, ends the task after logging;
					// the recorder is not stopped here.
					Log.e("C2Recorder", "Audio capture stopped: " + th2.getMessage(), th2);
				}
				return Unit.INSTANCE;
			}
			default: {
				MainActivity mainActivity = (MainActivity) second;
				// The callback is stored with a deadline 600,000 ms (10 minutes) ahead, or 0 when
				// it is null, and then the purchase for productId is launched.
				mainActivity.welcomeSheet = (Function0) third;
				mainActivity.welcomeSheetDeadline = mainActivity.welcomeSheet != null ? System.currentTimeMillis() + 600000 : 0;
				((BillingManager) this.fourth).launchPurchaseFlow(mainActivity, (String) first);
				return Unit.INSTANCE;
			}
		}
	}
}
