/*
 * Runs one android.hardware.Camera as a preview source whose frames are copied into buffers and
 * passed to a CopyDataCallback while recording is on. The calls must come in this order:
 * checkCameraHardware sets the static camera count, openCameraAndGetProperties opens the camera
 * with retries, setupCamera stores the chosen list indexes and creates the memory manager and
 * sound, and prepareCamera queues the buffers, installs the preview callback and applies every
 * setting. After that, startCameraRecord raises the shutter flag, the preview callback hands
 * frames on until the CopyDataCallback says stop, and disposeCameraHandler frees everything.
 * mShutterMutex guards mIsShutterPressed and mCopyCount, which the camera's callback thread and
 * startCameraRecord share. Nearly every method overwrites mCameraParams with a fresh copy from the
 * camera.
 */
package com.velnenor.motiongraphforxperia.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaActionSound;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one android.hardware.Camera: open with retry, apply the list indexes chosen in
 * setupCamera, feed preview frames into buffers from the memory manager, and pass frames to the
 * CopyDataCallback while the shutter flag is set.
 */
public class CggenCameraHandler implements Camera.AutoFocusCallback {
    /**
     * getCameraInstance makes at most 5 attempts and sleeps 500 ms after each failure, so a busy
     * camera costs about 2.5 s before null is returned.
     */
    private static final int OPEN_CAMERA_RETRY_MAX = 5;
    private static final int INTERVAL_OPEN_CAMERA = 500;
    /**
     * Static and shared by all instances; it stays 0 until checkCameraHardware runs, and
     * getCameraInstance and getProperties reject any index that is not below it.
     */
    private static int mCameraNum = 0;
    /** カメラ用インスタンス */
    Camera mCamera;
    /** カメラパラメータ */
    Camera.Parameters mCameraParams;
    /** 内カメラか否か */
    private boolean mIsFrontCamera;
    /** メモリ管理 */
    private CggenCaptureMemoryManager mMemoryManager = null;
    /** シャッター状態の排他用オブジェクト */
    Object mShutterMutex = new Object();
    /** シャッターを押したか否か */
    boolean mIsShutterPressed = false;
    /** プレビューサイズ */
    private int mPreviewSizeListIndex = 0;
    /** フォーカスモード */
    private int mFocusListIndex = 0;
    /** プレビューFPS */
    private int mPreviewFpsListIndex = 0;
    /** フラッシュモード */
    private int mFlashListIndex = 0;
    /** 露出補正 */
    private int mExposureIndex = 0;
    /** コールバック回数 */
    int mCopyCount = 0;
    /** フォーカス実行 */
    private boolean mIsManualAutoFocusExecuting = false;
    /**
     * Monitor taken when mIsManualAutoFocusExecuting is written by execAutoFocus, onAutoFocus and
     * disposeCameraHandler.
     */
    private Object mExecManualAutoFocusLock = new Object();
    /** 録画音 */
    MediaActionSound mMediaActionSound = null;
    /** コールバックが呼ばれているか */
    boolean mIsCallBackStarted = false;
    /** データコピー用 */
    CopyDataCallback mPreviewFrameCallback;

    /**
     * コンストラクタ
     *
     */
    public CggenCameraHandler(Context context) {
        // The context must implement CopyDataCallback, or this cast throws ClassCastException at
        // construction.
        mPreviewFrameCallback = (CopyDataCallback) context;
    }

    /**
     * 露出補正結果格納クラス
     */
    public class Exposure {
        /**
         * Exposure values are compensation steps, not EV; multiply by the step to get EV, so index
         * 3 with step 0.333 is about 1 EV.
         */
        int mMinValue;
        int mMaxValue;
        private float mStep;
        private int mCurrentValue;

        /**
         * コンストラクタ
         */
        public Exposure(int minValue, int maxValue, float step) {
            mMinValue = minValue;
            mMaxValue = maxValue;
            mStep = step;
            mCurrentValue = 0;
        }

