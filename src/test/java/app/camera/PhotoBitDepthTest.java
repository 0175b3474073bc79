package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.billing.PurchaseQueryListener;
import app.camera.model.BitDepth;
import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoBitDepthTest {
    @Test
    public void tenBitVideoStaysLockedUntilPlayConfirmsPro() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras.getCameraCharacteristics("0")).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT});
        vm.setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();

        LinearLayout row = activity.optionRow("bit_depth");
        row.getChildAt(1).performClick();
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) AppHost.idle();
        assertEquals(BitDepth.BIT_8, vm.bitDepth.getValue());
        assertEquals(BitDepth.BIT_8, vm.controller.bitDepth);
        assertNotNull(activity.welcomeSheet);

        Purchase bought = new Purchase("{\"productId\":\"premium_upgrade\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "");
        new PurchaseQueryListener("test", vm.billingManager, true, null)
                .onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(0).build(), List.of(bought));
        AppHost.idle();

        assertEquals(BitDepth.BIT_10, vm.bitDepth.getValue());
        assertEquals(BitDepth.BIT_10, vm.controller.bitDepth);
    }
}
