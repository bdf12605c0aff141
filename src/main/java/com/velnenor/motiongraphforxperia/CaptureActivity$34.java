/*
 * Dismiss listener that finishes the activity it holds as soon as its dialog is dismissed,
 * whatever caused the dismissal.
 */
package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;

class CaptureActivity$34
  implements DialogInterface.OnDismissListener
{
  final CaptureActivity activity;

  CaptureActivity$34(CaptureActivity act) 
  {
        activity = act;
  }

  public void onDismiss(DialogInterface dialog)
  {
    activity.finish();
  }
}
