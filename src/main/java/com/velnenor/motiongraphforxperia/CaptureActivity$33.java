/*
 * Timer task that, on each run, posts CaptureActivity$33$1 to the activity's handler, so that work
 * runs on the handler's thread rather than the timer thread.
 */
package com.velnenor.motiongraphforxperia;

import java.util.TimerTask;

class CaptureActivity$33 extends TimerTask {
  final CaptureActivity activity;
  
  CaptureActivity$33(CaptureActivity act) 
  {
        activity = act;
  }

  public void run()
  {
    activity.mHandler.post(new CaptureActivity$33$1(this));
  }
}
