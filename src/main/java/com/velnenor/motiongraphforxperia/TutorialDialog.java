/*
 * Shows a two-step tutorial in a square dialog that rotates with the device: step 1 shows an
 * animated image and a Next button, and Next swaps in step 2 with an OK button. init starts an
 * orientation listener, inflates the layout, sizes the window and both tutorial images from the
 * display's shorter side, applies the initial rotation, adjusts the text and starts the step 1
 * animation. The listener writes mOrientationForRotate and calls execRotateViewitems to rotate the
 * base layout, until onStop disables it. Pressing OK sends the stored listener message and then a
 * dismiss message through the same ButtonHandler, so the listener runs before the dialog closes.
 */
package com.velnenor.motiongraphforxperia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TutorialDialog extends Dialog implements DialogInterface {
    /**
     * Design sizes in dp against a 310 dp dialog; each image is scaled by baseSize / 310, so it
     * keeps these proportions at any screen size.
     */
    private static final int DIALOG_BASE_WIDTH_HEIGHT_DP = 310;
    private static final int DIALOG_SIDE_MARGIN_DP = 50;
    private static final int TUTORIAL_IMAGE1_WIDTH_HEIGHT_DP = 153;
    private static final int TUTORIAL_IMAGE2_WIDTH_DP = 310;
    private static final int TUTORIAL_IMAGE2_HEIGHT_DP = 180;

    Button mOkButton;
    private Button mNextButton;
    private FrameLayout mBaseLayout;

    Message mOkButtonMessage;
    Activity mActivity;

    /**
     * The null initializer runs before the constructor body, so init's assignment stands; onStop
     * clears it.
     */
    private ExtendedOrientationEventListener mOrientationEventListener = null;
    /**
     * Rotation in degrees for mBaseLayout, seeded from the constructor and later set to 0 or -90
     * by the listener.
     */
    int mOrientationForRotate = 0;

    /**
     * Constructor
     *
     * @param activity
     *            Parent context.
     */
    public TutorialDialog(Activity activity, int rotate) {
        // The two-argument form takes only the rotation; the window always uses the transparent
        // background style.
        super(activity, R.style.transparent_background);
        init(activity, rotate);
    }

    /**
     * Constructor
     *
     * @param activity
     *            Parent context.
     */
    public TutorialDialog(Activity activity, int themeResId, int rotate) {
        super(activity, themeResId);
        init(activity, rotate);
    }

    /**
     * @param rotateValue 回転値
     */
    final void execRotateViewitems(float rotateValue) {
        // Rotation is applied only when the raw angle counts as landscape or portrait; other
        // angles leave the layout unchanged.
        if (Constants.isOrientationChangedToLandscape(rotateValue, mActivity)
                || Constants.isOrientationChangedToPortrait(rotateValue, mActivity)) {
            mBaseLayout.setRotation(getOrientationForRotate());
        }
    }

    private int getOrientationForRotate() {
        return mOrientationForRotate;
    }

    /**
     * Initialize dialog
     *
     * @param activity
     *            Parent context.
     */
    private void init(Activity activity, int rotate) {
        mActivity = activity;

        // For device orientation
        mOrientationEventListener = new ExtendedOrientationEventListener(this, mActivity);
        mOrientationEventListener.enable();

        // Inflation must come first, because setDialogSize looks up both image views and edits
        // their layout params.
        this.setContentView(R.layout.tutorial_alertdialog);
        setDialogSize();

        mOkButton = (Button) findViewById(R.id.ok);
        mOkButton.setOnClickListener(mButtonHandler);
        mNextButton = (Button) findViewById(R.id.next);

        mBaseLayout = (FrameLayout) findViewById(R.id.baselayout);

        setNextButtonListener();

        // For device orientation
        mOrientationForRotate = rotate;
        mBaseLayout.setRotation(getOrientationForRotate());

        TutorialDialog.this.setCanceledOnTouchOutside(false);
        setTextViews();

        // The step 1 image's background must be an AnimationDrawable or this cast throws; the
        // animation starts at construction.
        ImageView step1ImageView = (ImageView) findViewById(R.id.step1_image);
        AnimationDrawable tutorialAnimation = (AnimationDrawable) step1ImageView.getBackground();
        tutorialAnimation.start();
    }

    private void setDialogSize() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point outsize = new Point();
        disp.getSize(outsize);

        // Dialog
        float scaleRate = 0.95f;
        // Scales the shorter display side by (smaller standard size - 50) / smaller standard size,
        // multiplying before dividing so that integer division loses little. E.g. if the smaller
        // standard size were 360, a 1080 px side would give 1080 * 310 / 360 = 930.
        int baseSize = (Math.min(outsize.x, outsize.y)
                * (Math.min(Constants.STANDARD_DISPLAY_SIZE_HEIGHT_DP,
                        Constants.STANDARD_DISPLAY_SIZE_WIDTH_DP) - DIALOG_SIDE_MARGIN_DP))
                / Math.min(Constants.STANDARD_DISPLAY_SIZE_HEIGHT_DP,
                        Constants.STANDARD_DISPLAY_SIZE_WIDTH_DP);

        // set dialog size
        int width = (int) Math.min(Math.min(outsize.x, outsize.y) * scaleRate, baseSize);
        // The window is square, and its side is the smaller of 95% of the short side and baseSize,
        // so in the example it is min(1026, 930) = 930 px.
        int height = width;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);

        // Image1
        int image1VertSize = baseSize * TUTORIAL_IMAGE1_WIDTH_HEIGHT_DP / DIALOG_BASE_WIDTH_HEIGHT_DP;

        // set image size
        ImageView step1ImageView = (ImageView) findViewById(R.id.step1_image);
        // Image 1 is a square of baseSize * 153 / 310, which is 459 px for baseSize 930; this cast
        // requires its parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) step1ImageView.getLayoutParams();
        layoutParams.width = image1VertSize;
        layoutParams.height = image1VertSize;
        step1ImageView.setLayoutParams(layoutParams);

        // Image2
        int image2HorizSize = baseSize * TUTORIAL_IMAGE2_WIDTH_DP / DIALOG_BASE_WIDTH_HEIGHT_DP;
        // Image 2 is baseSize * 310 / 310 wide, which is simply baseSize, and baseSize * 180 / 310
        // tall, so 930 x 540 for baseSize 930.
        int image2VertSize = baseSize * TUTORIAL_IMAGE2_HEIGHT_DP / DIALOG_BASE_WIDTH_HEIGHT_DP;

        // set image size
        ImageView step2ImageView = (ImageView) findViewById(R.id.step2_image);
        // This cast requires the step 2 image's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) step2ImageView.getLayoutParams();
        layoutParams2.width = image2HorizSize;
        layoutParams2.height = image2VertSize;
        step2ImageView.setLayoutParams(layoutParams2);
    }

    /**
     * Next has its own listener that only advances to step 2 and does not dismiss.
     */
    private void setNextButtonListener() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOkButtonEnable();
            }
        });
    }

    /**
     * Only BUTTON_POSITIVE is accepted and anything else throws. A non-null listener becomes an
     * mHandler message with what = BUTTON_POSITIVE and obj = the listener; a null listener stores
     * the null msg and removes the OK action.
     */
    private void setOkButton(int whichButton, OnClickListener listener, Message msg) {
        Message buttonMsg = msg;
        if (listener != null) {
            buttonMsg = mHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case BUTTON_POSITIVE:
                mOkButtonMessage = buttonMsg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Switches one way from step 1 to step 2: Next and the step 1 container are set GONE, and OK
     * and the step 2 layout are shown. Nothing here leads back to step 1.
     */
    final void setOkButtonEnable() {
        mNextButton.setVisibility(View.GONE);
        mNextButton.setEnabled(false);

        FrameLayout step1Container = (FrameLayout) findViewById(R.id.step1_container);
        step1Container.setVisibility(View.GONE);

        mOkButton.setVisibility(View.VISIBLE);
        mOkButton.setEnabled(true);

        FrameLayout step2Layout = (FrameLayout) findViewById(R.id.step2_layout);
        step2Layout.setVisibility(View.VISIBLE);
    }

    private void setTextViews() {
        TextView messageTextView1 = (TextView) findViewById(R.id.step1_text);
        CommonUtility.applyLayoutDirection(messageTextView1);

        TextView messageTextView2 = (TextView) findViewById(R.id.step2_text);
        CommonUtility.applyLayoutDirection(messageTextView2);
        // Divides the step 2 text's pixel size by the system font scale, which defaults to 1.0
        // when the setting is absent, so that text stays at its unscaled size. E.g. 26 px at scale
        // 1.3 becomes 20 px. Step 1 text keeps the user's scaling.
        messageTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextView2.getTextSize()
                / Settings.System.getFloat(mActivity.getContentResolver(),
                        Settings.System.FONT_SCALE, 1.0f));
    }

    @Override
    protected void onStop() {
        // Nothing re-creates the listener later, so rotation tracking ends for this instance after
        // its first stop.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }

    /**
     * Set positive button listener.
     *
     * @param listener
     *            Positive button listener.
     */
    public void setOkButtonListener(OnClickListener listener) {
        // OK is the only button whose action can be set; Next always just advances.
        setOkButton(BUTTON_POSITIVE, listener, null);
    }

    static class ExtendedOrientationEventListener extends OrientationEventListener {
        public ExtendedOrientationEventListener(TutorialDialog dialog, Context context) {
            super(context);
            this.dialog = dialog;
        }

        final TutorialDialog dialog;

        @Override
        public void onOrientationChanged(int rotation) {
            // Unknown (near-flat) readings are skipped. Landscape maps to 0 and portrait to -90,
            // and other angles keep the previous value.
            if (rotation != ORIENTATION_UNKNOWN) {
                if (Constants.isOrientationChangedToLandscape(rotation, dialog.mActivity)) {
                    dialog.mOrientationForRotate = 0;
                } else if (Constants.isOrientationChangedToPortrait(rotation, dialog.mActivity)) {
                    dialog.mOrientationForRotate = -90;
                }
                dialog.execRotateViewitems(rotation);
            }
        }
    }

    /**
     * Assigned as a field initializer, so it exists when init attaches it to the OK button; Next
     * uses its own listener and never reaches this one.
     */
    private View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == mOkButton && mOkButtonMessage != null) {
                // The stored message is copied, so the original can be sent again on every click.
                m = Message.obtain(mOkButtonMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, this).sendToTarget();
        }
    };

    /**
     * Binds to the Looper of the thread that builds the dialog, which must have one.
     */
    ButtonHandler mHandler = new ButtonHandler(this);

    private static final class ButtonHandler extends Handler {
        private static final int MSG_DISMISS_DIALOG = 1;
        private Dialog mDialog;

        public ButtonHandler(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // DialogInterface.BUTTON_POSITIVE is -1, which is distinct from MSG_DISMISS_DIALOG
                // = 1.
                case DialogInterface.BUTTON_POSITIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog,
                            msg.what);
                    break;

                case MSG_DISMISS_DIALOG:
                    mDialog.dismiss();
                default:
                    break;
            }
        }
    }
}
