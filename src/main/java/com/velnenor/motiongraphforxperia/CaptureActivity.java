/*
 * Runs the capture screen of a camera mode. It opens the camera preview through
 * CggenCameraController, restores the saved flash, white balance, scene, focus and exposure
 * indexes from shared preferences, and lets the user change them through a grid panel and an
 * exposure seek bar. A capture tap initializes the Cggen engine and starts recording; processData
 * paces the camera frames into Cggen.Trans until mAvailableRecCount frames are copied, and
 * onComplete then opens the edit activity. onResume resets the counters and, once the window has
 * focus, setPage builds the screen; onPause calls cleanUp, which stops an unfinished engine run
 * and releases the camera, mode selector and panels. An idle timer stops the preview, and a phone
 * call or heat alert leads to a dialog that finishes the activity.
 */
package com.velnenor.motiongraphforxperia;

import android.app.admin.DevicePolicyManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnenor.camera.addon.capturingmode.CapturingModeSelector;
import com.velnenor.motiongraphforxperia.capture.CameraOptionInfo;
import com.velnenor.motiongraphforxperia.capture.CameraOptionInfoBuilder;
import com.velnenor.motiongraphforxperia.capture.CggenCameraController;
import com.velnenor.motiongraphforxperia.capture.CggenCameraHandler.Exposure;
import com.velnenor.motiongraphforxperia.capture.CopyDataCallback;
import com.velnenor.motiongraphforxperia.capture.ErrorExitListener;
import com.velnenor.motiongraphforxperia.capture.NavigationBarController;
import com.velnenor.motiongraphforxperia.capture.OptionAdapter;
import com.velnenor.motiongraphforxperia.capture.OptionItemBase;
import com.velnenor.motiongraphforxperia.capture.ThermalAlertReceiver;
import com.velnenor.motiongraphforxperia.cggen.Cggen;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"deprecation","rawtypes","unchecked"})
public class CaptureActivity extends BaseActivity implements CopyDataCallback, ErrorExitListener {
  protected static final String TAG = "CaptureActivity";
  private static final long WATCH_PROCESS_DATA_WAIT_MSEC = 1;
  // Camera id passed to every controller call that takes one: startupCamera, prepareCamera and
  // preparePreview.
  private static final int CAMERA_INDEX = 0;
  // Thumbnail edge in dp. setThumbnail multiplies it by the display density to get pixels, uses it
  // as the target size of the centre crop, and divides the preview size by it to get the start
  // scale of the slide-in animation.
  private static final int THUMBNAIL_SIZE_DP = 54;
  private static final int THUMBNAIL_MARGIN_RIGHT_DP = 20;
  private static final int THUMBNAIL_MARGIN_TOP_DP = 12;
  // Length of the thumbnail animation, and also the delay before setThumbnail puts the final
  // cropped drawable on the button and hides the animation overlay.
  private static final int THUMBNAIL_ANIMATION_MSEC = 1000;
  // Idle time before the preview stops: 3 * 60 * 1000 = 180000 ms. resetCountDownTimer restarts
  // this span on each touch or key press.
  private static final int PREVIEW_STOP_TIMER_MSEC = 3 * 60 * 1000;
  // Delay between showing the temperature error dialog and hiding the preview view in onErrorExit.
  private static final int THERMAL_PREVIEW_OFF_DELAY_MSEC = 2000;
  // Interval between call-state polls while the in-call dialog is shown. The runnable re-posts
  // itself at this interval until the call state returns to idle.
  private static final int PHONE_STATUS_CHECK_MSEC = 1000;
  // Height of the title strip on large (sw720dp) layouts. The button layout, the preview spacer
  // and the Cggen progress view are pushed down by this many density pixels.
  private static final int TITLE_TEXT_HEIGHT_DP = 32;
  private static final int SETTING_ITEM_WIDTH_DP = 250;
  private static final int SETTING_ITEM_HEIGHT_DP = 56;
  // Gap between option rows. getCameraOptionGridColumnNum adds it to the item height to get the
  // height of one row.
  private static final int SETTING_ITEM_COLUMN_MARGIN_DP = 1;
  // Width of the icon column at the screen edge. Option panels and the exposure seek bar are
  // placed just past it, and it is taken off the long side of the screen before checking whether
  // two columns fit.
  private static final int LEFT_ICON_AREA_WIDTH_DP = 68;
  private static final int DIVIDER_HEIGHT_DP = 1;
  // Vertical centre, in dp, of the focus list on large layouts. setRotateGridViewParam subtracts
  // half the panel size from it to get the top margin.
  private static final int FOCUS_TABLET_LIST_DP = 598;
  // Vertical centre, in dp, of the scene list on large layouts, used the same way as the focus
  // value above.
  private static final int SCENE_TABLET_LIST_DP = 392;
  // Fixed top margin of the exposure seek bar on large layouts. It replaces the centred margin
  // that rotateEVSeekBarForLandscape works out otherwise.
  private static final int EXPOSURE_TABLET_TOP_MARGIN_DP = 353;
  // Visible height of the seek bar art. Its difference from the width, 284 - 158 = 126 dp, becomes
  // the bottom padding of the background image.
  private static final int EV_SEEKBAR_HEIGHT_DP = 158;
  // Edge of the square layout that holds the seek bar. The layout is width by width so that it
  // keeps its footprint when rotated by -90 degrees.
  private static final int EV_SEEKBAR_WIDTH_DP = 284;
  // Delay before the navigation bar is hidden again after back has closed a panel.
  private static final int NAVIGATION_BAR_HIDE_DELAY_MSEC = 250;
  // Edge padding of a dialog. Two of these, top and bottom, come off the short side of the screen
  // when counting how many rows fit in one column.
  private static final int DIALOG_EDGE_PADDING_DP = 8;
  // View id of the invisible square spacer added to the capture button layout. The button layout
  // is placed BELOW this id, so the buttons start where the preview square ends.
  private static final int DUMMY_PREVIEW_ID = 9801;
  // Tag checked by cleanUp when it strips views from the root layout.
  private static final String LAYOUT_BUTTON = "button";
  // Tag of the inflated Cggen progress view. removeCggenProgress uses it to find the view to
  // remove.
  private static final String LAYOUT_CGGEN_PROGRESS = "cggen_progress";
  // Tag of the frame finder and of the inflated button layout. cleanUp and setFrameFinderButtons
  // find these views by it and remove them before adding new ones.
  private static final String LAYOUT_FRAME = "frame";
  // Mode name used when the starting intent carries no capturing-mode extra. It is also the mode
  // the selector opens on.
  private static final String MODE_SELECTOR_MODE_NAME = "motiongraph_for_xperia";

  // Camera Controller.
  CggenCameraController mCggenCameraController = null;
  // The handle of progress bar.
  ProgressBar mCaptureProgressBar = null;
  // The transfer count during recording.
  private int mCopyCount = 0;
  // Recording start and end times.
  private long mCameraRecStartTime = 0L;
  // Set by processData when the copy count reaches mAvailableRecCount. onCapture sets it to 0 only
  // when the engine reports STATE_REC.
  private long mCameraRecEndTime = 0L;
  // Time of the latest frame seen by processData. It is subtracted from the start time to get the
  // real elapsed time that the pacing check compares against.
  private long mCurrentRecTime = 0;
  // The handler for access UI.
  Handler mHandler = new Handler();

  // The available transfer counts.
  private int mAvailableRecCount = 0;

  // The flag of force stopping at canceling capture.
  volatile boolean mForceStopCapture = false;
  // Set once capture and Cggen processing have finished (onComplete).
  private boolean mIsFinishCaptureAndCggenProcess = false;
  // The list index of flash.
  int mFlashListIndex = -1;
  // The list index of white balance.
  int mWBListIndex = -1;
  // The list index of scene.
  int mSceneListIndex = -1;
  // The list index of focus.
  int mFocusListIndex = -1;
  // The value of exposure.
  int mExposureIndex = -1;

  // Position of the Constants.PREVIEW_WIDTH by Constants.PREVIEW_HEIGHT entry in the controller's
  // preview size list. It stays -1 while no entry has matched, and startupCamera then stops before
  // preparing the camera.
  private int mPrevSizeIndex = -1;
  // Position in the preview fps list that startupCamera picks and hands to prepareCamera.
  private int mPreviewFpsIndex = -1;

  // The list of flash.
  List mFlashList = null;
  // The list of focus.
  List mFocusList = null;
  // The list of scene.
  List mSceneList = null;
  // The list of white balance.
  List mWBList = null;
  // The exposure compensation.
  Exposure mExposure = null;
  // The flag for exposure display.
  boolean mIsExposureVisible = false;
  // The flag for camera option display.
  boolean mIsCameraOptionVisible = false;
  // The flag for about box display.
  boolean mIsAboutBoxVisible = false;
  // The dialog for "About" display
  private AboutDialog mAboutBoxDialog = null;
  // The dialog for tutorial.
  TutorialDialog mTutorialDialog = null;
  // The dialog for application error.
  private RotateDialog mErrorDialog = null;
  // Flag for animation.
  boolean mThumbnailAnimation = false;

  // Idle timer. It is non-null only between resetCountDownTimer and stopCountDownTimer.
  private Timer mPreviewStopTimer = null;

  // Mode selector from the camera add-on library. It is null when that library's classes are
  // missing at runtime, and after cleanUp has released it.
  CapturingModeSelector mCapturingModeSelector = null;

  // Capturing mode this instance was started for. onModeSelect compares the picked mode with it to
  // decide between closing the selector and launching another mode.
  String mCurrentModeName = null;

  // Screen rotation snapshot taken in onCapture. processData uses it to choose the frame flag
  // passed to Cggen.Trans, and loadCggenProgressUpdate uses it to turn the progress bar, so a
  // device turned mid-capture does not change either one.
  private int mRotateDegreeAtCaptureStart = 0;

  // Configuration snapshot taken in onCapture. processData reads its orientation together with the
  // rotation snapshot.
  private Configuration mConfig = null;

