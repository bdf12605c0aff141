/*
 * Last runnable the capture task posts. It calls onComplete unless mForceStopCapture is set, so a
 * forced stop skips completion.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$8$4
  implements Runnable
{
  final CaptureActivity$8 captureTask;

  CaptureActivity$8$4(CaptureActivity$8 captureTask) 
  {
        this.captureTask = captureTask;
  }

  public void run()
  {
    if (!captureTask.activity.mForceStopCapture) {
      captureTask.activity.onComplete();
    }
  }
}
