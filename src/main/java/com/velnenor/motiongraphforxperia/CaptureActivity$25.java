package com.velnenor.motiongraphforxperia;

import android.view.View;

import com.velnenor.motiongraphforxperia.capture.CameraOptionInfo;

/**
 * Selects the auto white balance entry: its display text is matched against the available list,
 * and the parallel index list gives the mode stored and saved.
 */
class CaptureActivity$25 implements View.OnClickListener {
    final CaptureActivity activity;
    final CameraOptionInfo availableWBInfo;
    final int indexAuto;
    final String[] availableWBList;
    final String[] availableWBIndexList;

    CaptureActivity$25(CaptureActivity activity, CameraOptionInfo availableWBInfo, int indexAuto,
            String[] availableWBList, String[] availableWBIndexList) {
        this.activity = activity;
        this.availableWBInfo = availableWBInfo;
        this.indexAuto = indexAuto;
        this.availableWBList = availableWBList;
        this.availableWBIndexList = availableWBIndexList;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        String text = (String)availableWBInfo.mAvailableItemTextArray.get(indexAuto);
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
