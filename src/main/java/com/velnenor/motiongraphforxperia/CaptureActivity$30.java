package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;
import android.widget.ImageButton;

/**
 * Marks the about box as closed and makes its settings button transparent again.
 */
class CaptureActivity$30 implements DialogInterface.OnDismissListener {
    final CaptureActivity activity;

    CaptureActivity$30(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.mIsAboutBoxVisible = false;

        // AboutBox button color change (to transparency)
        ImageButton aboutBoxButton = (ImageButton)activity.findViewById(R.id.camera_setting);
        aboutBoxButton.setBackground(null);
    }
}
