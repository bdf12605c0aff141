/*
 * Click listener that first closes each overlay the activity reports as open (tutorial dialog,
 * about box, camera option, exposure seek bar). It then hides all buttons, posts a runnable that
 * sets nav visibility to true, and opens the capturing mode selector on the current mode name.
 */
package com.velnenor.motiongraphforxperia;

import android.view.View;

class CaptureActivity$6
  implements View.OnClickListener
{
  final CaptureActivity activity;

  CaptureActivity$6(CaptureActivity act) 
  {
        activity = act;
  }

  public void onClick(View v)
  {
    if (activity.mTutorialDialog != null) {
		activity.removeTutorialDialog();
    }
    if (activity.mIsAboutBoxVisible) {
		activity.removeAboutBox();
    }
    if (activity.mIsCameraOptionVisible) {
		activity.removeCameraOption();
    }
    if (activity.mIsExposureVisible) {
		activity.removeExposureSeekBar();
    }
    activity.setAllButtonsVisibility(false);
    activity.mHandler.post(new CaptureActivity$6$1(this));
    // The selector may be null, and then the click only closes overlays and hides buttons.
    if (activity.mCapturingModeSelector != null) {
    	activity.mCapturingModeSelector.open(activity.mCurrentModeName);
    }
  }
}
