package com.velnenor.motiongraphforxperia;

import android.view.View;

import com.velnenor.motiongraphforxperia.capture.CameraOptionInfo;

/**
 * Selects the daylight white balance entry: its display text is matched against the available
 * list, and the parallel index list gives the mode stored and saved.
 */
class CaptureActivity$27 implements View.OnClickListener {
    final CaptureActivity activity;
    final CameraOptionInfo availableWBInfo;
    final int indexDaylight;
    final String[] availableWBList;
    final String[] availableWBIndexList;

    CaptureActivity$27(CaptureActivity activity, CameraOptionInfo availableWBInfo,
            int indexDaylight, String[] availableWBList, String[] availableWBIndexList) {
        this.activity = activity;
        this.availableWBInfo = availableWBInfo;
        this.indexDaylight = indexDaylight;
        this.availableWBList = availableWBList;
        this.availableWBIndexList = availableWBIndexList;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        String text = (String)availableWBInfo.mAvailableItemTextArray.get(indexDaylight);
        for (int i = 0; i < availableWBList.length; i++) {
            if (availableWBList[i].compareTo(text) == 0) {
                activity.mWBListIndex = activity.mWBList
                        .indexOf(availableWBIndexList[i]);
                activity.saveWbPreference();
                activity.setWBIconStatus();
                activity.setExposureWBIcon();
                break;
            }
        }
    }
}
