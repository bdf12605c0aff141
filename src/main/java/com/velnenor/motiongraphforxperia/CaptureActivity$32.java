package com.velnenor.motiongraphforxperia;

/**
 * Posted with a delay to hide the exposure bar after inactivity.
 */
class CaptureActivity$32 implements Runnable {
    final CaptureActivity activity;

    CaptureActivity$32(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removeExposureSeekBar();
    }
}
