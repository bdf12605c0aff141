package com.velnenor.motiongraphforxperia;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Polled once a second while a call is active; resumes the page when the call is idle, otherwise
 * reposts itself.
 */
class CaptureActivity$2 implements Runnable {
    final CaptureActivity activity;

    CaptureActivity$2(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPhoneStateCheckCount++;
        // Give up after 180 seconds of one-second checks
        if (activity.mPhoneStateCheckCount * 1000 >= 180000) {
            if (activity.mPhoneStateCallingDialog != null) {
                activity.mPhoneStateCallingDialog.dismiss();
                activity.mPhoneStateCallingDialog = null;
            }
            activity.finish();
        } else {
            TelephonyManager manager = (TelephonyManager)activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                if (activity.mPhoneStateCallingDialog != null) {
                    activity.mPhoneStateCallingDialog.dismiss();
                    activity.mPhoneStateCallingDialog = null;
                }
                activity.setPage();
            } else {
                activity.mHandler.postDelayed(
                        activity.mPhoneStatusCheckRunnable,
                        1000L);
            }
        }
    }
}
