package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

class CaptureActivity$9
  implements DialogInterface.OnDismissListener
{
  final CaptureActivity activity;
  final RelativeLayout relativeLayoutForSurfaceView;

  CaptureActivity$9(CaptureActivity act, RelativeLayout rl) 
  {
        activity = act;
        relativeLayoutForSurfaceView = rl;
  }

  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // Visibility 0 is View.VISIBLE, showing the preview again.
    this.relativeLayoutForSurfaceView.setVisibility(0);
    activity.mIsCapturing = false;
  }
}
