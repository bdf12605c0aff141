package com.velnenor.motiongraphforxperia;

import android.view.View;
import android.widget.ImageButton;

/**
 * Opens the focus choices and marks the focus button as selected.
 */
class CaptureActivity$23 implements View.OnClickListener {
    final CaptureActivity activity;
    final ImageButton focusButton;

    CaptureActivity$23(CaptureActivity activity, ImageButton focusButton) {
        this.activity = activity;
        this.focusButton = focusButton;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        activity.showFocusItems();
        focusButton.setBackgroundResource(R.drawable.setting_button_selected);
    }
}
