/*
 * Shows the camera preview on a SurfaceView. When the surface is created, it sizes the view to the
 * selected preview size, sets the camera's display rotation, attaches the surface and starts the
 * preview. A touch-down triggers the handler's autofocus, and destroying the surface disposes the
 * handler. The handler must be opened, set up and prepared before the surface appears.
 */
package com.velnenor.motiongraphforxperia.capture;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * カメラのプレビュー表示クラス
 */
public class CggenCameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * カメラデータ
     */
    private SurfaceHolder mHolder;
    private CggenCameraHandler mCameraHandler;
    private boolean mIsSurfaceCreated = false;
    private int mCameraIndex;
    private Activity mActivity;

    public CggenCameraPreview(Activity activity, CggenCameraHandler cameraHandler,
                              int cameraIndex) {
        // The view is built on the application context, while mActivity is kept to read the
        // display rotation.
        super(activity.getApplicationContext());

        mCameraHandler = cameraHandler;
        mCameraIndex = cameraIndex;

        mActivity = activity;

        mHolder = getHolder();
        mHolder.addCallback(this);

    }

    /**
     * レイアウトを設定する
     *
     * @param width  必要レイアウトの幅
     * @param height 必要レイアウトの高さ
     */
    private void setCameraDisplayOrientation(int width, int height) {

        ViewGroup.LayoutParams params = this.getLayoutParams();

        android.hardware.Camera.CameraInfo cameraInfo =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(mCameraIndex, cameraInfo);
        android.view.Display display =
                mActivity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        int swap;
        // At ROTATION_0 and ROTATION_180 width and height are swapped; at 90 and 270, and for any
        // other value (taken as 90), they are not.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                swap = width;
                width = height;
                height = swap;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                swap = width;
                width = height;
                height = swap;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 90;
                break;
        }

        int result;
        // A front camera mirrors, so its angle is added and then inverted: orientation 270 with
        // degrees 90 gives 0, then (360 - 0) % 360 = 0. For a back camera with orientation 90 at
        // ROTATION_0 the result is 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 向きが90度の内カメラは270度として扱う
            result =
                    ((cameraInfo.orientation == 90 ? 270
                            : cameraInfo.orientation) + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }

        float resizeWidth = width;
        float resizeHeight = height;

        // Orders the pair so resizeWidth holds the shorter side and resizeHeight the longer.
        if (resizeWidth > resizeHeight) {
            resizeWidth = height;
            resizeHeight = width;
        }

        // The smaller of the two ratios makes the preview fit inside the view. For 720x1280 in a
        // 1080x1920 view the ratios are 1920/720 = 2.67 and 1080/1280 = 0.84, so the view becomes
        // 1080 wide and 607 high.
        float resizeRatio = getHeight() / resizeWidth;
        float resizeRatio2 = getWidth() / resizeHeight;

        float resizeRatioFinal = resizeRatio < resizeRatio2 ? resizeRatio
                : resizeRatio2;

        params.height = (int) (resizeWidth * resizeRatioFinal);
        params.width = (int) (resizeHeight * resizeRatioFinal);

        mCameraHandler.getActiveCamera().setDisplayOrientation(result);

        this.setLayoutParams(params);

    }

    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.view.SurfaceView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCameraHandler.execAutoFocus();
        }
        // Every touch event is consumed, whatever its action.
        return true;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (mHolder.getSurface() == null) {
            return;
        }

    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Any failure here, such as a null preview size, no open camera or a display error, is
        // swallowed and leaves mIsSurfaceCreated false.
        try {
            Camera.Size size = mCameraHandler.getSelectedPreviewSize();
            int width = size.width;
            int height = size.height;

            // In portrait the preview's width and height are swapped before the layout and
            // rotation are worked out.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = size.width;
                height = size.height;
            } else {
                width = size.height;
                height = size.width;
            }

            setCameraDisplayOrientation(width, height);

            mCameraHandler.getActiveCamera().setPreviewDisplay(holder);
            mCameraHandler.getActiveCamera().startPreview();
            mIsSurfaceCreated = true;
        } catch (Exception e) {

        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Disposing releases the camera and its buffers, so a new surface needs the handler
        // opened, set up and prepared again.
        mIsSurfaceCreated = false;
        if (mCameraHandler != null) {
            mCameraHandler.disposeCameraHandler();
        }
    }
}
