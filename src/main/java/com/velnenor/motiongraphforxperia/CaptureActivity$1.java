package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;

/**
 * Closes the whole activity whenever this dialog goes away, whether by a button, back key or
 * cancel.
 */
class CaptureActivity$1 implements DialogInterface.OnDismissListener {
    final CaptureActivity activity;

    CaptureActivity$1(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
