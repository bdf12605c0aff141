package com.velnenor.motiongraphforxperia;

import com.velnenor.camera.addon.capturingmode.CapturingModeSelector;

class CaptureActivity$CaptureOnModeFinishListener
  implements CapturingModeSelector.OnModeFinishListener
{
  final CaptureActivity activity;

  CaptureActivity$CaptureOnModeFinishListener(CaptureActivity act) 
  {
        activity = act;
  }
  
  /**
   * Closes the selector before ending the activity.
   */
  public void onModeFinish()
  {
    if (activity.mCapturingModeSelector != null) {
      activity.mCapturingModeSelector.close();
    }
    activity.finish();
  }
}
