/*
 * Runnable posted by CaptureActivity$6's onClick that calls setNavVisibility(true) on the
 * activity's mNavBarController once the handler runs it.
 */
package com.velnenor.motiongraphforxperia;

class CaptureActivity$6$1
  implements Runnable
{
  final CaptureActivity$6 clickListener;

  CaptureActivity$6$1(CaptureActivity$6 clickListener) 
  {
        this.clickListener = clickListener;
  }

  public void run()
  {
    clickListener.activity.mNavBarController.setNavVisibility(true);
  }
}
