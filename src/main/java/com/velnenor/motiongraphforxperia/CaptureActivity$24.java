package com.velnenor.motiongraphforxperia;

import android.view.View;
import android.widget.ImageButton;

/**
 * Opens the flash choices and marks the light button as selected.
 */
class CaptureActivity$24 implements View.OnClickListener {
    final CaptureActivity activity;
    final ImageButton lightButton;

    CaptureActivity$24(CaptureActivity activity, ImageButton lightButton) {
        this.activity = activity;
        this.lightButton = lightButton;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        activity.showFlashItems();
        lightButton.setBackgroundResource(R.drawable.setting_button_selected);
    }
}
