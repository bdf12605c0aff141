/*
 * Stand-in for the camera add-on library's capturing-mode selector, which the device's camera
 * supplies at run time. It is a plain stand-in for the host camera's mode switcher: open(mode)
 * shows in the given ViewGroup one entry for that mode and one for the plain camera, and reports
 * a pick through OnModeSelectListener (the plain camera as null).
 */
package com.velnenor.camera.addon.capturingmode;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class CapturingModeSelector {
    public static final String CAMERA_ENTRY_TEXT = "Camera";

    public interface OnModeSelectListener {
        void onModeSelect(String modeName);
    }

    public interface OnModeFinishListener {
        void onModeFinish();
    }

    private final Context mContext;
    private final ViewGroup mParent;
    private LinearLayout mSelectorView = null;
    private OnModeSelectListener mSelectListener = null;
    private OnModeFinishListener mFinishListener = null;
    private float mRotation = 0;

    public CapturingModeSelector(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void setOnModeSelectListener(OnModeSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnModeFinishListener(OnModeFinishListener listener) {
        mFinishListener = listener;
    }

    public void open(String modeName) {
        close();
        mSelectorView = new LinearLayout(mContext);
        mSelectorView.setOrientation(LinearLayout.VERTICAL);
        mSelectorView.setRotation(mRotation);
        mSelectorView.addView(createEntry(modeName, modeName));
        mSelectorView.addView(createEntry(CAMERA_ENTRY_TEXT, null));
        mParent.addView(mSelectorView);
    }

    private Button createEntry(String text, final String modeName) {
        Button entry = new Button(mContext);
        entry.setText(text);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    mSelectListener.onModeSelect(modeName);
                }
            }
        });
        return entry;
    }

    public void close() {
        if (mSelectorView != null) {
            mParent.removeView(mSelectorView);
            mSelectorView = null;
        }
    }

    public boolean isOpened() {
        return mSelectorView != null;
    }

    public void release() {
        close();
        mSelectListener = null;
        mFinishListener = null;
    }

    public void setUiOrientation(int orientation) {
        mRotation = (orientation == Configuration.ORIENTATION_PORTRAIT) ? -90 : 0;
        if (mSelectorView != null) {
            mSelectorView.setRotation(mRotation);
        }
    }
}
