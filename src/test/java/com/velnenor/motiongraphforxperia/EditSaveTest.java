/*
 * Tests the edit screen's GIF export under Robolectric. Each test fills the engine with 50
 * synthetic captured frames and opens CggenEditActivity with a 2 s recording. It hands the preview
 * a fake 480x480 surface, then edits and saves. save() polls until the activity finishes or the
 * save-failure dialog shows, and assertFrames reads the written GIF back with ImageIO to check
 * each frame's delay and where the bright square sits. After each test, stopEditor destroys any
 * fake surface still held, then releases the engine.
 */
package com.velnenor.motiongraphforxperia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.velnenor.motiongraphforxperia.cggen.Cggen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class EditSaveTest {
    private ActivityController<CggenEditActivity> mController;
    private CggenEditActivity mActivity;
    /**
     * Null until openEditor runs, and set back to null by a test that has already destroyed the
     * surface, so stopEditor does not destroy it twice.
     */
    private ShadowSurfaceView.FakeSurfaceHolder mHolder;

    /** The engine filled as a capture leaves it: 50 frames, recording state. */
    @Before
    public void fillEngine() {
        // Storage is mounted before the engine starts, so the export has somewhere to write.
        AppHost.mountStorage();
        Cggen.CmdInit(480, 480);
        Cggen.CmdRec(true);
        // The bound is read from the engine after CmdRec, and each index picks the matching
        // synthetic frame from CaptureTest.
        for (int i = 0; i < Cggen.GetFrameNum(); i++) {
            Cggen.Trans(CaptureTest.WIDTH, CaptureTest.HEIGHT, CaptureTest.frame(i), true, false);
        }
    }

    @After
    public void stopEditor() {
        if (mHolder != null) {
            destroySurface();
        }
        // Releasing here means the next test's fillEngine starts from its own CmdInit.
        Cggen.CmdRelease();
    }

    /**
     * Fires surfaceDestroyed on every registered callback, as the platform would when the surface
     * goes away.
     */
    private void destroySurface() {
        for (SurfaceHolder.Callback callback : mHolder.getCallbacks()) {
            callback.surfaceDestroyed(mHolder);
        }
    }

    /** Opens the edit screen as the capture screen does, with a 2 s recording. */
    private void openEditor() {
        // The start is 2000 ms before the end, and the length of this span is what sets the GIF
        // frame delay checked later.
        long end = System.currentTimeMillis();
        Intent intent = new Intent(AppHost.app(), CggenEditActivity.class)
                .putExtra("cameraRecStartTime", end - 2000).putExtra("cameraRecEndTime", end);
        mController = Robolectric.buildActivity(CggenEditActivity.class, intent).setup()
                .windowFocusChanged(true);
        mActivity = mController.get();
        AppHost.idle(); // lays out the preview that setPage added
        SurfaceView view = ReflectionHelpers.getField(mActivity, "mCggenSurfaceView");
        // Robolectric's fake holder never creates a surface by itself, so the callbacks are fired
        // by hand, sized 480x480 to match CmdInit.
        mHolder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : mHolder.getCallbacks()) {
            callback.surfaceCreated(mHolder);
            callback.surfaceChanged(mHolder, PixelFormat.RGBA_8888, 480, 480);
        }
    }

    /** Presses save and waits until the activity finishes or the failure dialog shows. */
    private void save() throws InterruptedException {
        mActivity.findViewById(R.id.btn_create_gif).performClick();
        // The loop allows at most 3000 rounds of 10 ms, about 30 s. Sleeping lets other threads
        // progress, and idling runs the main-looper work they post. The loop stops early once the
        // activity is finishing or the failure dialog is up.
        for (int i = 0; i < 3000 && !mActivity.isFinishing() && failureShown() == null; i++) {
            Thread.sleep(10);
            AppHost.idle();
        }
    }

    /**
     * Returns the shown RotateDialog only when its title is the save-failure title; any other
     * dialog counts as null.
     */
    private RotateDialog failureShown() {
        RotateDialog dialog = AppHost.shown(RotateDialog.class);
        return dialog != null && AppHost.text(dialog, R.id.alertTitle)
                .equals(mActivity.getString(R.string.txt_failed_to_save_title)) ? dialog : null;
    }

    private static File savedGif() {
        // Exactly one .gif must be in the save folder, so each test must start with that folder
        // free of GIFs.
        File[] files = Constants.getAppSaveGifDir().listFiles((dir, name) -> name.endsWith(".gif"));
        assertEquals(1, files.length);
        return files[0];
    }

    /** Checks that each GIF frame shows the square of the captured frame at that loop position. */
    private static void assertFrames(File gif, int delay, int... positions) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            // Passing true makes the reader scan the whole stream, so the frame count is exact and
            // must equal the number of positions given.
            assertEquals(positions.length, reader.getNumImages(true));
            for (int i = 0; i < positions.length; i++) {
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i)
                        .getAsTree("javax_imageio_gif_image_1.0");
                // The delay comes from the standard GIF image metadata's GraphicControlExtension
                // and is in hundredths of a second.
                IIOMetadataNode control =
                        (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                assertEquals(String.valueOf(delay), control.getAttribute("delayTime"));
                BufferedImage image = reader.read(i);
                // The probe point is 80 px left of the square's centre. Masking with 0xFF keeps
                // the low byte of the ARGB pixel, which is blue. That point must be bright (over
                // 200), and the point one square-size up and to the left of it must be dark (under
                // 80).
                int x = CaptureTest.squareLeft(positions[i]) + CaptureTest.SQUARE / 2 - 80;
                int y = CaptureTest.squareTop(positions[i]) + CaptureTest.SQUARE / 2;
                assertTrue((image.getRGB(x, y) & 0xFF) > 200);
                assertTrue((image.getRGB(x - CaptureTest.SQUARE, y - CaptureTest.SQUARE) & 0xFF) < 80);
            }
        }
    }

    @Test
    public void saveWritesTheLoopAsAnAnimatedGif() throws Exception {
        openEditor();

        save();

        assertTrue(mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        // Positions 0 to 49 mean every captured frame is written once, in order.
        int[] positions = new int[50];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = i;
        }
        // A 2 s recording over 49 steps at normal speed: 40 ms, a delay of 4 hundredths.
        assertFrames(savedGif(), 4, positions);
    }

    @Test
    public void paintedStillAreaKeepsTheLoopStartFrame() throws Exception {
        openEditor();
        // After this click, a touch down at the preview's centre paints that spot.
        mActivity.findViewById(R.id.btn_chenge_to_delete).performClick();
        View preview = ReflectionHelpers.getField(mActivity, "mCggenSurfaceView");
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                preview.getWidth() / 2f, preview.getHeight() / 2f, 0));

        save();

        // Frame 25's square covers the middle, painted still, where frame 0 shows; outside the
        // painted disc the square still shows.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(savedGif())) {
            reader.setInput(in);
            BufferedImage image = reader.read(25);
            assertTrue((image.getRGB(240, 240) & 0xFF) < 80);
            assertTrue((image.getRGB(250, 217) & 0xFF) > 200);
        }
    }

    /** Drags a trim knob along the touch base, as a finger does. */
    private void dragTrim(int fromProgress, int toProgress) {
        View base = mActivity.findViewById(R.id.relative_trim_touch_base);
        // The 24 dp margin becomes pixels through the display density, and the touch base is the
        // preview width plus one margin on each side.
        int margin = (int) (24 * CommonUtility.getDisplayDensity(mActivity));
        int width = (int) mActivity.getPreviewWindowSize(mActivity.isSw720Dp()) + margin * 2;
        // 49 is the highest frame index of the 50 frames.
        int max = 49;
        // The start maps progress onto the inner span between the margins. For example, with a 480
        // px preview at density 1, progress 49 gives 49*480/49+24 = 504.
        float from = (float) fromProgress * (width - margin * 2) / max + margin;
        // The target scales progress over the whole base width and steps back one pixel. With the
        // same 528 px base, progress 14 gives (int)(528*14/49.0) - 1 = 150 - 1 = 149.
        float to = (int) (width * toProgress / (float) max) - 1;
        long now = SystemClock.uptimeMillis();
        // Down, move and up all share one timestamp and y = 10 inside the base.
        base.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        base.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        base.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void trimAndLoopModeChooseTheFramesWritten() throws Exception {
        openEditor();
        // The end knob is dragged first, from 49 to 14, then the start knob from 0 to 10, leaving
        // a trim of 10 to 14.
        dragTrim(49, 14);
        dragTrim(0, 10);
        mActivity.findViewById(R.id.btn_loop).performClick();

        save();

        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        // Forth and back, neither end repeated; at a 2 s recording the delay stays 4.
        assertFrames(savedGif(), 4, 10, 11, 12, 13, 14, 13, 12, 11);
    }

    @Test
    public void reopenedEditorShowsAndKeepsTheTrimmedLoop() throws Exception {
        openEditor();
        dragTrim(49, 14);
        dragTrim(0, 10);
        // The surface is destroyed before the activity is torn down, in platform order, while the
        // engine keeps its trim.
        destroySurface();
        mController.pause().stop().destroy();

        openEditor();
        SeekBar in = mActivity.findViewById(R.id.seekbar_setstartpos);
        SeekBar out = mActivity.findViewById(R.id.seekbar_setendpos);
        // The new activity's seek bars take the trim the engine kept from the first session.
        assertEquals(10, in.getProgress());
        assertEquals(14, out.getProgress());
        // Moving only the start knob changes the engine's loop start to 12 and leaves its end at
        // 14.
        dragTrim(10, 12);
        assertEquals(12, Cggen.GetLoopStart());
        assertEquals(14, Cggen.GetLoopEnd());
    }

    @Test
    public void surfaceGoneAtOnceLeavesNoDrawingThread() throws Exception {
        openEditor();
        // Each callback gets a destroy, create, destroy burst with no idle in between.
        for (SurfaceHolder.Callback callback : mHolder.getCallbacks()) {
            callback.surfaceDestroyed(mHolder);
            callback.surfaceCreated(mHolder);
            callback.surfaceDestroyed(mHolder);
        }
        mHolder = null;
        // The check runs at once, so surfaceDestroyed must already have ended any thread running
        // CggenEditSurfaceView code when it returns.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse(frame.getClassName().endsWith("CggenEditSurfaceView"));
            }
        }
    }

    @Test
    public void failedFrameOrGifFailsTheExport() throws Exception {
        openEditor();
        // A folder, not emptied by the export, where the first frame's JPEG goes: no JPEG can be
        // written or read there.
        File work = Constants.getAppWorkAsmGifDir(mActivity);
        // The first frame's JPEG name is taken by a folder holding a child, so the blocker
        // survives the export's own cleanup.
        File jpeg = new File(work, "rgba_000.gif.jpg");
        new File(jpeg, "keep").mkdirs();
        save();
        // failureShown() returns null unless this first save failed, so a save that did not fail
        // breaks the test here.
        failureShown().dismiss();
        AppHost.idle();
        // The blocker is removed so the second save can fail only at the GIF folder.
        new File(jpeg, "keep").delete();
        jpeg.delete();

        // A file where the GIF's folder goes: the GIF can't be written.
        File saveDir = Constants.getAppSaveGifDir();
        saveDir.delete();
        saveDir.createNewFile();
        save();

        assertNotNull(failureShown());
        assertTrue(saveDir.isFile());
        // The work folder must be empty after the failed export.
        assertEquals(0, work.list().length);
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void saveWithoutStorageAndBackAsk() throws Exception {
        openEditor();
        // With storage reported removed, clicking save shows the no-memory dialog instead of
        // exporting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        mActivity.findViewById(R.id.btn_create_gif).performClick();
        assertEquals(mActivity.getString(R.string.txt_no_memory_title),
                AppHost.text(AppHost.shown(RotateDialog.class), R.id.alertTitle));
        AppHost.shown(RotateDialog.class).dismiss();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mActivity.findViewById(R.id.btn_create_gif).performClick();
        // Back during the export asks to stop it; yes stops it and no GIF is written.
        AppHost.shown(RotateProgressDialog.class).onBackPressed();
        AppHost.idle();
        RotateDialog ask = AppHost.shown(RotateDialog.class);
        assertEquals(mActivity.getString(R.string.txt_stop_confirmation), AppHost.text(ask, R.id.message));
        ask.findViewById(R.id.positive).performClick();
        AppHost.idle();
        // The pause and the extra idle give the stopped export time to wind down before its dialog
        // and output are checked.
        Thread.sleep(200);
        AppHost.idle();
        assertNull(AppHost.shown(RotateProgressDialog.class));
        assertEquals(0, Constants.getAppSaveGifDir().list().length);

        // Back asks to dispose the edit; yes finishes with RESULT_CANCELED.
        mActivity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = AppHost.shown(RotateDialog.class);
        assertEquals(mActivity.getString(R.string.txt_finish_confirmation), AppHost.text(ask, R.id.message));
        ask.findViewById(R.id.positive).performClick();
        AppHost.idle();
        assertTrue(mActivity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mActivity).getResultCode());
    }
}
