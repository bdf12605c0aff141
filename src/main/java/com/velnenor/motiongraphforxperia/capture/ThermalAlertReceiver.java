package com.velnenor.motiongraphforxperia.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the camera heat alert and reports it as an error exit while the thermal service is
 * bound.
 */
public class ThermalAlertReceiver extends BroadcastReceiver {
    private static final String ACTION_CAMERA_HEATED_OVER_CRITICAL =
            "com.sonyericsson.psm.action.CAMERA_HEATED_OVER_CRITICAL";

    private final ErrorExitListener mListener;
    /**
     * Starts false, so any alert that arrives before bindThermalService is dropped.
     */
    private boolean mIsBound = false;

    /**
     * Constructor
     * @param context Context
     * @param listener Listener told of the heat alert
     */
    public ThermalAlertReceiver(final Context context, final ErrorExitListener listener) {
        // The context is not kept; only the listener is.
        this.mListener = listener;
    }

    /**
     * Start reporting heat alerts.
     */
    public void bindThermalService() {
        this.mIsBound = true;
    }

    /**
     * Stop reporting heat alerts.
     */
    public void unbindThermalService() {
        this.mIsBound = false;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Alerts are reported only while bound, and only for this action. A null action fails
        // equals rather than throwing.
        if (this.mIsBound && ACTION_CAMERA_HEATED_OVER_CRITICAL.equals(intent.getAction())) {
            this.mListener.onErrorExit();
        }
    }
}
