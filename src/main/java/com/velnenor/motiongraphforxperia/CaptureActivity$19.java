package com.velnenor.motiongraphforxperia;

import android.view.View;
import android.widget.ImageButton;

/**
 * Opens the exposure control and marks its button as selected until the control is removed.
 */
class CaptureActivity$19 implements View.OnClickListener {
    final CaptureActivity activity;
    final ImageButton exposureButton;

    CaptureActivity$19(CaptureActivity activity, ImageButton exposureButton) {
        this.activity = activity;
        this.exposureButton = exposureButton;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        activity.showExposureSelectView();
        exposureButton.setBackgroundResource(R.drawable.setting_button_selected);
    }
}
