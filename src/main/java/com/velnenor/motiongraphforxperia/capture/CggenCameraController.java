package com.velnenor.motiongraphforxperia.capture;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.velnenor.motiongraphforxperia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one camera handler and one preview view. Every getter and setter is guarded against a
 * handler that was never created or was already disposed.
 */
public class CggenCameraController {
    private Activity mActivity = null;
    private CggenCameraHandler mCameraDevice = null;
    private CggenCameraPreview mPreview = null;
    private boolean mIsOpenCamera = false;

    /**
     * Constructor
     * @param activity Activity
     */
    public CggenCameraController(final Activity activity) {
        this.mActivity = activity;
        this.mIsOpenCamera = false;
        this.mPreview = null;
        this.mCameraDevice = null;
    }

    /**
     * @return Number of camera installed
     */
    public int checkCameraHardware() {
        // Unguarded: mCameraDevice must be non-null here, as startupCamera ensures before calling
        // it.
        return this.mCameraDevice.checkCameraHardware(this.mActivity);
    }

    /**
     * Discard camera, surface
     * @param layout Layout
     */
    public void disposeInstance(final RelativeLayout layout) {
        if (this.mCameraDevice != null) {
            // The handler is released before the preview view is detached, and the open flag is
            // cleared even when there was no handler.
            this.mCameraDevice.disposeCameraHandler();
            this.mCameraDevice = null;
        }

        this.mIsOpenCamera = false;

        if ((layout != null) && (this.mPreview != null)) {
            layout.removeView(this.mPreview);
        }

        this.mPreview = null;
    }

