package com.velnenor.motiongraphforxperia;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class CaptureActivity$13 implements View.OnTouchListener {
    final CaptureActivity activity;

    CaptureActivity$13(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the start button image between pressed and normal; returning false lets the click
     * listener still receive the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageView)v).setImageResource(R.drawable.camera_button_start_down);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ImageView)v).setImageResource(R.drawable.camera_button_start);
        }
        return false;
    }
}
