/*
 * Shows a square alert dialog whose content frame is rotated to follow the device orientation,
 * with a title, a message, an icon placed by text direction, and positive and negative buttons.
 * Construction runs init, which starts an orientation listener, inflates the layout, sizes the
 * window and applies the initial rotation. The listener, a static nested class holding the dialog,
 * writes mOrientationForRotate and then calls execRotateViewitems to apply it, until onStop
 * disables it. A button click sends a copy of that button's stored Message and then a dismiss
 * message to the same ButtonHandler, so the caller's listener runs before the dialog closes.
 */
package com.velnenor.motiongraphforxperia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RotateDialog extends Dialog implements DialogInterface {
    /**
     * mButtonHandler compares the clicked view with these two fields by reference to decide which
     * stored Message to send.
     */
    Button mPositiveButton;
    Button mNegativeButton;
    /**
     * Null means no action for that button; setButton is the only writer, and from the public
     * setters it stores either null or a message from mHandler whose obj is the caller's listener.
     */
    Message mNegativeButtonMessage;
    Message mPositiveButtonMessage;
    Context mContext;

    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;
    private ImageView mIconRight;
    private FrameLayout mBaseLayout;

    /**
     * The null initializer runs before the constructor body, so the listener that init assigns is
     * not overwritten; onStop clears it again.
     */
    private ExtendedOrientationEventListener mOrientationEventListener = null;
    /**
     * Rotation in degrees for mBaseLayout; the constructor argument seeds it and the listener
     * later replaces it with 0 or -90.
     */
    int mOrientationForRotate = 0;

    /**
     * Constructor
     *
     * @param context
     *            Parent context.
     */
    public RotateDialog(Context context, int rotate) {
        // The two-argument form takes only the rotation; the window always uses the transparent
        // background style.
        super(context, R.style.transparent_background);
        init(context, rotate);
    }

    /**
     * Constructor
     *
     * @param context
     *            Parent context.
     */
    public RotateDialog(Context context, int themeResId, int rotate) {
        super(context, themeResId);
        init(context, rotate);
    }

    /**
     * @param rotateValue 回転値
     */
    final void execRotateViewitems(float rotateValue) {
        // Rotation is applied only when Constants classes the raw angle as landscape or portrait;
        // other angles leave the layout unchanged, and the listener has already updated
        // mOrientationForRotate before calling here.
        if (Constants.isOrientationChangedToLandscape(rotateValue, mContext)
                || Constants.isOrientationChangedToPortrait(rotateValue, mContext)) {
            mBaseLayout.setRotation(getOrientationForRotate());
        }
    }

    private int getOrientationForRotate() {
        return mOrientationForRotate;
    }

    /**
     * Initialize dialog
     *
     * @param context
     *            Parent context.
     */
    private void init(Context context, int rotate) {
        mContext = context;

        // For device orientation
        mOrientationEventListener = new ExtendedOrientationEventListener(this, mContext);
        mOrientationEventListener.enable();

        // The content view must be set before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(R.layout.rotate_alartdialog);
        setDialogSize();

        mTitle = (TextView) findViewById(R.id.alertTitle);

        mMessage = (TextView) findViewById(R.id.message);

        mIcon = (ImageView) findViewById(R.id.icon_left);
        mIconRight = (ImageView) findViewById(R.id.icon_right);

        mPositiveButton = (Button) findViewById(R.id.positive);
        // Both buttons share one click listener, which tells them apart by reference.
        mPositiveButton.setOnClickListener(mButtonHandler);

        mNegativeButton = (Button) findViewById(R.id.negative);
        mNegativeButton.setOnClickListener(mButtonHandler);

        mBaseLayout = (FrameLayout) findViewById(R.id.baselayout);

        // For device orientation
        mOrientationForRotate = rotate;
        // Applies the caller's initial angle at once, before any orientation event arrives.
        mBaseLayout.setRotation(getOrientationForRotate());

        // Touches outside the window do not close it, so the buttons are the way out.
        RotateDialog.this.setCanceledOnTouchOutside(false);
        CommonUtility.applyLayoutDirection(mTitle);
        CommonUtility.applyLayoutDirection(mMessage);
    }

    /**
     * A non-null listener is wrapped in a message from mHandler with what set to the button
     * constant and obj set to the listener; with a null listener the passed msg is stored instead,
     * which from the public setters is null and so clears that button's action. Any constant other
     * than BUTTON_POSITIVE or BUTTON_NEGATIVE throws.
     */
    private void setButton(int whichButton, OnClickListener listener, Message msg) {
        Message buttonMsg = msg;
        if (listener != null) {
            buttonMsg = mHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case BUTTON_POSITIVE:
                mPositiveButtonMessage = buttonMsg;
                break;

            case BUTTON_NEGATIVE:
                mNegativeButtonMessage = buttonMsg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Makes the window a square of 90% of the display's shorter side; e.g. a 1080 x 1920 display
     * gives 1080 * 0.9 = 972, so 972 x 972 pixels, with any fraction truncated by the cast.
     */
    private void setDialogSize() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point outsize = new Point();
        disp.getSize(outsize);

        float scaleRate = 0.9f;
        int baseSize = Math.min(outsize.x, outsize.y);
        int width = (int) (baseSize * scaleRate);
        int height = width;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }

    /**
     * Hides the whole button bar with GONE, so it takes no space.
     */
    public void hideButtonArea() {
        LinearLayout buttonArea = (LinearLayout) findViewById(R.id.buttonbar);
        buttonArea.setVisibility(View.GONE);
    }

    /**
     * Disables and drops this dialog's orientation listener so it stops calling back into it once
     * it is no longer visible.
     */
    @Override
    protected void onStop() {
        // Nothing creates a new listener later, so after the first stop the layout keeps its last
        // rotation even if the dialog is shown again.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }

    /**
     * Set icon
     *
     * @param resId
     *            Resource ID of icon.
     */
    public void setIcon(int resId) {
        // Right-to-left languages use the right-hand icon and hide the left one, and other
        // languages do the reverse, so only one icon shows after this call.
        if (CommonUtility.isRtlLanguage()) {
            mIconRight.setImageResource(resId);
            mIconRight.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setImageResource(resId);
            mIcon.setVisibility(View.VISIBLE);
            mIconRight.setVisibility(View.GONE);
        }
    }

    /**
     * Set message.
     *
     * @param msg
     *            CharSequence of message.
     */
    public void setMessage(CharSequence msg) {
        mMessage.setText(msg);
    }

    /**
     * Set message text size.
     *
     * @param textSize
     *            Message text size.
     */
    public void setMessageTextSize(float textSize) {
        // Zero or negative sizes are ignored; positive values go to TextView.setTextSize, which
        // reads them as scaled pixels (sp).
        if (textSize > 0) {
            mMessage.setTextSize(textSize);
        }
    }

    /**
     * Set negative button visibility.
     *
     * @param visibility
     *            true:visible, false:gone.
     */
    public void setNegativeButtonEnabled(boolean visibility) {
        // GONE rather than INVISIBLE, so the hidden button leaves no gap.
        mNegativeButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Set negative button listener.
     *
     * @param listener
     *            Negative button listener.
     */
    public void setNegativeButtonListener(OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, listener, null);
    }

    /**
     * Set negative button message.
     *
     * @param buttonMessage
     *            Negative button message
     */
    public void setNegativeButtonString(String buttonMessage) {
        mNegativeButton.setText(buttonMessage);
    }

    /**
     * Set positive button visibility.
     *
     * @param visibility
     *            true:visible, false:gone.
     */
    public void setPositiveButtonEnabled(boolean visibility) {
        mPositiveButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Set positive button listener.
     *
     * @param listener
     *            Positive button listener.
     */
    public void setPositiveButtonListener(OnClickListener listener) {
        setButton(BUTTON_POSITIVE, listener, null);
    }

    /**
     * Set positive button message.
     *
     * @param buttonMessage
     *            Positive button message
     */
    public void setPositiveButtonString(String buttonMessage) {
        mPositiveButton.setText(buttonMessage);
    }

    /**
     * Set title.
     *
     * @param resId
     *            Resource ID of title string.
     */
    @Override
    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /**
     * Set title.
     *
     * @param title
     *            Title string.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Static with an explicit dialog reference, through which it reads mContext and writes the
     * rotation.
     */
    static class ExtendedOrientationEventListener extends OrientationEventListener {
        public ExtendedOrientationEventListener(RotateDialog dialog, Context context) {
            super(context);
            this.dialog = dialog;
        }

        final RotateDialog dialog;

        @Override
        public void onOrientationChanged(int rotation) {
            // ORIENTATION_UNKNOWN is reported when the device lies about flat; such events change
            // nothing.
            if (rotation != ORIENTATION_UNKNOWN) {
                // Landscape maps to no rotation and portrait to -90 degrees; an angle that is
                // neither keeps the previous value.
                if (Constants.isOrientationChangedToLandscape(rotation, dialog.mContext)) {
                    dialog.mOrientationForRotate = 0;
                } else if (Constants.isOrientationChangedToPortrait(rotation, dialog.mContext)) {
                    dialog.mOrientationForRotate = -90;
                }
                dialog.execRotateViewitems(rotation);
            }
        }
    }

    /**
     * Assigned as a field initializer, so it already exists when init attaches it in the
     * constructor body.
     */
    private View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == mPositiveButton && mPositiveButtonMessage != null) {
                // Message.obtain copies the stored message, so the original stays unsent and can
                // be copied again on every later click.
                m = Message.obtain(mPositiveButtonMessage);
            } else if (v == mNegativeButton && mNegativeButtonMessage != null) {
                m = Message.obtain(mNegativeButtonMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, this).sendToTarget();
        }
    };

    /**
     * As a plain Handler it binds to the Looper of the thread that builds the dialog, which must
     * have one; it is a field initializer, so it exists before any setter can call setButton.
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
            // DialogInterface's button constants are negative (-1 and -2), so they cannot collide
            // with MSG_DISMISS_DIALOG = 1.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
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