        /**
         * 露出補正の現在値を取得します。
         */
        public int getCurrentValue() {
            return mCurrentValue;
        }

        /**
         * 露出補正の上限値を取得します。
         */
        public int getMaxValue() {
            return mMaxValue;
        }

        /**
         * 現在の露出補正を下限値を取得します。
         */
        public int getMinValue() {
            return mMinValue;
        }

        /**
         * 露出補正のステップ値（間隔）を取得します。
         */
        public float getStep() {
            return mStep;
        }

        /**
         * 露出補正の現在値を設定します。
         */
        public void setCurrentValue(int currentValue) {
            // Clamps into the range, so with min -12 and max 12 a value of 20 becomes 12 and -20
            // becomes -12; the constructor's starting 0 is not clamped.
            if (currentValue > mMaxValue) {
                currentValue = mMaxValue;
            } else if (currentValue < mMinValue) {
                currentValue = mMinValue;
            }
            mCurrentValue = currentValue;
        }

    }

    /**
     * カメラを初期化する
     *
     * @param index カメラのインデックス
     * @return カメラのインスタンス、開けなかった場合はnull
     */
    private static Camera getCameraInstance(int index) {
        Camera result = null;
        // Refuses any index at or past the static count, which covers the case where
        // checkCameraHardware was never called and the count is still 0.
        if (index < mCameraNum) {
            for (int i = 0; i < OPEN_CAMERA_RETRY_MAX; i++) {
                try {
                    // Returns on the first success; a RuntimeException from open, as when another
                    // client holds the camera, leads to a sleep and another try.
                    return Camera.open(index);
                } catch (RuntimeException e) {
                    try {
                        Thread.sleep(INTERVAL_OPEN_CAMERA);
                    } catch (InterruptedException e1) {
                        /* 割り込みは無視してリトライする */
                    }
                }
            }
        }
        return result;
    }

