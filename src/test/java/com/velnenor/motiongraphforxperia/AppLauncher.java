/*
 * Starts the launcher activity with a back camera and mounted storage, then prints the visible
 * view tree of its window. If the latest dialog is showing, its tree is printed too. print walks
 * each tree depth first, adding two spaces of indent per level.
 */
package com.velnenor.motiongraphforxperia;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as its host would and prints what the first screen shows. Run it
 * with the command in the README; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AppHost.addBackCamera();
        AppHost.mountStorage();
        // The tutorial is not skipped, so the first-run screen is what gets printed.
        CaptureActivity activity = AppHost.launch().get();

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName() + " ==");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Only ids whose top byte is 0x7f, the app's own resource package, are resolved to entry
        // names; views without an id and framework ids print no name.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