    /**
     * Get exposure compensation information
     * @return Exposure compensation information
     */
    public CggenCameraHandler.Exposure getExposureCompensation() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getExposureCompensation();
    }

    /**
     * @return Exposure compensation current index
     */
    public int getExposureCompensationIndex() {
        if (this.mCameraDevice == null) {
            // Returns 0 with no camera, while the other index getters return -1.
            return 0;
        }

        return this.mCameraDevice.getExposureCompensationIndex();
    }

    /**
     * @return List of flash mode
     */
    public List getFlashList() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getFlashMode();
    }

    /**
     * @return Flash mode current index
     */
    public int getFlashListIndex() {
        if (this.mCameraDevice == null) {
            return -1;
        }

        return this.mCameraDevice.getFlashListIndex();
    }

    /**
     * @param position Position in the flash option grid
     * @return Flash mode index of the entry at that position
     */
    public int getFlashListIndex(final int position) {
        return getListIndex(getFlashList(), position, R.array.flash_label, R.array.flash_label2);
    }

    /**
     * @return List of focus mode
     */
    public List getFocusList() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getFocusMode();
    }

    /**
     * @return Focus mode current index
     */
    public int getFocusListIndex() {
        if (this.mCameraDevice == null) {
            return -1;
        }

        return this.mCameraDevice.getFocusListIndex();
    }

    /**
     * @param position Position in the focus option grid
     * @return Focus mode index of the entry at that position
     */
    public int getFocusListIndex(final int position) {
        return getListIndex(getFocusList(), position, R.array.focus_label, R.array.highfocus_label2);
    }

    /**
     * @return List of preview fps
     */
    public ArrayList getPreviewFpsList() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getPreviewFpsList();
    }

    /**
     * @return List of preview size
     */
    public List getPreviewSizeList() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getPreviewSizeList();
    }

    /**
     * @return List of scene
     */
    public List getSceneList() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getSceneModes();
    }

    /**
     * @return Scene current index
     */
    public int getSceneListIndex() {
        if (this.mCameraDevice == null) {
            return -1;
        }

        return this.mCameraDevice.getSceneListIndex();
    }

    /**
     * @param position Position in the scene option grid
     * @return Scene index of the entry at that position
     */
    public int getSceneListIndex(final int position) {
        return getListIndex(getSceneList(), position, R.array.scene_label, R.array.scene_label2);
    }

    /**
     * The grid shows the texts of the camera's values that the arrays know, so a position is
     * turned into a camera list index through its text and value.
     */
    private int getListIndex(final List list, final int position, final int textId,
            final int valueId) {
        if (list == null) {
            return -1;
        }

        Resources res = this.mActivity.getResources();
        String[] text = res.getStringArray(textId);
        String[] value = res.getStringArray(valueId);
        CameraOptionInfo info = CameraOptionInfoBuilder.buildOptionInfo(list, value, text, null);
        info.mConvertedIndex = position;
        return CameraOptionInfoBuilder.findListIndex(info, text, value, list);
    }

    /**
     * @return List of white balance
     */
    public List getWBList() {
        if (this.mCameraDevice == null) {
            return null;
        }

        return this.mCameraDevice.getWBMode();
    }

    /**
     * @return White balance current index
     */
    public int getWBListIndex() {
        if (this.mCameraDevice == null) {
            return -1;
        }

        return this.mCameraDevice.getWBListIndex();
    }

    /**
     * @return true: exposure setting enabled
     */
    public boolean isExposureEnabled() {
        if (this.mCameraDevice == null) {
            return false;
        }

        return this.mCameraDevice.isExposureEnabled();
    }

    /**
     * @return true: flash is enabled
     */
    public boolean isFlashEnabled() {
        if (this.mCameraDevice == null) {
            return false;
        }

        return this.mCameraDevice.isFlashEnabled();
    }

    /**
     * @return True when front camera
     */
    public boolean isFrontCamera() {
        if (this.mCameraDevice == null) {
            return false;
        }

        return this.mCameraDevice.isFrontCamera();
    }

    /**
     * @return true: camera is opened
     */
    public boolean isOpenedCamera() {
        return this.mIsOpenCamera;
    }

    /**
     * @param iCameraId Camera id
     * @param previewSizeListIndex List index of the preview size
     * @param focusListIndex List index of the focus mode
     * @param previewFpsListIndex List index of the preview fps range
     * @param flashListIndex List index of the flash mode
     * @param exposureIndex Exposure index
     * @return True: success
     */
    public boolean prepareCamera(final int iCameraId, final int previewSizeListIndex,
            final int focusListIndex, final int previewFpsListIndex, final int flashListIndex, final int exposureIndex) {
        boolean bRet = false;
        try {
            if (this.mCameraDevice == null) {
                return false;
            }

            this.mCameraDevice.setupCamera(previewSizeListIndex, focusListIndex, previewFpsListIndex, flashListIndex, exposureIndex);
            // Any exception from setup or prepare is swallowed and reported as false.
            bRet = this.mCameraDevice.prepareCamera(iCameraId);
        } catch (Exception e) {
        }
        return bRet;
    }

    /**
     * @param cameraIndex Camera index
     * @param layout Layout
     * @return True: success
     */
    public boolean preparePreview(final int cameraIndex, final RelativeLayout layout) {
        boolean bRet = false;

        if (null == layout) { return bRet; }

        // An earlier preview is detached first so the layout never holds two previews.
        if (this.mPreview != null) {
            layout.removeView(this.mPreview);
            this.mPreview = null;
        }

        // The preview is built even if mCameraDevice is null.
        this.mPreview = new CggenCameraPreview(this.mActivity, this.mCameraDevice, cameraIndex);
        // A constructor never returns null, so this check is never true.
        if (null == this.mPreview) { return bRet; }

        layout.addView(this.mPreview);

        bRet = true;

        return bRet;
    }

    /**
     * @param index Exposure compensation index
     */
    public void setExposureCompensation(final int index) {
        if (this.mCameraDevice == null) {
            return;
        }

        this.mCameraDevice.setExposureCompensation(index);
    }

    /**
     * @param index List index of the flash mode
     * @return True: success
     */
    public boolean setFlashMode(final int index) {
        boolean bRet = false;

        if (this.mCameraDevice == null) {
            return bRet;
        }

        bRet = this.mCameraDevice.setFlashMode(index);

        return bRet;
    }

    /**
     * @param index List index of the focus mode
     * @return True: success
     */
    public boolean setFocusMode(final int index) {
        boolean bRet = false;

        if (this.mCameraDevice == null) {
            return bRet;
        }

        bRet = this.mCameraDevice.setFocusMode(index);

        return bRet;
    }

    /**
     * @param index List index of the scene mode
     * @return True: success
     */
    public boolean setSceneMode(final int index) {
        boolean bRet = false;
        if (this.mCameraDevice == null) {
            return bRet;
        }

        bRet = this.mCameraDevice.setSceneMode(index);

        return bRet;
    }

    /**
     * @param index List index of the white balance
     * @return True: success
     */
    public boolean setWBMode(final int index) {
        boolean bRet = false;

        if (this.mCameraDevice == null) {
            return bRet;
        }

        bRet = this.mCameraDevice.setWhiteBalance(index);

        return bRet;
    }

    /**
     * Start recording
     * @return True: success
     */
    public boolean startCameraRecord() {
        if (this.mCameraDevice == null) {
            return false;
        }

        return this.mCameraDevice.startCameraRecord();

    }

    /**
     * @param iCameraId Camera id
     * @return True: success
     */
    public boolean startupCamera(final int iCameraId) {
        boolean bRet = false;

        try {
            if (this.mCameraDevice != null) {
                // The previous handler is disposed before a new one is made, so only one camera is
                // held at a time.
                this.mCameraDevice.disposeCameraHandler();
                this.mCameraDevice = null;
                this.mIsOpenCamera = false;
            }

            this.mCameraDevice = new CggenCameraHandler(this.mActivity);
            // The ids run from zero, so an id equal to the camera count names no camera.
            if (this.checkCameraHardware() <= iCameraId) { return bRet; }

            if (!this.mCameraDevice.openCameraAndGetProperties(iCameraId)) {
                this.mIsOpenCamera = false;
                return bRet;
            }

            this.mIsOpenCamera = true;
            bRet = true;

        } catch (Exception e) {
        }

        return bRet;
    }

    /**
     * Stop the preview and release the camera
     */
    public void stopPreview() {
        disposeInstance(null);
    }

    /**
     * Auto focus on touch down
     * @param event Touch event
     * @return True: the event is consumed
     */
    public boolean tapFocus(final MotionEvent event) {
        if ((this.mCameraDevice != null) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            this.mCameraDevice.execAutoFocus();
        }
        return true;
    }
}
