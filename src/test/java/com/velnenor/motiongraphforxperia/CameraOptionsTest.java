/*
 * Checks the capture screen's flash, scene, white balance and exposure controls against a shadow
 * camera's parameters. Each test writes or removes parameter lists on camera 0 before launch,
 * because the app reads them when it opens the camera. It then clicks buttons or grid entries and
 * checks three things: the camera's applied parameters, the saved settings SharedPreferences, and
 * the buttons' visibility and drawables. setUp gives every test a back camera, mounted storage and
 * a skipped tutorial; releaseEngine releases the Cggen engine after each test.
 */
package com.velnenor.motiongraphforxperia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.velnenor.motiongraphforxperia.capture.OptionItemBase;
import com.velnenor.motiongraphforxperia.cggen.Cggen;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraOptionsTest {
    @Before
    public void setUp() {
        AppHost.addBackCamera();
        AppHost.mountStorage();
        AppHost.skipTutorial();
    }

    @After
    public void releaseEngine() {
        // The engine is reached through static calls, so each test ends with a release rather than
        // leaving it to the next test.
        Cggen.CmdRelease();
    }

    /** Sets keys on camera 0's parameters, which the app gets when it opens the camera. */
    private static void cameraParams(String... keysAndValues) {
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        // Reads the arguments as pairs: an even index is a key and the next index its value. An
        // odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.set(keysAndValues[i], keysAndValues[i + 1]);
        }
        camera.setParameters(p);
        // The camera is released before launch so the app can open camera 0 itself.
        camera.release();
    }

    /** Removes a key from camera 0's parameters, as on a camera that lacks that list. */
    private static void removeCameraParam(String key) {
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        p.remove(key);
        camera.setParameters(p);
        camera.release();
    }

    /** Clicks the grid entry that shows this text. */
    private static void pick(CaptureActivity activity, String text) {
        GridView grid = activity.findViewById(R.id.capture_option_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matching uses the shown label exactly, so the text passed must equal the string
            // resource.
            if (((OptionItemBase) grid.getAdapter().getItem(i)).getItemText().equals(text)) {
                // Clicks with a null view and the position as both position and id; if no entry
                // matches, the loop ends and an AssertionError is thrown.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " is not in the grid");
    }

    @Test
    public void pickedFlashIsAppliedSavedAndRestored() throws Exception {
        cameraParams("flash-mode-values", "off,torch");
        ActivityController<CaptureActivity> first = AppHost.launch();
        CaptureActivity activity = first.get();
        assertEquals("off", AppHost.camera(activity).getParameters().getFlashMode());

        activity.findViewById(R.id.flashSetting).performClick();
        pick(activity, "Torch");

        assertEquals("torch", AppHost.camera(activity).getParameters().getFlashMode());
        // 1 is the place of "torch" in the camera's "off,torch" list.
        assertEquals(1, prefs(activity).getInt(activity.getString(R.string.flash_index), -1));
        first.pause().stop().destroy();
        // Setting the camera back to "off" means a restored "torch" after relaunch can only come
        // from the saved preference.
        cameraParams("flash-mode", "off");
        assertEquals("torch", AppHost.camera(AppHost.launch().get()).getParameters().getFlashMode());
    }

    @Test
    public void gridSkipsModesTheArraysLackAndMapsThePickToTheCameraList() throws Exception {
        // "unknown-mode" has no entry in the app's mode arrays, so the grid should show only two
        // entries.
        cameraParams("scene-mode-values", "auto,unknown-mode,night");
        CaptureActivity activity = AppHost.launch().get();

        activity.findViewById(R.id.scene).performClick();
        GridView grid = activity.findViewById(R.id.capture_option_list);
        assertEquals(2, grid.getAdapter().getCount());
        OptionItemBase auto = (OptionItemBase) grid.getAdapter().getItem(0);
        assertEquals("Auto", auto.getItemText());
        assertTrue(auto.isSelected());
        pick(activity, "Night");

        assertEquals("night", AppHost.camera(activity).getParameters().getSceneMode());
        // The saved index is night's place in the camera's list (auto 0, unknown-mode 1, night 2),
        // not its place in the grid, which is 1.
        assertEquals(2, prefs(activity).getInt(activity.getString(R.string.scene_index), -1));
        assertEquals(View.GONE, activity.findViewById(R.id.exposure).getVisibility());
    }

    /** White balance on a camera without exposure compensation (step 0), auto not first. */
    @Test
    public void whiteBalanceButtonsSetTheModeAndMarkThemselves() throws Exception {
        // A range of 0 to 0 with step 0 leaves nothing to compensate, so the exposure button shows
        // the white-balance-only icon.
        cameraParams("scene-mode-values", "auto", "whitebalance-values", "incandescent,auto,daylight",
                "min-exposure-compensation", "0", "max-exposure-compensation", "0",
                "exposure-compensation-step", "0");
        CaptureActivity activity = AppHost.launch().get();
        ImageButton exposure = activity.findViewById(R.id.exposure);
        assertEquals(R.drawable.exposure_wb_auto, resId(exposure));

        exposure.performClick();
        // In the open panel, the current mode's button carries the wb_cancel mark. Fluorescent and
        // cloudy daylight are not in the camera's list, so their buttons are gone.
        assertEquals(R.drawable.wb_cancel, resId(activity.findViewById(R.id.wb_auto)));
        assertEquals(View.GONE, activity.findViewById(R.id.wb_fluorescent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wb_cloudy_daylight).getVisibility());
        activity.findViewById(R.id.wb_daylight).performClick();

        assertEquals("daylight", AppHost.camera(activity).getParameters().getWhiteBalance());
        // 2 is daylight's place in "incandescent,auto,daylight".
        assertEquals(2, prefs(activity).getInt(activity.getString(R.string.wb_index), -1));
        assertEquals(R.drawable.wb_cancel, resId(activity.findViewById(R.id.wb_daylight)));
        // resId gives 0 when a button has no drawable, so auto has lost its mark.
        assertEquals(0, resId(activity.findViewById(R.id.wb_auto)));
        assertEquals(R.drawable.exposure_wb_cancel, resId(exposure));
    }

    /** On a camera that lists no scene modes, the exposure button stays once the panel closes. */
    @Test
    public void evSeekBarSpansTheCameraRangeAndAChangeIsAppliedAndSaved() throws Exception {
        cameraParams("min-exposure-compensation", "-4", "max-exposure-compensation", "2");
        removeCameraParam("scene-mode-values");
        CaptureActivity activity = AppHost.launch().get();

        activity.findViewById(R.id.exposure).performClick();
        SeekBar bar = activity.findViewById(R.id.ev_seekbar);
        // A range of -4 to 2 gives a bar of max 6 (2 - (-4)); EV 0 sits at progress 4 (0 - (-4)).
        assertEquals(6, bar.getMax());
        assertEquals(4, bar.getProgress());
        // With max 6 the key increment is 1, so three presses move progress 4, 5, 6 and then stay
        // clamped at 6. That gives EV 6 - 4 = 2.
        for (int i = 0; i < 3; i++) {
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }

        assertEquals(2, AppHost.camera(activity).getParameters().getExposureCompensation());
        // The saved value is the EV itself (2), not the bar position (6).
        assertEquals(2, prefs(activity).getInt(activity.getString(R.string.exposure_index), 0));
        // Advances the main looper clock by 1.5 s so that delayed work closing the panel gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.findViewById(R.id.ev_seekbar_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exposure).getVisibility());
    }

    @Test
    public void modesMissingFromTheCameraHideTheirButtons() throws Exception {
        removeCameraParam("flash-mode-values");
        CaptureActivity activity = AppHost.launch().get();

        assertEquals(View.GONE, activity.findViewById(R.id.flashSetting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scene).getVisibility());
        // The focus button does not depend on the flash list and stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.focus).getVisibility());
    }

    private static SharedPreferences prefs(CaptureActivity activity) {
        // settings_contents names the preferences file; mode 0 is MODE_PRIVATE.
        return activity.getSharedPreferences(activity.getString(R.string.settings_contents), 0);
    }

    private static int resId(ImageButton button) {
        // Returns 0 for an empty button, otherwise the resource id that Robolectric recorded when
        // it loaded the drawable.
        return button.getDrawable() == null ? 0 : shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
