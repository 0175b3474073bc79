package app.camera;

import android.net.Uri;

import androidx.camera.core.ZoomState;

import app.camera.model.VideoCodec;
import app.speedtest.model.TreeFolderLocation;

/**
 * Runs one of several single-argument actions, chosen by variant.
 */
public final class CameraFunction extends J2.l_2 implements I2.l_2 {
    public final int variant;
    public final CameraController controller;

    public CameraFunction(CameraController cameraController, int i) {
        super(1);
        this.variant = i;
        this.controller = cameraController;
    }

    /**
     * Always variant 3.
     */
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
                J2.k_2.e("it", uri);
                // Any state that is not a TreeFolderLocation is compared as null against the URI.
                Object obj3 = cameraController.treeStore.state.flow.getValue();
                TreeFolderLocation cameraDocumentTree = obj3 instanceof TreeFolderLocation ? (TreeFolderLocation) obj3 : null;
                return Boolean.valueOf(J2.k_2.a(cameraDocumentTree != null ? cameraDocumentTree.treeUri : null, uri));
            // The same check as variant 0, against folderStore instead of treeStore.
            case 1:
                Uri uri2 = (Uri) obj;
                J2.k_2.e("it", uri2);
                Object obj4 = cameraController.folderStore.state.flow.getValue();
                TreeFolderLocation cameraDocumentTree2 = obj4 instanceof TreeFolderLocation ? (TreeFolderLocation) obj4 : null;
                return Boolean.valueOf(J2.k_2.a(cameraDocumentTree2 != null ? cameraDocumentTree2.treeUri : null, uri2));
            case 2:
                ZoomState zoomState = (ZoomState) obj;
                I2.l_2 resultCallback = cameraController.zoomListener;
                // Nothing is computed without a listener. With lens scaling on, the ratio is
                // multiplied by the selected lens's zoomRatio. For example, 2.0 on a 0.5 lens
                // reports 1.0. A missing lens counts as 1.0.
                if (resultCallback != null) {
                    float zoomRatio = zoomState.getZoomRatio();
                    if (cameraController.lensScaleEnabled) {
                        CameraLens cameraLens = (CameraLens) v2.i_2.q(cameraController.zoomIndex, cameraController.lenses);
                        zoomRatio *= cameraLens != null ? cameraLens.zoomRatio : 1.0f;
                    }
                    resultCallback.invoke(Float.valueOf(zoomRatio));
                }
                return u2.j_2.a;
            case 3:
                VideoCodec videoCodec = (VideoCodec) obj;
                J2.k_2.e("c", videoCodec);
                try {
                    obj2 = CameraController.probeCodec$default(cameraController, videoCodec, null, null, 14);
                } catch (Throwable th) {
                    obj2 = e1.x6.a(th);
                }
                // Produces "NAME=result". A null probe result is reported as "ok".
                String str = (String) (obj2 instanceof u2.e_2 ? null : obj2);
                if (str == null) {
                    str = "ok";
                }
                return videoCodec.name + "=" + str;
            // Variants 4, 5 and the default all post the message.
            case 4:
                String str2 = (String) obj;
                J2.k_2.e("message", str2);
                cameraController.messages.post(str2);
                return u2.j_2.a;
            case 5:
                String str3 = (String) obj;
                J2.k_2.e("message", str3);
                cameraController.messages.post(str3);
                return u2.j_2.a;
            default:
                String str4 = (String) obj;
                J2.k_2.e("message", str4);
                cameraController.messages.post(str4);
                return u2.j_2.a;
        }
    }
}
