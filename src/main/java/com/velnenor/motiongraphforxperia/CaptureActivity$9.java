/*
 * Dismiss listener that, when its dialog closes, makes the given RelativeLayout visible again and
 * clears the activity's mIsCapturing flag.
 */
package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

class CaptureActivity$9
  implements DialogInterface.OnDismissListener
{
  final CaptureActivity activity;
  /**
   * Layout passed in at construction; the listener changes only its visibility.
   */
  final RelativeLayout relativeLayoutForSurfaceView;

  CaptureActivity$9(CaptureActivity act, RelativeLayout rl) 
  {
        activity = act;
        relativeLayoutForSurfaceView = rl;
  }

  public void onDismiss(DialogInterface dialog)
  {
    // Shows the preview again.
    this.relativeLayoutForSurfaceView.setVisibility(View.VISIBLE);
    activity.mIsCapturing = false;
  }
}
