package com.velnenor.motiongraphforxperia;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Shows the corrupted-media icon in place of a thumbnail, drops the old background and clears the
 * animation flag so a new thumbnail animation may start.
 */
class CaptureActivity$11 implements Runnable {
    final CaptureActivity activity;
    final ImageView corruptedIconImage;
    final ImageView videoIconImage;
    final ImageButton thumbnailImageView;

    CaptureActivity$11(CaptureActivity activity, ImageView corruptedIconImage,
            ImageView videoIconImage, ImageButton thumbnailImageView) {
        this.activity = activity;
        this.corruptedIconImage = corruptedIconImage;
        this.videoIconImage = videoIconImage;
        this.thumbnailImageView = thumbnailImageView;
    }

    @Override
    public void run() {
        corruptedIconImage.setVisibility(View.VISIBLE);
        videoIconImage.setVisibility(View.GONE);
        thumbnailImageView.setBackground(null);
        thumbnailImageView.invalidate();
        activity.mThumbnailAnimation = false;
    }
}
