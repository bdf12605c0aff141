package com.velnenor.motiongraphforxperia;

import android.view.View;
import android.widget.ImageButton;

/**
 * Opens the about box and marks its button as selected; the dismiss listener clears that
 * background.
 */
class CaptureActivity$20 implements View.OnClickListener {
    final CaptureActivity activity;
    final ImageButton aboutBoxButton;

    CaptureActivity$20(CaptureActivity activity, ImageButton aboutBoxButton) {
        this.activity = activity;
        this.aboutBoxButton = aboutBoxButton;
    }

    @Override
    public void onClick(View v) {

        activity.resetCountDownTimer();
        activity.showAboutBox();
        aboutBoxButton.setBackgroundResource(R.drawable.setting_button_selected);
    }
}
