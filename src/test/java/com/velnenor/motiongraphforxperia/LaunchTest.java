/*
 * Launches the capture screen under Robolectric, once with a back camera and mounted storage, and
 * once with storage but no camera. The first test checks the camera's 640x480 preview size, that
 * the tutorial dialog is showing and that the camera preview view is hidden. The second expects no
 * camera, the device-error dialog, and that dismissing the dialog finishes the activity. Each test
 * releases the engine afterwards.
 */
package com.velnenor.motiongraphforxperia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;

import com.velnenor.motiongraphforxperia.cggen.Cggen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void releaseEngine() {
        Cggen.CmdRelease();
    }

    @Test
    public void freshInstallOpensTheCameraAndShowsTheTutorial() throws Exception {
        AppHost.addBackCamera();
        AppHost.mountStorage();
        CaptureActivity activity = AppHost.launch().get();

        Camera.Size size = AppHost.camera(activity).getParameters().getPreviewSize();
        assertEquals(640, size.width);
        assertEquals(480, size.height);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TutorialDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_preview).getVisibility());
    }

    @Test
    public void withNoCameraTheDeviceErrorDialogShows() throws Exception {
        AppHost.mountStorage();
        CaptureActivity activity = AppHost.launch().get();

        // No back camera was added in this test, so the activity holds no camera.
        assertNull(AppHost.camera(activity));
        Dialog dialog = AppHost.shown(RotateDialog.class);
        assertEquals(activity.getString(R.string.DeviceErrorMessageTitle),
                AppHost.text(dialog, R.id.alertTitle));
        // Dismissing the error dialog and idling lets the activity's finish run.
        dialog.dismiss();
        AppHost.idle();
        assertTrue(activity.isFinishing());
    }
}
