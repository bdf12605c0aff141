/*
 * Runnable posted once capture finishes. It calls startLoadProgress on the handler's thread, then
 * starts a new thread running CaptureActivity$8$2$1 so that Cggen.GetData does not block the
 * handler.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$8$2
  implements Runnable
{
  final CaptureActivity$8 captureTask;

  CaptureActivity$8$2(CaptureActivity$8 captureTask) 
  {
        this.captureTask = captureTask;
  }

  public void run()
  {
    captureTask.activity.startLoadProgress();
    new Thread(new CaptureActivity$8$2$1(this)).start();
  }
}
