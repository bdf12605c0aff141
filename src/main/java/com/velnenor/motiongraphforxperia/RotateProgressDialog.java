/*
 * Extends the rotating dialog with a determinate progress bar, a count text such as "30/120" and a
 * bold percent text such as "25%". The setters change the bar and then call valueChange, which
 * keeps at most one refresh message pending on mProgressHandler. The handler reads the bar's
 * current progress and max when it runs, so several updates in one pass of the message loop
 * produce one redraw.
 */
package com.velnenor.motiongraphforxperia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Progress dialog including support for rotation.
 */
public class RotateProgressDialog extends RotateDialog {
    ProgressBar mProgressBar = null;

    TextView mProgressTextView = null;

    TextView mRatioTextView = null;

    String mProgressTextFormat = null;

    NumberFormat mProgressRatioFormat = null;

    /**
     * Constructor
     *
     * @param context Parent context.
     */
    public RotateProgressDialog(Context context, int rotate) {
        super(context, rotate);
        // Runs after RotateDialog's constructor has inflated the layout, so the progress views can
        // be found.
        initProgress();
    }

    /**
     * Constructor
     *
     * @param context Parent context.
     */
    public RotateProgressDialog(Context context, int themeResId, int rotate) {
        super(context, themeResId, rotate);
        initProgress();
    }

    private void initProgress() {
        mProgressTextFormat = "%d/%d";
        mProgressRatioFormat = NumberFormat.getPercentInstance();
        // Percent format in the default locale with no fraction digits, so a ratio of 0.25 shows
        // as "25%".
        mProgressRatioFormat.setMaximumFractionDigits(0);

        RelativeLayout progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // The progress area is made visible here for this subclass.
        progressLayout.setVisibility(View.VISIBLE);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mProgressBar.setIndeterminate(false);
        mProgressTextView = (TextView) findViewById(R.id.progress_number);
        mRatioTextView = (TextView) findViewById(R.id.progress_percent);

        CommonUtility.applyLayoutDirection(mProgressTextView);
        CommonUtility.applyLayoutDirection(mRatioTextView);

        valueChange();
        RotateProgressDialog.this.setCanceledOnTouchOutside(false);
    }

    private void valueChange() {
        // hasMessages(0) keeps the queue to one pending refresh, since the handler always reads
        // the latest values anyway.
        if (mProgressHandler != null && !mProgressHandler.hasMessages(0)) {
            mProgressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Set maximum progress
     *
     * @param max Maximum progress
     */
    public void setMax(int max) {
        if (mProgressBar != null) {
            mProgressBar.setMax(max);
            valueChange();
        }
    }

    /**
     * Set message
     *
     * @param msg CharSequence of message
     */
    @Override
    public void setMessage(CharSequence msg) {
        // The call is dropped until initProgress has set mProgressBar.
        if (mProgressBar != null) {
            super.setMessage(msg);
        }
    }

    /**
     * Set progress
     *
     * @param value Current progress
     */
    public void setProgress(int value) {
        mProgressBar.setProgress(value);
        valueChange();
    }

    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so refreshes run there.
     * E.g. progress 30 of max 120 shows "30/120", and 30 / 120 = 0.25 is formatted "25%" and
     * bolded over its whole length.
     */
    private Handler mProgressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int progress = mProgressBar.getProgress();
            int max = mProgressBar.getMax();
            if (mProgressTextFormat != null) {
                mProgressTextView.setText(String.format(mProgressTextFormat, progress, max));
            } else {
                mProgressTextView.setText("");
            }
            if (mProgressRatioFormat != null) {
                double percent = (double) progress / max;
                Spannable percentText = new SpannableString(mProgressRatioFormat.format(percent));
                percentText.setSpan(new StyleSpan(Typeface.BOLD), 0, percentText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRatioTextView.setText(percentText);
            } else {
                mRatioTextView.setText("");
            }
            return true;
        }
    });
}
