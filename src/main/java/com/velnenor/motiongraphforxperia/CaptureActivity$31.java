package com.velnenor.motiongraphforxperia;

import android.widget.SeekBar;

class CaptureActivity$31 implements SeekBar.OnSeekBarChangeListener {
    final CaptureActivity activity;

    CaptureActivity$31(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.resetCountDownTimer();
    }

    /**
     * While dragging, the idle countdown and pending auto-hide are stopped so the bar stays up.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.stopCountDownTimer();
        activity.mHandler.removeCallbacks(activity.removeExposureRunner);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress starts at 0, so with a minimum of -2, progress 3 gives exposure index 1.
        if (null != activity.mCggenCameraController) {
            activity.mExposureIndex = activity.mExposure.getMinValue()
                    + progress;
            activity.setExposureValue();
        }

        activity.setExposureWBIcon();
    }
}
