package com.velnenor.motiongraphforxperia;

import android.view.View;

/**
 * Starts a capture on click.
 */
class CaptureActivity$15 implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureActivity$15(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCapture();
    }
}