    /**
     * カメラのプロパティを取得する
     *
     * @param index カメラのインデックス
     * @return TRUE：取得成功、FALSE：取得失敗
     */
    private boolean getProperties(int index) {
        // Records whether the camera faces front and caches its parameters; it returns false when
        // no camera is open or the index is out of range, though openCameraAndGetProperties
        // ignores that result.
        boolean result = false;
        if (mCamera != null) {
            if (index < mCameraNum) {
                android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(index, cameraInfo);
                mIsFrontCamera = (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                mCameraParams = mCamera.getParameters();
                result = true;
            }
        }
        return result;
    }

    /**
     * 手動でフォーカスを操作するかを取得する
     *
     * @return true:手動、false:自動
     */
    private boolean isManualAutoFocus() {
        // True only when the entry at mFocusListIndex in the supported list is exactly
        // FOCUS_MODE_AUTO; for every other mode execAutoFocus reports success without calling
        // autoFocus.
        boolean result = false;
        if (mCamera == null) {
            result = false;
        } else {
            List focusList = getFocusMode();
            if (focusList == null) {
                result = false;
            } else if (focusList.size() == 0) {
                result = false;
            } else {
                if (((String) focusList.get(mFocusListIndex)).compareTo(Camera.Parameters.FOCUS_MODE_AUTO) == 0) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * プレビュー前の準備処理です。選択中のインデックスのプレビューサイズを使用します。
     *
     * @return {@code true} 真の場合、カメラが正常に準備できています
     */
    private boolean prepare() {
        // Cleared so that execAutoFocus waits until a frame arrives under the new callback.
        mIsCallBackStarted = false;
        boolean result = false;
        // setupCamera must have run first, since mMemoryManager is used directly and size must be
        // non-null, which needs mPreviewSizeListIndex within the supported list.
        final Camera.Size size = getSelectedPreviewSize();
        int buffersCnt = mMemoryManager.initJavaBuffer(size.width, size.height);
        // When the memory manager yields no buffers, no callback is installed, no setting is
        // applied, and the method returns false.
        if (buffersCnt > 0) {
            for (int i = 0; i < buffersCnt; i++) {
                mCamera.addCallbackBuffer(mMemoryManager.getMemory(i));
            }
            // The callback runs on the camera's thread and captures size, so processData always
            // receives the dimensions chosen at prepare time.
            mCamera.setPreviewCallbackWithBuffer(new android.hardware.Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] imageData, Camera cam) {
                    try {
                        mIsCallBackStarted = true;
                        // Copying under the mutex keeps startCameraRecord from resetting
                        // mCopyCount or the flag in the middle of a frame.
                        synchronized (mShutterMutex) {
                            if (mIsShutterPressed) {
                                mPreviewFrameCallback.processData(size.width, size.height, imageData, mCopyCount);
                                ++mCopyCount;
                                // The CopyDataCallback decides when recording ends; clearing the flag
                                // here stops further copies and plays the stop sound once.
                                if (!mPreviewFrameCallback.isContinueCopyData()) {
                                    mIsShutterPressed = false;
                                    if (mMediaActionSound != null) {
                                        mMediaActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
                                    }
                                }
                            }
                        }
                        // With setPreviewCallbackWithBuffer each buffer must be returned to the
                        // queue after use; otherwise the camera runs out of buffers and stops
                        // delivering frames.
                        mCamera.addCallbackBuffer(imageData);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Each setter reads the parameters fresh before writing. The exposure value comes from
            // setupCamera, and the start sound is loaded last so startCameraRecord can play it.
            setPreviewSize(size);
            setFocusMode();
            setPreviewFps();
            setFlashTorch();
            setExposureCompensation(mExposureIndex);
            setRecStartSound();
            result = true;
        }
        return result;
    }

    /**
     * 選択中のフラッシュモードに応じてトーチを点灯・消灯する
     */
    private void setFlashTorch() {
        // Only torch or off is ever applied. With the supported list [off, auto, on, torch], index
        // 3 turns the torch on and index 2 turns the flash off.
        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                List flashModes = mCameraParams.getSupportedFlashModes();
                if (flashModes != null) {
                    // An index past the end of the list throws, and the catch below prints it and
                    // leaves the flash unchanged.
                    String flashMode = (String) flashModes.get(mFlashListIndex);
                    if (flashMode.compareTo(Camera.Parameters.FLASH_MODE_TORCH) == 0) {
                        mCameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        mCameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    mCamera.setParameters(mCameraParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * オートフォーカス設定
     *
     * @return TRUE：成功、FALSE：エラー
     */
    private boolean setFocusMode() {
        boolean result;
        try {
            // Cancels any running autofocus before the mode changes. Any exception, including a
            // null supported list or a bad index, makes the method return false.
            mCamera.cancelAutoFocus();
            List focusList = getFocusMode();
            mCameraParams = mCamera.getParameters();
            mCameraParams.setFocusMode((String) focusList.get(mFocusListIndex));
            mCamera.setParameters(mCameraParams);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    /**
     * プレビューのフレームレートを設定する
     */
    private void setPreviewFps() {
        // setupCamera nulls mCameraParams, but within prepare the earlier calls to
        // getSelectedPreviewSize and setPreviewSize fill it again, so this check passes there.
        if (mCameraParams != null) {
            mCameraParams = mCamera.getParameters();
            final List<int[]> fpsRanges = mCameraParams.getSupportedPreviewFpsRange();
            if (null != fpsRanges) {
                final int[] fpsRange = fpsRanges.get(mPreviewFpsListIndex);
                try {
                    mCameraParams = mCamera.getParameters();
                    // Range entries are in frames per second times 1000, as
                    // getSupportedPreviewFpsRange returns them; a rejected range is silently
                    // ignored.
                    mCameraParams.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                    mCamera.setParameters(mCameraParams);
                } catch (RuntimeException e) {
                    ;
                }
            }
        }
    }

    /**
     * 解像度を設定
     *
     * @return TRUE：成功、FALSE：エラー
     */
    private boolean setPreviewSize(Camera.Size size) {
        boolean result;
        try {
            mCameraParams = mCamera.getParameters();
            mCameraParams.setPreviewSize(size.width, size.height);
            mCamera.setParameters(mCameraParams);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 録画開始音を設定する
     */
    private void setRecStartSound() {
        if (mMediaActionSound != null) {
            mMediaActionSound.load(MediaActionSound.START_VIDEO_RECORDING);
        }
    }

    /**
     * 録画停止音を設定する
     */
    private void setRecStopSound() {
        if (mMediaActionSound != null) {
            // startCameraRecord calls this after playing the start sound, so the stop sound is
            // loaded before the preview callback plays it.
            mMediaActionSound.load(MediaActionSound.STOP_VIDEO_RECORDING);
        }
    }

    /**
     * カメラの数を取得する
     *
     * @param context コンテキスト
     * @return カメラの数
     */
    public int checkCameraHardware(Context context) {
        // If the device lacks FEATURE_CAMERA, the count is kept only when it is positive and
        // FEATURE_CAMERA_FRONT is present. A front-only device with one camera keeps 1; otherwise
        // the count drops to 0.
        mCameraNum = Camera.getNumberOfCameras();
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            if (mCameraNum <= 0 ||
                    !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                mCameraNum = 0;
            }
        }

        return mCameraNum;
    }

    /**
     * カメラを解放する
     */
    public void disposeCameraHandler() {
        if (mCamera != null) {
            // Setting the flag under the lock makes execAutoFocus start no new autofocus while the
            // camera is being torn down.
            synchronized (mExecManualAutoFocusLock) {
                mIsManualAutoFocusExecuting = true;
                mCamera.cancelAutoFocus();
            }
            // Release sound
            if (mMediaActionSound != null) {
                mMediaActionSound.release();
            }

            // Preview stops and the callback is cleared before release, and the memory manager is
            // disposed only after that. Nulling mCamera makes later getters return their no-camera
            // defaults.
            mCamera.stopPreview();
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.release();
            mCamera = null;
        }

        if (mMemoryManager != null) {
            mMemoryManager.dispose();
            mMemoryManager = null;
        }
    }

    /**
     * マニュアルでオートフォーカスを実行する
     *
     * @return ture :実行成功 false:実行失敗
     */
    public boolean execAutoFocus() {
        // Returns false when no camera is open or no frame has arrived yet. It returns true at
        // once in non-auto focus modes, and in auto mode only when it starts a new autoFocus.
        boolean result = false;

        if (mCamera != null && mIsCallBackStarted) {
            if (!isManualAutoFocus()) {
                result = true;
            } else {
                try {
                    // While a focus run is pending this returns false; onAutoFocus clears the
                    // flag, or the catch below clears it when autoFocus throws.
                    if (!mIsManualAutoFocusExecuting) {
                        synchronized (mExecManualAutoFocusLock) {
                            mIsManualAutoFocusExecuting = true;
                        }

                        mCamera.autoFocus(this);
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    synchronized (mExecManualAutoFocusLock) {
                        mIsManualAutoFocusExecuting = false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * ファイナライズする
     */
    @Override
    protected void finalize() {
        // A last resort that disposes the camera if the handler is garbage-collected without
        // disposeCameraHandler being called.
        try {
            disposeCameraHandler();
            super.finalize();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * カメラのインスタンスを取得する
     *
     * @return Camera インスタンス
     */
    public Camera getActiveCamera() {
        return mCamera;
    }

    /**
     * 露出補正結果を取得する
     *
     * @return 露出補正結果
     */
    public Exposure getExposureCompensation() {
        // The returned Exposure starts at 0, not at the camera's present value;
        // getExposureCompensationIndex reads that value.
        Exposure result = null;

        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                int minValue = mCameraParams.getMinExposureCompensation();
                int maxValue = mCameraParams.getMaxExposureCompensation();
                float stepValue = mCameraParams.getExposureCompensationStep();
                result = new Exposure(minValue, maxValue, stepValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 現在の露出補正値をカメラから取得します。
     *
     * @return 現在の露出補正現在値を指数で取得
     */
    public int getExposureCompensationIndex() {
        int result = 0;
        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                result = mCameraParams.getExposureCompensation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * フラッシュモードの現在インデックスを取得する
     *
     * @return フラッシュモードのインデックス
     */
    public int getFlashListIndex() {
        // Gives -1 when no camera is open, the supported list is null, or the current mode is not
        // in the list; any exception on the way also leaves -1.
        int result = -1;

        if (mCamera == null) {
            result = -1;
        } else {
            try {
                mCameraParams = mCamera.getParameters();
                final String flashMode = mCameraParams.getFlashMode();
                final List<String> flashModes = mCameraParams.getSupportedFlashModes();

                if (flashModes != null) {
                    for (int i = 0; i < flashModes.size(); i++) {
                        if (flashModes.get(i).compareTo(flashMode) == 0) {
                            result = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * フラッシュモードを取得する
     *
     * @return フラッシュモードリスト
     */
    public List getFlashMode() {
        List result = null;
        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                result = mCameraParams.getSupportedFlashModes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * フォーカスモードの現在インデックスを取得する
     *
     * @return フォーカスモードの現在インデックス
     */
    public int getFocusListIndex() {
        int result = -1;

        if (mCamera == null) {
            result = -1;
        } else {
            try {
                mCameraParams = mCamera.getParameters();
                final String focusMode = mCameraParams.getFocusMode();
                final List<String> focusModes = mCameraParams.getSupportedFocusModes();
                if (focusModes != null) {
                    for (int i = 0; i < focusModes.size(); i++) {
                        if (focusModes.get(i).compareTo(focusMode) == 0) {
                            result = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * フォーカスモードを取得する
     *
     * @return フォーカスモードリスト
     */
    public List getFocusMode() {
        // Unlike the other getters this one does not check mCamera; with no camera the exception
        // is caught and null is returned.
        List result = null;
        try {
            mCameraParams = mCamera.getParameters();
            result = mCameraParams.getSupportedFocusModes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * プレビューすることが可能なフレームレート一覧を取得する
     *
     * @return プレビューすることが可能なフレームレート一覧
     */
    public ArrayList getPreviewFpsList() {
        // Each entry is the maximum of one range divided by 1000, so [15000, 30000] becomes 30.0.
        // Positions match the supported range list, so a chosen position can be passed straight to
        // setupCamera as the fps index.
        ArrayList result = null;

        if (mCamera == null) {
            result = null;
        } else {
            try {
                mCameraParams = mCamera.getParameters();
                final List<int[]> fpsRangeList = mCameraParams.getSupportedPreviewFpsRange();
                result = new ArrayList();
                for (int i = 0; i < fpsRangeList.size(); i++) {
                    result.add(i, fpsRangeList.get(i)[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000f);
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * 設定可能なプレビューサイズ一覧を返す
     *
     * @return プレビューサイズ一覧
     */
    public List getPreviewSizeList() {
        List result = null;
        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                result = mCameraParams.getSupportedPreviewSizes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * シーンモードの現在インデックスを取得する
     *
     * @return シーンモードのインデックス
     */
    public int getSceneListIndex() {
        int result = -1;

        if (mCamera == null) {
            result = -1;
        } else {
            try {
                mCameraParams = mCamera.getParameters();
                final String sceneMode = mCameraParams.getSceneMode();
                final List<String> sceneModes = mCameraParams.getSupportedSceneModes();
                if (sceneModes != null) {
                    for (int i = 0; i < sceneModes.size(); i++) {
                        if (sceneModes.get(i).compareTo(sceneMode) == 0) {
                            result = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * シーンモードを取得する
     *
     * @return シーンモードリスト
     */
    public List getSceneModes() {
        List result = null;
        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                result = mCameraParams.getSupportedSceneModes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 選択中のインデックスのプレビューサイズを返す
     *
     * @return プレビューサイズ
     */
    public Camera.Size getSelectedPreviewSize() {
        // Null when no camera is open or mPreviewSizeListIndex is past the end of the supported
        // list.
        Camera.Size previewSize = null;
        if (mCamera != null) {
            mCameraParams = mCamera.getParameters();
            List<Camera.Size> previewSizes = mCameraParams.getSupportedPreviewSizes();
            if (previewSizes.size() > mPreviewSizeListIndex) {
                previewSize = previewSizes.get(mPreviewSizeListIndex);
            }
        }
        return previewSize;
    }

    /**
     * ホワイトバランスの現在インデックスを取得する
     *
     * @return ホワイトバランスの現在インデックス
     */
    public int getWBListIndex() {
        int result = -1;

        if (mCamera == null) {
            result = -1;
        } else {
            try {
                mCameraParams = mCamera.getParameters();
                final String wbMode = mCameraParams.getWhiteBalance();
                final List<String> wbModes = mCameraParams.getSupportedWhiteBalance();
                if (wbModes != null) {
                    for (int i = 0; i < wbModes.size(); i++) {
                        if (wbModes.get(i).compareTo(wbMode) == 0) {
                            result = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * ホワイトバランスを取得する
     *
     * @return ホワイトバランスリスト
     */
    public List getWBMode() {
        List result = null;
        if (mCamera != null) {
            try {
                mCameraParams = mCamera.getParameters();
                result = mCameraParams.getSupportedWhiteBalance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 露出補正機能のサポートを有無を調べる
     *
     * @return ture 露出補正機能をサポートする false 露出補正機能はサポートしない
     */
    public boolean isExposureEnabled() {
        boolean result = false;
        Exposure ex = getExposureCompensation();
        if (ex != null) {
            // Treats a range of exactly 0 to 0 as no support.
            if (ex.mMinValue != 0 || ex.mMaxValue != 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * サポートするフラッシュ機能の有無を返す
     *
     * @return true フラッシュモードはサポートされる false カメラのフラッシュモードはサポートされません
     */
    public boolean isFlashEnabled() {
        boolean result = false;

        // True whenever the supported list is non-null, even if it holds one entry.
        List flashModes = getFlashMode();
        if (flashModes != null) {
            result = true;
        }

        return result;
    }

    /**
     * 内カメラか否かを返す
     *
     * @return true 内カメラ
     */
    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    /**
     * 自動焦点の処理が終了した時に呼び出されます。
     *
     * @see android.hardware.Camera.AutoFocusCallback#onAutoFocus(boolean,
     * android.hardware.Camera)
     */

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cleared whether or not focusing succeeded, so the next touch can start a new run.
        synchronized (mExecManualAutoFocusLock) {
            mIsManualAutoFocusExecuting = false;
        }
    }

    /**
     * カメラを開く
     *
     * @return true : 開く成功
     */
    public boolean openCameraAndGetProperties(int cameraIndex) {
        boolean result = false;
        // True whenever the camera opened, even if getProperties could not read its info.
        mCamera = CggenCameraHandler.getCameraInstance(cameraIndex);
        if (mCamera != null) {
            getProperties(cameraIndex);
            result = true;
        }
        return result;
    }

    /**
     * カメラ準備
     *
     * @return true ：成功
     */
    public boolean prepareCamera(int cameraIndex) {
        // False with no open camera; otherwise the result of prepare, which needs setupCamera to
        // have run.
        boolean result;

        if (mCamera == null) {
            result = false;
        } else {
            result = prepare();
        }
        return result;
    }

    /**
     * 露出補正の設定をカメラに通知する
     *
     * @param index 露出補正の設定値に変更
     */
    public void setExposureCompensation(int index) {
        // index is in compensation steps, not EV; with no camera or a rejected value the exception
        // is printed and nothing changes.
        try {
            mCameraParams = mCamera.getParameters();
            mCameraParams.setExposureCompensation(index);
            mCamera.setParameters(mCameraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * フラッシュモードを設定する
     *
     * @return ture :設定成功 false 設定失敗
     */
    public boolean setFlashMode(int index) {
        // Always returns true, even when setFlashTorch failed and printed an exception.
        mFlashListIndex = index;
        setFlashTorch();
        return true;
    }

    /**
     * フォーカスモードを設定する
     *
     * @return ture :設定成功 false：設定失敗
     */
    public boolean setFocusMode(int index) {
        mFocusListIndex = index;
        return setFocusMode();
    }

    /**
     * カメラのシーンモードの設定
     *
     * @return true :設定成功 false 設定失敗
     */
    public boolean setSceneMode(int index) {
        boolean result = true;

        // The do/while(false) lets each failed check break out with result false.
        do {
            try {
                if (mCamera == null) {
                    result = false;
                    break;
                }

                // Fails after setupCamera until something has read the parameters again.
                if (mCameraParams == null) {
                    result = false;
                    break;
                }

                List sceneModes = getSceneModes();
                if (sceneModes == null) {
                    result = false;
                    break;
                }
                if (sceneModes.size() == 0) {
                    result = false;
                    break;
                }

                mCameraParams = mCamera.getParameters();
                mCameraParams.setSceneMode((String) sceneModes.get(index));
                mCamera.setParameters(mCameraParams);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                break;
            }
        } while (false);

        return result;
    }

    /**
     * ホワイトバランスを設定する
     *
     * @return ture :設定成功 false 設定失敗
     */
    public boolean setWhiteBalance(int index) {
        boolean result = true;
        do {
            try {
                if (mCamera == null) {
                    result = false;
                    break;
                }

                if (mCameraParams == null) {
                    result = false;
                    break;
                }

                // A null list or out-of-range index throws, and the catch turns that into false.
                List wbModes = getWBMode();
                mCameraParams = mCamera.getParameters();
                mCameraParams.setWhiteBalance((String) wbModes.get(index));
                mCamera.setParameters(mCameraParams);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                break;
            }
        } while (false);

        return result;
    }

    /**
     * カメラを設定する
     *
     * @param previewSizeListIndex プレビューサイズ
     * @param focusModeListIndex   フォーカスモード
     * @param fpsListIndex         フレームレート
     * @param flashListIndex       フラッシュモード
     * @param exposureIndex        露出補正
     */
    public void setupCamera(int previewSizeListIndex, int focusModeListIndex, int fpsListIndex, int flashListIndex, int exposureIndex) {
        // Only stores state and touches no camera, so it can run before or after the camera opens,
        // but it must run before prepareCamera. It replaces the memory manager and sound and
        // clears the shutter, focus and callback flags.
        mPreviewSizeListIndex = previewSizeListIndex;
        mFocusListIndex = focusModeListIndex;
        mCameraParams = null;
        mIsManualAutoFocusExecuting = false;
        mMemoryManager = new CggenCaptureMemoryManager();
        mIsShutterPressed = false;
        mPreviewFpsListIndex = fpsListIndex;
        mFlashListIndex = flashListIndex;
        mExposureIndex = exposureIndex;
        mMediaActionSound = new MediaActionSound();
        mIsCallBackStarted = false;
    }

    /**
     * カメラのレコードの開始
     */
    public boolean startCameraRecord() {
        // Returns false, changing nothing, when recording is already on.
        boolean result = true;
        synchronized (mShutterMutex) {
            if (!mIsShutterPressed) {
                // Resets the frame counter so the CopyDataCallback sees frame numbers from 0 for each
                // recording.
                mIsShutterPressed = true;
                mCopyCount = 0;

                if (mMediaActionSound != null) {
                    mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING);
                }
                setRecStopSound();
            } else {
                result = false;
            }
        }
        return result;
    }

}
