package app.camera

import app.camera.model.VideoCodec

/** The display label of a video codec MIME type: the codec's name, or the MIME type itself when no codec has it. */
object MimeCodecLabel : (String) -> String {
    override fun invoke(mime: String): String =
        VideoCodec.values().firstOrNull { it.mimeType == mime }?.displayName ?: mime
}
