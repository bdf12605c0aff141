/*
 * Runnable that carries one count from Cggen.GetCalcurateCount to loadCggenProgressUpdate. The
 * polling loop posts one on each processing pass so the update runs on the handler's thread.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$8$3
  implements Runnable
{
  final CaptureActivity$8 captureTask;
  final int processCount;

  CaptureActivity$8$3(CaptureActivity$8 captureTask, int processCount) 
  {
        this.captureTask = captureTask;
        this.processCount = processCount;
  }

  public void run()
  {
    captureTask.activity.loadCggenProgressUpdate(processCount);
  }
}
