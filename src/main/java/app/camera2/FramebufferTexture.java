/*
 * Creates a texture of the given size and attaches it to a new framebuffer, so that drawing into
 * the framebuffer fills the texture. release deletes both objects. Every GLES20 call here needs a
 * current GL context on the calling thread.
 */
package app.camera2;

import android.opengl.GLES20;

import common.TextFormatter;

public final class FramebufferTexture {

	public final int width;

	public final int height;

	public final boolean tenBit;

	public final int texture;

	public final int framebuffer;

	public FramebufferTexture(int width, int height, boolean tenBit) {
		this.width = width;
		this.height = height;
		this.tenBit = tenBit;
		int[] textIds = new int[1];
		GLES20.glGenTextures(1, textIds, 0);
		texture = textIds[0];
		GLES20.glBindTexture(3553, texture);
		if(tenBit) {
			// Storage is allocated with null data, so its contents are undefined until something
			// is drawn into it.
			GLES20.glTexImage2D(3553, 0, 32857, width, height, 0, 6408, 33640, null);
		} else {
			GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
		}
		GLES20.glTexParameteri(3553, 10241, 9729);
		GLES20.glTexParameteri(3553, 10240, 9729);
		GLES20.glTexParameteri(3553, 10242, 33071);
		GLES20.glTexParameteri(3553, 10243, 33071);
		int[] framebufs = new int[1];
		GLES20.glGenFramebuffers(1, framebufs, 0);
		framebuffer = framebufs[0];
		GLES20.glBindFramebuffer(36160, framebuffer);
		GLES20.glFramebufferTexture2D(36160, 36064, 3553, texture, 0);
		int status = GLES20.glCheckFramebufferStatus(36160);
		// The default framebuffer is rebound before the status is acted on, so a failure leaves
		// the new one unbound.
		GLES20.glBindFramebuffer(36160, 0);
		// On failure, both GL names are deleted before throwing, and the message carries the size
		// and the status in hex.
		if(status != 36053) {
			String hex = Integer.toHexString(status);
			String message = TextFormatter.buildWithInts(width, height, "FBO ", "x", " incomplete: 0x").append(hex).toString();
			GLES20.glDeleteFramebuffers(1, framebufs, 0);
			GLES20.glDeleteTextures(1, textIds, 0);
			throw new IllegalStateException(message.toString());
		}
	}

	/**
	 * Deletes both objects; the instance must not be used afterwards.
	 */
	public final void release() {
		GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
		GLES20.glDeleteTextures(1, new int[]{texture}, 0);
	}
}
