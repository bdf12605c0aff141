package com.velnenor.motiongraphforxperia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class CaptureActivity$10 implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CaptureActivity$10(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the first-run flag in memory and persists false, so the first-run dialog is not
     * offered again on the next launch.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mIsFirstExecuting = false;
        SharedPreferences pref = activity.getSharedPreferences(activity
                .getString(R.string.tutorial_contents), Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean(activity.getString(R.string.tutorial_first),
                activity.mIsFirstExecuting);
        // commit() writes synchronously on the calling thread and returns only after the value is
        // stored.
        editor.commit();
    }
}
