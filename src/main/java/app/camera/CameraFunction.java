/*
 * One-argument callback whose behaviour is picked by variant, each branch reading from or writing
 * to the shared controller. Variants 0 and 1 test whether a Uri is the tree Uri of the current
 * video or photo save location. Variant 2 forwards zoom changes to the controller's zoom listener,
 * variant 3 probes one video codec and returns a report string, and the rest post a text message
 * through the controller's messages. The second constructor discards its StringBuilder and always
 * builds variant 3.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.Result;
import android.net.Uri;

import androidx.camera.core.ZoomState;

import app.camera.model.VideoCodec;
import app.speedtest.model.TreeFolderLocation;

public final class CameraFunction extends Lambda implements Function1 {
    /**
     * Values 4, 5 and any other value outside 0 to 3 all take the same message-posting path.
     */
    public final int variant;
    public final CameraController controller;

    public CameraFunction(CameraController cameraController, int i) {
        super(1);
        this.variant = i;
        this.controller = cameraController;
    }

    public CameraFunction(StringBuilder sb, CameraController cameraController) {
        super(1);
        this.variant = 3;
        this.controller = cameraController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        CameraController cameraController = this.controller;
        Object obj2 = null;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(uri, "it");
                // When the save location is not a tree folder, the comparison is between null and
                // a non-null Uri, so the result is false.
                Object obj3 = cameraController.videoSaveLocation.locationFlow.getValue();
                TreeFolderLocation cameraDocumentTree = obj3 instanceof TreeFolderLocation ? (TreeFolderLocation) obj3 : null;
                return Boolean.valueOf(Intrinsics.areEqual(cameraDocumentTree != null ? cameraDocumentTree.treeUri : null, uri));
            case 1:
                Uri uri2 = (Uri) obj;
                Intrinsics.checkNotNullParameter(uri2, "it");
                Object obj4 = cameraController.photoSaveLocation.locationFlow.getValue();
                TreeFolderLocation cameraDocumentTree2 = obj4 instanceof TreeFolderLocation ? (TreeFolderLocation) obj4 : null;
                return Boolean.valueOf(Intrinsics.areEqual(cameraDocumentTree2 != null ? cameraDocumentTree2.treeUri : null, uri2));
            case 2:
                ZoomState zoomState = (ZoomState) obj;
                Function1 resultCallback = cameraController.zoomListener;
                if (resultCallback != null) {
                    float zoomRatio = zoomState.getZoomRatio();
                    // With lens scaling on, the ratio is scaled by the selected lens's own ratio:
                    // 2.0 on a lens with zoomRatio 0.5 reports 1.0. An out-of-range zoomIndex
                    // yields no lens and a factor of 1.
                    if (cameraController.lensScaleEnabled) {
                        CameraLens cameraLens = (CameraLens) CollectionsKt.getOrNull(cameraController.lenses, cameraController.zoomIndex);
                        zoomRatio *= cameraLens != null ? cameraLens.zoomRatio : 1.0f;
                    }
                    resultCallback.invoke(Float.valueOf(zoomRatio));
                }
                return Unit.INSTANCE;
            case 3:
                VideoCodec videoCodec = (VideoCodec) obj;
                Intrinsics.checkNotNullParameter(videoCodec, "c");
                try {
                    // Any throwable from the probe is caught and wrapped, so one failing codec
                    // yields a report string instead of propagating to the caller.
                    obj2 = cameraController.probeCodec(videoCodec, cameraController.recordingQuality, cameraController.bitDepth);
                } catch (Throwable th) {
                    obj2 = ResultKt.createFailure(th);
                }
                // Produces "NAME=result". A null probe result is reported as "ok"; a thrown probe reports the exception.
                String str = obj2 instanceof Result.Failure ? String.valueOf(((Result.Failure) obj2).exception) : (String) obj2;
                if (str == null) {
                    str = "ok";
                }
                return videoCodec.name() + "=" + str;
            case 4:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "message");
                // The three message variants behave identically, each forwarding the text
                // unchanged to the controller's messages.
                cameraController.messages.postValue(str2);
                return Unit.INSTANCE;
            case 5:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "message");
                cameraController.messages.postValue(str3);
                return Unit.INSTANCE;
            default:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "message");
                cameraController.messages.postValue(str4);
                return Unit.INSTANCE;
        }
    }
}
