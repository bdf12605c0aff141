/*
 * Background runnable that drives capture in two polling phases, sleeping about a millisecond
 * between passes. First it posts Cggen.GetLastCggenResult readings to the progress bar until a
 * posted runnable sets isCaptureFinished. Then it posts the data fetch and keeps posting
 * Cggen.GetCalcurateCount until the fetch thread writes 1000 into getDataResult, and after that it
 * posts completion. The volatile fields are shared with those runnables and that thread, and
 * mForceStopCapture ends either phase.
 */
package com.velnenor.motiongraphforxperia;

import com.velnenor.motiongraphforxperia.cggen.Cggen;

class CaptureActivity$8
  implements Runnable
{
  volatile boolean isCaptureFinished;
  volatile boolean isProcessFinished;
  volatile int getDataResult;
  final CaptureActivity activity;

  CaptureActivity$8(CaptureActivity act) 
  {
        activity = act;
        this.isCaptureFinished = false;
        this.isProcessFinished = false;
        // -1 means no result yet. Only 1000, written by the fetch thread, ends the processing
        // phase.
        this.getDataResult = -1;
  }

  public void run()
  {
    while (true)
    {
      if (this.isCaptureFinished)
      {
        activity.mHandler.post(new CaptureActivity$8$2(this));

        // poll the processing progress until the data has been fetched
        while (true)
        {
          if (this.isProcessFinished)
          {
            activity.mHandler.post(new CaptureActivity$8$4(this));
            return;
          }
          int processCount = Cggen.GetCalcurateCount();
          activity.mHandler.post(new CaptureActivity$8$3(this, processCount));
          if (this.getDataResult == 1000) {
			this.isProcessFinished = true;
          }
          try
          {
            Thread.sleep(1L);
          }
          catch (InterruptedException e)
          {
          }
          if (activity.mForceStopCapture) {
            return;
          }
        }
      }

      int progress = Cggen.GetLastCggenResult();
      // Zero, negative and above-100 readings are not posted. For example, a reading of 0 leaves
      // the bar unchanged.
      if ((progress > 0) && (progress <= 100)) {
      	activity.mHandler.post(new CaptureActivity$8$1(this, progress));
      }

      try
      {
        Thread.sleep(1L);
      }
      catch (InterruptedException e)
      {
      }

      if (activity.mForceStopCapture) {
        break;
      }
    }
  }
}
