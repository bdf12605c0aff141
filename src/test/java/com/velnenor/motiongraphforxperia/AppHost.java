/*
 * Static helpers that give Robolectric tests a host to start the app in. The host has a back
 * camera, mounted storage and, when asked, a finished tutorial. The helpers also launch the
 * manifest's launcher activity and read camera and dialog state back out of it. Tests call
 * addBackCamera, mountStorage and skipTutorial before launch, because launch runs the whole setup
 * at once. camera reaches the open Camera through the controller's mCameraDevice field by
 * reflection. shown and text read the dialogs Robolectric has recorded.
 */
package com.velnenor.motiongraphforxperia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;


import com.velnenor.motiongraphforxperia.capture.CggenCameraHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host's part of a start: a back camera, mounted storage and the launcher intent. */
final class AppHost {
    private AppHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Marks FEATURE_CAMERA as present, so package manager checks for a camera find one.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Marks the first-run tutorial as done, as its OK button does. */
    static void skipTutorial() {
        app().getSharedPreferences(app().getString(R.string.tutorial_contents), 0).edit()
                .putBoolean(app().getString(R.string.tutorial_first), false).commit();
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER, resumed and focused. */
    static ActivityController<CaptureActivity> launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher activity is not a
        // CaptureActivity.
        Class<? extends CaptureActivity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(CaptureActivity.class);
        ActivityController<CaptureActivity> controller =
                Robolectric.buildActivity((Class<CaptureActivity>) launcher, intent).setup();
        controller.windowFocusChanged(true);
        // Runs the tasks posted to the main looper, including any queued by the focus change,
        // before the controller is returned.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Camera camera(CaptureActivity activity) {
        // Returns null when no controller exists or its handler field is null, so a test can
        // assert that no camera was opened.
        if (activity.mCggenCameraController == null) {
            return null;
        }
        CggenCameraHandler handler =
                ReflectionHelpers.getField(activity.mCggenCameraController, "mCameraDevice");
        return handler == null ? null : handler.getActiveCamera();
    }

    /** The newest dialog of that class that is showing. */
    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Walks every recorded dialog in order and overwrites found on each match, so the newest
        // showing match wins; returns null when none matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    static String text(Dialog dialog, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
