/*
 * Touch listener that gives press feedback by dropping the view's alpha to 0.4 on press and
 * restoring 1.0 on release or cancel.
 */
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

  public boolean onTouch(View v, MotionEvent event)
  {
    // The view dims while pressed.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
		v.setAlpha(0.4F);
    }
    else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
		v.setAlpha(1.0F);
    }

    // Returning false leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
}
