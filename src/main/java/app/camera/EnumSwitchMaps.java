/*
 * Builds lookup tables once, when the class loads, that turn an integer position into a small case
 * number, with 0 for every position not listed. Each table is sized to its enum's value count, so
 * the positions are ordinals. Three tables are published in static fields: an AppSetting table, an
 * AudioSource2 table and a GestureMode table.
 */
package app.camera;

import app.motion.MotionState;
import app.utils.AdjustMode;
import app.utils.AppSetting;
import app.camera.model.AudioSource2;
import app.camera.model.CameraMode;
import app.utils.ControlMode;
import app.utils.OutputTarget;
import app.camera.model.Resolution;

public abstract class EnumSwitchMaps {
    /**
     * Sized to AppSetting's value count. Only index 8 holds a case number (1), so a lookup of any
     * other ordinal yields 0.
     */
    public static final int[] $SwitchMap$app$utils$AppSetting;
    /**
     * Holds the AudioSource2 table assigned further down: ordinal 2 maps to 1, ordinal 0 to 2 and
     * ordinal 1 to 3.
     */
    public static final int[] $SwitchMap$app$camera$CameraState;
    /**
     * Holds the GestureMode table: ordinal 1 maps to 1 and ordinal 2 to 2, while ordinal 0 keeps
     * the 0 that marks an unlisted constant.
     */
    public static final int[] $SwitchMap$app$utils$CameraMode;

    static {
        // Each slot is filled in its own try, so a NoSuchFieldError from one constant lookup
        // leaves only that slot at 0 and class loading goes on. Every index must stay below the
        // enum's value count: an ArrayIndexOutOfBoundsException is not caught here and would fail
        // class initialisation.
        int[] settingMap = new int[AppSetting.values().length];
        try {
            // Index 8 is a fixed position, so it stands for whichever AppSetting constant has
            // ordinal 8; reordering that enum changes which constant gets case 1.
            settingMap[8] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$utils$AppSetting = settingMap;
        int[] stateMap = new int[CameraState.values().length];
        try {
            stateMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CameraState state = CameraState.UNKNOWN;
            stateMap[5] = 2;
        } catch (NoSuchFieldError e) {}
        int[] controlModeMap = new int[ControlMode.values().length];
        try {
            controlModeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ControlMode mode = ControlMode.AUTO;
            controlModeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ControlMode mode = ControlMode.AUTO;
            controlModeMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ControlMode mode = ControlMode.AUTO;
            controlModeMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        int[] adjustModeMap = new int[AdjustMode.values().length];
        try {
            adjustModeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdjustMode mode = AdjustMode.AUTO;
            adjustModeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        int[] qualityMap = new int[Resolution.values().length];
        try {
            qualityMap[15] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[16] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[17] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[19] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[2] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[4] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[10] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[11] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[12] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[14] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            Resolution quality = Resolution.HD_720_24;
            qualityMap[9] = 13;
        } catch (NoSuchFieldError e) {}
        // Three entries cover ordinals 0 to 2 with case numbers 2, 3 and 1, so a lookup of ordinal
        // 2 returns 1.
        int[] audioSourceMap = new int[AudioSource2.values().length];
        try {
            audioSourceMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AudioSource2 source = AudioSource2.INTERNAL_MIC;
            audioSourceMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AudioSource2 source = AudioSource2.INTERNAL_MIC;
            audioSourceMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        // The CameraState-named field receives this AudioSource2 table, not the table built from
        // CameraState above.
        $SwitchMap$app$camera$CameraState = audioSourceMap;
        int[] cameraModeMap = new int[CameraMode.values().length];
        try {
            cameraModeMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CameraMode mode = CameraMode.AUTO;
            cameraModeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CameraMode mode = CameraMode.AUTO;
            cameraModeMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CameraMode mode = CameraMode.AUTO;
            cameraModeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CameraMode mode = CameraMode.AUTO;
            cameraModeMap[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CameraMode mode = CameraMode.AUTO;
            cameraModeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        int[] outputTargetMap = new int[OutputTarget.values().length];
        try {
            outputTargetMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OutputTarget target = OutputTarget.BOTH;
            outputTargetMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OutputTarget target = OutputTarget.BOTH;
            outputTargetMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        // Any ordinal other than 1 or 2 reads 0 from this table.
        int[] gestureMap = new int[GestureMode.values().length];
        try {
            gestureMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GestureMode gesture = GestureMode.ZOOM;
            gestureMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        // The CameraMode-named field receives this GestureMode table.
        $SwitchMap$app$utils$CameraMode = gestureMap;
        int[] motionMap = new int[MotionState.values().length];
        try {
            motionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MotionState motion = MotionState.SLOWING;
            motionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MotionState motion = MotionState.SLOWING;
            motionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MotionState motion = MotionState.SLOWING;
            motionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