  // Shared dismiss listener for device error dialogs. Closing such a dialog finishes the activity.
  private final DialogInterface.OnDismissListener mFinishOnDeviceErrorListener =
      new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(final DialogInterface dialog) {
      finish();
    }
  };

  // Created and registered in onCreate and unregistered in onDestroy. Its thermal service is bound
  // in onResume and unbound in cleanUp.
  private ThermalAlertReceiver mThermalReceiver = null;
  RotateDialog mPhoneStateCallingDialog = null;
  // Number of call-state polls since the in-call dialog appeared. It is reset to 0 in onResume and
  // when the call ends.
  int mPhoneStateCheckCount = 0;
  // Polls the call state while the in-call dialog is up. When the state is idle the activity
  // finishes; otherwise the runnable posts itself again after PHONE_STATUS_CHECK_MSEC. cleanUp
  // removes any pending post.
  Runnable mPhoneStatusCheckRunnable = new Runnable() {
    @Override
    public void run() {
      mPhoneStateCheckCount++;
      TelephonyManager telephonyManager =
          (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
      if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
        mPhoneStateCheckCount = 0;
        finish();
      } else {
        mHandler.postDelayed(this, PHONE_STATUS_CHECK_MSEC);
      }
    }
  };
  // First-run flag read from the tutorial preferences, defaulting to true. While it is true and no
  // tutorial dialog exists, setPage shows the tutorial and hides the preview.
  boolean mIsFirstExecuting = true;
  // Starts true, so onCapture returns at once until setPage, or the tutorial's dismiss listener,
  // sets it to false. onCapture sets it back to true inside its synchronized block, so only the
  // first of two quick capture requests goes through.
  boolean mIsCapturing = true;

  // Wraps the inflated root view. The activity only uses it to hide the navigation bar after focus
  // gain and after back closes a panel.
  NavigationBarController mNavBarController = null;
  // Last focus state from onWindowFocusChanged. onResume calls setPage directly only when focus is
  // already held; otherwise the next focus gain calls it.
  private boolean mIsOnWindowFocusChangedHasFocus = false;
  // True between onResume and onPause. onWindowFocusChanged needs it so a focus gain while paused
  // does not rebuild the page.
  private boolean mIsResumed = false;

  // Asks the device policy service whether the camera is disabled. The null component means the
  // check covers every active admin rather than one.
  private boolean isCameraDisabled() {
    DevicePolicyManager devPolMgr =
        (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
    return devPolMgr.getCameraDisabled(null);
  }

  // Returns the capturing-mode extra of the intent. It falls back to the default mode name when
  // the intent has no extras or the key is absent.
  private String getRequestedModeName(Intent intent) {
    String name = MODE_SELECTOR_MODE_NAME;
    final Bundle bundle = intent.getExtras();
    if(bundle != null) {
      name =
          bundle.getString(
              "com.velnenor.camera.addon.intent.extra.CAPTURING_MODE", MODE_SELECTOR_MODE_NAME);
    }
    return name;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    mCurrentModeName = getRequestedModeName(intent);
    restorePreferences();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = getLayoutInflater().inflate(R.layout.main, null);
    setContentView(view);

    mNavBarController = new NavigationBarController(view);
    mCurrentModeName = getRequestedModeName(getIntent());

    // Thermal receiver.
    mThermalReceiver = new ThermalAlertReceiver(this, this);
    if(mThermalReceiver != null) {
      IntentFilter filter = new IntentFilter();
      // The receiver listens only for this heat broadcast action. It is constructed with this
      // activity, which implements ErrorExitListener, so a heat alert can end in onErrorExit.
      filter.addAction("com.sonyericsson.psm.action.CAMERA_HEATED_OVER_CRITICAL");
      registerReceiver(mThermalReceiver, filter);
    }

    // If the camera is disabled by the device policy show an error,
    // otherwise restore the saved settings.
    if(isCameraDisabled()) {
      // Show error dialog, since the camera is forced to be disabled.
      final String title = getString(R.string.DeviceErrorMessageTitle);
      final String message = getString(R.string.DeviceErrorMessage);
      DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          finish();
        }
      };

      if(mErrorDialog != null) {
        mErrorDialog.dismiss();
        mErrorDialog = null;
      }

      // No dialog is created once the activity is finishing. Dismissing the dialog finishes the
      // activity, so a disabled camera never gets past this screen.
      if(!isFinishing()) {
        mErrorDialog = CommonUtility.createRotateDialog(this, title, message, true, listener, getOrientationForRotate());
        mErrorDialog.show();
      }
    } else {
      // The saved indexes are loaded only when the camera is allowed. With the camera disabled,
      // onResume and onWindowFocusChanged return before using them.
      restorePreferences();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mThermalReceiver);
  }

  // Undoes what setPage and onCapture set up. It stops the idle timer, releases the selector and
  // thermal binding, stops the call polling, stops an unfinished engine run, frees the camera, and
  // removes the tagged views, dialogs and panels. onPause calls it, and it is also safe when
  // setPage never ran, because each step checks for null or a visibility flag first.
  final void cleanUp() {
    stopCountDownTimer();

    if(mCapturingModeSelector != null) {
      mCapturingModeSelector.release();
      mCapturingModeSelector = null;
    }

    if(mThermalReceiver != null) {
      mThermalReceiver.unbindThermalService();
    }

    mHandler.removeCallbacks(mPhoneStatusCheckRunnable);

    if(mPhoneStateCallingDialog != null && mPhoneStateCallingDialog.isShowing()) {
      mPhoneStateCallingDialog.dismiss();
      mPhoneStateCallingDialog = null;
    }

    // Progress bar
    RelativeLayout progressRec = (RelativeLayout) findViewById(R.id.progress_rec);
    // The recording progress overlay is left visible while the activity is in the background.
    // onResume hides it again.
    progressRec.setVisibility(View.VISIBLE);
    progressRec.bringToFront();
    progressRec.invalidate();

    // Force-stop capture and Cggen processing unless they have already finished.
    if(!mIsFinishCaptureAndCggenProcess) {
      // Setting the flag first lets the frame-wait loop exit without calling onComplete. Then the
      // engine is told to exit and release. onComplete sets mIsFinishCaptureAndCggenProcess before
      // it opens the edit activity, so the pause that activity causes does not reach this block.
      mForceStopCapture = true;
      Cggen.SetForceExit();
      Cggen.CmdRelease();
    }

    // Release (Stop) camera.
    RelativeLayout cameraPreview = (RelativeLayout) findViewById(R.id.camera_preview);
    if(mCggenCameraController != null) {
      // Hands the preview layout to the controller so it can detach what it added there. Nulling
      // the field makes the next setPage build a new controller.
      mCggenCameraController.disposeInstance(cameraPreview);
      mCggenCameraController = null;
    }

    removeCggenProgress();

    RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
    // Removes every root child tagged as frame or button. After a removal the index steps back,
    // because the next child has moved into slot i and would otherwise be skipped.
    for(int i = 0; i < root.getChildCount(); i++) {
      String tag = (String) root.getChildAt(i).getTag();
      if(tag != null && tag.equals(LAYOUT_FRAME)) {
        root.removeViewAt(i);
        i--;
      }
      if(tag != null && tag.equals(LAYOUT_BUTTON)) {
        root.removeViewAt(i);
        i--;
      }
    }

    // Dismiss the dialog, since the screen is on the background.
    if(mTutorialDialog != null) {
      removeTutorialDialog();
    }

    if(mIsAboutBoxVisible) {
      removeAboutBox();
    }

    if(mIsCameraOptionVisible) {
      removeCameraOption();
    }

    if(mIsExposureVisible) {
      removeExposureSeekBar();
    }

    // Brings back any buttons that the open mode selector had hidden, so the page is in its normal
    // state when it comes back.
    setAllButtonsVisibility(true);

    if(mErrorDialog != null) {
      mErrorDialog.dismiss();
      mErrorDialog = null;
    }
  }

  @Override
  protected void onPause() {
    // Cleared before cleanUp, so a focus change while pausing cannot trigger setPage.
    mIsResumed = false;
    cleanUp();
    super.onPause();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // With the camera disabled, the page is never built and the error dialog from onCreate stays
    // in charge.
    if(isCameraDisabled()) {
      return;
    }
    // setPage runs on every focus gain while resumed, including after a dialog closes. Because of
    // that, each part it builds removes or releases the copy built the time before.
    if(hasFocus && mIsResumed) {
      setPage();
      rotateEVSeekBarForLandscape();
      mNavBarController.setNavVisibility(false);
    }
    super.onWindowFocusChanged(hasFocus);
    mIsOnWindowFocusChangedHasFocus = hasFocus;
  }

  // Builds the resumed page: camera and preview, the thumbnail, the mode selector, and on first
  // run the tutorial. At the end it shows and enables the buttons. Capture stays blocked through
  // mIsCapturing until the preview can be seen.
  final void setPage() {

    // Set image resources.
    startupCamera();
    setThumbnail();

    // Set Camera Add-on SDK
    setCameraAddOnSDK();

    // The tutorial is created only once per run of the activity, because removeTutorialDialog is
    // the only place that nulls the field again.
    if(mIsFirstExecuting && mTutorialDialog == null) {
      // The preview is hidden until closing the tutorial page at the first time.
      final RelativeLayout cameraPreview = (RelativeLayout) findViewById(R.id.camera_preview);
      // The listener that will be called when the tutorial dialog is dissmissed.
      DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          cameraPreview.setVisibility(View.VISIBLE);
          mIsCapturing = false;
        }
      };

      if(!isFinishing()) {
        int orientation = getOrientationForRotate();
        TutorialDialog dialog = new TutorialDialog(this, orientation);
        // The ok button persists the first-run flag; the dialog dismisses itself after it.
        dialog.setOkButtonListener(new CaptureActivity$10(this));
        dialog.setOnDismissListener(listener);
        mTutorialDialog = dialog;
        mTutorialDialog.show();
      }
      // The preview is hidden even when the activity is finishing and no tutorial was shown. Only
      // the tutorial's dismiss listener makes it visible again.
      cameraPreview.setVisibility(View.GONE);

    } else {
      mIsCapturing = false; // enable to capture until displaying preview.
    }

    setAllButtonsVisibility(true);
    setButtonAndThumbnailEnabled(true);
  }

  /**
   * Other thread receives a camera message with starting this thread.
   *
   * @param none.
   */
  private void watchProcessData() {
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() { // Main Loop
        while(mCopyCount < mAvailableRecCount && !mForceStopCapture) {
          try {
            Thread.sleep(WATCH_PROCESS_DATA_WAIT_MSEC);
          } catch (InterruptedException e) {
          }
        }
        if(!mForceStopCapture) {
          onComplete();
        }
      }
    });
    thread.start();
  }

  /**
   * Get the expected RecTime of the frames copied so far.
   *
   * @param none.
   * @return expected RecTime of the frames copied so far.
   */
  private float getExpectedElapsedTimeMSec() {
    // Expected elapsed time for the frames copied so far, at 2 seconds per 50 frames (40 ms per
    // frame). For example, 10 copied frames give 10 * 2000 / 50 = 400 ms. The product is an
    // int until it is divided by the float frame count.
    return mCopyCount * Constants.TOTAL_CAPTURE_TIME_MSEC / Constants.TOTAL_CAPTURE_FRAME_NUM;
  }

  // Starts a recording. It requires mounted external storage and a live controller, and returns
  // after showing a dialog otherwise. It then closes the selector and every panel, snapshots the
  // rotation and configuration for processData, initializes the engine, clears the counters and
  // starts recording. The call can come from the capture button or from the camera key in
  // onKeyDown.
  public void onCapture() {
    // Cancel actions.
    synchronized(this) {
      if(mIsCapturing == true) {
        return;
      }
      mIsCapturing = true;
    }
    stopRotate();

    // Check the external storage.
    if(Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) != 0) {
      final String title = getString(R.string.NotEnoughSpaceTitle);
      final String message = getString(R.string.NotEnoughSpaceMessage);
      if(mErrorDialog != null) {
        mErrorDialog.dismiss();
        mErrorDialog = null;
      }

      if(!isFinishing()) {
        mErrorDialog = CommonUtility.createRotateDialog(this, title, message, true,
            null, getOrientationForRotate());
        mErrorDialog.show();
      }
      return;
    }
    // Check the access to the camera.
    if(mCggenCameraController == null) {
      final String title = getString(R.string.DeviceErrorMessageTitle);
      final String message = getString(R.string.DeviceErrorMessage);
      if(mErrorDialog != null) {
        mErrorDialog.dismiss();
        mErrorDialog = null;
      }

      mErrorDialog = CommonUtility.createRotateDialog(this, title, message, true,
          mFinishOnDeviceErrorListener, getOrientationForRotate());
      mErrorDialog.show();
      return;
    }

    // The idle timer is stopped so it cannot stop the preview and drop the controller in the
    // middle of a recording.
    stopCountDownTimer();
    if(mCapturingModeSelector != null && mCapturingModeSelector.isOpened()) {
      mCapturingModeSelector.close();
    }
    // Hide all opened layouts.
    if(mTutorialDialog != null) {
      removeTutorialDialog();
    }

    if(mIsAboutBoxVisible) {
      removeAboutBox();
    }

    if(mIsCameraOptionVisible) {
      removeCameraOption();
    }

    if(mIsExposureVisible) {
      removeExposureSeekBar();
    }

    // Disables all buttons for the length of the recording. onActivityResult keeps them disabled,
    // and setPage enables them again.
    setButtonAndThumbnailEnabled(false);

    // Setting the capture conditions for removing the service stop during capture.
    mRotateDegreeAtCaptureStart = getOrientationForRotate();
    mConfig = getResources().getConfiguration();

    // Set the Image size.
    Cggen.CmdInit(Constants.IMAGE_WIDTH, Constants.IMAGE_HEIGHT);
    Cggen.CmdSetColorMask(false); // No using color keep effect.
    Cggen.SetUseFrontCamera(mCggenCameraController.isFrontCamera());

    // The copy count must be reset before recording starts. processData compares it against
    // mAvailableRecCount, and isContinueCopyData against the engine's frame count. The start
    // time is cleared too, for processData to set when the engine does not report STATE_REC below.
    mCopyCount = 0;
    mCameraRecStartTime = 0;
    // Camera start.
    mCggenCameraController.startCameraRecord();

    // The display for progress bar.
    if(mCaptureProgressBar != null) {
      // The capture bar is measured in percent, reset to 0 of 100 for each recording.
      mCaptureProgressBar.setMax(100);
      mCaptureProgressBar.setProgress(0);
      mCaptureProgressBar.invalidate();
    }

    Cggen.CmdRec(true);

    // The start time is recorded here only when Cggen reports STATE_REC. Otherwise processData sets
    // it when the first frame arrives.
    if(Cggen.GetState() == Cggen.STATE_REC) {
      mCameraRecStartTime = System.currentTimeMillis();
      mCameraRecEndTime = 0;
    }

    // After camera starting, the capture and processing progress is watched until the data is
    // ready.
    new Thread(new CaptureActivity$8(this)).start();
  }

  @Override
  public boolean isContinueCopyData() {
    return (mCopyCount < Cggen.GetFrameNum());
  }

  @Override
  public void processData(int w, int h, byte[] yuv, int frameIndex) {
    // Capture image size w,h =640.480
    if(mCameraRecStartTime == 0) {
      mCameraRecStartTime = System.currentTimeMillis();
      mCurrentRecTime = mCameraRecStartTime; // when start frame is also 0.
    } else {
      mCurrentRecTime = System.currentTimeMillis();
    }
    final long diffTime = mCurrentRecTime - mCameraRecStartTime;
    final long expTime = (long) getExpectedElapsedTimeMSec();
    // lap is how far the expected schedule is ahead of real time. For example, after 10 copies the
    // expected time is 400 ms; a frame at 300 ms gives lap 100 and is dropped, while a frame at
    // 380 ms gives lap 20 and is copied.
    final long lap = expTime - diffTime;
    // Frame index 0 is never skipped. A later frame is dropped only when capture is more than
    // 40 ms (one frame slot) ahead, so copies stay paced at about 25 per second.
    if((frameIndex > 0) && (lap > 40)) {
      // The translation should skip if not a first frame exists
      // and the lap-time is over 40ms.
      return;
    }
    // The orientation is read from the configuration snapshot taken in onCapture, not the live
    // one, so it matches mRotateDegreeAtCaptureStart.
    boolean landscape = (mConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

    // The last flag is true when a landscape configuration has a rotation of 90 or 270, or a
    // portrait one has 0 or 180. For example, landscape at 90 gives true and landscape at 0 gives
    // false.
    Cggen.Trans(w, h, yuv, true, (landscape && (mRotateDegreeAtCaptureStart % 180) != 0)
        || (!landscape && (mRotateDegreeAtCaptureStart % 180) == 0));
    mCopyCount++;

    // The end time is stamped once the available count is reached. onComplete later passes it to
    // the edit screen.
    if(mCopyCount >= mAvailableRecCount) {
      mCameraRecEndTime = System.currentTimeMillis();
    }
  }

  // Marks the run as done and opens the edit screen with the recording times. The operate-mode
  // flag is committed first. mIsFinishCaptureAndCggenProcess is set before startActivityForResult,
  // so when this activity pauses, cleanUp does not force the engine to exit.
  public void onComplete() {
    SharedPreferences prefs =
        getSharedPreferences(getString(R.string.operate_contents), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getString(R.string.operate_mode), true);
    editor.commit();

    mIsFinishCaptureAndCggenProcess = true;

    Intent intentEdit = new Intent(this, CggenEditActivity.class);
    intentEdit.putExtra("cameraRecStartTime", mCameraRecStartTime);
    intentEdit.putExtra("cameraRecEndTime", mCameraRecEndTime);
    // REQUESTCODE_EDIT is matched in onActivityResult to decide whether the thumbnail animates on
    // return.
    startActivityForResult(intentEdit, Constants.REQUESTCODE_EDIT);
  }

  // Builds a new mode selector over the selector layout and wires the selector button to it. When
  // the add-on library's classes cannot be loaded, NoClassDefFoundError is caught and the field
  // stays null; the other uses check for null first.
  private void setCameraAddOnSDK() {
    try {
      ViewGroup selector = (ViewGroup) findViewById(R.id.mode_selector_layout);
      // setPage runs again on every focus gain, so the selector made the time before is released.
      if(mCapturingModeSelector != null) {
        mCapturingModeSelector.release();
      }
      mCapturingModeSelector = new CapturingModeSelector(this, selector);
      mCapturingModeSelector.setOnModeSelectListener(new CaptureOnModeSelectListener());
      mCapturingModeSelector.setOnModeFinishListener(new CaptureOnModeFinishListener());
      // Set Callback
      ImageButton modeSelectorButton = (ImageButton) findViewById(R.id.capturing_mode_selector_button);
      // Opening the selector first closes the exposure and option panels, then hides every button.
      // Back, or picking the current mode, closes the selector and shows the buttons again.
      modeSelectorButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(mIsExposureVisible) {
            removeExposureSeekBar();
          }
          if(mIsCameraOptionVisible) {
            removeCameraOption();
          }
          mCapturingModeSelector.open(mCurrentModeName);
          setAllButtonsVisibility(false);
        }
      });

      modeSelectorButton.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Returning false leaves the touch unconsumed, so the click listener above still runs
          // after the idle timer is restarted.
          resetCountDownTimer();
          return false;
        }
      });
      selector.bringToFront();
    } catch(NoClassDefFoundError e) {
      mCapturingModeSelector = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mIsResumed = true;

    // A disabled camera stops the resume before the thermal binding and engine setup, so cleanUp
    // in onPause has little to undo.
    if(isCameraDisabled()) {
      return;
    }

    if(mThermalReceiver != null) {
      mThermalReceiver.bindThermalService();
    }

    // These counters and flags must be cleared before the next onCapture. Otherwise a stale
    // mForceStopCapture or mIsFinishCaptureAndCggenProcess from the previous run would change how
    // the next capture ends.
    mCopyCount = 0;
    mForceStopCapture = false;
    mIsFinishCaptureAndCggenProcess = false;
    mPhoneStateCheckCount = 0;
    Cggen.CmdInit(Constants.IMAGE_WIDTH, Constants.IMAGE_HEIGHT);
    mAvailableRecCount = Cggen.GetFrameNum() - Cggen.GetBlendFrameCount();

    //  If the recording progress remains.  Remove it.
    RelativeLayout progressRec = (RelativeLayout) findViewById(R.id.progress_rec);
    // Hides the overlay that cleanUp made visible on the way to the background.
    progressRec.setVisibility(View.GONE);

    final TelephonyManager telephonyManager =
        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    if(telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
      if(mPhoneStateCallingDialog == null) {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            finish();
          }
        };
        // The dialog is built once and reused on later resumes. Without a button area, the only
        // way out is cancelling it, and that dismisses it and finishes the activity.
        mPhoneStateCallingDialog =
            CommonUtility.createRotateDialog(this,
                getString(R.string.now_calling),
                getString(R.string.calling_message),
                false,
                listener, getOrientationForRotate());
      }
      mPhoneStateCallingDialog.setCancelable(true);
      mPhoneStateCallingDialog.hideButtonArea();
      mPhoneStateCallingDialog.show();
      mHandler.postDelayed(mPhoneStatusCheckRunnable, PHONE_STATUS_CHECK_MSEC);

    } else {
      // setPage is not called while a call is active, so the camera is not started during a call.
      if(mIsOnWindowFocusChangedHasFocus) {
        setPage();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Disable the capture and thumbnail buttons; setPage() enables them again.

    setButtonAndThumbnailEnabled(false);
    mCopyCount = 0;
    if(requestCode == Constants.REQUESTCODE_EDIT) {
      mThumbnailAnimation = resultCode == RESULT_OK;
    }
  }

  /**
   * Enables or disables the capture, camera option, thumbnail and mode selector buttons.
   *
   * @param flag the ON/OFF.
   */
  private void setButtonAndThumbnailEnabled(boolean flag) {
    ImageButton doButton = (ImageButton) findViewById(R.id.do_capture);
    if(doButton != null) {
      doButton.setClickable(flag);
      doButton.setEnabled(flag);
    }

    ImageButton exposureButton = (ImageButton) findViewById(R.id.exposure);
    if(exposureButton != null) {
      exposureButton.setClickable(flag);
      exposureButton.setEnabled(flag);
    }

    ImageButton focusButton = (ImageButton) findViewById(R.id.focus);
    if(focusButton != null) {
      focusButton.setClickable(flag);
      focusButton.setEnabled(flag);
    }

    ImageButton flashButton = (ImageButton) findViewById(R.id.flashSetting);
    if(flashButton != null) {
      flashButton.setClickable(flag);
      flashButton.setEnabled(flag);
    }

    ImageButton sceneButton = (ImageButton) findViewById(R.id.scene);
    if(sceneButton != null) {
      sceneButton.setClickable(flag);
      sceneButton.setEnabled(flag);
    }

    ImageButton cameraSettingButton = (ImageButton) findViewById(R.id.camera_setting);
    if(cameraSettingButton != null) {
      cameraSettingButton.setClickable(flag);
      cameraSettingButton.setEnabled(flag);
    }

    ImageButton thumbnailButton = (ImageButton) findViewById(R.id.thumbnail_button);
    if(thumbnailButton != null) {
      thumbnailButton.setClickable(flag);
      thumbnailButton.setEnabled(flag);
    }

    ImageButton modeSelectorButton = (ImageButton) findViewById(R.id.capturing_mode_selector_button);
    if(modeSelectorButton != null) {
      modeSelectorButton.setClickable(flag);
      modeSelectorButton.setEnabled(flag);
    }
  }

  // Shows or hides the controls. Some are never shown even when flag is true: the thumbnail when
  // there is no latest media, the focus, flash and scene buttons when their mode list is unknown,
  // and the exposure button when the saved scene is not auto.
  final void setAllButtonsVisibility(boolean flag) {
    RelativeLayout doButtonChild =
        (RelativeLayout) findViewById(R.id.do_capture_layout);
    if(doButtonChild != null) {
      doButtonChild.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
    RelativeLayout thumbnailLayout = (RelativeLayout) findViewById(R.id.thumbnail_button_child);
    if(thumbnailLayout != null) {
      if(CommonUtility.getLatestMedia(this) != null && flag) {
        thumbnailLayout.setVisibility(View.VISIBLE);
      } else {
        thumbnailLayout.setVisibility(View.GONE);
      }
    }

    ImageButton modeSelectorButton = (ImageButton) findViewById(R.id.capturing_mode_selector_button);
    if(modeSelectorButton != null) {
      modeSelectorButton.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    ImageButton exposureButton = (ImageButton) findViewById(R.id.exposure);
    if(exposureButton != null) {
      // When scene is set to auto, set exposure and wb button visible state to true.
      // It prevents button visibility from getting wrong on when device rotation happens.
      if(mSceneListIndex >= 0 && mSceneList != null) {
        try {
          String mode = (String) mSceneList.get(mSceneListIndex);
          // A null scene value counts as auto. For example, scene index 1 on a list of auto and
          // night shows the button only at index 0.
          if(mode == null || mode.compareTo("auto") == 0) {
            exposureButton.setVisibility(flag ? View.VISIBLE : View.GONE);
          } else {
            exposureButton.setVisibility(View.GONE);
          }

        } catch (IndexOutOfBoundsException e) {
          exposureButton.setVisibility(View.GONE);
        }
      } else {
        exposureButton.setVisibility(flag ? View.VISIBLE : View.GONE);
      }
    }

    ImageButton focusButton = (ImageButton) findViewById(R.id.focus);
    if(focusButton != null) {
      focusButton.setVisibility(flag && mFocusList != null ? View.VISIBLE : View.GONE);
    }

    ImageButton flashButton = (ImageButton) findViewById(R.id.flashSetting);
    if(flashButton != null) {
      flashButton.setVisibility(flag && mFlashList != null ? View.VISIBLE : View.GONE);
    }

    ImageButton sceneButton = (ImageButton) findViewById(R.id.scene);
    if(sceneButton != null) {
      sceneButton.setVisibility(flag && mSceneList != null ? View.VISIBLE : View.GONE);
    }

    ImageButton cameraSettingButton = (ImageButton) findViewById(R.id.camera_setting);
    if(cameraSettingButton != null) {
      cameraSettingButton.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Adds the frame finder around the camera preview, the capture button layout and the touch
   * handlers of the preview areas.
   */
  private void setFrameFinderButtons() {
    Point point = getDisplaySize();

    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    RelativeLayout root =
        (RelativeLayout) findViewById(R.id.root);
    // setPage runs again on every focus gain. The views added the time before are removed first,
    // so the capture button on top is the one that gets the click listener.
    ((RelativeLayout) findViewById(R.id.capture_button_layout)).removeAllViews();
    root.removeView(root.findViewWithTag(LAYOUT_FRAME));

    // Setting frameFinder.
    final RelativeLayout frameFinder =
        (RelativeLayout) inflater.inflate(R.layout.frame_finder, null);
    frameFinder.setTag(LAYOUT_FRAME);

    // Get margins of left, top, right, bottom.
    int left = (int) getCameraPreviewLeftMargin(isSw720Dp());
    int top = (int) getCameraPreviewTopBottomMargin(isSw720Dp(), true);
    int bottom = (int) getCameraPreviewTopBottomMargin(isSw720Dp(), false);
    int right = (int) getCameraPreviewRightMargin(isSw720Dp());
    int windowWidth = (int) getPreviewWindowSize(isSw720Dp());

    // Draw area top module.
    RelativeLayout.LayoutParams frameSetparam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    ImageView imageview_top = new ImageView(this);
    imageview_top.setImageResource(R.drawable.frame_finder_top);
    imageview_top.setScaleType(ImageView.ScaleType.FIT_XY);
    ClipDrawable clipDrawableMask = (ClipDrawable) imageview_top.getDrawable();
    // A ClipDrawable level runs from 0 to 10000. The level is the share of the screen that the
    // margin covers, so for example a 200 px top margin on a 1920 px tall screen gives 10000 * 200
    // / 1920 = 1041, about a tenth of the edge art shown.
    clipDrawableMask.setLevel(10000 * top / point.y);
    imageview_top.setLayoutParams(frameSetparam);
    frameFinder.addView(imageview_top);

    // Draw area bottom module.
    frameSetparam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    ImageView imageview_bottom = new ImageView(this);
    imageview_bottom.setImageResource(R.drawable.frame_finder_bottom);
    imageview_bottom.setScaleType(ImageView.ScaleType.FIT_XY);
    clipDrawableMask = (ClipDrawable) imageview_bottom.getDrawable();
    clipDrawableMask.setLevel(10000 * bottom / point.y);
    imageview_bottom.setLayoutParams(frameSetparam);
    frameFinder.addView(imageview_bottom);

    // Draw area left module.
    frameSetparam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    ImageView imageview_left = new ImageView(this);
    imageview_left.setImageResource(R.drawable.frame_finder_left);
    imageview_left.setScaleType(ImageView.ScaleType.FIT_XY);
    clipDrawableMask = (ClipDrawable) imageview_left.getDrawable();
    clipDrawableMask.setLevel(10000 * left / point.x);
    imageview_left.setLayoutParams(frameSetparam);
    frameFinder.addView(imageview_left);

    // Draw area right module.
    frameSetparam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    ImageView imageview_right = new ImageView(this);
    imageview_right.setImageResource(R.drawable.frame_finder_right);
    imageview_right.setScaleType(ImageView.ScaleType.FIT_XY);
    clipDrawableMask = (ClipDrawable) imageview_right.getDrawable();
    clipDrawableMask.setLevel(10000 * right / point.x);
    imageview_right.setLayoutParams(frameSetparam);
    frameFinder.addView(imageview_right);

    RelativeLayout itemLayout =
        (RelativeLayout) findViewById(R.id.capture_button_layout);
    LinearLayout buttonlayout =
        (LinearLayout) inflater.inflate(R.layout.do_button_layout, null);

    // On large layouts the whole button area starts below the title strip, so the spacer's top
    // margin is the preview top minus the title height. For example, 300 px minus 32 dp at density
    // 2 (64 px) gives 236 px. The smaller layout uses the plain top margin.
    if(isSw720Dp()) {
      int titleHeight = (int) (TITLE_TEXT_HEIGHT_DP * CommonUtility.getDisplayDensity(this));
      RelativeLayout.LayoutParams params = 
          new RelativeLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
      params.setMargins(left, titleHeight, 0, 0);
      itemLayout.setLayoutParams(params);

      ImageView dummyView = new ImageView(this);
      RelativeLayout.LayoutParams paramsDummy =
          new RelativeLayout.LayoutParams(windowWidth, windowWidth);
      paramsDummy.setMargins(0, top - titleHeight, 0, 0);
      dummyView.setLayoutParams(paramsDummy);
      dummyView.setId(DUMMY_PREVIEW_ID);
      itemLayout.addView(dummyView);

      buttonlayout.setTag(LAYOUT_FRAME);
      RelativeLayout.LayoutParams buttonlayoutParams =
          new RelativeLayout.LayoutParams(windowWidth, bottom);
      buttonlayoutParams.addRule(RelativeLayout.BELOW, DUMMY_PREVIEW_ID);
      buttonlayout.setLayoutParams(buttonlayoutParams);
      itemLayout.addView(buttonlayout);
    } else {
      RelativeLayout.LayoutParams params = 
          new RelativeLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
      params.setMargins(left, 0, 0, 0);
      itemLayout.setLayoutParams(params);

      ImageView dummyView = new ImageView(this);
      RelativeLayout.LayoutParams paramsDummy =
          new RelativeLayout.LayoutParams(windowWidth, windowWidth);
      paramsDummy.setMargins(0, top, 0, 0);
      dummyView.setLayoutParams(paramsDummy);
      dummyView.setId(DUMMY_PREVIEW_ID);
      itemLayout.addView(dummyView);

      buttonlayout.setTag(LAYOUT_FRAME);
      RelativeLayout.LayoutParams buttonlayoutParams =
          new RelativeLayout.LayoutParams(windowWidth, bottom);
      buttonlayoutParams.addRule(RelativeLayout.BELOW, DUMMY_PREVIEW_ID);
      buttonlayout.setLayoutParams(buttonlayoutParams);
      itemLayout.addView(buttonlayout);
    }

    // Capture button onClickListener.
    ImageButton captureButton = (ImageButton) root.findViewById(R.id.do_capture);
    captureButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onCapture();
      }
    });
    root.addView(frameFinder);

    root.invalidate();
    mCaptureProgressBar =
        (ProgressBar) buttonlayout.findViewById(R.id.progress_capture);

    // The capture bar is reset only while frames remain to copy. Once the copy count has reached
    // the engine frame count, the Cggen progress view is added instead.
    if(mCaptureProgressBar != null && mCopyCount < Cggen.GetFrameNum()) {
      mCaptureProgressBar.setProgress(0);
    }
    if(mCopyCount >= Cggen.GetFrameNum()) {
      addCggenProgress();
    }
    // Top or bottom onTouchListener
    RelativeLayout modalview = (RelativeLayout) findViewById(R.id.modal_view_top);
    // These strips consume every touch, so taps above and below the preview reach neither the
    // views beneath them nor the tap-to-focus handler.
    modalview.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    modalview.bringToFront();

    modalview =
        (RelativeLayout) findViewById(R.id.modal_view_bottom);
    modalview.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    modalview.bringToFront();

    // Center onTouchListener (focus area)
    frameFinder.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        resetCountDownTimer();
        // The controller is null once the idle timeout or cleanUp has released the camera.
        return mCggenCameraController == null || mCggenCameraController.tapFocus(event);
      }
    });

    // Raised last so the capture buttons stay above the frame finder and the modal strips added
    // before them.
    itemLayout.bringToFront();
  }

  // Inflates the Cggen progress view into its holder, filling it and tagged so removeCggenProgress
  // can find it. On large layouts it starts below the title strip, like the button area.
  private void addCggenProgress() {
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    RelativeLayout cggenProgress =
        (RelativeLayout) inflater.inflate(R.layout.cggen_progress, null);
    final RelativeLayout progressLayout =
        (RelativeLayout) findViewById(R.id.cggen_progress_layout);

    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    if(isSw720Dp()) {
      int titleHeight = (int) (TITLE_TEXT_HEIGHT_DP * CommonUtility.getDisplayDensity(this));
      params.setMargins(0, titleHeight, 0, 0);
    }
    cggenProgress.setLayoutParams(params);
    cggenProgress.setTag(LAYOUT_CGGEN_PROGRESS);

    progressLayout.addView(cggenProgress);
  }

  // Moves the Cggen progress bar forward only. A negative value resets it to 0, a value at or past
  // the maximum is held one below it, and otherwise values below the current progress or below 2
  // are ignored. For example, with max 45 and progress 10: 50 shows 44, 8 is ignored, and 12 is
  // shown.
  protected void loadCggenProgressUpdate(int value) {
    ProgressBar progressbar =
        (ProgressBar) findViewById(R.id.cggen_progress_bar);
    if(progressbar == null) {
      return;
    }
    progressbar.setRotation(mRotateDegreeAtCaptureStart); // correctly, rotation property post processed.
    if(value < 0) {
      value = 0;
    } else if(value >= progressbar.getMax()) {
      value = progressbar.getMax() - 1;
    } else if(value < progressbar.getProgress() || value < 2) {
      return;
    }
    progressbar.setProgress(value);
  }

  /**
   * Show the view for executing frame window. The definitions of camera preview picture size and
   * video size will be retrieved from user settings.
   * the camera preview frame will be adjusted to the preview size.
   *
   * @param none.
   * @return none.
   */
  private void startupCamera() {
    // A new controller is made when the idle timer or cleanUp has dropped the old one.
    if(mCggenCameraController == null) {
      mCggenCameraController = new CggenCameraController(this);
    }

    // Order matters here. Unset option indexes are filled with defaults, then the preview size and
    // fps are chosen, the camera is prepared with the stored indexes, the preview is attached, and
    // the frame finder and option buttons are built. Last, the indexes are applied again, read
    // back from the camera, and the idle timer is started.
    if(mCggenCameraController.startupCamera(CAMERA_INDEX)) {
      // When scene is set to auto, set focus to auto only when scene is first selected.
      adjustInitSceneToAuto();

      // When scene is set to auto, focus and white balance set to auto mode.
      adjustInitFocusToAuto();

      // set flash mode to off, when falsh mode is not set. (first selected)
      adjustInitFlashToOff();

      // Init white balance to auto.
      adjustInitWhiteBalanceToAuto();

      // set preview size.
      List prevSizes = mCggenCameraController.getPreviewSizeList();
      // Only an exact width and height match is accepted. The first matching entry wins.
      for(int i = 0; i < prevSizes.size(); i++) {
        Camera.Size size = (Camera.Size) prevSizes.get(i);
        if(Constants.PREVIEW_WIDTH == size.width && Constants.PREVIEW_HEIGHT == size.height) {
          mPrevSizeIndex = i;
          break;
        }
      }
      // If preview size is not found.
      if(mPrevSizeIndex == -1) {
        return;
      }

      List fpsList = mCggenCameraController.getPreviewFpsList();
      int maxFpsIndex = -1;
      float maxFps = Integer.MIN_VALUE;
      float minFps = Integer.MAX_VALUE;
      // Prefers exactly 25 fps, then the lowest rate above 25, then the highest rate in the list.
      // For example, 15, 30 and 24 pick 30; 15 and 20 pick 20; 30 then 25 pick 25, because an
      // exact match stops the loop.
      for(int i = 0; i < fpsList.size(); i++) {
        float fps = (Float) fpsList.get(i);
        if(fps == 25.0f) {
          mPreviewFpsIndex = i;
          break;
        } else if(fps >= 25.0f && fps < minFps) {
          mPreviewFpsIndex = i;
          minFps = fps;
        }
        if(fps > maxFps) {
          maxFps = fps;
          maxFpsIndex = i;
        }
      }
      if(mPreviewFpsIndex == -1) { // If preview fps is not found.
        if(maxFpsIndex < 0) {
          return;
        }
        mPreviewFpsIndex = maxFpsIndex;
      }

      if(!mCggenCameraController.prepareCamera(CAMERA_INDEX, mPrevSizeIndex,
          mFocusListIndex, mPreviewFpsIndex, mFlashListIndex, mExposureIndex)) {
        // Start the set up for preview failed, so show error message and finish camera activity.
        final String title = getString(R.string.DeviceErrorMessageTitle);
        final String message = getString(R.string.DeviceErrorMessage);

        if(mErrorDialog != null) {
          mErrorDialog.dismiss();
          mErrorDialog = null;
        }

        mErrorDialog = CommonUtility.createRotateDialog(this, title, message, true,
            mFinishOnDeviceErrorListener, getOrientationForRotate());
        mErrorDialog.show();
        return;
      }

      // Calculate the aspect rate for preview size.
      RelativeLayout cameraPreview =
          (RelativeLayout) findViewById(R.id.camera_preview);

      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      // The preview view is made larger than the frame window. It starts half a window width left
      // of the window and a tenth of the window size above and below it. For example, a left
      // margin of 100 px with a 600 px window gives -200 px.
      params.setMargins((int) (getCameraPreviewLeftMargin(isSw720Dp()) - getPreviewWindowSize(isSw720Dp())
          / 2.0f), (int) (getCameraPreviewTopBottomMargin(isSw720Dp(), true) - getPreviewWindowSize(
          isSw720Dp()) / 10.0f), 0,
          (int) (getCameraPreviewTopBottomMargin(isSw720Dp(), false) - getPreviewWindowSize(isSw720Dp())
              / 10.0f));
      cameraPreview.setLayoutParams(params);

      // A failed preview shows the device error dialog, and closing it finishes the activity, the
      // same as a failed prepareCamera.
      if(!mCggenCameraController.preparePreview(CAMERA_INDEX, cameraPreview)) {
        // Start the set up for preview failed, so show error message and finish camera activity.
        final String title = getString(R.string.DeviceErrorMessageTitle);
        final String message = getString(R.string.DeviceErrorMessage);
        if(mErrorDialog != null) {
          mErrorDialog.dismiss();
          mErrorDialog = null;
        }

        mErrorDialog = CommonUtility.createRotateDialog(this, title, message, true,
            mFinishOnDeviceErrorListener, getOrientationForRotate());
        mErrorDialog.show();
        return;
      }

      // Set listener for capture button.
      setFrameFinderButtons();

      setCameraOptionValue();

      // Clear possible user modifications.  Restore from stored indexes.
      mCggenCameraController.setSceneMode(mSceneListIndex);
      mCggenCameraController.setFocusMode(mFocusListIndex);
      mCggenCameraController.setFlashMode(mFlashListIndex);
      mCggenCameraController.setWBMode(mWBListIndex);
      mCggenCameraController.setExposureCompensation(mExposureIndex);
      if(mExposure == null) {
        mExposure = mCggenCameraController.getExposureCompensation();
      }
      // mExposure is fetched only when still null, then set to the stored index, so the seek bar
      // and the auto icon agree with the camera.
      mExposure.setCurrentValue(mExposureIndex);

      // Reading the indexes back from the camera stores only values this screen knows. Any other
      // value falls back to its default before the icons are drawn.
      updateCameraOptionValues();
      resetCountDownTimer();

    } else {
      // Start the set up for preview failed, so show error message and finish camera activity.
      final String title = getString(R.string.DeviceErrorMessageTitle);
      final String message = getString(R.string.DeviceErrorMessage);
      if(mErrorDialog != null) {
        mErrorDialog.dismiss();
        mErrorDialog = null;
      }
      if(!isFinishing()) {
        mErrorDialog = CommonUtility.createRotateDialog(this, title, message, true,
            mFinishOnDeviceErrorListener, getOrientationForRotate());
        mErrorDialog.show();
      }
    }
  }

  // Wires the exposure and settings buttons and refreshes the flash, focus and scene icons with
  // their listeners. It runs again after every option change; setOnClickListener replaces the
  // earlier listener, so handlers are not stacked. The exposure button is hidden only when the
  // camera reports neither exposure compensation nor white balance modes.
  private void setCameraOptionValue() {
    final ImageButton exposureButton = (ImageButton) findViewById(R.id.exposure);
    if(mCggenCameraController != null) {
      if(mExposure == null) {
        mExposure = mCggenCameraController.getExposureCompensation();
      }
      if(mWBList == null) {
        mWBList = mCggenCameraController.getWBList();
      }
      if(mExposure == null && mWBList == null) {
        exposureButton.setVisibility(View.GONE);
      } else {
        exposureButton.setEnabled(true);
        exposureButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(!mIsExposureVisible) {
              showExposureSelectView();
              exposureButton.setBackgroundResource(R.drawable.option_button_capture_bg);
            } else {
              removeExposureSeekBar();
            }
          }
        });
        exposureButton.setOnTouchListener(mOptionButtonTouchListener);
        setExposureWBIcon();
      }

      // Flash mode
      setFlashIcon(true);

      setFocusIcon(true);

      setSceneIcon(true);

      final ImageButton cameraSettingButton =
          (ImageButton) findViewById(R.id.camera_setting);

      cameraSettingButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(!mIsAboutBoxVisible) {
            showAboutBox();
            cameraSettingButton.setBackgroundResource(R.drawable.option_button_capture_bg);
          } else {
            removeAboutBox();
          }
        }
      });
      cameraSettingButton.setOnTouchListener(mOptionButtonTouchListener);
    }
  }

  // Shows the icon for the current scene value. The scene_icon entries are matched to scene_label2
  // by position. With attachListeners false it only refreshes the icon. When no label matches the
  // current value, the icon and listener are left as they were.
  private void setSceneIcon(boolean attachListeners) {
    if(mCggenCameraController != null) {
      final ImageButton scene =
          (ImageButton) findViewById(R.id.scene);

      String[] labels = getResources().getStringArray(R.array.scene_label2);
      if(mSceneList == null) {
        mSceneList = mCggenCameraController.getSceneList();
      }
      if(mSceneList == null) {
        scene.setVisibility(View.GONE);
      } else {
        for(int i = 0; i < labels.length; i++) {
          String sceneMode = (String) mSceneList.get(mSceneListIndex);
          if(labels[i].compareTo(sceneMode) == 0) {
            TypedArray items = getResources().obtainTypedArray(R.array.scene_icon);
            scene.setImageDrawable(items.getDrawable(i));
            items.recycle();
            scene.setEnabled(true);
            if(attachListeners) {
              scene.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(!mIsCameraOptionVisible) {
                    showSceneItems();
                    scene.setBackgroundResource(R.drawable.option_button_capture_bg);
                  } else {
                    removeCameraOption();
                  }
                }
              });
              scene.setOnTouchListener(mOptionButtonTouchListener);
            }
            break;
          }
        }
      }
    }
  }

  // Same pattern as the scene icon, over the focus value arrays. The highfocus_icon entries line
  // up with highfocus_label2 by position.
  private void setFocusIcon(boolean attachListeners) {
    if(mCggenCameraController != null) {
      final ImageButton focus =
          (ImageButton) findViewById(R.id.focus);

      String[] labels = getResources().getStringArray(R.array.highfocus_label2);
      if(mFocusList == null) {
        mFocusList = mCggenCameraController.getFocusList();
      }
      if(mFocusList == null) {
        focus.setVisibility(View.GONE);
      } else {
        for(int i = 0; i < labels.length; i++) {
          String focusMode = (String) mFocusList.get(mFocusListIndex);
          if(labels[i].compareTo(focusMode) == 0) {
            TypedArray items = getResources().obtainTypedArray(R.array.highfocus_icon);
            focus.setImageDrawable(items.getDrawable(i));
            items.recycle();
            focus.setEnabled(true);
            if(attachListeners) {
              focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(!mIsCameraOptionVisible) {
                    showFocusItems();
                    focus.setBackgroundResource(R.drawable.option_button_capture_bg);
                  } else {
                    removeCameraOption();
                  }
                }
              });
              focus.setOnTouchListener(mOptionButtonTouchListener);
            }
            break;
          }
        }
      }
    }
  }

  // Same pattern over the flash arrays. The flash_icon entries line up with flash_label2 by
  // position.
  private void setFlashIcon(boolean attachListeners) {
    if(mCggenCameraController != null) {
      final ImageButton flash =
          (ImageButton) findViewById(R.id.flashSetting);

      String[] labels = getResources().getStringArray(R.array.flash_label2);
      if(mFlashList == null) {
        mFlashList = mCggenCameraController.getFlashList();
      }
      if(mFlashList == null) {
        flash.setVisibility(View.GONE);
      } else {
        for(int i = 0; i < labels.length; i++) {
          String flashMode = (String) mFlashList.get(mFlashListIndex);
          if(labels[i].compareTo(flashMode) == 0) {
            TypedArray items = getResources().obtainTypedArray(R.array.flash_icon);
            flash.setImageDrawable(items.getDrawable(i));
            items.recycle();
            flash.setEnabled(true);
            if(attachListeners) {
              flash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(!mIsCameraOptionVisible) {
                    showFlashItems();
                    flash.setBackgroundResource(R.drawable.option_button_capture_bg);
                  } else {
                    removeCameraOption();
                  }
                }
              });
              flash.setOnTouchListener(mOptionButtonTouchListener);
            }
            break;
          }
        }
      }
    }
  }

  // Picks the auto or cancel icon for the shared exposure and white balance button. The button is
  // shown only while the scene counts as auto.
  final void setExposureWBIcon() {
    if(mCggenCameraController != null) {
      if(mExposure == null) {
        mExposure = mCggenCameraController.getExposureCompensation();
      }
      ImageButton exposureWBButton = (ImageButton) findViewById(R.id.exposure);

      // The auto icon is shown only when white balance is auto and exposure compensation is 0. Any
      // other combination shows the cancel icon.
      if(mWBList != null && mWBListIndex >= 0 && "auto".equals(mWBList.get(mWBListIndex))
          && mExposure != null && mExposure.getCurrentValue() == 0) {
        exposureWBButton.setImageResource(R.drawable.exposure_wb_auto);
      } else {
        exposureWBButton.setImageResource(R.drawable.exposure_wb_cancel);
      }
      exposureWBButton.setVisibility(isSceneAuto() ? View.VISIBLE : View.GONE);
    }
  }

  // Reads the scene list again from the controller on each call instead of using mSceneList, and
  // checks the entry at the stored scene index.
  private boolean isSceneAuto() {
    if(mCggenCameraController == null) {
      return false;
    }

    // A camera without scene modes counts as "auto", as setAllButtonsVisibility has it.
    List modes = mCggenCameraController.getSceneList();
    if(modes == null) {
      return true;
    }
    if(modes.size() == 0) {
      return true;
    }

    String sceneMode = (String) modes.get(mSceneListIndex);
    if(sceneMode.compareTo("auto") == 0) {
      return true;
    }
    return false;
  }

  // Cancels the idle timer. It is safe to call when no timer is running.
  final void stopCountDownTimer() {
    if(mPreviewStopTimer != null) {
      mPreviewStopTimer.cancel();
      mPreviewStopTimer = null;
    }
  }

  final void resetCountDownTimer() {
    stopCountDownTimer();

    // A daemon timer restarts on each user touch. After 3 minutes idle it stops the preview and
    // drops the controller. The timer thread hands this to the UI thread, which owns the
    // controller; a later capture then shows the device error.
    mPreviewStopTimer = new Timer(true);
    mPreviewStopTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if(mCggenCameraController == null) {
              return;
            }

            mCggenCameraController.stopPreview();
            mCggenCameraController = null;
          }
        });
      }
    }, PREVIEW_STOP_TIMER_MSEC);
  }

  /**
   * Shows the latest media thumbnail on the thumbnail button, optionally animating it from the
   * preview area.
   */
  private void setThumbnail() {
    final RelativeLayout thumbnailButtonChild =
        (RelativeLayout) findViewById(R.id.thumbnail_button_child);
    final ImageButton thumbnailButton = (ImageButton) findViewById(R.id.thumbnail_button);
    final ImageView thumbnailVideo = (ImageView) findViewById(R.id.but_video);
    final ImageView thumbnailVideoOnChild = (ImageView) findViewById(R.id.but_video_child);
    float density = CommonUtility.getDisplayDensity(this);

    final CommonUtility.MediaThumbnail mt = CommonUtility.getLatestMedia(this);
    if(mt == null || mt.mThumbnail == null || mt.mThumbnail.getWidth() <= 0
        || mt.mThumbnail.getHeight() <= 0) {
      thumbnailButtonChild.setVisibility(View.GONE);
      thumbnailButton.setVisibility(View.GONE);
      thumbnailVideoOnChild.setVisibility(View.GONE);
      thumbnailVideo.setVisibility(View.GONE);
      mThumbnailAnimation = false;
      return;
    }
    thumbnailButtonChild.setVisibility(View.VISIBLE);
    thumbnailButton.setVisibility(View.VISIBLE);

    Bitmap thumb = mt.mThumbnail;
    if(thumb != null) {
      thumbnailVideoOnChild.setVisibility(View.GONE);
      thumbnailVideo.setVisibility(mt.mIsVideo ? View.VISIBLE : View.GONE);
      // The bitmap is first turned upright by the orientation stored with the media, so the crop
      // below works on the upright image.
      if(mt.mOrientation != 0) {
        Matrix mat = new Matrix();
        mat.postRotate(mt.mOrientation);
        thumb = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), mat, true);
      }

      final ImageView anim = (ImageView) findViewById(R.id.thumbnail_anim);
      anim.setImageBitmap(thumb);
      if(mThumbnailAnimation) {
        Point point = getDisplaySize();
        float previewSizeDp = getPreviewWindowSize(isSw720Dp()) / density;
        // The animation starts at preview size and shrinks to the thumbnail. For example, a 360 dp
        // preview gives 360 / 54, about 6.67 as the start scale.
        float startScale = previewSizeDp / THUMBNAIL_SIZE_DP;

        // Horizontal start offset, divided by the start scale. For example, width 1080 px, left
        // margin 0 and density 3 give (1080 - 74 * 3) / 6.67, about 129.
        float thumbnailPosMoveToRight =
            (point.x - getCameraPreviewLeftMargin(isSw720Dp()) - (THUMBNAIL_MARGIN_RIGHT_DP + THUMBNAIL_SIZE_DP)
                * density)
                / startScale;

        TranslateAnimation moveAnim =
            new TranslateAnimation(-thumbnailPosMoveToRight, 0, 28 * density,
                0);
        moveAnim.setDuration(THUMBNAIL_ANIMATION_MSEC);
        ScaleAnimation thumbnailAnim = // Thumbnail preview
            new ScaleAnimation(startScale, 1.0f, startScale, 1.0f, 0.0f, 0.0f);
        thumbnailAnim.setDuration(THUMBNAIL_ANIMATION_MSEC);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(moveAnim);
        set.addAnimation(thumbnailAnim);
        anim.setVisibility(View.VISIBLE);
        anim.bringToFront();
        anim.startAnimation(set);
      }
      thumbnailButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startAlbumActivity(mt); // Thumbnail preview
        }
      });
      thumbnailButton.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          resetCountDownTimer();
          return false;
        }
      });
      // The crop is a square of the shorter side, centred and inset one pixel on each edge, then
      // scaled to 54 dp. For example, 320 by 240 at density 2 takes a 238-pixel square from (41,
      // 1) and scales it by 108 / 240 = 0.45 to about 107 pixels.
      int length = Math.min(thumb.getWidth(), thumb.getHeight());
      float scaleBmp = THUMBNAIL_SIZE_DP * density / length;
      Matrix mat = new Matrix();
      mat.postScale(scaleBmp, scaleBmp);
      Rect r =
          new Rect((thumb.getWidth() - length) / 2 + 1, (thumb.getHeight() - length) / 2 + 1,
              (thumb.getWidth() - length) / 2 + length - 1, (thumb.getHeight() - length) / 2
                  + length - 1);
      thumb =
          Bitmap.createBitmap(thumb, r.left, r.top, r.right - r.left, r.bottom - r.top, mat, true);
      final BitmapDrawable drawable = new BitmapDrawable(getResources(), thumb);
      // With animation, the final drawable waits until the slide ends and then replaces the
      // overlay. Without it, the runnable is posted with no delay.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          thumbnailButton.setImageDrawable(drawable);
          thumbnailButton.setScaleType(ImageView.ScaleType.CENTER);
          anim.setVisibility(View.GONE);
        }
      }, mThumbnailAnimation ? THUMBNAIL_ANIMATION_MSEC : 0);
    } else {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          thumbnailVideoOnChild.setVisibility(View.GONE);
          thumbnailVideo.setVisibility(View.GONE);
          thumbnailButton.setImageDrawable(null);
        }
      });
    }
  }

  // Adds the Cggen progress view and sets its maximum to the number of copied frames, the same
  // frame count minus blend count used for mAvailableRecCount. This rotation uses the current
  // orientation, while later updates use the rotation snapshot from capture start.
  final void startLoadProgress() {
    addCggenProgress();
    int maxProgress = Cggen.GetFrameNum() - Cggen.GetBlendFrameCount();
    ProgressBar progressbar =
        (ProgressBar) findViewById(R.id.cggen_progress_bar);
    if(progressbar != null) {
      progressbar.setMax(maxProgress);
      progressbar.setProgress(0);
      progressbar.setVisibility(View.VISIBLE);
      progressbar.setRotation(getOrientationForRotate());
    }
  }

  // Builds a content URI from the media id; the image store wins when the item is marked as an
  // image, then the video store. Items that are neither are ignored. It first tries a review
  // action aimed at one gallery package, then a generic view. Each intent is checked with
  // resolveActivity, so an unhandled intent is skipped instead of raising
  // ActivityNotFoundException.
  final void startAlbumActivity(final CommonUtility.MediaThumbnail mt) {
    if(mIsExposureVisible) {
      removeExposureSeekBar();
    }
    Uri mediaUri = null;
    if(mt.mIsImage) {
      mediaUri =
          ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mt.mId);
    } else {
      if(mt.mIsVideo) {
        mediaUri =
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mt.mId);
      }
    }

    if(mediaUri == null) {
      return;
    }

    Intent i = new Intent("com.android.camera.action.REVIEW");
    i.setPackage("com.sonyericsson.album");
    i.setDataAndType(mediaUri, mt.mMimeType);
    i.addCategory(Intent.CATEGORY_DEFAULT);
    if(i.resolveActivity(getPackageManager()) != null) {
      startActivity(i); // Thumbnail preview call the Album.apk.
    } else {
      i = new Intent(Intent.ACTION_VIEW);
      i.addCategory(Intent.CATEGORY_DEFAULT);
      i.setDataAndType(mediaUri, mt.mMimeType);
      if(i.resolveActivity(getPackageManager()) != null) {
        startActivity(i); // Thumbnail preview call the Third party Gallery application.
      }
    }
  }

  /**
   * Hide about box.
   *
   * @param none.
   * @return none.
   */
  final void removeAboutBox() {
    // The visibility flag is cleared even when the dialog was already gone, so the next tap on the
    // settings button opens it again.
    if(mAboutBoxDialog != null && mAboutBoxDialog.isShowing()) {
      mAboutBoxDialog.dismiss();
    }

    mIsAboutBoxVisible = false;
  }

  /**
   * Hide tutorial dialog page.
   *
   * @param none.
   * @return none.
   */
  final void removeTutorialDialog() {
    // Nulling the field lets setPage create a new tutorial later, while the first-run flag is
    // still set.
    if(mTutorialDialog != null) {
      if(mTutorialDialog.isShowing()) {
        mTutorialDialog.dismiss();
      }
      mTutorialDialog = null;
    }
  }

  /**
   * Remove Camera control settings window(EV, WB, 3A).
   *
   * @param none.
   * @return none.
   */
  final void removeExposureSeekBar() {
    // Besides hiding the layout, it clears the exposure button's highlight background that its
    // click handler set.
    RelativeLayout evSeekBarLayout = (RelativeLayout) findViewById(R.id.ev_seekbar_layout);
    evSeekBarLayout.setVisibility(View.GONE);

    mIsExposureVisible = false;
    ImageButton exposureButton = (ImageButton) findViewById(R.id.exposure);
    exposureButton.setBackground(null); // For reset automatically pushed button background.
  }

  // Clears the highlight on every option button, not only the one that opened the panel, then
  // hides the panel.
  final void removeCameraOption() {
    clearCameraOptionBackground();
    RelativeLayout cameraOptionLayout =
        (RelativeLayout) findViewById(R.id.camera_option);
    if(cameraOptionLayout != null) {
      cameraOptionLayout.setVisibility(View.GONE);
    }

    mIsCameraOptionVisible = false;
  }

  // Removes the first child tagged as Cggen progress and stops there, so one call removes one
  // progress view.
  private void removeCggenProgress() {
    RelativeLayout progressLayout =
        (RelativeLayout) findViewById(R.id.cggen_progress_layout);
    if(progressLayout == null) {
      return;
    }
    for(int i = 0; i < progressLayout.getChildCount(); i++) {
      String tag = (String) progressLayout.getChildAt(i).getTag();
      if(tag != null && tag.equals(LAYOUT_CGGEN_PROGRESS)) {
        progressLayout.removeViewAt(i);
        break;
      }
    }
  }

  // Closes the option grid and the exposure view, so a newly opened list never overlaps another
  // panel.
  private void prepareShowCameraOptionItem() {
    removeCameraOption();
    if(mIsExposureVisible) {
      removeExposureSeekBar();
    }
    if(mCggenCameraController == null) {
      return;
    }
  }

  // Fills the white balance row that sits with the exposure seek bar. Each of the five buttons
  // looks up its label in the modes the camera supports; a supported mode gets a click listener
  // holding its position, and an unsupported one is hidden. The white balance list is fetched
  // again from the controller, replacing mWBList.
  private void showWBItemsWithExposure() {
    if(mCggenCameraController == null) {
      return;
    }

    mWBList = mCggenCameraController.getWBList();
    if(mWBList == null || mWBList.size() == 0) {
      return;
    }

    String[] itemText = getResources().getStringArray(R.array.wb_label2);
    String[] itemValue = getResources().getStringArray(R.array.wb_value);
    TypedArray imgs =
        getResources().obtainTypedArray(R.array.wb_icon);
    ArrayList<Drawable> itemIcon = new ArrayList<Drawable>();
    for(int i = 0; i < imgs.length(); i++) {
      itemIcon.add(imgs.getDrawable(i));
    }
    imgs.recycle();

    Drawable[] iconArray = itemIcon.toArray(new Drawable[0]);
    CameraOptionInfo cameraInfo =
        CameraOptionInfoBuilder.buildOptionInfo(mWBList, itemValue, itemText, iconArray);
    cameraInfo.mConvertedIndex = CameraOptionInfoBuilder.findIndex((String) mWBList.get(mWBListIndex),
        itemValue, itemText, cameraInfo.mAvailableItemTextArray);
    ImageButton wbAuto = (ImageButton) findViewById(R.id.wb_auto);
    int index = cameraInfo.mAvailableItemTextArray.indexOf(getString(R.string.wb_auto));
    if(index >= 0) {
      wbAuto.setOnClickListener(new WBSettingOnClickListener(cameraInfo, index, itemText, itemValue));
    } else {
      wbAuto.setVisibility(View.GONE);
    }
    ImageButton wbIncandescent = (ImageButton) findViewById(R.id.wb_incandescent);
    index = cameraInfo.mAvailableItemTextArray.indexOf(getString(R.string.wb_incandescent));
    if(index >= 0) {
      wbIncandescent.setOnClickListener(new WBSettingOnClickListener(cameraInfo, index, itemText,
          itemValue));
    } else {
      wbIncandescent.setVisibility(View.GONE);
    }
    ImageButton wbFluorescent = (ImageButton) findViewById(R.id.wb_fluorescent);
    index = cameraInfo.mAvailableItemTextArray.indexOf(getString(R.string.wb_fluorescent));
    if(index >= 0) {
      wbFluorescent.setOnClickListener(new WBSettingOnClickListener(cameraInfo, index, itemText,
          itemValue));
    } else {
      wbFluorescent.setVisibility(View.GONE);
    }
    ImageButton wbDaylight = (ImageButton) findViewById(R.id.wb_daylight);
    index = cameraInfo.mAvailableItemTextArray.indexOf(getString(R.string.wb_daylight));
    if(index >= 0) {
      wbDaylight.setOnClickListener(new WBSettingOnClickListener(cameraInfo, index, itemText,
          itemValue));
    } else {
      wbDaylight.setVisibility(View.GONE);
    }
    ImageButton wbCloudyDaylight = (ImageButton) findViewById(R.id.wb_cloudy_daylight);
    index = cameraInfo.mAvailableItemTextArray.indexOf(getString(R.string.wb_cloudy_daylight));
    if(index >= 0) {
      wbCloudyDaylight.setOnClickListener(new WBSettingOnClickListener(cameraInfo, index, itemText,
          itemValue));
    } else {
      wbCloudyDaylight.setVisibility(View.GONE);
    }
    setWBIconStatus();
    updateCameraOptionValues();
  }

  // Click handler for one white balance button. It holds the option info and the label and value
  // arrays, so a click can map its position back to a camera list index.
  private class WBSettingOnClickListener implements View.OnClickListener {
    private final CameraOptionInfo mCameraInfo;
    private final int mIndex;
    private final String[] mItemText;
    private final String[] mItemValue;

    WBSettingOnClickListener(CameraOptionInfo cameraInfo, int index, String[] text, String[] value) {
      mCameraInfo = cameraInfo;
      mIndex = index;
      mItemText = text;
      mItemValue = value;
    }

    /**
     * Closes every panel and restarts the idle timer. The new mode is saved, applied to the camera
     * and shown in the icons only when the mapped index differs from the current one, so tapping
     * the current mode writes nothing.
     */
    @Override
    public void onClick(View v) {
      if(mTutorialDialog != null) {
        removeTutorialDialog();
      }
      if(mIsAboutBoxVisible) {
        removeAboutBox();
      }
      if(mIsCameraOptionVisible) {
        removeCameraOption();
      }
      if(mIsExposureVisible) {
        removeExposureSeekBar();
      }
      resetCountDownTimer();
      setCameraOptionValue();
      mCameraInfo.mConvertedIndex = mIndex;
      if(mWBListIndex !=
          CameraOptionInfoBuilder.findListIndex(mCameraInfo, mItemText, mItemValue, mWBList)) {
        mWBListIndex =
            CameraOptionInfoBuilder.findListIndex(mCameraInfo, mItemText, mItemValue, mWBList);
        saveWbPreference();
        setExposureWBIcon();
        setWBIconStatus();
      }
    }
  }

  // Marks the button of the current white balance with the cancel image and clears the image of
  // the other four. It expects wb_value to hold at least five entries, in the same order as the
  // auto, incandescent, fluorescent, daylight and cloudy buttons.
  final void setWBIconStatus() {
    if(mCggenCameraController == null) {
      return;
    }

    ImageButton wbAuto = (ImageButton) findViewById(R.id.wb_auto);
    ImageButton wbIncandescent =
        (ImageButton) findViewById(R.id.wb_incandescent);
    ImageButton wbFluorescent =
        (ImageButton) findViewById(R.id.wb_fluorescent);
    ImageButton wbDaylight = (ImageButton) findViewById(R.id.wb_daylight);
    ImageButton wbCloudyDaylight = (ImageButton) findViewById(R.id.wb_cloudy_daylight);
    if(mWBList == null) {
      mWBList = mCggenCameraController.getWBList();
      if(mWBList == null || mWBList.size() == 0) {
        return;
      }
    }
    if(mWBListIndex >= 0) {
      String[] labels = getResources().getStringArray(R.array.wb_value);
      String wbMode = (String) mWBList.get(mWBListIndex);
      if(wbMode.compareTo(labels[0]) == 0) {
        wbAuto.setImageResource(R.drawable.wb_cancel);
      } else {
        wbAuto.setImageDrawable(null);
      }
      if(wbMode.compareTo(labels[1]) == 0) {
        wbIncandescent.setImageResource(R.drawable.wb_cancel);
      } else {
        wbIncandescent.setImageDrawable(null);
      }

      if(wbMode.compareTo(labels[2]) == 0) {
        wbFluorescent.setImageResource(R.drawable.wb_cancel);
      } else {
        wbFluorescent.setImageDrawable(null);
      }

      if(wbMode.compareTo(labels[3]) == 0) {
        wbDaylight.setImageResource(R.drawable.wb_cancel);
      } else {
        wbDaylight.setImageDrawable(null);
      }

      if(wbMode.compareTo(labels[4]) == 0) {
        wbCloudyDaylight.setImageResource(R.drawable.wb_cancel);
      } else {
        wbCloudyDaylight.setImageDrawable(null);
      }
    }
  }

  // Opens the exposure seek bar with the white balance row. The bar runs from 0 to max minus min,
  // and the position is the stored index minus min. For example, a range of -6 to 6 gives a bar of
  // 12, and index 2 sits at 8. It does nothing when the view is already open or no exposure range
  // exists.
  final void showExposureSelectView() {
    if(mIsExposureVisible) {
      return;
    }
    if(mCggenCameraController == null) {
      return;
    }
    removeCameraOption();
    if(mExposure == null) {
      mExposure = mCggenCameraController.getExposureCompensation();
      if(mExposure == null) {
        return;
      }
    }
    int max = mExposure.getMaxValue() - mExposure.getMinValue();
    // Exposure
    int progress = mExposureIndex - mExposure.getMinValue();
    // Each EV stepping value re-calculate to View ticks.
    float evTickStep = mExposure.getStep();
    int ticks = 0;
    // This counts how many steps of size step fit between 0.01 and 1. For example, a step of 0.5
    // gives 2 and a step of 1/3 gives 3. A camera without exposure compensation has step 0 and
    // gets no ticks.
    for(float f = 0.01f; evTickStep > 0 && f < 1.0f; f += evTickStep) {
      ticks++;
    }
    int style;
    if(ticks >= 6) {
      if(ticks >= 9) {
        if(ticks == 9) {
          style = 3;
        } else if(ticks == 10) {
          style = 2;
        } else {
          style = 5;
        }
      } else {
        style = 2;
      }
    } else {
      style = 1;
    }
    // The negated minimum is the offset that turns a bar position back into an exposure index.
    displayEVSeekBar(max, progress, exposureDisplayListener, style, -mExposure.getMinValue(),
        evTickStep, ticks);
    showWBItemsWithExposure();
    mIsExposureVisible = true;
  }

  // Sets the range, position and listener on the seek bar, then shows its layout above the other
  // views. The listener is attached after setProgress, and it ignores changes that did not come
  // from the user anyway.
  private void displayEVSeekBar(int max, int progress, SeekBar.OnSeekBarChangeListener listener,
      int style, int offset, float step, int ticks) {
    SeekBar evSeekbar = (SeekBar) findViewById(R.id.ev_seekbar);
    evSeekbar.setMax(max);
    evSeekbar.setProgress(progress);
    evSeekbar.setOnSeekBarChangeListener(listener);
    RelativeLayout evSeekBarLayout = (RelativeLayout) findViewById(R.id.ev_seekbar_layout);
    evSeekBarLayout.setVisibility(View.VISIBLE);
    evSeekBarLayout.bringToFront();
    evSeekBarLayout.invalidate();
    evSeekbar.bringToFront();
  }

  // Clears the highlight background of all five option buttons. Each is null-checked.
  private void clearCameraOptionBackground() {
    ImageButton focus = (ImageButton) findViewById(R.id.focus);
    if(focus != null) {
      focus.setBackground(null);
    }
    ImageButton flash =
        (ImageButton) findViewById(R.id.flashSetting);
    if(flash != null) {
      flash.setBackground(null);
    }
    ImageButton scene = (ImageButton) findViewById(R.id.scene);
    if(scene != null) {
      scene.setBackground(null);
    }
    ImageButton exposure =
        (ImageButton) findViewById(R.id.exposure);
    if(exposure != null) {
      exposure.setBackground(null);
    }
    ImageButton cameraSetting = (ImageButton) findViewById(R.id.camera_setting);
    if(cameraSetting != null) {
      cameraSetting.setBackground(null);
    }
  }

  // Opens the flash grid. It closes other panels, fetches the flash list again, and marks the
  // entry matching the current flash value as selected. It returns without a panel when the camera
  // reports no flash modes.
  final void showFlashItems() {
    if(mCggenCameraController == null) {
      return;
    }

    prepareShowCameraOptionItem();
    mFlashList = mCggenCameraController.getFlashList();

    if(mFlashList == null || mFlashList.size() == 0) {
      return;
    }

    // Get array for text, value and icons
    String[] itemText = getResources().getStringArray(R.array.flash_label);
    String[] itemValue = getResources().getStringArray(R.array.flash_label2);

    TypedArray imgs =
        getResources().obtainTypedArray(R.array.flash_icon);
    ArrayList<Drawable> itemIcon = new ArrayList<Drawable>();
    for(int i = 0; i < imgs.length(); i++) {
      itemIcon.add(imgs.getDrawable(i));
    }
    imgs.recycle();

    Drawable[] iconArray = itemIcon.toArray(new Drawable[0]);
    CameraOptionInfo cameraInfo =
        CameraOptionInfoBuilder.buildOptionInfo(mFlashList, itemValue, itemText, iconArray);

    // Find the current index of camera's flash setting
    // Fill CameraOptionInfo's available list index with the found index
    cameraInfo.mConvertedIndex =
        CameraOptionInfoBuilder.findIndex((String) mFlashList.get(mFlashListIndex), itemValue, itemText,
            cameraInfo.mAvailableItemTextArray);
    setCameraOptionGridView(getString(R.string.flash_setting), cameraInfo, 15);
  }

  /**
   * Show the list view for focus.
   *
   * @param None.
   * @return None.
   */
  final void showFocusItems() {
    // Same flow as the flash grid over the focus arrays. The title string passed on is what
    // ItemSettingOnClickListener later checks to handle the click.
    if(mCggenCameraController == null) {
      return;
    }
    prepareShowCameraOptionItem();
    mFocusList = mCggenCameraController.getFocusList();

    if(mFocusList == null || mFocusList.size() == 0) {
      return;
    }

    // Get array for text, value and icons
    String[] itemText = getResources().getStringArray(R.array.focus_label);
    String[] itemValue = getResources().getStringArray(R.array.highfocus_label2);

    TypedArray imgs =
        getResources().obtainTypedArray(R.array.highfocus_icon);
    ArrayList<Drawable> itemIcon = new ArrayList<Drawable>();
    for(int i = 0; i < imgs.length(); i++) {
      itemIcon.add(imgs.getDrawable(i));
    }
    imgs.recycle();

    Drawable[] iconArray = itemIcon.toArray(new Drawable[0]);
    CameraOptionInfo cameraInfo =
        CameraOptionInfoBuilder.buildOptionInfo(mFocusList, itemValue, itemText, iconArray);

    // Find the current index of camera's focus setting
    // Fill CameraOptionInfo's available list index with the found index
    cameraInfo.mConvertedIndex =
        CameraOptionInfoBuilder.findIndex((String) mFocusList.get(mFocusListIndex), itemValue, itemText,
            cameraInfo.mAvailableItemTextArray);
    setCameraOptionGridView(getString(R.string.Focus_common_high), cameraInfo, 12);
  }

  /**
   * Show the list view for scene;.
   *
   * @param None.
   * @return None.
   */
  final void showSceneItems() {
    // Same flow over the scene arrays. A pick here can also reset the focus, white balance and
    // flash defaults in the click handler.
    if(mCggenCameraController == null) {
      return;
    }
    prepareShowCameraOptionItem();
    mSceneList = mCggenCameraController.getSceneList();

    if(mSceneList == null || mSceneList.size() == 0) {
      return;
    }

    // Get array for text, value and icons
    String[] itemText = getResources().getStringArray(R.array.scene_label);
    String[] itemValue = getResources().getStringArray(R.array.scene_label2);

    TypedArray imgs =
        getResources().obtainTypedArray(R.array.scene_icon);
    ArrayList<Drawable> itemIcon = new ArrayList<Drawable>();
    for(int i = 0; i < imgs.length(); i++) {
      itemIcon.add(imgs.getDrawable(i));
    }
    imgs.recycle();

    Drawable[] iconArray = itemIcon.toArray(new Drawable[0]);
    CameraOptionInfo cameraInfo =
        CameraOptionInfoBuilder.buildOptionInfo(mSceneList, itemValue, itemText, iconArray);

    // Find the current index of camera's scene setting
    // Fill CameraOptionInfo's available list index with the found index
    cameraInfo.mConvertedIndex =
        CameraOptionInfoBuilder.findIndex((String) mSceneList.get(mSceneListIndex), itemValue, itemText,
            cameraInfo.mAvailableItemTextArray);


    setCameraOptionGridView(getString(R.string.scene_setting), cameraInfo, 10);
  }

  /**
   * This template Method shows option. ex) scene, flash, focus.
   *
   * @param title: The parameter means option setting caption.
   * @param cameraInfo: The parameter means CameraOptionInfo data structure.
   * @param columns :The parameter means grid view columns.
   * @return None.
   */
  private void setCameraOptionGridView(String title, CameraOptionInfo cameraInfo, int columns) {
    TextView tv = (TextView) findViewById(R.id.capture_option_title);
    CommonUtility.applyLayoutDirection(tv);
    tv.setText(title);

    // Put camera information and icons to OptionItemBase Class
    ArrayList<OptionItemBase> displayItems = new ArrayList<OptionItemBase>();
    for(int i = 0; i < cameraInfo.mAvailableItemTextArray.size(); i++) {
      displayItems.add(new OptionItemBase((String) cameraInfo.mAvailableItemTextArray.get(i),
          (Drawable) cameraInfo.mAvailableItemIconArray.get(i), (i == cameraInfo.mConvertedIndex)));
    } // Put into Item View

    GridView itemList = (GridView) findViewById(R.id.capture_option_list);

    OptionAdapter adapter =
        new OptionAdapter(this, R.layout.option_item, displayItems);
    // Set list item click lisinter null.
    itemList.setOnItemClickListener(null);
    if(itemList.getAdapter() != null) {
      itemList.setAdapter(null);
    }
    itemList.setAdapter(adapter);
    itemList.setNumColumns(getCameraOptionGridColumnNum(displayItems.size()));
    itemList.setSelection(cameraInfo.mConvertedIndex);

    // The title doubles as the key that tells the click handler which option this grid is showing,
    // so the three title strings must stay distinct.
    itemList.setOnItemClickListener(new ItemSettingOnClickListener(title));
    setRotateGridViewParam(getOrientationForRotate());

    RelativeLayout cameraOption =
        (RelativeLayout) findViewById(R.id.camera_option);
    cameraOption.setVisibility(View.VISIBLE);
    cameraOption.bringToFront();
    mIsCameraOptionVisible = true;
  }

  // Handles a grid pick by comparing the stored title with the scene, focus and flash titles. The
  // grid position is mapped to a camera list index through the controller, and nothing is saved
  // when that index equals the current one.
  private class ItemSettingOnClickListener implements AdapterView.OnItemClickListener {
    private final String mTitleString;

    ItemSettingOnClickListener(String title) {
      mTitleString = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
      if(mTutorialDialog != null) {
        removeTutorialDialog();
      }
      if(mIsAboutBoxVisible) {
        removeAboutBox();
      }
      if(mIsCameraOptionVisible) {
        removeCameraOption();
      }
      if(mIsExposureVisible) {
        removeExposureSeekBar();
      }
      // Every panel closes before the pick is applied, and the idle timer restarts.
      resetCountDownTimer();
      if(mTitleString.equals(getString(R.string.scene_setting))) {
        if(mCggenCameraController == null) {
          return;
        }
        if(mSceneList == null) {
          mSceneList = mCggenCameraController.getSceneList();
        }
        if(mSceneList == null || mSceneList.size() == 0) {
          return;
        }
        if(mSceneListIndex !=
            mCggenCameraController.getSceneListIndex(index)) {
          // A scene change fills in defaults only for focus, white balance and flash indexes that
          // are still -1, then applies all four to the camera and saves the white balance and
          // scene indexes.
          mSceneListIndex = mCggenCameraController.getSceneListIndex(index);
          adjustInitFocusToAuto();
          adjustInitWhiteBalanceToAuto();
          adjustInitFlashToOff();
          mCggenCameraController.setSceneMode(mSceneListIndex);
          mCggenCameraController.setFocusMode(mFocusListIndex);
          mCggenCameraController.setFlashMode(mFlashListIndex);
          mCggenCameraController.setWBMode(mWBListIndex);

          saveWbPreference();
          mCggenCameraController.setSceneMode(mSceneListIndex);
          SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putInt(getString(R.string.scene_index), mSceneListIndex);
          editor.commit();

          // Re-wiring the option buttons refreshes their icons for the new values.
          setCameraOptionValue();

        }
      } else if(mTitleString.equals(getString(R.string.Focus_common_high))) {
        if(mCggenCameraController == null) {
          return;
        }
        if(mFocusList == null) {
          mFocusList = mCggenCameraController.getFocusList();
        }
        if(mFocusList == null || mFocusList.size() == 0) {
          return;
        }
        if(mFocusListIndex !=
            mCggenCameraController.getFocusListIndex(index)) {
          mFocusListIndex = mCggenCameraController.getFocusListIndex(index);
          mCggenCameraController.setFocusMode(mFocusListIndex);

          SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putInt(getString(R.string.focus_index), mFocusListIndex);
          editor.commit();

          setCameraOptionValue();

        }
      } else if(mTitleString.equals(getString(R.string.flash_setting))) {
        if(mCggenCameraController == null) {
          return;
        }
        if(mFlashList == null) {
          mFlashList = mCggenCameraController.getFlashList();
        }
        if(mFlashList == null || mFlashList.size() == 0) {
          return;
        }
        if(mFlashListIndex !=
            mCggenCameraController.getFlashListIndex(index)) {
          mFlashListIndex = mCggenCameraController.getFlashListIndex(index);
          mCggenCameraController.setFlashMode(mFlashListIndex);
          SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putInt(getString(R.string.flash_index), mFlashListIndex);
          editor.commit();

          setCameraOptionValue();
        }
      }
    }
  }

  /**
   * A click event handle for exposure compensation.
   */
  private SeekBar.OnSeekBarChangeListener exposureDisplayListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(!fromUser) {
        return;
      }
      mHandler.removeCallbacks(removeExposureRunner);
      mHandler.postDelayed(removeExposureRunner, 1500);

      int min = mExposure.getMinValue();
      int max = mExposure.getMaxValue();
      int newExposureIndex = progress + min;
      if(newExposureIndex > max) {
        newExposureIndex = max;
      }

      if(mExposureIndex != newExposureIndex) { // Save the value only changed event occurred.
        mExposureIndex = newExposureIndex;
        setExposureValue();
        updateCameraOptionValues();
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // At touch start the exposure object is synced to the bar position and the pending
      // auto-close is cancelled. onStopTrackingTouch is empty, so the close is scheduled again
      // only by the next user change.
      int min = mExposure.getMinValue();
      int now = seekBar.getProgress() + min;
      mExposure.setCurrentValue(now);
      mHandler.removeCallbacks(removeExposureRunner);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
  };

  // Applies the exposure index to the camera, keeps mExposure in step, and commits it to the
  // settings. Nothing happens without a controller.
  final void setExposureValue() {
    if(mCggenCameraController != null) {
      mCggenCameraController.setExposureCompensation(mExposureIndex);
      mExposure.setCurrentValue(mExposureIndex);
      SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(getString(R.string.exposure_index), mExposureIndex);
      editor.commit();
    }
  }

  /**
   * A runnable object to remove the seek bar when it has not been touched for a while.
   */
  Runnable removeExposureRunner = new Runnable() {
    @Override
    public void run() {
      removeExposureSeekBar();
    }
  };

  // Commits the white balance index and then applies it to the camera. Nothing happens without a
  // controller.
  protected void saveWbPreference() {
    if(mCggenCameraController != null) {
      SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(getString(R.string.wb_index), mWBListIndex);
      editor.commit();
      mCggenCameraController.setWBMode(mWBListIndex);
    }
  }

  /**
   * Reads the current option indexes from the camera, stores the supported ones and falls back to
   * the default value for the others, then refreshes the option icons.
   */
  final void updateCameraOptionValues() {
    if(mCggenCameraController == null) {
      return;
    }
    mFlashListIndex = mCggenCameraController.getFlashListIndex();
    mWBListIndex = mCggenCameraController.getWBListIndex();
    mFocusListIndex = mCggenCameraController.getFocusListIndex();
    mExposureIndex = mCggenCameraController.getExposureCompensationIndex();
    mSceneListIndex = mCggenCameraController.getSceneListIndex();
    SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();

    if(mFlashList != null && mFlashListIndex >= 0) {
      String[] labels = getResources().getStringArray(R.array.flash_label2);
      boolean found = false;
      for(int i = 0; i < labels.length; i++) {
        if(labels[i].compareTo((String) mFlashList.get(mFlashListIndex)) == 0) {
          found = true;
          break;
        }
      }
      if(found) {
        editor.putInt(getString(R.string.flash_index), mFlashListIndex);
        editor.commit();
      } else {
        setFlashToOff();
      }
    }

    if(mWBList != null && mWBListIndex >= 0) {
      String[] labels = getResources().getStringArray(R.array.wb_value);
      boolean found = false;
      for(int i = 0; i < labels.length; i++) {
        if(labels[i].compareTo((String) mWBList.get(mWBListIndex)) == 0) {
          found = true;
          break;
        }
      }
      if(found) {
        editor.putInt(getString(R.string.wb_index), mWBListIndex);
        editor.commit();
      } else {
        setWBToAuto();
      }
    }

    if(mFocusList != null && mFocusListIndex >= 0) {
      String[] labels = getResources().getStringArray(R.array.highfocus_label2);
      boolean found = false;
      for(int i = 0; i < labels.length; i++) {
        if(labels[i].compareTo((String) mFocusList.get(mFocusListIndex)) == 0) {
          found = true;
          break;
        }
      }
      if(found) {
        editor.putInt(getString(R.string.focus_index), mFocusListIndex);
        editor.commit();
      } else {
        setFocusToAuto();
      }
    }

    if(mSceneList != null && mSceneListIndex >= 0) {
      String[] labels = getResources().getStringArray(R.array.scene_label2);
      boolean found = false;
      for(int i = 0; i < labels.length; i++) {
        if(labels[i].compareTo((String) mSceneList.get(mSceneListIndex)) == 0) {
          found = true;
          break;
        }
      }
      if(found) {
        editor.putInt(getString(R.string.scene_index), mSceneListIndex);
        editor.commit();
      } else {
        setSceneToAuto();
      }
    }

    if(mExposure != null) {
      editor.putInt(getString(R.string.exposure_index), mExposureIndex);
      editor.commit();
    }

    setExposureWBIcon();
    setFlashIcon(false);
    setFocusIcon(false);
    setSceneIcon(false);
  }

  // Returns 1 when two columns of 417 dp do not fit beside the icon area, or when all rows fit in
  // one column. For example, on 1920 by 1080 at density 3, the rows that fit are (1080 - 48 - 96)
  // / 171, about 5.47, so 5 items use one column and 6 use two.
  private int getCameraOptionGridColumnNum(int num) {
    Point point = getDisplaySize();
    int maxWidth = Math.max(point.x, point.y);

    int minHeight = Math.min(point.x, point.y);

    float density = CommonUtility.getDisplayDensity(this);
    // 417dp is the width of the two column option list.
    if(maxWidth - LEFT_ICON_AREA_WIDTH_DP * density < 417 * density) {
      return 1;
    }
    if(num < ((minHeight - 2 * DIALOG_EDGE_PADDING_DP * density
        - TITLE_TEXT_HEIGHT_DP * density) / ((SETTING_ITEM_HEIGHT_DP + SETTING_ITEM_COLUMN_MARGIN_DP) * density))) {
      return 1;
    }
    return 2;
  }

  // Places the square seek bar layout just past the icon area and turns it by -90 degrees. It is
  // centred vertically, for example (1080 - 852) / 2 = 114 px on a 1080 px screen at density 3, or
  // at a fixed margin on large layouts.
  private void rotateEVSeekBarForLandscape() {
    Point point = getDisplaySize();
    float density = CommonUtility.getDisplayDensity(this);
    int width = (int) (EV_SEEKBAR_WIDTH_DP * density);
    RelativeLayout evSeekBarLayout = (RelativeLayout) findViewById(R.id.ev_seekbar_layout);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

    int topMargin = (int) ((point.y - EV_SEEKBAR_WIDTH_DP * density) / 2);

    if(isSw720Dp()) {
      topMargin = (int) (EXPOSURE_TABLET_TOP_MARGIN_DP * density);
    }

    params.setMargins((int) (LEFT_ICON_AREA_WIDTH_DP * density), topMargin, 0, 0);

    evSeekBarLayout.setLayoutParams(params);
    evSeekBarLayout.setRotation(-90);
    ImageView evBackground = (ImageView) findViewById(R.id.ev_seekbar_background);
    evBackground.setPadding(0, 0, 0, (int) ((EV_SEEKBAR_WIDTH_DP - EV_SEEKBAR_HEIGHT_DP) * density));
  }

  // Loads the saved option indexes. -1 marks an index that was never set, and the adjustInit
  // methods later replace it with a default. Exposure defaults to 0, and the tutorial flag
  // defaults to true.
  private void restorePreferences() {
    SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
    mFlashListIndex = prefs.getInt(getString(R.string.flash_index), -1);
    mWBListIndex = prefs.getInt(getString(R.string.wb_index), -1);
    mSceneListIndex = prefs.getInt(getString(R.string.scene_index), -1);
    mFocusListIndex = prefs.getInt(getString(R.string.focus_index), -1);
    mExposureIndex = prefs.getInt(getString(R.string.exposure_index), 0);

    SharedPreferences tutorialPrefs =
        getSharedPreferences(getString(R.string.tutorial_contents), Context.MODE_PRIVATE);
    mIsFirstExecuting = tutorialPrefs.getBoolean(getString(R.string.tutorial_first), true);
  }

  /**
   * When scene is set to auto, initialized only one time. Scene: Auto.
   * (only first selected)
   */
  private void adjustInitSceneToAuto() {
    // Returns when there is no controller, so the -1 placeholder stays until a later call can read
    // the scene list.
    if(mCggenCameraController == null) {
      return;
    }
    if(mSceneListIndex == -1) {
      setSceneToAuto();
    }
  }

  /**
   * When scene is set to auto, focus set to AF mode. Init default setting. set focus mode
   * continuous picture. (only first selected)
   */
  private void adjustInitFocusToAuto() {
    if(mCggenCameraController == null) {
      return;
    }
    // The focus list is refreshed here because setFocusToAuto reads mFocusList without a null
    // check. The check just below is what protects that call.
    mFocusList = mCggenCameraController.getFocusList();
    if(mFocusList == null || mFocusList.size() == 0) {
      return;
    }
    if(mFocusListIndex == -1) {
      setFocusToAuto();
    }
  }

  /**
   * Init white balance setting to "Auto".
   */
  private void adjustInitWhiteBalanceToAuto() {
    if(mCggenCameraController == null) {
      return;
    }
    if(mWBListIndex == -1) {
      setWBToAuto();
    }
  }

  /**
   * set the flash as off, when the flash index is not set. (only first selected)
   *
   */
  private void adjustInitFlashToOff() {
    if(mCggenCameraController == null) {
      return;
    }
    if(mFlashListIndex == -1) {
      setFlashToOff();
    }
  }

  // Stores the index of an off flash mode, or 0 when there is none; when off appears more than
  // once, the last one wins. Only the field and the preferences change, not the camera.
  final void setFlashToOff() {
    // search the "off" mode from flash list.
    int initFlashIndex = 0;
    if(mCggenCameraController == null) {
      return;
    }
    List flashList = mCggenCameraController.getFlashList();
    if(flashList == null || flashList.size() == 0) {
      return;
    }
    for(int i = 0; i < flashList.size(); i++) {
      String flashMode = (String) flashList.get(i);
      if(flashMode.compareTo("off") == 0) {
        initFlashIndex = i;
      }
    }
    SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    mFlashListIndex = initFlashIndex;
    editor.putInt(getString(R.string.flash_index), mFlashListIndex);
    editor.commit();
  }

  // Chooses auto, then landscape, then the first entry, and saves the choice. For example, a list
  // of night and landscape picks index 1.
  private void setSceneToAuto() {
    if(mCggenCameraController == null) {
      return;
    }
    int autoIndex = -1;
    int landscapeIndex = -1;
    int initSceneIndex = 0;
    List sceneList = mCggenCameraController.getSceneList();
    if(sceneList == null || sceneList.size() == 0) {
      return;
    }
    for(int i = 0; i < sceneList.size(); i++) {
      String sceneMode = (String) sceneList.get(i);
      if(sceneMode.compareTo("auto") == 0) {
        autoIndex = i;
      } else if(sceneMode.compareTo("landscape") == 0) {
        landscapeIndex = i;
      }
    }
    SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    if(autoIndex >= 0) {
      mSceneListIndex = autoIndex;
    } else if(landscapeIndex >= 0) {
      mSceneListIndex = landscapeIndex;
    } else {
      mSceneListIndex = initSceneIndex;
    }
    editor.putInt(getString(R.string.scene_index), mSceneListIndex);
    editor.commit();
  }

  // Chooses continuous-picture, then continuous-video, then auto, then infinity, then the first
  // entry. For example, auto, infinity and continuous-video give 2. Callers must make sure
  // mFocusList is non-null.
  private void setFocusToAuto() {
    int continuousPictureIndex = -1;
    int autoIndex = -1;
    int continuousVideoIndex = -1;
    int infinityIndex = -1;
    int initFocusIndex = 0;
    for(int i = 0; i < mFocusList.size(); i++) {
      String focusMode = (String) mFocusList.get(i);
      if(focusMode.compareTo("continuous-picture") == 0) {
        continuousPictureIndex = i;
      } else if(focusMode.compareTo("continuous-video") == 0) {
        continuousVideoIndex = i;
      } else if(focusMode.compareTo("auto") == 0) {
        autoIndex = i;
      } else if(focusMode.compareTo("infinity") == 0) {
        infinityIndex = i;
      }
    }
    if(continuousPictureIndex >= 0) {
      initFocusIndex = continuousPictureIndex;
    } else if(continuousVideoIndex >= 0) {
      initFocusIndex = continuousVideoIndex;
    } else if(autoIndex >= 0) {
      initFocusIndex = autoIndex;
    } else if(infinityIndex >= 0) {
      initFocusIndex = infinityIndex;
    } else {
      initFocusIndex = 0;
    }
    SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    mFocusListIndex = initFocusIndex;
    editor.putInt(getString(R.string.focus_index), mFocusListIndex);
    editor.commit();
  }

  /**
   * Init default setting. set WB to Auto.
   */
  final void setWBToAuto() {
    if(mCggenCameraController == null) {
      return;
    }
    int initWBIndex = 0;
    List wbList = mCggenCameraController.getWBList();
    if(wbList == null || wbList.size() == 0) {
      return;
    }
    for(int i = 0; i < wbList.size(); i++) {
      String wbMode = (String) wbList.get(i);
      if(wbMode.compareTo("auto") == 0) {
        initWBIndex = i;
      }
    }
    SharedPreferences prefs = getSharedPreferences(getString(R.string.settings_contents), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    mWBListIndex = initWBIndex;
    editor.putInt(getString(R.string.wb_index), mWBListIndex);
    editor.commit();
  }

  // Sizes, places and rotates the option grid. Only an unrotated screen may use two columns. One
  // column is 266 dp wide and as tall as its rows plus a 48 dp title, capped at the long side
  // minus the icon area; for example, 5 items at density 3 give (5 + 48 + 280) * 3 = 999 px. Two
  // columns give ceil(5 / 2) = 3 rows, or 657 px.
  private void setRotateGridViewParam(float rotation) {
    RelativeLayout cameraOptionRotate =
        (RelativeLayout) findViewById(R.id.camera_option);
    GridView itemList = (GridView) findViewById(R.id.capture_option_list);
    ListAdapter listAdapter = itemList.getAdapter();
    if(listAdapter == null) {
      return;
    }
    int num = listAdapter.getCount();
    int columnNum = 1;
    if(rotation == 0) {
      columnNum = getCameraOptionGridColumnNum(num);
    }
    Point point = getDisplaySize();
    float density = CommonUtility.getDisplayDensity(this);
    // Option list widths and title area height (48dp) in dp.
    int oneColumnWidth = (int) (266 * density);
    int twoColumnWidth = (int) (417 * density);
    int oneColumnHeight =
        (int) ((num * DIVIDER_HEIGHT_DP + 48 + SETTING_ITEM_HEIGHT_DP * num) * density);
    int maxHeight = (int) (Math.max(point.x, point.y) - LEFT_ICON_AREA_WIDTH_DP * density);
    if(oneColumnHeight > maxHeight) {
      oneColumnHeight = maxHeight;
    }
    int twoColumnRows = (int) Math.ceil(num / 2f);
    int twoColumnHeight =
        (int) ((twoColumnRows * SETTING_ITEM_HEIGHT_DP + twoColumnRows * DIVIDER_HEIGHT_DP + 48)
            * density);
    int rotateWidth = oneColumnWidth;
    int rotateHeight = oneColumnHeight;
    if(columnNum == 2) {
      rotateWidth = twoColumnWidth;
      rotateHeight = twoColumnHeight;
    }
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(rotateWidth, rotateHeight);

    int top = 0;
    int right = 0;
    int bottom = 0;
    int left = (int) (LEFT_ICON_AREA_WIDTH_DP * density);
    TextView titleView = (TextView) findViewById(R.id.capture_option_title);
    if(isSw720Dp()) {
      if(rotation == -90f && titleView.getText().toString().compareTo(getString(R.string.scene_setting)) == 0) {
        // The rotation turns the panel about its centre, so the left margin moves by half the gap
        // between width and height. For example, with 798 by 999 px the gap halves to -100, the
        // left margin becomes 204 + 100 = 304, and bottom takes the negated value to balance it.
        left = left - ((oneColumnWidth - oneColumnHeight) / 2);
        top = (int) (SCENE_TABLET_LIST_DP * density - (rotateWidth / 2)) + ((oneColumnWidth - oneColumnHeight) / 2);
        bottom = -left;
        right = -top;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      } else if(rotation == -90f && titleView.getText().toString().compareTo(getString(R.string.Focus_common_high)) == 0) {
        left = left - ((oneColumnWidth - oneColumnHeight) / 2);
        top = (int) (FOCUS_TABLET_LIST_DP * density - (rotateWidth / 2)) + ((oneColumnWidth - oneColumnHeight) / 2);
        bottom = -left;
        right = -top;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      } else if(rotation != -90f && titleView.getText().toString().compareTo(getString(R.string.scene_setting)) == 0) {
        top = (int) (SCENE_TABLET_LIST_DP * density - (rotateHeight / 2));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      } else if(rotation != -90f && titleView.getText().toString().compareTo(getString(R.string.Focus_common_high)) == 0) {
        top = (int) (FOCUS_TABLET_LIST_DP * density - (rotateHeight / 2));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      } else {
        if(rotation == -90f) {
          left = left - ((oneColumnWidth - oneColumnHeight) / 2);
          bottom = -left;
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
      }
    } else {
      if(rotation == -90f) {
        left = left - ((oneColumnWidth - oneColumnHeight) / 2);
        bottom = -left;
      }
      params.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    params.setMargins(left, top, right, bottom);
    cameraOptionRotate.setLayoutParams(params);
    itemList.setNumColumns(columnNum);
    cameraOptionRotate.setRotation(rotation);
  }

  @Override
  protected void execRotateViewitems(float orientation) {
    if(Constants.isOrientationChangedToLandscape(orientation, this)) {
      if(mCapturingModeSelector != null) {
        mCapturingModeSelector.setUiOrientation(Configuration.ORIENTATION_LANDSCAPE);
      }
      rotateViews();
    } else if(Constants.isOrientationChangedToPortrait(orientation, this)) {
      if(mCapturingModeSelector != null) {
        mCapturingModeSelector.setUiOrientation(Configuration.ORIENTATION_PORTRAIT);
      }
      rotateViews();
    }
  }

  // Turns every control, the progress bar and the option grid to the current rotation. It waits
  // until the capture button has been measured, since before layout its size is 0. The white
  // balance buttons get 90 degrees more than the rest, and the exposure art switches between its
  // portrait and landscape images.
  private void rotateViews() {
    ImageButton captureButton =
        (ImageButton) findViewById(R.id.do_capture);
    if(captureButton == null) {
      return;
    }
    if(captureButton.getWidth() <= 0 || captureButton.getHeight() <= 0) {
      return;
    }
    int degree = getOrientationForRotate();
    ArrayList<View> views = new ArrayList<View>();
    views.add(findViewById(R.id.do_capture_layout));
    views.add(findViewById(R.id.exposure));
    views.add(findViewById(R.id.focus));
    views.add(findViewById(R.id.flashSetting));
    views.add(findViewById(R.id.scene));
    views.add(findViewById(R.id.camera_setting));
    views.add(findViewById(R.id.thumbnail_button_child));
    views.add(findViewById(R.id.capturing_mode_selector_button));
    ProgressBar cggenProgress =
        (ProgressBar) findViewById(R.id.cggen_progress_bar);
    if(cggenProgress != null) {
      views.add(cggenProgress);
    }

    RelativeLayout captureButtonLayout =
        (RelativeLayout) findViewById(R.id.capture_button_layout);
    if(captureButtonLayout != null) {
      views.add(captureButtonLayout);
    }

    for(int i = 0; i < views.size(); i++) {
      View view = views.get(i);
      view.setRotation(degree);
    }

    setRotateGridViewParam(degree);

    ImageView evOnOff = (ImageView) findViewById(R.id.evOnOff);
    if(evOnOff != null) {
      if(degree == 0) {
        evOnOff.setImageResource(R.drawable.ev_layout_section);
      } else {
        evOnOff.setImageResource(R.drawable.ev_layout_on_landscape);
      }
    }
    SeekBar evSeekbar = (SeekBar) findViewById(R.id.ev_seekbar);
    if(evSeekbar != null) {
      if(degree == 0) {
        evSeekbar.setBackgroundResource(R.drawable.seek_bar_vertical);
      } else {
        evSeekbar.setBackgroundResource(R.drawable.seek_bar_vartical_landscape);
      }
    }

    views = new ArrayList<View>();
    LinearLayout wbControlLayout =
        (LinearLayout) findViewById(R.id.wb_control_layout);
    for(int i = 0; i < wbControlLayout.getChildCount(); i++) {
      views.add((wbControlLayout.getChildAt(i)));
    }
    for(int i = 0; i < views.size(); i++) {
      View view = views.get(i);
      view.setRotation(degree + 90);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    resetCountDownTimer();
    if(mCopyCount > 0) {
      return true;
    }
    // Back closes any open panel first and is consumed only when something was closed. Otherwise
    // it falls through to the default handling.
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      if(event.getAction() == KeyEvent.ACTION_DOWN) {
        boolean panelClosed = false;
        if(mIsExposureVisible) {
          removeExposureSeekBar();
          panelClosed = true;
        }
        if(mIsCameraOptionVisible) {
          removeCameraOption();
          panelClosed = true;
        }
        if(mCapturingModeSelector != null && mCapturingModeSelector.isOpened()) {
          mCapturingModeSelector.close();
          setAllButtonsVisibility(true);
          panelClosed = true;
        }
        if(panelClosed) {
          // The navigation bar is hidden again after a short delay, once the key handling is over.
          mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              mNavBarController.setNavVisibility(false);
            }
          }, NAVIGATION_BAR_HIDE_DELAY_MSEC);
          return true;
        }
      }
    } else if(keyCode == KeyEvent.KEYCODE_CAMERA) {
      if(event.getAction() == KeyEvent.ACTION_DOWN) {
        onCapture();
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onErrorExit() {
    final String errorTitle = getString(R.string.TemperatureErrorTitle);
    final String errorMessage = getString(R.string.TemperatureErrorMessage);
    DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(final DialogInterface dialog) {
        finish();
      }
    };
    if(mErrorDialog != null) {
      mErrorDialog.dismiss();
      mErrorDialog = null;
    }

    if(!isFinishing()) {
      mErrorDialog = CommonUtility.createRotateDialog(this, errorTitle, errorMessage, true, listener,
          getOrientationForRotate());
      mErrorDialog.show();
    }
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        RelativeLayout cameraPreview =
            (RelativeLayout) findViewById(R.id.camera_preview);
        cameraPreview.setVisibility(View.GONE);
      }
    }, THERMAL_PREVIEW_OFF_DELAY_MSEC);
  }

  // Handles a pick in the mode selector. Picking the current mode closes it and brings back the
  // buttons. A null mode finishes this activity. Any other mode starts this activity class with
  // the mode name in the extra that getRequestedModeName reads.
  class CaptureOnModeSelectListener implements CapturingModeSelector.OnModeSelectListener {

    @Override
    public void onModeSelect(String modeName) {
      if(mCurrentModeName.equals(modeName)) {
        // Selected same mode
        mCapturingModeSelector.close();
        setAllButtonsVisibility(true);
      } else {
        // Selected differnt mode
        if(modeName == null) {
          // Selected camera
          finish();
        } else {
          // Selected differnt mode
          final Bundle args = new Bundle();
          args.putString(Intent.EXTRA_REFERRER_NAME, "app://" + getPackageName());
          args.putString("com.velnenor.camera.addon.intent.extra.CAPTURING_MODE", modeName);
          startActivity(new Intent("com.velnenor.camera.action.CAPTURING_MODE_INTENT_ACTION_VIEW",
              Uri.parse("mode://" + modeName), CaptureActivity.this, CaptureActivity.class)
              .putExtras(args));
        }
      }
    }
  }

  // Closes the selector, if one exists, and finishes the activity.
  class CaptureOnModeFinishListener implements CapturingModeSelector.OnModeFinishListener {

    @Override
    public void onModeFinish() {
      if (mCapturingModeSelector != null) {
        mCapturingModeSelector.close();
      }
      finish();
    }
  }

  // Opens the about dialog once, after closing the option grid and exposure view. Nothing is shown
  // while the activity is finishing, and the visible flag is set only when the dialog is shown.
  final void showAboutBox() {
    if(mIsAboutBoxVisible) {
      return;
    }

    if(mIsCameraOptionVisible) {
      removeCameraOption();
    }
    if(mIsExposureVisible) {
      removeExposureSeekBar();
    }

    if(!isFinishing()) {
      AboutDialog dialog = new AboutDialog(this, getOrientationForRotate());
      // Closing the dialog also clears the settings button's pressed look.
      dialog.setOnDismissListener(new CaptureActivity$30(this));
      mAboutBoxDialog = dialog;
      mAboutBoxDialog.show();
      mIsAboutBoxVisible = true;
    }
  }
}
