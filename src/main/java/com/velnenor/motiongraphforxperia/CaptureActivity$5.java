/*
 * Runnable that, when run, calls setNavVisibility(false) on the activity's mNavBarController.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$5
  implements Runnable
{
  final CaptureActivity activity;

  CaptureActivity$5(CaptureActivity act) 
  {
        activity = act;
  }

  public void run()
  {
    activity.mNavBarController.setNavVisibility(false);
  }
}
