/*
 * Exercises the capture screen's jobs other than recording, through Robolectric and as a user
 * would: the first-run tutorial, the about dialog, the capture mode selector, the latest-media
 * thumbnail and tap to focus. It also covers the guards that end the screen: camera policy, a call
 * in progress, a heat alert and the idle timeout. start prepares the host and launches a
 * controller, keeping each one in screens so release can pause those still resumed and then
 * release the engine. click and the other helpers idle the main looper after acting, so posted
 * work is done before the asserts. error finds the newest showing RotateDialog and checks its
 * title.
 */
package com.velnenor.motiongraphforxperia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.velnenor.camera.addon.capturingmode.CapturingModeSelector;
import com.velnenor.motiongraphforxperia.cggen.Cggen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The capture screen's jobs besides the capture itself, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {
    /**
     * Every controller a test starts, including ones built directly from an intent, so release can
     * reach them all.
     */
    private final List<ActivityController<CaptureActivity>> screens = new ArrayList<>();
    /**
     * The controller from the latest start call.
     */
    private ActivityController<CaptureActivity> screen;

    @After
    public void release() {
        for (ActivityController<CaptureActivity> each : screens) {
            // Screens a test has already paused or destroyed are skipped.
            if (each.get().isResumed()) {
                each.pause(); // stops the idle timer and any capture thread
            }
        }
        Cggen.CmdRelease();
    }

    private CaptureActivity start() throws Exception {
        AppHost.addBackCamera();
        AppHost.mountStorage();
        screen = AppHost.launch();
        screens.add(screen);
        return screen.get();
    }

    /** The capture button on top, the one a user taps. */
    private static View captureButton(CaptureActivity activity) {
        ViewGroup layout = activity.findViewById(R.id.capture_button_layout);
        // The last child of the layout is drawn on top and gets the tap, so the capture button is
        // looked up inside it.
        return layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.do_capture);
    }

    private static void click(View view) {
        view.performClick();
        AppHost.idle();
    }

    /** A tap in the middle of the screen, which is the preview area. */
    private static void tapPreview(CaptureActivity activity) {
        View window = activity.getWindow().getDecorView();
        // Sends a down and then an up at the centre of the decor view. Each event gets its own
        // timestamp and meta state 0.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    window.getWidth() / 2f, window.getHeight() / 2f, 0));
        }
    }

    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static RotateDialog error(CaptureActivity activity, int title) {
        // Fails if no RotateDialog is showing; title is a string resource id compared with the
        // dialog's alertTitle text.
        RotateDialog dialog = AppHost.shown(RotateDialog.class);
        assertEquals(activity.getString(title), AppHost.text(dialog, R.id.alertTitle));
        return dialog;
    }

    /** The thermal service's alert that the camera is too hot, and the error it brings up. */
    private static RotateDialog heatAlert(CaptureActivity activity) {
        // The broadcast uses the action that ThermalAlertReceiver checks for; Robolectric delivers
        // it when the looper idles.
        activity.sendBroadcast(new Intent("com.sonyericsson.psm.action.CAMERA_HEATED_OVER_CRITICAL"));
        AppHost.idle();
        return error(activity, R.string.TemperatureErrorTitle);
    }

    private static void okFinishes(CaptureActivity activity, RotateDialog dialog) {
        // The positive button is the dialog's OK.
        click(dialog.findViewById(R.id.positive));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    // First run

    @Test
    public void tutorialOkIsRememberedAndCaptureWorksAfterIt() throws Exception {
        CaptureActivity activity = start();
        TutorialDialog tutorial = AppHost.shown(TutorialDialog.class);
        // The refused press must leave the engine state at 1; the accepted press later moves it to
        // 3.
        click(captureButton(activity)); // refused while the tutorial is open
        assertEquals(1, Cggen.GetState());
        click(tutorial.findViewById(R.id.next));
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.step2_layout).getVisibility());
        click(tutorial.findViewById(R.id.ok));
        assertFalse(tutorial.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_preview).getVisibility());
        screen.windowFocusChanged(true); // the window has its focus back from the dialog
        click(captureButton(activity));
        assertEquals(3, Cggen.GetState());

        // The screen is taken down and started again so the stored tutorial flag is read afresh.
        screen.pause().stop().destroy();
        activity = start();
        assertNull(AppHost.shown(TutorialDialog.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_preview).getVisibility());
        click(captureButton(activity));
        assertEquals(3, Cggen.GetState());
    }

    // About

    @Test
    public void aboutShowsTheVersionAndOkClosesIt() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        View settings = activity.findViewById(R.id.camera_setting);
        click(settings);
        AboutDialog about = AppHost.shown(AboutDialog.class);
        assertEquals("1.0", AppHost.text(about, R.id.about_version)); // the manifest's versionName
        click(about.findViewById(R.id.ok_button));
        assertFalse(about.isShowing());
        assertNull(settings.getBackground());
        // A second click shows that the dialog can be opened again after OK closed it.
        click(settings);
        assertNotNull(AppHost.shown(AboutDialog.class));
    }

    // Mode selector

    private static ViewGroup openSelector(CaptureActivity activity) {
        // Opening the selector hides the capture layout.
        click(activity.findViewById(R.id.capturing_mode_selector_button));
        assertEquals(View.GONE, activity.findViewById(R.id.do_capture_layout).getVisibility());
        ViewGroup parent = activity.findViewById(R.id.mode_selector_layout);
        // The selector's list is the last child of mode_selector_layout: child 0 is the current
        // mode, child 1 the camera entry.
        return (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
    }

    private static void assertSelectorClosed(CaptureActivity activity) {
        assertFalse(activity.mCapturingModeSelector.isOpened());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.do_capture_layout).getVisibility());
    }

    @Test
    public void modeSelectorPicksAndBack() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        click(openSelector(activity).getChildAt(0)); // the current mode
        assertSelectorClosed(activity);

        openSelector(activity);
        // Back closes the selector but must not finish the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSelectorClosed(activity);
        assertFalse(activity.isFinishing());

        Button camera = (Button) openSelector(activity).getChildAt(1);
        assertEquals(CapturingModeSelector.CAMERA_ENTRY_TEXT, camera.getText().toString());
        // Picking the camera entry ends this screen.
        click(camera);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherModeStartsTheScreenInThatMode() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        openSelector(activity);
        // The device's selector also lists the other modes; this is its report of a pick.
        ReflectionHelpers.<CapturingModeSelector.OnModeSelectListener>getField(
                activity.mCapturingModeSelector, "mSelectListener").onModeSelect("burst");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        // The new screen is built from the started intent and added to screens so release pauses
        // it.
        screens.add(Robolectric.buildActivity(CaptureActivity.class, started).setup());
        CaptureActivity next = screens.get(1).windowFocusChanged(true).get();
        AppHost.idle();
        // The new screen's current-mode entry reads "burst", so the mode reaches it through the
        // intent.
        assertEquals("burst", ((Button) openSelector(next).getChildAt(0)).getText().toString());
    }

    // Latest-media thumbnail

    /** The media store's Files table with one image. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Registered under the "media" authority, so the app's media store queries land here.
         * query ignores its arguments and returns one image row with id 7. The row has four
         * values, so a projection of another length makes addRow throw IllegalArgumentException.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection); // _id, _data, orientation, mime_type
            cursor.addRow(new Object[] {7L, "/sdcard/DCIM/latest.png", 0, "image/png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private static void addViewer(CaptureActivity activity, String action, ComponentName viewer)
            throws Exception {
        // The filter matches the action, the default category and any image type, so the tap's
        // intent resolves to this viewer.
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void thumbnailShowsTheLatestImageAndItsTapOpensIt() throws Exception {
        // A real 80x60 PNG is written so BitmapFactory has a file to decode for the stub
        // thumbnail.
        File file = File.createTempFile("latest", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        // Under Robolectric, MediaStore's thumbnail call answers with this bitmap.
        ShadowMediaStore.setStubBitmapForThumbnails(BitmapFactory.decodeFile(file.getPath()));
        AppHost.skipTutorial();
        CaptureActivity activity = start();

        ImageButton thumbnail = activity.findViewById(R.id.thumbnail_button);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        // The centre 60x60 square less a pixel each side, scaled to 54 dp at density 1.
        Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // Integer math gives 58 * 54 / 60 = 3132 / 60 = 52 pixels each way.
        assertEquals(58 * 54 / 60, shown.getWidth());
        assertEquals(58 * 54 / 60, shown.getHeight());

        // The provider's id 7 appended to the external images URI.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // With only a generic viewer present, the tap sends ACTION_VIEW.
        addViewer(activity, Intent.ACTION_VIEW, new ComponentName("org.example.gallery", "Viewer"));
        click(thumbnail);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getData());

        String review = "com.android.camera.action.REVIEW";
        // Once a viewer for the review action exists, the tap sends that action instead, with the
        // same URI.
        addViewer(activity, review, new ComponentName("com.sonyericsson.album", "Review"));
        click(thumbnail);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(review, started.getAction());
        assertEquals(uri, started.getData());
    }

    // Tap to focus

    @Test
    public void tapOnThePreviewStartsAutoFocus() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        Camera camera = AppHost.camera(activity);
        // An NV21 frame of 640x480 is 640 * 480 * 3 / 2 = 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]); // the preview runs
        tapPreview(activity);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }

    // Guards

    @Test
    public void cameraDisabledByPolicyShowsTheDeviceError() throws Exception {
        // An active admin is needed before setCameraDisabled is accepted.
        DevicePolicyManager policy = AppHost.app().getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(AppHost.app(), "Admin");
        shadowOf(policy).setActiveAdmin(admin);
        policy.setCameraDisabled(admin, true);
        // On a display turned 270 degrees, the sensor's angle plus 180 passes 360.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        CaptureActivity activity = start();
        // The disabled camera is never opened.
        assertNull(AppHost.camera(activity));
        RotateDialog dialog = error(activity, R.string.DeviceErrorMessageTitle);
        OrientationEventListener turn =
                ReflectionHelpers.getField(dialog, "mOrientationEventListener");
        turn.onOrientationChanged(270);
        assertEquals(0f, dialog.findViewById(R.id.baselayout).getRotation(), 0f);
        turn.onOrientationChanged(180);
        assertEquals(-90f, dialog.findViewById(R.id.baselayout).getRotation(), 0f);
        okFinishes(activity, dialog);
    }

    @Test
    public void callInProgressShowsTheCallingDialogUntilTheLineIsIdle() throws Exception {
        TelephonyManager phone = AppHost.app().getSystemService(TelephonyManager.class);
        // The call is already off hook when the screen starts.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        CaptureActivity activity = start();
        RotateDialog dialog = error(activity, R.string.now_calling);
        // The calling dialog stays for at least three seconds while the line is busy.
        passSeconds(3);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Once the line is idle, one more second of looper time is enough for the screen to
        // finish.
        passSeconds(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heatAlertDuringACallLeavesNoOrientationListenerOnceTheScreenIsLeft()
            throws Exception {
        SensorManager sensors = AppHost.app().getSystemService(SensorManager.class);
        // Adding an accelerometer lets the dialogs register orientation listeners, so the final
        // count shows whether they were removed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(AppHost.app().getSystemService(TelephonyManager.class))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        CaptureActivity activity = start();
        error(activity, R.string.now_calling);
        heatAlert(activity); // shown over the calling dialog
        screen.pause(); // closes both dialogs
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void heatAlertShowsTheTemperatureErrorAndHidesThePreview() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        RotateDialog dialog = heatAlert(activity);
        View preview = activity.findViewById(R.id.camera_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview is hidden only after two seconds, not at once.
        passSeconds(2);
        assertEquals(View.GONE, preview.getVisibility());
        okFinishes(activity, dialog);
    }

    @Test
    public void cameraKeyStartsCapture() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        // The camera key starts a capture just as the capture button does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        assertEquals(3, Cggen.GetState());
    }

    @Test
    public void idleTimeoutReleasesTheCameraAndCaptureThenShowsTheDeviceError() throws Exception {
        AppHost.skipTutorial();
        CaptureActivity activity = start();
        Camera camera = AppHost.camera(activity);
        Timer timer = ReflectionHelpers.getField(activity, "mPreviewStopTimer");
        Object queue = ReflectionHelpers.getField(timer, "queue");
        // Reads java.util.Timer's private task queue by reflection. Its array is used from index
        // 1, so [1] holds the task due next.
        TimerTask task = ReflectionHelpers.<TimerTask[]>getField(queue, "queue")[1];
        // The timer is cancelled so the task cannot run twice, and the task is then run at once on
        // its own thread.
        timer.cancel();
        Thread timerThread = new Thread(task); // as the timer runs it, three minutes on
        timerThread.start();
        timerThread.join();
        // Idling after join runs whatever the task posted to the main thread.
        AppHost.idle();
        assertTrue(shadowOf(camera).isReleased());

        // After the release, a tap and a capture press lead to the device error, whose OK ends the
        // screen.
        tapPreview(activity);
        click(captureButton(activity));
        okFinishes(activity, error(activity, R.string.DeviceErrorMessageTitle));
    }
}
