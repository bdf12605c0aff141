package com.velnenor.motiongraphforxperia;

import com.velnenor.camera.addon.capturingmode.CapturingModeSelector;

class CaptureActivity$CaptureOnModeSelectListener
  implements CapturingModeSelector.OnModeSelectListener
{
  final CaptureActivity activity;

  CaptureActivity$CaptureOnModeSelectListener(CaptureActivity act) 
  {
        activity = act;
  }
  
  public void onModeSelect(String modeName)
  {
    // With no selector, the selection is ignored and the mode and buttons stay unchanged.
    if (activity.mCapturingModeSelector != null)
    {
      activity.mCapturingModeSelector.close();

      activity.mCurrentModeName = modeName;
      activity.setAllButtonsVisibility(true);
    }
  }
}
