package com.velnenor.motiongraphforxperia;

import android.view.View;

import com.velnenor.motiongraphforxperia.capture.CameraOptionInfo;

/**
 * Selects the cloudy white balance entry: its display text is matched against the available list,
 * and the parallel index list gives the mode stored and saved.
 */
class CaptureActivity$26 implements View.OnClickListener {
    final CaptureActivity activity;
    final CameraOptionInfo availableWBInfo;
    final int indexCloud;
    final String[] availableWBList;
    final String[] availableWBIndexList;

    CaptureActivity$26(CaptureActivity activity, CameraOptionInfo availableWBInfo, int indexCloud,
            String[] availableWBList, String[] availableWBIndexList) {
        this.activity = activity;
        this.availableWBInfo = availableWBInfo;
        this.indexCloud = indexCloud;
        this.availableWBList = availableWBList;
        this.availableWBIndexList = availableWBIndexList;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDownTimer();
        String text = (String)availableWBInfo.mAvailableItemTextArray.get(indexCloud);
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
