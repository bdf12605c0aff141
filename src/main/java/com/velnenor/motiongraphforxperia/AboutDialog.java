package com.velnenor.motiongraphforxperia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This dialog displays the about information.
 */
public class AboutDialog extends Dialog implements DialogInterface {

    /**
     * the parent Activity
     */
    Activity mActivity;

    /**
     * OK button.
     */
    Button mOkButton;

    /**
     * Message used by OK button.
     */
    Message mOkButtonMessage;

    /**
     * The orientation currently it is set to the UI.
     */
    int mOrientationForRotate = 0;

    /**
     * Extended orientation listener.
     */
    private static ExtendedOrientationEventListener mOrientationEventListener = null;

    /**
     * Instance of a child class of the FrameLayout which serves as the base layout of View items in
     * this Dialog.
     */
    private FrameLayout mBaseLayout;

    /**
     * Subtracted from a 360-unit base in setDialogSize, so the dialog side is 310/360 (about 86%)
     * of the shorter display edge.
     */
    private static final int DIALOG_SIDE_MARGIN_DP = 50;

    /**
     * Created an AboutDialog. 
     * @param activity an activity.
     * @param newOrientation the orientation of activity.
     */
    public AboutDialog(final Activity activity, final int newOrientation) {
        super(activity, R.style.AlertDialogCustom);
        init(activity, newOrientation);
    }

    /**
     * Created an AboutDialog with the given theme.
     * @param activity an activity.
     * @param theme the dialog theme.
     * @param newOrientation the orientation of activity.
     */
    public AboutDialog(final Activity activity, final int theme, final int newOrientation) {
        super(activity, theme);
        init(activity, newOrientation);
    }

