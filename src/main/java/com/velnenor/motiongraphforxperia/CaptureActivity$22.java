package com.velnenor.motiongraphforxperia;

import android.view.View;
import android.widget.ImageButton;

/**
 * Opens the scene choices and marks the scene button as selected.
 */
class CaptureActivity$22 implements View.OnClickListener {
    final CaptureActivity activity;
    final ImageButton sceneButton;

    CaptureActivity$22(CaptureActivity activity, ImageButton sceneButton) {
        this.activity = activity;
        this.sceneButton = sceneButton;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        activity.showSceneItems();
        sceneButton.setBackgroundResource(R.drawable.setting_button_selected);
    }
}
