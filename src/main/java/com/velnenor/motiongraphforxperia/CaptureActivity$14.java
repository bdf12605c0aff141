package com.velnenor.motiongraphforxperia;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Ends the thumbnail animation: the final bitmap becomes the button background, the overlay is
 * emptied and hidden, and the flag is cleared.
 */
class CaptureActivity$14 implements Runnable {
    final CaptureActivity activity;
    final ImageButton thumbnailImageView;
    final BitmapDrawable bmpDrawable;
    final ImageView thumbnailImageViewAnimation;

    CaptureActivity$14(CaptureActivity activity, ImageButton thumbnailImageView,
            BitmapDrawable bmpDrawable, ImageView thumbnailImageViewAnimation) {
        this.activity = activity;
        this.thumbnailImageView = thumbnailImageView;
        this.bmpDrawable = bmpDrawable;
        this.thumbnailImageViewAnimation = thumbnailImageViewAnimation;
    }

    @Override
    public void run() {
        thumbnailImageView.setBackground(bmpDrawable);
        thumbnailImageView.invalidate();
        thumbnailImageViewAnimation.setImageBitmap(null);
        thumbnailImageViewAnimation.setVisibility(View.GONE);
        activity.mThumbnailAnimation = false;
    }
}
