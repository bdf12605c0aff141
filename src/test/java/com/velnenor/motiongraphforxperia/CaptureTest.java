/*
 * Runs a full capture against a shadow camera fed with synthetic NV21 frames, then checks the
 * frames the Cggen engine kept. frame draws a white square that moves 8 pixels right and 7 down
 * per frame. capture presses the button and feeds frames until the edit screen is started for a
 * result. engineBrightness maps a camera point into the engine's 480x480 output, which is turned
 * when the screen is not landscape. A second test removes storage after launch and checks that the
 * press records nothing.
 */
package com.velnenor.motiongraphforxperia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.ProgressBar;

import com.velnenor.motiongraphforxperia.cggen.Cggen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    static final int WIDTH = 640;
    static final int HEIGHT = 480;
    static final int SQUARE = 40;

    @After
    public void releaseEngine() {
        Cggen.CmdRelease();
    }

    /** A grey NV21 frame with a white square whose place moves with the frame number. */
    static byte[] frame(int number) {
        // Lays out NV21 with a luma plane of WIDTH * HEIGHT bytes followed by interleaved chroma
        // at quarter size. Luma 40 is dark grey, chroma 128 is neutral and the square's luma is
        // 235.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        java.util.Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 40);
        java.util.Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        int left = squareLeft(number);
        // For frame 49 the square spans x 492 to 531 and y 383 to 422, still inside 640x480.
        for (int y = squareTop(number); y < squareTop(number) + SQUARE; y++) {
            java.util.Arrays.fill(nv21, y * WIDTH + left, y * WIDTH + left + SQUARE, (byte) 235);
        }
        return nv21;
    }

    static int squareLeft(int number) {
        return 100 + number * 8;
    }

    static int squareTop(int number) {
        return 40 + number * 7;
    }

    /** Presses the capture button and feeds frames until the edit screen is started. */
    static ShadowActivity.IntentForResult capture(CaptureActivity activity) throws Exception {
        activity.findViewById(R.id.do_capture).performClick();
        Camera camera = AppHost.camera(activity);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = null;
        // Allows at most 400 rounds of 45 ms, about 18 s. Frames are fed only while i is below the
        // engine's frame count, so later rounds only wait for the edit screen.
        for (int i = 0; started == null && i < 400; i++) {
            if (i < Cggen.GetFrameNum()) {
                // Slower than the 40 ms per frame pacing, so that no frame is dropped.
                shadowOf(camera).invokePreviewCallback(frame(i));
            }
            Thread.sleep(45);
            AppHost.idle();
            started = shadow.getNextStartedActivityForResult();
        }
        return started;
    }

    /** Brightness of the engine's frame at the source point (x, y) of the camera frame. */
    static int engineBrightness(int[] argb, CaptureActivity activity, int x, int y) {
        boolean turned = activity.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
        // (640 - 480) / 2 = 80 columns are trimmed from the left, centring a 480x480 square; frame
        // 0's centre x of 120 becomes 40.
        int sx = x - (WIDTH - HEIGHT) / 2;
        // When turned, the point is rotated: ox = 479 - y and oy = sx. Frame 0's centre (120, 60)
        // maps to (419, 40); in landscape it maps to (40, 60).
        int ox = turned ? HEIGHT - 1 - y : sx;
        int oy = turned ? sx : y;
        // The low byte is blue; in a grey frame that equals the brightness.
        return argb[oy * HEIGHT + ox] & 0xFF;
    }

    @Test
    public void captureRecordsTheBurstAndOpensTheEditScreen() throws Exception {
        AppHost.addBackCamera();
        AppHost.mountStorage();
        AppHost.skipTutorial();
        CaptureActivity activity = AppHost.launch().get();

        ShadowActivity.IntentForResult started = capture(activity);

        assertNotNull(started);
        assertEquals(104, started.requestCode);
        assertEquals(CggenEditActivity.class.getName(), started.intent.getComponent().getClassName());
        long start = started.intent.getLongExtra("cameraRecStartTime", 0);
        long end = started.intent.getLongExtra("cameraRecEndTime", 0);
        assertTrue(start > 0 && end > start);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progress_capture);
        assertEquals(progress.getMax(), progress.getProgress());
        assertNotNull(activity.findViewById(R.id.cggen_progress_bar));
        assertEquals(3, Cggen.GetState());

        // 480 * 480 matches the square the engine keeps after the trim.
        int[] argb = new int[480 * 480];
        // Checks the first, middle and last frames.
        for (int number : new int[] {0, 25, 49}) {
            Cggen.SetLoopCurrent(number);
            assertEquals(1000, Cggen.GetData(argb, true));
            int centreX = squareLeft(number) + SQUARE / 2;
            int centreY = squareTop(number) + SQUARE / 2;
            assertTrue(engineBrightness(argb, activity, centreX, centreY) > 200);
            // One square length up and left of the centre lies outside the square, on the grey
            // background of luma 40.
            assertTrue(engineBrightness(argb, activity, centreX - SQUARE, centreY - SQUARE) < 60);
        }
    }

    @Test
    public void storageNotMountedShowsNotEnoughSpaceAndRecordsNothing() throws Exception {
        AppHost.addBackCamera();
        AppHost.skipTutorial();
        CaptureActivity activity = AppHost.launch().get();
        // Storage is removed after launch, so the check happens on the press rather than at start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        activity.findViewById(R.id.do_capture).performClick();

        assertEquals(activity.getString(R.string.NotEnoughSpaceTitle),
                AppHost.text(AppHost.shown(RotateDialog.class), R.id.alertTitle));
        assertNotEquals(3, Cggen.GetState());
    }
}
