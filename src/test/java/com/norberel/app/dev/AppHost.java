/*
 * Makes a Robolectric process look like a phone for the app's UI tests and launches the manifest's
 * launcher activity. prepare grants camera, audio and location permissions, initialises ML Kit and
 * clears the cached AndroidViewModelFactory; once per Application it also adds AVC, HEVC and AAC
 * encoders and a back and a front camera. launch calls prepare, builds the activity through to
 * resume, gives each GLSurfaceView's renderer its surface-created call, and idles. The nested
 * shadow classes answer native media and file calls that video recording needs, and MediaFiles is
 * a content provider that backs each inserted row with a cache file. idle and printTree are
 * helpers the tests share.
 */
package com.norberel.app.dev;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Range;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import android.graphics.ImageFormat;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of a start: permissions granted, a back and a front camera, the launcher activity built. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * The Application last prepared; prepare compares against it to decide whether the codecs and
     * cameras still have to be added.
     */
    private static Application prepared;

    /**
     * Called by launch before every activity: permissions, ML Kit and the factory reset run each
     * time, the codec and camera setup once per Application.
     */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // What the device's MlKitInitProvider does at process start.
        MlKitContext.initializeIfNeeded(app);
        // A device process has one Application; each test has its own, but the view-model factory keeps the first.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
        // A second launch in the same test: the device already has its codecs and cameras.
        if (app == prepared) return;
        // Set before the devices are added and keyed on the Application object itself, so the next
        // test's new Application gets codecs and cameras again.
        prepared = app;
        // The device's software encoders (AVC and HEVC video, AAC audio), as its media codec list names them.
        ShadowMediaCodecList.addCodec(encoder("c2.android.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC,
                MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel51));
        // HEVC Main profile at Main tier level 5.1, alongside AVC High profile at level 5.1.
        ShadowMediaCodecList.addCodec(encoder("c2.android.hevc.encoder", MediaFormat.MIMETYPE_VIDEO_HEVC,
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain, MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel51));
        // AAC-LC is given level 0.
        ShadowMediaCodecList.addCodec(encoder("c2.android.aac.encoder", MediaFormat.MIMETYPE_AUDIO_AAC, MediaCodecInfo.CodecProfileLevel.AACObjectLC, 0));
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera ids 0 and 1: the back lens has a 4.3 mm focal length and the front a 2.7 mm one,
        // both on a 6.4 by 4.8 mm sensor.
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 4.3f));
        shadowOf(cameras).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 2.7f));
    }

    /**
     * Builds an encoder MediaCodecInfo for one MIME type with a single profile and level. Video
     * types list COLOR_FormatSurface so they can take surface input; audio types list no colour
     * formats.
     */
    private static MediaCodecInfo encoder(String name, String mime, int profile, int level) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfo.CodecProfileLevel profileLevel = new MediaCodecInfo.CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {profileLevel})
                        .setColorFormats(mime.startsWith("video/") ? new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface} : null).build()).build();
    }

    /**
     * Builds the characteristics the app and CameraX read. Every camera gets a 4032x3024 active
     * array, ISO, exposure and EV ranges, and 8x digital zoom. Only the back camera has a flash
     * and the Ultra HDR outputs, and its sensor is mounted at 90 degrees against the front's 270.
     */
    private static CameraCharacteristics camera(int facing, float focalLength) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = shadowOf(c);
        s.set(CameraCharacteristics.LENS_FACING, facing);
        s.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {focalLength});
        s.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
        // Six sizes in each of three formats: 18 output entries per camera.
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[] {ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21 /* HAL_PIXEL_FORMAT_BLOB: JPEG */})
            for (android.util.Size size : new android.util.Size[] {new android.util.Size(4032, 3024), new android.util.Size(3840, 2160),
                    new android.util.Size(1920, 1080), new android.util.Size(1280, 720), new android.util.Size(640, 480), new android.util.Size(320, 240)})
                streams.addOutputSize(format, size);
        // Only the back camera's map gets the Ultra HDR outputs.
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, facing == CameraCharacteristics.LENS_FACING_BACK ? withUltraHdr(streams.build()) : streams.build());
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, 4032, 3024));
        // ISO 50 to 3200 and exposure times of 10,000 to 500,000,000 ns, which is 10 µs to 0.5 s.
        s.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(50, 3200));
        s.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(10_000L, 500_000_000L));
        // -12 to 12 steps of 1/6 EV, which is -2 to +2 EV; ToneCurveEditorTest replaces both keys
        // on the back camera.
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new android.util.Rational(1, 6));
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraCharacteristics.LENS_FACING_BACK ? 90 : 270);
        s.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        // FULL hardware level, with MANUAL_SENSOR among the capabilities.
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR});
        return c;
    }

    /** The map with the camera's Ultra HDR JPEG (JPEG_R) outputs at its JPEG sizes, as 10-bit capable phones' back cameras list them. */
    private static android.hardware.camera2.params.StreamConfigurationMap withUltraHdr(android.hardware.camera2.params.StreamConfigurationMap map) {
        Class<?> configuration = ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), "android.hardware.camera2.params.StreamConfiguration");
        Class<?> duration = ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), "android.hardware.camera2.params.StreamConfigurationDuration");
        // Every size the map lists for JPEG, which comes from the BLOB entries added in camera.
        android.util.Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
        Object configs = java.lang.reflect.Array.newInstance(configuration, sizes.length);
        Object durations = java.lang.reflect.Array.newInstance(duration, sizes.length);
        for (int i = 0; i < sizes.length; i++) {
            java.lang.reflect.Array.set(configs, i, ReflectionHelpers.callConstructor(configuration, ReflectionHelpers.ClassParameter.from(int.class, 0x21),
                    ReflectionHelpers.ClassParameter.from(int.class, sizes[i].getWidth()), ReflectionHelpers.ClassParameter.from(int.class, sizes[i].getHeight()),
                    ReflectionHelpers.ClassParameter.from(boolean.class, false)));
            java.lang.reflect.Array.set(durations, i, ReflectionHelpers.callConstructor(duration, ReflectionHelpers.ClassParameter.from(int.class, 0x21),
                    ReflectionHelpers.ClassParameter.from(int.class, sizes[i].getWidth()), ReflectionHelpers.ClassParameter.from(int.class, sizes[i].getHeight()),
                    ReflectionHelpers.ClassParameter.from(long.class, 33_333_333L)));
        }
        // Empty arrays of the two element types; their classes also serve as the parameter types
        // the constructor is looked up by.
        Object none = java.lang.reflect.Array.newInstance(configuration, 0);
        Object noDurations = java.lang.reflect.Array.newInstance(duration, 0);
        Class<?> configsType = none.getClass();
        Class<?> durationsType = noDurations.getClass();
        return ReflectionHelpers.callConstructor(android.hardware.camera2.params.StreamConfigurationMap.class,
                ReflectionHelpers.ClassParameter.from(configsType, ReflectionHelpers.getField(map, "mConfigurations")),
                ReflectionHelpers.ClassParameter.from(durationsType, ReflectionHelpers.getField(map, "mMinFrameDurations")),
                ReflectionHelpers.ClassParameter.from(durationsType, ReflectionHelpers.getField(map, "mStallDurations")),
                ReflectionHelpers.ClassParameter.from(configsType, none), ReflectionHelpers.ClassParameter.from(durationsType, noDurations),
                ReflectionHelpers.ClassParameter.from(durationsType, noDurations), ReflectionHelpers.ClassParameter.from(configsType, none),
                ReflectionHelpers.ClassParameter.from(durationsType, noDurations), ReflectionHelpers.ClassParameter.from(durationsType, noDurations),
                ReflectionHelpers.ClassParameter.from(configsType, none), ReflectionHelpers.ClassParameter.from(durationsType, noDurations),
                ReflectionHelpers.ClassParameter.from(durationsType, noDurations), ReflectionHelpers.ClassParameter.from(configsType, configs),
                ReflectionHelpers.ClassParameter.from(durationsType, durations), ReflectionHelpers.ClassParameter.from(durationsType, durations),
                ReflectionHelpers.ClassParameter.from(java.lang.reflect.Array.newInstance(ReflectionHelpers.loadClass(AppHost.class.getClassLoader(),
                        "android.hardware.camera2.params.HighSpeedVideoConfiguration"), 0).getClass(), ReflectionHelpers.getField(map, "mHighSpeedVideoConfigurations")),
                ReflectionHelpers.ClassParameter.from(ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), "android.hardware.camera2.params.ReprocessFormatsMap"),
                        ReflectionHelpers.getField(map, "mInputOutputFormatsMap")),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * A device encoder beyond Robolectric's (whose natives answer null or 0): a codec made for a type is the device's
     * encoder for it and knows its own info; it hands out a persistent input surface for the camera to draw into, and
     * answers the end of surface input with an end-of-stream output buffer. The camera here draws no frames into it.
     */
    @org.robolectric.annotation.Implements(android.media.MediaCodec.class)
    public static class DeviceEncoder extends org.robolectric.shadows.ShadowMediaCodec {
        /**
         * The codec-list entry this codec was matched to; when nothing matched it stays null, and
         * getCanonicalName and getCodecInfo then answer null.
         */
        private MediaCodecInfo codecInfo;

        /**
         * A type name picks the first codec in the full list whose encoder flag matches and which
         * supports that type; a plain name must equal a codec's name. The parent is then always
         * built by name, using the matched codec's name when there is one and the given name
         * otherwise.
         */
        @Override
        @org.robolectric.annotation.Implementation
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            for (MediaCodecInfo info : new android.media.MediaCodecList(android.media.MediaCodecList.ALL_CODECS).getCodecInfos())
                if (nameIsType ? info.isEncoder() == encoder && java.util.Arrays.asList(info.getSupportedTypes()).contains(name) : info.getName().equals(name)) {
                    codecInfo = info;
                    break;
                }
            super.__constructor__(codecInfo != null ? codecInfo.getName() : name, false, encoder);
        }

        @org.robolectric.annotation.Implementation
        protected String getCanonicalName() {
            return codecInfo != null ? codecInfo.getName() : null;
        }

        @org.robolectric.annotation.Implementation
        protected MediaCodecInfo getCodecInfo() {
            return codecInfo;
        }

        /**
         * The persistent surface is an instance of MediaCodec's nested PersistentSurface class,
         * loaded and built through its no-argument constructor by reflection.
         */
        @org.robolectric.annotation.Implementation
        protected static android.view.Surface native_createPersistentInputSurface() {
            return ReflectionHelpers.callConstructor(ReflectionHelpers
                    .loadClass(AppHost.class.getClassLoader(), "android.media.MediaCodec$PersistentSurface").asSubclass(android.view.Surface.class));
        }

        /** The input surface the Camera2 engine draws its frames into. */
        @org.robolectric.annotation.Implementation
        protected android.view.Surface createInputSurface() {
            return new android.view.Surface(new android.graphics.SurfaceTexture(0));
        }

        @org.robolectric.annotation.Implementation
        protected void signalEndOfInputStream() {
            // End of surface input is answered with an empty output buffer flagged end of stream.
            output(0, android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /** The camera drew a frame into the input surface: the encoder puts it out as a key frame. */
        public void encodeFrame() {
            output(64, android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME);
        }

        /**
         * Counts outputs that found no pending input buffer; taken modulo the parent's buffer
         * count to pick the next index in turn.
         */
        private int outputs;

        /** An output in a buffer the surface input leaves unused (one the codec still holds as input, else the next in turn). */
        private void output(int size, int flags) {
            // Uses a buffer index the parent still holds for input dequeue first, since surface
            // input never dequeues them, and cycles through indexes only when none is waiting. If
            // BUFFER_COUNT were 10, the twelfth such output would use index 11 % 10 = 1.
            Integer index = ((java.util.Queue<Integer>) ReflectionHelpers.getField(this, "inputBuffersPendingDequeue")).poll();
            if (index == null) index = outputs++ % (int) ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowMediaCodec.class, "BUFFER_COUNT");
            android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
            // Offset 0, the given size, and a presentation time in microseconds taken from
            // System.nanoTime.
            info.set(0, size, System.nanoTime() / 1000, flags);
            // Hands the index and info to the parent's private makeOutputBufferAvailable.
            ReflectionHelpers.callInstanceMethod(org.robolectric.shadows.ShadowMediaCodec.class, this, "makeOutputBufferAvailable",
                    ReflectionHelpers.ClassParameter.from(int.class, index), ReflectionHelpers.ClassParameter.from(android.media.MediaCodec.BufferInfo.class, info));
        }
    }

    /**
     * A device reports the free space of the volume an open file is on (fstatvfs); Robolectric's libcore gives none.
     * The phone's one volume is the external storage, whose blocks a test registers with ShadowStatFs.
     */
    @org.robolectric.annotation.Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class DeviceVolume extends org.robolectric.shadows.ShadowLinux {
        /**
         * Ignores fd and reports the external storage directory's StatFs figures, using its block
         * size for both block and fragment size. File counts, fsid and flags are 0, and 255 fills
         * the maximum name length.
         */
        @org.robolectric.annotation.Implementation
        protected android.system.StructStatVfs fstatvfs(java.io.FileDescriptor fd) {
            android.os.StatFs volume = new android.os.StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
            long block = volume.getBlockSizeLong();
            return new android.system.StructStatVfs(block, block, volume.getBlockCountLong(), volume.getFreeBlocksLong(),
                    volume.getAvailableBlocksLong(), 0, 0, 0, 0, 0, 255);
        }

        /**
         * The size of an open file (Robolectric's answers none). A MediaStore file is sized by its name: Robolectric
         * closes the app's descriptor with a copy (dup) CameraX closes, where a device keeps it open.
         */
        @org.robolectric.annotation.Implementation
        protected android.system.StructStat fstat(java.io.FileDescriptor fd) throws android.system.ErrnoException {
            // Only the size field is filled; every other field is 0. A descriptor MediaFiles
            // handed out is sized by its file, any other by opening a stream on fd and reading its
            // channel size. An IOException there becomes EBADF.
            java.io.File file = MediaFiles.files.get(fd);
            try {
                return new android.system.StructStat(0, 0, 0, 0, 0, 0, 0, file != null ? file.length() : new java.io.FileInputStream(fd).getChannel().size(), 0, 0, 0, 0, 0);
            } catch (java.io.IOException e) {
                throw new android.system.ErrnoException("fstat", android.system.OsConstants.EBADF);
            }
        }
    }

    /** A device's muxer writes through the app's descriptor and leaves it open at stop (Robolectric's closes it). */
    @org.robolectric.annotation.Implements(android.media.MediaMuxer.class)
    public static class DeviceMuxer extends org.robolectric.shadows.ShadowMediaMuxer {
        /**
         * Puts a stream for fd into the parent's fdToStream map whose close does nothing, then
         * lets the parent's nativeSetup run.
         */
        @org.robolectric.annotation.Implementation
        protected static long nativeSetup(java.io.FileDescriptor fd, int format) throws java.io.IOException {
            java.util.Map<java.io.FileDescriptor, java.io.FileOutputStream> streams = ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowMediaMuxer.class, "fdToStream");
            streams.put(fd, new java.io.FileOutputStream(fd) {
                @Override
                public void close() {
                }
            });
            return org.robolectric.shadows.ShadowMediaMuxer.nativeSetup(fd, format);
        }
    }

    /** The phone's MediaStore as far as a take needs it: each new row is a file, opened read-write. */
    public static class MediaFiles extends android.content.ContentProvider {
        /** The file behind each descriptor handed out. */
        static final java.util.Map<java.io.FileDescriptor, java.io.File> files = new java.util.concurrent.ConcurrentHashMap<>();
        /**
         * Inserted values in order; a row's id is its position counting from 1, so the first
         * insert returns id 1 and the third id 3.
         */
        private final java.util.List<android.content.ContentValues> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            rows.add(values);
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Each id maps to a file named "media" followed by the id in the app's cache
            // directory, for example media1 for the first row; the mode string is parsed as a
            // ParcelFileDescriptor mode such as "rw".
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + android.content.ContentUris.parseId(uri));
            android.os.ParcelFileDescriptor descriptor = android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
            // Recorded so DeviceVolume.fstat can size this descriptor by its file.
            files.put(descriptor.getFileDescriptor(), file);
            return descriptor;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Reports one row changed without touching the stored rows.
            return 1;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Reports one row deleted; rows keeps its entries, so ids are never reused.
            return 1;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // No query support: callers get a null cursor.
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }
    }

    /** Builds the manifest's launcher activity through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        // prepare runs first so permissions, codecs and cameras exist before the activity is
        // created.
        prepare();
        Application app = RuntimeEnvironment.getApplication();
        // The activity class is taken from the package's launch intent, so this follows the
        // manifest rather than naming an activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> type = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, launch).setup();
        // Run after setup so the views are attached.
        createGlSurfaces(controller.get().getWindow().getDecorView());
        idle();
        return controller;
    }

    /** What a device's GL thread does once a GLSurfaceView is attached: its renderer gets onSurfaceCreated (the camera preview's texture). */
    private static void createGlSurfaces(View v) {
        // Walks the view tree depth first and calls onSurfaceCreated(null, null) on each
        // GLSurfaceView's private mRenderer field, so a renderer reached this way must accept a
        // null GL and config.
        if (v instanceof android.opengl.GLSurfaceView)
            ((android.opengl.GLSurfaceView.Renderer) ReflectionHelpers.getField(v, "mRenderer")).onSurfaceCreated(null, null);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createGlSurfaces(((ViewGroup) v).getChildAt(i));
    }

    /**
     * Runs the main looper's ready tasks 20 times with a 20 ms real-time sleep between rounds,
     * about 400 ms in all, so work that background threads post to the main thread meanwhile still
     * runs. An interrupt ends that round's sleep and restores the flag; each later sleep then
     * throws at once.
     */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Appends one line per view, indented two spaces per level. Each line holds the class name,
     * the #id name when the view has one, quoted text for a TextView, and "(hidden)" when isShown
     * is false.
     */
    public static void printTree(View v, String indent, StringBuilder out) {
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text)
                .append(v.isShown() ? "" : " (hidden)").append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTree(((ViewGroup) v).getChildAt(i), indent + "  ", out);
    }

    /**
     * Falls back to the hex id when the id has no resource name, so a view with id 12 prints as
     * 0xc.
     */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
