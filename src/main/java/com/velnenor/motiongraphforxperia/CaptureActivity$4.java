/*
 * Dismiss listener tied to the activity whose onDismiss is empty, so dismissing its dialog starts
 * no further action.
 */
package com.velnenor.motiongraphforxperia;

import android.content.DialogInterface;

class CaptureActivity$4 
		implements DialogInterface.OnDismissListener 
{
	final CaptureActivity activity;

	CaptureActivity$4(CaptureActivity act) 
	{
		activity = act;
	}
	public void onDismiss(DialogInterface dialog) 
	{
	}
}
