/*
 * Runnable posted from the capture polling loop that shows one progress value on the capture
 * progress bar. When the value reaches 100 it sets the task's isCaptureFinished flag, which moves
 * that loop into its processing phase.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$8$1
  implements Runnable
{
  final CaptureActivity$8 captureTask;
  final int progress;

  CaptureActivity$8$1(CaptureActivity$8 captureTask, int progress) 
  {
        this.captureTask = captureTask;
        this.progress = progress;
  }

  public void run()
  {
    captureTask.activity.mCaptureProgressBar.setProgress(progress);
    captureTask.activity.mCaptureProgressBar.invalidate();
    if (progress == 100) {
      captureTask.isCaptureFinished = true;
    }
  }
}
