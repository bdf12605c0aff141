/*
 * Runnable that calls cleanUp on the activity it holds, on whatever thread runs it.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$35
  implements Runnable
{
  final CaptureActivity activity;

  CaptureActivity$35(CaptureActivity act) 
  {
        activity = act;
  }

  public void run()
  {
    activity.cleanUp();
  }
}
