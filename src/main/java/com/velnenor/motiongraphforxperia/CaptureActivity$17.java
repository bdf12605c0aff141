package com.velnenor.motiongraphforxperia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch resets the idle countdown and hides open exposure or option popups; false keeps normal
 * touch handling.
 */
class CaptureActivity$17 implements View.OnTouchListener {
    final CaptureActivity activity;

    CaptureActivity$17(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        activity.resetCountDownTimer();
        if (activity.mIsExposureVisible) {
            activity.removeExposureSeekBar();
        }
        if (activity.mIsCameraOptionVisible) {
            activity.removeCameraOption();
        }
        return false;
    }
}