    /**
     * Click listener of the OK button.
     */
    private View.OnClickListener mButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {

            // Compose the message to dispatch.
            Message m = null;
            if (v == mOkButton && mOkButtonMessage != null) {
                // A copy is sent so the stored template message can be reused on every click.
                m = Message.obtain(mOkButtonMessage);
            }
            if (m != null) {
                // Runs the listener from setOkButtonListener through the handler, which also
                // dismisses the dialog.
                m.sendToTarget();
            }

            // Posting the message to dismiss ourselves.
            mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, this).sendToTarget();
        }
    };

    /**
     * Internal handler to dispatch OK message.
     */
    ButtonHandler mHandler = new ButtonHandler(this);

    /**
     *  Set orientation for rotate.
     *  @param newOrientation orientation(degree) to be rotated.
     */
    final void execRotateViewitems(final float newOrientation) {
        // if changed orientation, rotate view items.
        if (Constants.isOrientationChangedToLandscape(newOrientation, mActivity)
            || Constants.isOrientationChangedToPortrait(newOrientation, mActivity)) {
            // Applies the value stored by the orientation listener just before this call; when
            // neither check matches, the rotation is left unchanged.
            mBaseLayout.setRotation((getOrientationForRotate()));
        }
    }

    private int getOrientationForRotate() {
        return mOrientationForRotate;
    }

    private void init(Activity activity, int newOrientation) {
        mActivity = activity;
        // The listener field is static, so a second dialog replaces the first one's listener, and
        // onStop of either dialog disables whichever is current.
        mOrientationEventListener = new ExtendedOrientationEventListener(mActivity);
        mOrientationEventListener.enable();
        
        // define layout
        setContentView(R.layout.about_dialog);
        // Runs after setContentView so the window attributes apply to the window that holds the
        // inflated layout.
        setDialogSize();
        
        // define ok button. if press button and dismiss dialog.
        mOkButton = (Button)findViewById(R.id.ok_button);
        mOkButton.setOnClickListener(mButtonHandler);
        mBaseLayout = (FrameLayout)findViewById(R.id.baseLayout);
        // Must run after mHandler is set up, because setOkButton obtains its message from that
        // handler.
        setOkButtonListener();
        
        // rotate layout if needed
        mOrientationForRotate = newOrientation;
        // Applies the caller's starting orientation right away instead of waiting for the first
        // sensor event.
        mBaseLayout.setRotation(getOrientationForRotate());
        setCanceledOnTouchOutside(false);

        setVersionText();

        LinearLayout nameLayout = (LinearLayout)findViewById(R.id.name_list_layout);
        for(int i = 0; i < nameLayout.getChildCount(); ++i) {
            View child = nameLayout.getChildAt(i);
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                CommonUtility.applyLayoutDirection(text);
            }
        }

        TextView licenseText = (TextView)findViewById(R.id.dialog_texture_foot);
        CommonUtility.applyLayoutDirection(licenseText);

    }

    /**
     * Set the dialog size.
     * The dialog is square; its side is the smaller display dimension scaled by
     * (360 - DIALOG_SIDE_MARGIN_DP) / 360, but never more than 95% of that dimension.
     */
    private void setDialogSize() {
        // get device width and height
        WindowManager windowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowManager.getDefaultDisplay();
        Point dispSize = new Point();
        disp.getSize(dispSize);

        // decide dialog's width and height
        int baseSize = Math.min(Constants.STANDARD_DISPLAY_SIZE_HEIGHT_DP,
                Constants.STANDARD_DISPLAY_SIZE_WIDTH_DP);
        // Both bounds scale the shorter edge: for a 1080x1920 display, 1080 * 0.95 = 1026 and 1080
        // * 310 / 360 = 930, so the side is 930 px. The integer division truncates before the
        // cast.
        int size = (int)Math.min(Math.min(dispSize.x, dispSize.y) * 0.95f,
                Math.min(dispSize.x, dispSize.y) * (baseSize - DIALOG_SIDE_MARGIN_DP) / baseSize);

        // set dialog size
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height are equal so the content stays square and fits whether the base layout
        // is rotated by 0 or -90 degrees.
        params.width = size;
        params.height = size;
        getWindow().setAttributes(params);
    }

    /**
     * Set the message dispatched when the OK button is pressed.
     */
    private void setOkButton(int whichButton, DialogInterface.OnClickListener listener, Message msg) {
        Message m = null;

        if (listener != null) {
            // The listener travels as m.obj and is cast back to DialogInterface.OnClickListener in
            // ButtonHandler.handleMessage.
            m = mHandler.obtainMessage(whichButton, listener);
        } else {
            m = msg;
        }
            
        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                mOkButtonMessage = m;
                break;

            default:
                // Only the positive button exists in this layout; any other id fails at once.
                throw new IllegalArgumentException("Button does not exist");
        }

    }

    /**
     * Set Ok button listener.
     */
    private void setOkButtonListener() {
        setOkButton(BUTTON_POSITIVE, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        }, null);
    }

    /**
     * Set Version Text.
     */
    private void setVersionText() {
        PackageManager pm = mActivity.getPackageManager();
        String version;
        try {
            version = pm.getPackageInfo(mActivity.getPackageName(),PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the version cannot be read, the version text keeps its layout default.
            return;
        }

        TextView versionText = (TextView)findViewById(R.id.about_version);
        versionText.setText(version);

    }

    /**
     * Event being called after disposal dialog.
     */
    @Override
    protected void onStop() {
        // The listener is set to null so a second onStop does nothing.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }

    /**
     * Handler for OK buttons.
     */
    final static class ButtonHandler extends Handler {

        // Message value to dismiss the dialog
        private static final int MSG_DISMISS_DIALOG = 1;

        private Dialog mDialog;
        
        public ButtonHandler(Dialog dialog) {
            mDialog = dialog;
        }
        
        @Override
        public final void handleMessage(Message m) {
            switch (m.what) {
                
                // The message's what is BUTTON_POSITIVE (-1), which cannot collide with
                // MSG_DISMISS_DIALOG (1).
                case BUTTON_POSITIVE:
                    ((DialogInterface.OnClickListener) m.obj).onClick(mDialog, m.what);
                    break;

                case MSG_DISMISS_DIALOG:
                    mDialog.dismiss();
                	break;
            }
        }
    }

    //============================== inner class ===================================================
    /**
     * Extended orientation listener.
     */
    class ExtendedOrientationEventListener extends OrientationEventListener{

        public ExtendedOrientationEventListener(Context context) {
            super(context);
        }

        /** Called when orientation changed. */
        @Override
        public void onOrientationChanged(int newOrientation) {

            // if device position is flat, ignore.
            if (newOrientation == ORIENTATION_UNKNOWN) {
                // ORIENTATION_UNKNOWN is reported while the device lies flat; rotating on it would
                // give a meaningless angle.
                return;
            }

            // decide orientation for rotate
            if (Constants.isOrientationChangedToLandscape(newOrientation, mActivity)) {
                mOrientationForRotate = 0;
            } else if (Constants.isOrientationChangedToPortrait(newOrientation, mActivity)) {
                // A -90 degree turn of the base layout shows the landscape-fixed UI upright in
                // portrait.
                mOrientationForRotate = -90;
            }

            // rotate view items
            execRotateViewitems(newOrientation);

        }
    }
}
