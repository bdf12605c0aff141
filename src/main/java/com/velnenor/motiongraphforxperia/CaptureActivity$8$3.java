package com.velnenor.motiongraphforxperia;

class CaptureActivity$8$3
  implements Runnable
{
  final CaptureActivity$8 captureTask;
  final int processCount;

  CaptureActivity$8$3(CaptureActivity$8 param, int paramInt) 
  {
        captureTask = param;
        processCount = paramInt;
  }

  public void run()
  {
    // Passes the current calculation count to the UI.
    captureTask.activity.loadCggenProgressUpdate(processCount);
  }
}
