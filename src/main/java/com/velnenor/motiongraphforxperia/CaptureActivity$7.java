package com.velnenor.motiongraphforxperia;

import android.view.MotionEvent;
import android.view.View;

class CaptureActivity$7
  implements View.OnTouchListener
{
  final CaptureActivity activity;

  CaptureActivity$7(CaptureActivity act) 
  {
        activity = act;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; the view dims while pressed.
    if (paramMotionEvent.getAction() == 0) {
		paramView.setAlpha(0.4F);
    }
    else if (paramMotionEvent.getAction() == 1 || paramMotionEvent.getAction() == 3) {
		paramView.setAlpha(1.0F);
    }

    // Returns false so the click listener still receives the event.
    return false;
  }
}
