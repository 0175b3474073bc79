package app.camera;

import app.camera.model.VideoCodec;

public abstract class Codecs {

    /**
     * Built once at class load from VideoCodec.values().
     */
    public static final C2.b_2 ENTRIES = a.a_2.a(VideoCodec.values());
}
