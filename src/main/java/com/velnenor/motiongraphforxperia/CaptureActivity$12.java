package com.velnenor.motiongraphforxperia;

import android.view.View;

/**
 * Opens the album for the captured thumbnail; the idle countdown is reset first so it does not
 * fire during the switch.
 */
class CaptureActivity$12 implements View.OnClickListener {
    final CaptureActivity activity;
    final CommonUtility.MediaThumbnail thumbData;

    CaptureActivity$12(CaptureActivity activity, CommonUtility.MediaThumbnail thumbData) {
        this.activity = activity;
        this.thumbData = thumbData;
    }

    @Override
    public void onClick(View view) {
        activity.resetCountDownTimer();
        activity.startAlbumActivity(thumbData);
    }
}
