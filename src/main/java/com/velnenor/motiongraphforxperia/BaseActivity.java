/*
 * Base activity that rotates view items to follow the device orientation and computes where a
 * square camera preview and its margins fit on screen. onCreate builds an orientation listener
 * that turns each sensor angle into a rotation of 0 or -90 and passes the raw angle to the
 * subclass's execRotateViewitems. onResume enables the listener and onPause disables it through
 * stopRotate, so callbacks arrive only between those two calls. The layout helpers scale the dp
 * constants by CommonUtility.getDisplayDensity and subtract them from the display size. On phones,
 * the horizontal space left over is split five to three between the left and right preview
 * margins.
 */
package com.velnenor.motiongraphforxperia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseActivity extends Activity {

    protected static final int NAVIGATION_BAR_VERTICAL_WIDTH_DP = 42;

    protected static final int RIGHT_ICON_AREA_WIDTH_DP = 94;

    protected static final int LEFT_ICON_WIDTH_DP = 48;

    protected static final int LEFT_ICON_LEFT_MARGIN = 8;

    protected static final int PREVIEW_TOP_BOTTOM_MARGIN_DP = 40;

    protected static final int TABLET_PREVIEW_TOP_BOTTOM_MARGIN_DP = 60;

    protected static final int TABLET_NAVIGATION_BAR_DP = 48;

    protected static final int TABLET_TOP_BAR_DP = 32;

    protected static final int TABLET_RIGHT_CAMERA_PREVIEW_MARGIN = 340;

    protected static final int TABLET_LEFT_CAMERA_PREVIEW_MARGIN = 340;

    protected Handler mHandler = new Handler();

    /**
     * Starts at 0 before any sensor reading. It keeps its previous value when an angle matches
     * neither the landscape nor the portrait check.
     */
    int mOrientationForRotate = 0;

    private OrientationEventListener mOrientationEventListener = null;

    /**
     * @return Rotation of the view items in degrees, 0 or -90.
     */
    protected int getOrientationForRotate() {
        return mOrientationForRotate;
    }

    protected View.OnTouchListener mOptionButtonTouchListener = new View.OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setBackgroundResource(R.drawable.motion_expand_record_image_button_back_pressed_holo);
            }else if(event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL){
                // Clearing the background on ACTION_UP or ACTION_CANCEL removes the pressed look.
                v.setBackground(null);
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the background swap.
            return false;
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // The listener was already disabled in onPause. Here only the reference is dropped, which
        // is why stopRotate checks for null.
        mOrientationEventListener = null;
        super.onDestroy();
    }

    /**
     * Set orientation for rotate.
     * @param newOrientation NewOrientation
     */
    protected abstract void execRotateViewitems(float newOrientation);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per onCreate but enabled only in onResume. It uses SENSOR_DELAY_UI, so
        // readings arrive at the UI sensor rate.
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int newOrientation) {
                // if device position is flat, ignore.
                if (newOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                // decide orientation for rotate
                if (Constants.isOrientationChangedToLandscape(
                        newOrientation, BaseActivity.this)) {
                    mOrientationForRotate = 0;
                } else if (Constants.isOrientationChangedToPortrait(
                        newOrientation, BaseActivity.this)) {
                    mOrientationForRotate = -90;
                }

                // rotate view items
                execRotateViewitems(newOrientation);

            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRotate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled again on every resume to pair with the disable in onPause.
        mOrientationEventListener.enable();
    }

    protected void stopRotate() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    /**
     *  Get child layout's peripheral margin
     */
    protected float getLayoutFreeSpace() {
        WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Horizontal space left after the dp icon widths (converted to px by the factor from
        // CommonUtility.getDisplayDensity) and a square preview whose side equals the preview height.
        float xPeripherySpace =
                (float)(size.x - ( LEFT_ICON_WIDTH_DP + LEFT_ICON_LEFT_MARGIN + RIGHT_ICON_AREA_WIDTH_DP ) * CommonUtility
                    .getDisplayDensity(this)) - getPreviewWindowSize(false);
        // Example with density 2 and a 1920x1080 display: icons take (48+8+94)*2 = 300 px, the
        // preview takes 1080-40*2*2 = 920 px, leaving 1920-300-920 = 700 px.
        return xPeripherySpace;
    }

    /**
     *  convert current screen size to point.
     */
    protected Point getDisplaySize(){
        WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display disp = window.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        return size;
    }

    /**
     *  @return Window ( preview ) size.
     */
    protected float getPreviewWindowSize(boolean tabletSW) {
        WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display disp = window.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        // The tablet flag picks the larger tablet margins plus the top bar.
        int topBottomMargin = (tabletSW) ? TABLET_PREVIEW_TOP_BOTTOM_MARGIN_DP :PREVIEW_TOP_BOTTOM_MARGIN_DP;
        int menuMargin = (tabletSW) ? TABLET_TOP_BAR_DP :0;

        // Example for a tablet with height 1600 and density 2: 1600 - 60*2*2 - 32*2 = 1296 px. For
        // a phone, the top bar term is 0.
        return (size.y - topBottomMargin * 2 * CommonUtility.getDisplayDensity(this) - menuMargin * CommonUtility.getDisplayDensity(this));
    }

    protected float getCameraPreviewTopBottomMargin(boolean tabletSW, boolean isMenuExpanded) {
        // Only the tablet margin grows by the top bar, and only while the menu is expanded. For
        // example, density 2 gives (32+60)*2 = 184 px expanded and 120 px collapsed.
        return ((tabletSW
                      ? ( (isMenuExpanded ? TABLET_TOP_BAR_DP : 0) + TABLET_PREVIEW_TOP_BOTTOM_MARGIN_DP )
                      : ( PREVIEW_TOP_BOTTOM_MARGIN_DP )) * CommonUtility.getDisplayDensity(this));
    }

    protected float getCameraPreviewLeftMargin(boolean tabletSW) {
        // The 56 dp equals the left icon width plus its margin. With the 700 px example this gives
        // 437.5 + 112 = 549.5 px.
        return (tabletSW
                    ? (TABLET_LEFT_CAMERA_PREVIEW_MARGIN * CommonUtility.getDisplayDensity(this))
                    : (getLayoutFreeSpace()*5/8f) + (56* CommonUtility.getDisplayDensity(this)));
    }

    protected float getCameraPreviewRightMargin(boolean tabletSW) {
        // With the same example: 262.5 + 188 = 450.5 px. The left margin, right margin and 920 px
        // preview then add up to the full 1920 px width.
        return (tabletSW
                ? (TABLET_RIGHT_CAMERA_PREVIEW_MARGIN * CommonUtility.getDisplayDensity(this))
                : (getLayoutFreeSpace()*3/8f) + (RIGHT_ICON_AREA_WIDTH_DP* CommonUtility.getDisplayDensity(this)));
    }

    protected boolean isSw720Dp(){
        // Read from a boolean resource, so the result follows the resource qualifiers of the
        // current configuration.
        return getResources().getBoolean(R.bool.is_sw720_dp);
    }
}
