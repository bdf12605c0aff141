package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;

/**
 * Closes the whole activity whenever this dialog goes away.
 */
class CaptureActivity$3 implements DialogInterface.OnDismissListener {
    final CaptureActivity activity;

    CaptureActivity$3(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
