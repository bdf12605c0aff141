/*
 * Runs the edit screen for a recorded motion clip: the user trims the loop range, switches between
 * move and delete editing, toggles loop and preview, sets speed and smoothness, and exports an
 * animated GIF. onCreate restores the saved settings, or resets them when the last session was
 * ended, and builds the CggenEditSurfaceView. setPage wires every control the first time the
 * window gains focus. Export starts in onComplete and shows a progress dialog; the surface view
 * reports back through mCallbackHandler, which updates the dialog and on success scans the file
 * and finishes. onDestroy writes the settings back so an unfinished session resumes as it was
 * left.
 */
package com.velnenor.motiongraphforxperia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.velnenor.motiongraphforxperia.cggen.Cggen;
import com.velnenor.motiongraphforxperia.edit.CggenEditCommon;
import com.velnenor.motiongraphforxperia.edit.CggenEditSurfaceView;

import java.io.File;
import java.util.ArrayList;

public class CggenEditActivity extends BaseActivity {
    /**
     * Used in two ways: as the re-post interval of mFinishRunnable while the activity is paused,
     * and divided by 20 (50 ms) as the delay before the speed highlight is laid out.
     */
    private static final int WAIT_MSEC = 1000;
    /**
     * Gap in dp on each side of the trim bar, multiplied by the display density wherever it is
     * used. With a density of 3 it is 72 px, so the trim area is 144 px wider than the preview.
     */
    private static final int TRIMBAR_SIDE_MARGIN_DP = 24;
    /**
     * The smooth slider runs from 0 to 100, and its reset position is the far right end.
     * changeSmoothValue maps that end to a level of 1.0.
     */
    private static final int SEEK_BAR_SMOOTH_MAX_POS = 100;
    private static final int SEEK_BAR_SMOOTH_NORMAL_POS = 100;
    /**
     * The speed slider runs from 0 to 80, and 40 is its centre. changeSpeedValue maps the centre
     * to speed 1.0, the left half to slower and the right half to faster.
     */
    private static final int SEEK_BAR_SPEED_MAX_POS = 80;
    private static final int SEEK_BAR_SPEED_NORMAL_POS = 40;
    private static final int SPEED_SMOOTH_SEEKBAR_BOTTOM_MARGIN_DP = 9;
    private static final int TABLET_SPEED_SMOOTH_SEEKBAR_BOTTOM_MARGIN_DP = 40;
    /**
     * The left and right portrait values are scaled by the pixel length of the long screen side
     * over 592 in rotateSpeedSmooth, not by density.
     */
    private static final int SPEED_SMOOTH_SEEKBAR_LEFT_MARGIN_DP = 142;
    private static final int SPEED_SMOOTH_SEEKBAR_NAVIGATIONBAR_WIDTH_DP = 48;
    private static final int SPEED_SMOOTH_SEEKBAR_RIGHT_MARGIN_DP = 140;
    private static final int SPEED_SMOOTH_SEEKBAR_HEIGHT_DP = 150;
    private static final int SPEED_SMOOTH_SEEKBAR_SIDE_PADDING_DP = 16;
    private static final int TABLET_SPEED_SMOOTH_SEEKBAR_ADJUST_MARGIN_DP = 360;
    private static final int SPEED_SMOOTH_SEEKBAR_PORTRAIT_SIDE_MARGIN_DP = 50;
    private static final float PROGRESS_IMAGE_MARGIN_LEFT = 24f;
    /**
     * Broadcast together with the standard new-picture action once the exported GIF has a media
     * URI. It carries the permission below as the receiver requirement.
     */
    private static final String ACTION_CAMERA_NEW_PICTURE =
            "com.velnenor.android.camera.action.NEW_PICTURE";
    private static final String PERMISSION_AUTO_UPLOAD =
            "com.velnenor.permission.SOMC_AUTO_UPLOADER";

    /**
     * Built in onCreate, added to the layout in setSurfaceView and set to null by
     * clearSurfaceView. Because of that, most calls check for null first.
     */
    private CggenEditSurfaceView mCggenSurfaceView = null;
    private RotateProgressDialog mOutputGifProgressDialog = null;
    /**
     * Recording start and end times passed to the surface view constructor. A fresh session reads
     * them from the launching intent; a resumed one reads them from preferences.
     */
    private long mRecStartTime = 0;
    private long mRecEndTime = 0;
    /**
     * Set true when the user ends the session, either by confirming the back prompt or by
     * exporting successfully, and saved in onDestroy. On the next launch, true makes every setter
     * reset its option to the default and resets the engine loop range. setPage clears it once the
     * page is built.
     */
    boolean mIsUserFinished = false;
    int mSpeedValue = SEEK_BAR_SPEED_NORMAL_POS;
    int mSmoothValue = SEEK_BAR_SMOOTH_NORMAL_POS;
    boolean mIsLoopChecked = false;
    boolean mIsPreviewChecked = false;
    private boolean mIsMoveChecked = true;
    /**
     * While true, the trim touch handler ignores all gestures, and setPreviewButton does not
     * reapply the preview state.
     */
    boolean mIsSpeedSmoothShown = false;
    /**
     * False from onCreate until setPage runs, so the page is wired only on the first window focus
     * of each activity instance.
     */
    private boolean mIsActive = false;
    private RotateDialog mBackAskDialog = null;
    private RotateDialog mCancelOutputDialog = null;
    private RotateDialog mErrorDialog = null;
    /**
     * Set in onPause and cleared in onResume. mFinishRunnable checks it so finish() is not called
     * while the activity is in the background.
     */
    boolean mIsPause = false;
    /**
     * Last export progress reported by the surface view. It is kept so that the progress dialog,
     * rebuilt after the cancel prompt is answered, continues from the same position.
     */
    int mSaveProgress = 0;

    /**
     * Posted after a successful export. While paused it re-posts itself every WAIT_MSEC; once
     * resumed it finishes the activity and then dismisses any progress dialog still left.
     */
    Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsPause) {
                mHandler.postDelayed(mFinishRunnable, WAIT_MSEC);
            } else {
                finish();
                removeOutputGifProgressDialog();
            }
        }
    };

    /**
     * Receives status messages from the surface view, which gets this handler in its constructor.
     * Each message returns true, so every message counts as handled.
     */
    private Handler mCallbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CggenEditCommon.CALLBACK_PROGRESS_UPDATE:
                    mSaveProgress = msg.arg1;
                    writeGifProgressUpdate();
                    break;
                case CggenEditCommon.CALLBACK_PROGRESS_STOP:
                    removeOutputGifProgressDialog();
                    break;
                case CggenEditCommon.CALLBACK_FINISHING_EXPORT_ANIMATION_GIF:
                    // The export has reached its final stage, so cancelling is blocked from here
                    // on.
                    setDisableProgressDialog();
                    break;
                case CggenEditCommon.CALLBACK_FINISHED_EXPORT_ANIMATION_GIF:
                    // GIF export finished, obj holds the written file
                    File gifFile = (File) msg.obj;
                    // A null file or one that is not on disk counts as a failure, and the error
                    // dialog is shown instead of scanning.
                    if (gifFile != null && gifFile.exists()) {
                        finishSuccessMakeGif(gifFile);
                    } else {
                        showFailExportAnimationGif();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Back-key confirmation. Only the positive answer acts: it drops the surface view, marks the
     * session finished so the next launch starts fresh, and returns RESULT_CANCELED. The negative
     * button and cancelling only close the dialog.
     */
    private void askDisposeActivity() {
        removeBackAskDialog();
        mBackAskDialog = new RotateDialog(this,
                getOrientationForRotate());
        mBackAskDialog.setTitle(R.string.txt_info_title);
        mBackAskDialog.setIcon(android.R.drawable.ic_dialog_info);
        mBackAskDialog.setMessage(getString(R.string.txt_finish_confirmation));
        mBackAskDialog.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearSurfaceView();
                mIsUserFinished = true;
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        mBackAskDialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mBackAskDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mBackAskDialog.show();
    }

    /**
     * Shown when the user presses the progress dialog's button or backs out of it. The surface
     * view is suspended and the progress dialog is replaced by a yes/no prompt. Yes stops the
     * export. No or back calls showOutputGifProgressDialog, which rebuilds the progress dialog at
     * mSaveProgress and resumes the view.
     */
    final void askOutputGifCancel() {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setSuspend(true);
        }
        removeOutputGifProgressDialog();
        removeCancelOutputDialog();
        mCancelOutputDialog = new RotateDialog(CggenEditActivity.this,
                getOrientationForRotate());
        mCancelOutputDialog.setTitle(R.string.txt_info_title);
        mCancelOutputDialog.setIcon(android.R.drawable.ic_dialog_info);
        mCancelOutputDialog.setMessage(getString(R.string.txt_stop_confirmation));
        mCancelOutputDialog.setPositiveButtonString(getString(android.R.string.yes));
        mCancelOutputDialog.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopWritingGifFile();
            }
        });
        mCancelOutputDialog.setNegativeButtonString(getString(android.R.string.no));
        mCancelOutputDialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showOutputGifProgressDialog();
            }
        });
        mCancelOutputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showOutputGifProgressDialog();
            }
        });
        mCancelOutputDialog.show();
    }

    /**
     * Called from onPause. It dismisses only the back prompt and the error dialog; the export
     * progress and cancel dialogs stay, so an export in progress keeps its state across a pause.
     */
    private void cleanUp() {
        removeBackAskDialog();
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    /**
     * Removes the touch-down backgrounds from the three option buttons. hideSpeedSmoothArea calls
     * it on every option click, so no button stays highlighted from the press.
     */
    private void clearEditOptionBackground() {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_loop);
        if (btn != null) {
            btn.setBackground(null);
        }
        btn = (ImageButton) findViewById(R.id.btn_preview);
        if (btn != null) {
            btn.setBackground(null);
        }
        btn = (ImageButton) findViewById(R.id.btn_speedsmooth);
        if (btn != null) {
            btn.setBackground(null);
        }
    }

    /**
     * Hides the surface view and drops the reference, so every later null-checked call to the view
     * does nothing.
     */
    final void clearSurfaceView() {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setVisibility(View.GONE);
            mCggenSurfaceView = null;
        }
    }

    /**
     * Adds the finished GIF to the media store by scanning its path. The rest of the finish work
     * runs in the scan callback, whether or not a URI came back.
     */
    final void finishSuccessMakeGif(File gifFile) {
        // write image into DB
        MediaScannerConnection.scanFile(this,
                new String[] {
                        gifFile.getAbsolutePath()
                },
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The broadcasts need the content URI, so they are skipped when the scan
                        // gave none, but the activity still finishes with RESULT_OK.
                        if (uri != null) {
                            Intent intent = new Intent(ACTION_CAMERA_NEW_PICTURE, uri);
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            sendBroadcast(intent, PERMISSION_AUTO_UPLOAD);
                            sendBroadcast(new Intent(
                                    "android.hardware.action.NEW_PICTURE", uri));
                        }
                        // The scan callback is not guaranteed to run on the UI thread, so the view
                        // change and the finish are posted to mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                clearSurfaceView();
                            }
                        });
                        mIsUserFinished = true;
                        setResult(Activity.RESULT_OK, new Intent());
                        mHandler.post(mFinishRunnable);
                    }
                });
        // Paints the surface black while the scan runs, before the view is cleared.
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setBackgroundColor(getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Returns true only if the speed and smooth panel was visible and has now been hidden. The
     * back key and the base-layout touch use this to consume only the first back press or tap.
     */
    final boolean hideSpeedSmoothArea() {
        clearEditOptionBackground();
        RelativeLayout seekBarBase = (RelativeLayout) findViewById(R.id.linear_seebar_base);
        boolean isHidden = false;
        if (seekBarBase.getVisibility() == View.VISIBLE) {
            seekBarBase.setVisibility(View.GONE);
            setSpeedButtonStatus((ImageButton) findViewById(R.id.btn_speedsmooth), false);
            isHidden = true;
        }
        return isHidden;
    }

    private void removeBackAskDialog() {
        if (null != mBackAskDialog) {
            mBackAskDialog.dismiss();
            mBackAskDialog = null;
        }
    }

    private void removeCancelOutputDialog() {
        if (null != mCancelOutputDialog) {
            mCancelOutputDialog.dismiss();
            mCancelOutputDialog = null;
        }
    }

    final void removeOutputGifProgressDialog() {
        if (null != mOutputGifProgressDialog) {
            mOutputGifProgressDialog.dismiss();
            mOutputGifProgressDialog = null;
        }
    }

    /**
     * Sizes the panel to 310/360 of the short screen side and 150 dp high. For example, on
     * 1920×1080 at density 3 that is 930×450 px.
     */
    private void rotateSpeedSmooth(float rotation) {
        RelativeLayout seekBarBase = (RelativeLayout) findViewById(R.id.linear_seebar_base);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point screenSize = new Point();
        int margin = 0;
        display.getSize(screenSize);
        float density = CommonUtility.getDisplayDensity(this);
        int width = Math.min(screenSize.x, screenSize.y);
        width = width * 310 / 360;
        int height = (int) (SPEED_SMOOTH_SEEKBAR_HEIGHT_DP * density);
        // Any rotation other than -90 takes the portrait branch.
        if (rotation == -90.0F) {
            // Landscape
            RelativeLayout.LayoutParams rLayoutParams =
                    new RelativeLayout.LayoutParams(width, height);
            margin = (int) ((isSw720Dp() ?
                    TABLET_SPEED_SMOOTH_SEEKBAR_BOTTOM_MARGIN_DP :
                        SPEED_SMOOTH_SEEKBAR_BOTTOM_MARGIN_DP) * density);
            int adjust = 0;
            if (isSw720Dp()) {
                adjust = (int) (TABLET_SPEED_SMOOTH_SEEKBAR_ADJUST_MARGIN_DP * density
                        - height / 2);
            }
            // setRotation turns the panel about its centre, so after -90 the panel shows as a
            // 450-wide strip. Example: 1920 - (930-450)/2 - 450 - 27 = 1203. The visible left edge
            // then falls at 1203 + 240 = 1443 and the right edge at 1893, which is 27 px (9 dp) in
            // from the far screen edge.
            int marginRight = Math.max(screenSize.x, screenSize.y)
                    - (width - height) / 2 - height - margin;
            // The negative right margin matches the left one so the view keeps its full width
            // while it is shifted. On tablets, adjust moves it down in the same way through the
            // top and bottom margins.
            rLayoutParams.setMargins(marginRight,
                    adjust,
                    -marginRight, -adjust);
            rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (!isSw720Dp()) {
                rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            seekBarBase.setLayoutParams(rLayoutParams);
        } else {
            // Portrait
            RelativeLayout.LayoutParams rLayoutParams =
                    new RelativeLayout.LayoutParams(width, height);
            // Margins are proportional to the long side. On a 1920 px screen, left = 1920×142/592
            // = 460 and right = 1920×140/592 = 454.
            int marginLeft = (Math.max(screenSize.x, screenSize.y))
                    * SPEED_SMOOTH_SEEKBAR_LEFT_MARGIN_DP / 592;
            int marginRight = (Math.max(screenSize.x, screenSize.y))
                    * SPEED_SMOOTH_SEEKBAR_RIGHT_MARGIN_DP / 592;
            rLayoutParams.setMargins(marginLeft, 0, marginRight,
                    (int) (SPEED_SMOOTH_SEEKBAR_BOTTOM_MARGIN_DP * density));
            rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            seekBarBase.setLayoutParams(rLayoutParams);
        }
        seekBarBase.setRotation(rotation);
    }

    /**
     * Does nothing until the move button has a measured size, because the panel position math
     * depends on layout. It then turns the icons and the trim bar by the current orientation
     * angle, passes the angle to the surface view and repositions the panel.
     */
    private void rotateViews() {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_chenge_to_move);
        if (btn != null && btn.getWidth() > 0 && btn.getHeight() > 0) {
            int displayOrientation = getOrientationForRotate();

            ArrayList<View> list = new ArrayList<View>();
            list.add(findViewById(R.id.btn_chenge_to_move_image));
            list.add(findViewById(R.id.btn_loop));
            list.add(findViewById(R.id.btn_chenge_to_delete_image));
            list.add(findViewById(R.id.btn_preview));
            list.add(findViewById(R.id.btn_speedsmooth));
            list.add(findViewById(R.id.btn_create_gif));
            list.add(findViewById(R.id.relative_trim_base_bottom));

            for (int i = 0; i < list.size(); ++i) {
                list.get(i).setRotation(displayOrientation);
            }

            if (mCggenSurfaceView != null) {
                mCggenSurfaceView.setRotateDegree(displayOrientation);
            }

            rotateSpeedSmooth(displayOrientation);
        }
    }

    /**
     * The save button starts the export path in onComplete.
     */
    private void setCreateAnimationGifButton() {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_create_gif);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onComplete();
            }
        });
    }

    /**
     * The delete button switches the editor to delete mode. Its touch listener only paints a
     * pressed background on ACTION_DOWN and returns false, so the click is still delivered.
     */
    private void setDeleteAreaButton() {
        ImageButton btnDel = (ImageButton) findViewById(R.id.btn_chenge_to_delete);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSpeedSmoothArea();
                setPlayDeleteButtonStatus(false);
            }
        });

        btnDel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.icon_normal_rotation_bg);
                }
                return false;
            }
        });
    }

    /**
     * Runs when the export reports it is finishing. The cancel button is disabled and
     * back-to-cancel is turned off, but only on a dialog that is currently showing.
     */
    final void setDisableProgressDialog() {
        if (mOutputGifProgressDialog != null
                && mOutputGifProgressDialog.isShowing()) {
            mOutputGifProgressDialog.setNegativeButtonEnabled(false);
            mOutputGifProgressDialog.setCancelable(false);
        }
    }

    /**
     * Pushes the loop flag to the surface view, swaps the icon to match and stores the flag.
     */
    final void setLoop(boolean isChecked) {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setLoop(isChecked);
        }
        ImageButton btn = (ImageButton) findViewById(R.id.btn_loop);
        if (isChecked) {
            btn.setImageResource(R.drawable.btn_loop_highlight);
        } else {
            btn.setImageResource(R.drawable.btn_loop_default);
        }
        btn.setBackground(null);
        mIsLoopChecked = isChecked;
    }

    /**
     * A fresh session forces loop off before the state is applied; a resumed one reapplies the
     * saved flag.
     */
    private void setLoopButton() {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_loop);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSpeedSmoothArea();
                setLoop(!mIsLoopChecked);
            }
        });
        btn.setOnTouchListener(mOptionButtonTouchListener);
        if (mIsUserFinished) {
            mIsLoopChecked = false;
        }
        setLoop(mIsLoopChecked);
    }

    /**
     * Order matters. The surface view is added first because the later setters push values into
     * it. The trim seekbars get their max values before setTrimTouchEvent reads them.
     * mIsUserFinished is cleared only after every setter has seen it. rotateViews runs last, once
     * the views exist.
     */
    private void setPage() {
        setSurfaceView();
        setTrimSeekBar();
        setSpeedButton();
        setPlayAreaButton();
        setDeleteAreaButton();
        setLoopButton();
        setCreateAnimationGifButton();
        setTrimTouchEvent();
        setPreviewButton();
        mIsUserFinished = false;
        mIsActive = true;
        rotateViews();
    }

    /**
     * Same pattern as the delete button but for move mode; a fresh session restores move mode as
     * the default.
     */
    private void setPlayAreaButton() {
        ImageButton btnPlay = (ImageButton) findViewById(R.id.btn_chenge_to_move);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSpeedSmoothArea();
                setPlayDeleteButtonStatus(true);
            }
        });
        btnPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.icon_normal_bg);
                }
                return false;
            }
        });

        if (mIsUserFinished) {
            mIsMoveChecked = true;
        }
        setPlayDeleteButtonStatus(mIsMoveChecked);
    }

    /**
     * Enabling gives the selected background to whichever mode mIsMoveChecked names. Disabling
     * shows both buttons unselected and stops touch input and line drawing on the surface view.
     */
    private void setPlayDeleteButtonEnabled(boolean isEnable) {
        ImageButton btnPlay = (ImageButton) findViewById(R.id.btn_chenge_to_move);
        btnPlay.setEnabled(isEnable);
        btnPlay.setClickable(isEnable);
        btnPlay.setBackgroundResource(isEnable && mIsMoveChecked ?
                R.drawable.icon_selected_bg :
                    R.drawable.icon_unselect_bg);

        ImageButton btnDel = (ImageButton) findViewById(R.id.btn_chenge_to_delete);
        btnDel.setEnabled(isEnable);
        btnDel.setClickable(isEnable);
        btnDel.setBackgroundResource(isEnable && (!mIsMoveChecked) ?
                R.drawable.icon_selected_rotation_bg :
                    R.drawable.icon_unselect_rotation_bg);

        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setTouchEnabled(isEnable);
            mCggenSurfaceView.setDrawLines(isEnable);
        }
    }

    /**
     * Updates both backgrounds, updates the separate icon views only on Lollipop and later, tells
     * the surface view to switch mode through onMoveOn or onMoveOff, and stores the choice last.
     */
    final void setPlayDeleteButtonStatus(boolean isMove) {
        ImageButton btnPlay = (ImageButton) findViewById(R.id.btn_chenge_to_move);
        ImageButton btnDel = (ImageButton) findViewById(R.id.btn_chenge_to_delete);
        if (isMove) {
            btnPlay.setBackgroundResource(R.drawable.icon_selected_bg);
            btnDel.setBackgroundResource(R.drawable.icon_unselect_rotation_bg);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ImageView playImg = (ImageView) findViewById(R.id.btn_chenge_to_move_image);
                ImageView delImg = (ImageView) findViewById(R.id.btn_chenge_to_delete_image);
                playImg.setImageResource(R.drawable.icon_move_highlight);
                delImg.setImageResource(R.drawable.icon_delete_default);
            }
            onMoveOn();
        } else {
            btnPlay.setBackgroundResource(R.drawable.icon_unselect_bg);
            btnDel.setBackgroundResource(R.drawable.icon_selected_rotation_bg);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ImageView playImg = (ImageView) findViewById(R.id.btn_chenge_to_move_image);
                ImageView delImg = (ImageView) findViewById(R.id.btn_chenge_to_delete_image);
                playImg.setImageResource(R.drawable.icon_move_default);
                delImg.setImageResource(R.drawable.icon_delete_highlight);
            }
            onMoveOff();
        }
        mIsMoveChecked = isMove;
    }

    /**
     * Keeps the engine colour mask and the move/delete controls in step: editing on means the mask
     * is on.
     */
    private void setPlayMoveEnabled(boolean isEnable) {
        Cggen.CmdSetColorMask(isEnable);
        setPlayDeleteButtonEnabled(isEnable);
    }

    /**
     * When the speed panel is restored as shown, setSpeedButtonStatus has already disabled
     * editing, so the preview state is not applied here; hiding the panel reapplies it later.
     */
    private void setPreviewButton() {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_preview);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSpeedSmoothArea();
                setPreviewEnabled(!mIsPreviewChecked);
            }
        });
        btn.setOnTouchListener(mOptionButtonTouchListener);
        if (mIsUserFinished) {
            mIsPreviewChecked = false;
        }
        if (!mIsSpeedSmoothShown) {
            setPreviewEnabled(mIsPreviewChecked);
        }
    }

    /**
     * Preview and editing are opposites: preview on disables the move/delete controls and the
     * colour mask, and preview off enables them.
     */
    final void setPreviewEnabled(boolean isChecked) {
        setPlayMoveEnabled(!isChecked);
        ImageButton btn = (ImageButton) findViewById(R.id.btn_preview);
        btn.setBackground(null);
        mIsPreviewChecked = isChecked;
    }

    /**
     * The disabled state shows a dedicated image; the enabled state clears the foreground image.
     */
    private void setSaveButtonEnabled(boolean isEnabled) {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_create_gif);
        btn.setEnabled(isEnabled);
        if (isEnabled) {
            btn.setImageDrawable(null);
        } else {
            btn.setImageResource(R.drawable.btn_gif_save_disable);
        }
    }

    private void setSmooth(float smoothLevel) {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setSmooth(smoothLevel);
        }
    }

    /**
     * A fresh session resets the engine skip value to 0 and the smooth value to 100 before the
     * slider is set up. The value is pushed to the view at the end even if the slider view is
     * missing.
     */
    private void setSmoothSeekBar() {
        if (mIsUserFinished) {
            Cggen.SetSkipAdd(0);
            mSmoothValue = SEEK_BAR_SMOOTH_NORMAL_POS;
        }
        SeekBar smoothSeekBar = (SeekBar) findViewById(R.id.seekbar_smooth);

        if (smoothSeekBar != null) {
            smoothSeekBar.setMax(SEEK_BAR_SMOOTH_MAX_POS);
            smoothSeekBar.setProgress(mSmoothValue);
            smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                Object changeSmoothLock = new Object();
                boolean isChanging = false;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    changeSmooth(seekBar);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    changeSmooth(seekBar);
                }

                private void changeSmooth(SeekBar seekBar) {
                    // While isChanging is set, a nested call made during an update returns without
                    // acting.
                    if (!isChanging) {
                        synchronized (changeSmoothLock) {
                            isChanging = true;
                            mSmoothValue = seekBar.getProgress();
                            changeSmoothValue();
                            isChanging = false;
                        }
                    }
                }
            });
        }
        changeSmoothValue();
    }

    private void setSpeed(float speedLevel) {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setSpeed(speedLevel);
        }
    }

    /**
     * The panel consumes its own touches so they never reach the base layout, which would hide it.
     * The button toggles the panel by inverting its current visibility.
     */
    private void setSpeedButton() {
        final RelativeLayout seekBarBase = (RelativeLayout) findViewById(R.id.linear_seebar_base);
        seekBarBase.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        final ImageButton btnSpeedSmooth = (ImageButton) findViewById(R.id.btn_speedsmooth);
        btnSpeedSmooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSpeedSmoothAreaShow = (seekBarBase.getVisibility() == View.VISIBLE
                        || seekBarBase.getVisibility() == View.VISIBLE);
                isSpeedSmoothAreaShow = !isSpeedSmoothAreaShow;
                setSpeedButtonStatus(v, isSpeedSmoothAreaShow);
            }
        });
        btnSpeedSmooth.setOnTouchListener(mOptionButtonTouchListener);

        // The speed and smooth sliders are set up before the panel state is applied, so their
        // values are in place when the panel opens.
        setSpeedSeekBar();
        setSmoothSeekBar();
        if (mIsUserFinished) {
            mIsSpeedSmoothShown = false;
        }
        setSpeedButtonStatus(btnSpeedSmooth, mIsSpeedSmoothShown);
    }

    /**
     * Opening the panel disables editing and saving. Closing it restores the preview state, which
     * re-enables editing unless preview is on, and re-enables saving. The flag is stored last.
     */
    final void setSpeedButtonStatus(View v, boolean isSpeedSmoothAreaShow) {
        RelativeLayout seekBarBase = (RelativeLayout) findViewById(R.id.linear_seebar_base);
        ImageButton btnSpeedSmooth = (ImageButton) findViewById(R.id.btn_speedsmooth);

        if (isSpeedSmoothAreaShow) {
            seekBarBase.setVisibility(View.VISIBLE);
            seekBarBase.bringToFront();
            setPlayMoveEnabled(false);
            setSaveButtonEnabled(false);
            seekBarBase.invalidate();
            btnSpeedSmooth.setBackgroundResource(R.drawable.icon_normal_pressed_bg);
            // The panel was just made visible, so its seekbars may still have zero width. A 50 ms
            // delay gives the layout a pass before the highlight is positioned.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar_speed);
                    setSpeedSeekBarProgressVisual(seekbar.getMax(), seekbar.getProgress());
                }
            }, WAIT_MSEC / 20);

        } else {
            seekBarBase.setVisibility(View.GONE);
            btnSpeedSmooth.setBackground(null);
            setPreviewEnabled(mIsPreviewChecked);
            setSaveButtonEnabled(true);
        }
        mIsSpeedSmoothShown = isSpeedSmoothAreaShow;
    }

    /**
     * A fresh session recentres speed at 40. The highlight bar starts hidden and appears once
     * setSpeedSeekBarProgressVisual positions it.
     */
    private void setSpeedSeekBar() {
        if (mIsUserFinished) {
            mSpeedValue = SEEK_BAR_SPEED_NORMAL_POS;
        }
        SeekBar speedSeekBar = (SeekBar) findViewById(R.id.seekbar_speed);

        if (speedSeekBar != null) {
            speedSeekBar.setMax(SEEK_BAR_SPEED_MAX_POS);
            speedSeekBar.setProgress(mSpeedValue);

            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                Object changeSpeedLock = new Object();
                boolean isChanging = false;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    changeSpeed(seekBar);
                    // Every progress change, including one set from code, moves the highlight with
                    // the thumb.
                    setSpeedSeekBarProgressVisual(seekBar.getMax(), progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    changeSpeed(seekBar);
                }

                private void changeSpeed(SeekBar seekBar) {
                    if (!isChanging) {
                        synchronized (changeSpeedLock) {
                            isChanging = true;
                            mSpeedValue = seekBar.getProgress();
                            changeSpeedValue();
                            isChanging = false;
                        }
                    }
                }
            });

            SeekBar vSpeedSeekBar = (SeekBar) findViewById(R.id.seekbar_speed_visual);
            vSpeedSeekBar.setVisibility(View.GONE);
        }
        changeSpeedValue();
    }

    /**
     * Draws a filled bar from the slider centre to the thumb by setting margins on a full-progress
     * overlay. Example: width 600, density 2, so the padding is 32 and zeroPos = 268. Progress
     * 60/80 gives 568×60/80 = 426, which is at or past centre, so the margins are left 268 and
     * right 600-426-32 = 142. Progress 20/80 gives 142, which is before centre, so left is 142
     * plus the base left margin and right is 268 plus the base right margin.
     */
    final void setSpeedSeekBarProgressVisual(int max, int progress) {
        SeekBar bgSeekBar = (SeekBar) findViewById(R.id.seekbar_speed_bg);
        SeekBar visualSeekBar = (SeekBar) findViewById(R.id.seekbar_speed_visual);
        int margin = SPEED_SMOOTH_SEEKBAR_SIDE_PADDING_DP;
        float density = CommonUtility.getDisplayDensity(this);

        int zeroPos = bgSeekBar.getWidth() / 2 - (int) (margin * density);
        int progressPos = (int) ((float) (bgSeekBar.getWidth() - (int) (margin * density))
                * progress / max);
        RelativeLayout.LayoutParams lpSeebar =
                (RelativeLayout.LayoutParams) bgSeekBar.getLayoutParams();
        RelativeLayout.LayoutParams lpVSeebar =
                (RelativeLayout.LayoutParams) visualSeekBar.getLayoutParams();

        if (progressPos >= zeroPos) {
            lpVSeebar.setMargins(zeroPos, lpSeebar.topMargin,
                    bgSeekBar.getWidth() - progressPos -
                    (int) (margin * density), lpSeebar.bottomMargin);
        } else {
            lpVSeebar.setMargins(lpSeebar.leftMargin + progressPos, lpSeebar.topMargin,
                    zeroPos + lpSeebar.rightMargin, lpSeebar.bottomMargin);
        }

        visualSeekBar.setLayoutParams(lpVSeebar);
        // The overlay always shows as full, so its margins alone set how long the highlight is.
        visualSeekBar.setProgress(visualSeekBar.getMax());
        visualSeekBar.setVisibility(View.VISIBLE);
        visualSeekBar.invalidate();
    }

    /**
     * A tap anywhere on the base layout closes the panel. The touch is consumed only when the
     * panel was actually open, so other taps pass through.
     */
    private void setSpeedSmoothBaseTouchEvent() {
        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.layout_base);
        baseLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return hideSpeedSmoothArea();
            }
        });
    }

    /**
     * Places the surface view as a square of the preview window size inside its base, with margins
     * from the shared preview helpers. Top and bottom both use the same helper result.
     */
    private void setSurfaceView() {
        RelativeLayout layoutSurfaceBase =
                (RelativeLayout) findViewById(R.id.relative_cggen_preview_base);
        layoutSurfaceBase.addView(mCggenSurfaceView);

        int cameraPreviewSize = (int) getPreviewWindowSize(isSw720Dp());
        RelativeLayout.LayoutParams rLayoutParams =
                new RelativeLayout.LayoutParams(cameraPreviewSize, cameraPreviewSize);
        mCggenSurfaceView.setLayoutParams(rLayoutParams);
        mCggenSurfaceView.setColorMask(true);
        float density = CommonUtility.getDisplayDensity(this);

        int camPreviewLeftMargin =
                (int) getCameraPreviewLeftMargin(isSw720Dp());
        int camPreviewTopMargin =
                (int) getCameraPreviewTopBottomMargin(isSw720Dp(), false);
        int camPreviewBottomMargin =
                (int) getCameraPreviewTopBottomMargin(isSw720Dp(), false);
        int camPreviewRightMargin =
                (int) getCameraPreviewRightMargin(isSw720Dp());

        rLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayoutParams.setMargins(camPreviewLeftMargin,
                camPreviewTopMargin,
                camPreviewRightMargin,
                camPreviewBottomMargin);

        layoutSurfaceBase.setLayoutParams(rLayoutParams);

        RelativeLayout cameraPreviewTrimBase =
                (RelativeLayout) findViewById(R.id.camera_trim_preview_relative);
        // The trim area is as wide as the preview plus one side margin on each side, for example
        // 900 + 2×72 = 1044 at density 3. It sits directly below the preview's top margin plus its
        // height.
        int trimBaseSize =
                (int) (cameraPreviewSize + TRIMBAR_SIDE_MARGIN_DP * density * 2);
        rLayoutParams = new RelativeLayout.LayoutParams(trimBaseSize,
                trimBaseSize);
        rLayoutParams.setMargins(0, cameraPreviewSize
                + camPreviewTopMargin, 0, 0);
        cameraPreviewTrimBase.setLayoutParams(rLayoutParams);

        RelativeLayout cameraPreviewBottomBar =
                (RelativeLayout) findViewById(R.id.relative_trim_base_bottom);
        rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shifting the bottom bar left by one trim margin lines the first knob position up with
        // the preview's left edge.
        rLayoutParams
                .setMargins((int) (camPreviewLeftMargin - TRIMBAR_SIDE_MARGIN_DP * density), 0, 0,
                        0);
        cameraPreviewBottomBar.setLayoutParams(rLayoutParams);
    }

    /**
     * The last selectable frame index is the frame count minus the blend frames minus one. For
     * example, 60 frames with 10 blend frames gives a max of 49. Both knobs start at the engine's
     * current loop start and end.
     */
    private void setTrimSeekBar() {

        SeekBar startSeekBar = (SeekBar) findViewById(R.id.seekbar_setstartpos);

        if (startSeekBar != null) {
            startSeekBar.setMax(Cggen.GetFrameNum() - Cggen.GetBlendFrameCount() - 1);
            startSeekBar.setProgress(Cggen.GetLoopStart());
        }

        SeekBar endSeekBar = (SeekBar) findViewById(R.id.seekbar_setendpos);

        if (endSeekBar != null) {
            endSeekBar.setMax(Cggen.GetFrameNum() - Cggen.GetBlendFrameCount() - 1);
            endSeekBar.setProgress(Cggen.GetLoopEnd());
        }
    }

    /**
     * The two seekbars swallow their own touches, so only the transparent touch layer above them
     * moves the knobs. The sizes used by the handler are read once here, so they reflect the
     * layout at setup time.
     */
    private void setTrimTouchEvent() {
        final SeekBar trimInSeekBar = (SeekBar) findViewById(R.id.seekbar_setstartpos);
        trimInSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final SeekBar trimOutSeekBar = (SeekBar) findViewById(R.id.seekbar_setendpos);
        trimOutSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final RelativeLayout trimBase = (RelativeLayout) findViewById(R.id.relative_trim_touch_base);
        final float density = CommonUtility.getDisplayDensity(this);
        final int lrMargin = (int) (TRIMBAR_SIDE_MARGIN_DP * density);
        final int baseWidth =
                (int) getPreviewWindowSize(isSw720Dp()) + lrMargin * 2;
        final int inMax = trimInSeekBar.getMax();
        final int inWidth = trimInSeekBar.getThumb().getBounds().width();
        final int outMax = trimOutSeekBar.getMax();
        final int outWidth = trimOutSeekBar.getThumb().getBounds().width();
        trimBase.bringToFront();
        trimBase.setOnTouchListener(new View.OnTouchListener() {
            boolean isMovingTrimIn;
            boolean isMovingTrimOut;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mIsSpeedSmoothShown) {
                    int action = event.getAction();
                    float touchX = event.getX();
                    // On touch-down the hit boxes are the thumb widths centred on each knob.
                    // Example: baseWidth 1044, margin 72, max 49, thumb 60: knob 0 spans 42 to
                    // 102. The start knob is tested first, so it wins where the two overlap.
                    if (action == MotionEvent.ACTION_DOWN) {
                        int startProgress = trimInSeekBar.getProgress();
                        int endProgress = trimOutSeekBar.getProgress();
                        int startKnobLeft =
                                (int) ((float) startProgress * (baseWidth - lrMargin * 2)
                                        / inMax - inWidth / 2) + lrMargin;
                        int startKnobRight = startKnobLeft + inWidth;
                        int endKnobLeft =
                                (int) ((float) endProgress * (baseWidth - lrMargin * 2) / outMax
                                        - outWidth / 2) + lrMargin;
                        int endKnobRight = endKnobLeft + outWidth;
                        if (startKnobLeft <= touchX && touchX < startKnobRight) {
                            isMovingTrimIn = true;
                        } else if (endKnobLeft <= touchX && touchX < endKnobRight) {
                            isMovingTrimOut = true;
                        } else {
                            isMovingTrimIn = false;
                            isMovingTrimOut = false;
                        }
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        if (isMovingTrimIn) {
                            int targetProgress;
                            // targetProgress becomes the first step whose boundary lies past the
                            // touch, so a touch is rounded up to the next frame index. If the loop
                            // runs out, targetProgress is clamped to the maximum.
                            for (targetProgress = 0; targetProgress < inMax; ++targetProgress) {
                                // Example: baseWidth 1044, inMax 49, touchX 500. Step 23 gives 490
                                // and step 24 gives 511, so the target is 24.
                                if (touchX < (int) (baseWidth * targetProgress / (float) inMax)) {
                                    break;
                                }
                            }
                            if (targetProgress >= inMax) {
                                targetProgress = inMax;
                            } else if (touchX <= 0) {
                                targetProgress = 0;
                            }
                            // The start must stay at least two frames below the end; moves that
                            // would break this are dropped.
                            if (targetProgress < trimOutSeekBar.getProgress() - 1) {
                                trimInSeekBar.setProgress(targetProgress);
                                ProgressBar progAreaBar =
                                        (ProgressBar) findViewById(R.id.trim_startpos_progressbar);
                                RelativeLayout.LayoutParams rLayoutParams =
                                        (RelativeLayout.LayoutParams) progAreaBar.getLayoutParams();
                                // The range bar's left edge follows the start knob. For index 24:
                                // (1044-144)×24/49 = 440, plus 72, gives a left margin of 512.
                                int leftOffset =
                                        (int) ((baseWidth - lrMargin * 2.0f) * targetProgress / inMax);
                                rLayoutParams.leftMargin = leftOffset + lrMargin;
                                progAreaBar.setLayoutParams(rLayoutParams);
                                Cggen.SetLoopStartEnd(targetProgress, trimOutSeekBar.getProgress());
                            }

                        } else if (isMovingTrimOut) {
                            int targetProgress;
                            for (targetProgress = 0; targetProgress < outMax; ++targetProgress) {
                                if (touchX < (int) ((float) baseWidth / outMax * targetProgress)) {
                                    break;
                                }
                            }
                            if (targetProgress >= outMax) {
                                targetProgress = outMax;
                            } else if (touchX <= 0) {
                                targetProgress = 0;
                            }
                            // The end must stay more than one frame above the start; otherwise the
                            // move is ignored.
                            if (targetProgress - 1 > trimInSeekBar.getProgress()) {
                                trimOutSeekBar.setProgress(targetProgress);
                                ProgressBar progAreaBar =
                                        (ProgressBar) findViewById(R.id.trim_startpos_progressbar);
                                RelativeLayout.LayoutParams rLayoutParams =
                                        (RelativeLayout.LayoutParams) progAreaBar.getLayoutParams();
                                int rightOffset =
                                        (int) ((baseWidth - lrMargin * 2.0f) * targetProgress / outMax);
                                // The right margin is measured from the base's right edge, so the
                                // bar ends where the end knob sits.
                                rLayoutParams.rightMargin = baseWidth - lrMargin - rightOffset;
                                progAreaBar.setLayoutParams(rLayoutParams);
                                Cggen.SetLoopStartEnd(trimInSeekBar.getProgress(), targetProgress);
                            }
                        }
                    } else {
                        // Any other action, such as up or cancel, ends the drag. The touch layer
                        // is raised again so it stays above the seekbars.
                        isMovingTrimIn = false;
                        isMovingTrimOut = false;
                        trimBase.bringToFront();
                    }
                }
                // Always consumes the touch, including while the speed panel is open, so the
                // underlying seekbars never react directly.
                return true;
            }
        });

        // The range bar is restored from the knobs, which show the engine's loop, only when the
        // activity resumes an unfinished session. A fresh session leaves it at its layout default.
        if (!mIsUserFinished) {
            ProgressBar progAreaBar = (ProgressBar) findViewById(R.id.trim_startpos_progressbar);
            RelativeLayout.LayoutParams rLayoutParams =
                    (RelativeLayout.LayoutParams) progAreaBar.getLayoutParams();
            int leftOffset =
                    (int) ((baseWidth - lrMargin * 2.0f) * trimInSeekBar.getProgress() / inMax);
            int rightOffset =
                    (int) ((baseWidth - lrMargin * 2.0f) * trimOutSeekBar.getProgress() / outMax);
            rLayoutParams.leftMargin = leftOffset + lrMargin;
            rLayoutParams.rightMargin = baseWidth - lrMargin - rightOffset;
            progAreaBar.setLayoutParams(rLayoutParams);
        }
    }

    /**
     * Replaces any open error dialog with a save-failure notice, unless the activity is finishing.
     * Dismissing it turns preview off, which re-enables editing after the failed export.
     */
    final void showFailExportAnimationGif() {
        String title = getString(R.string.txt_failed_to_save_title);
        String message = getString(R.string.txt_failed_to_save);
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if (!isFinishing()) {
            mErrorDialog = CommonUtility.createRotateDialog(this, title, message,
                    true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setPreviewEnabled(false);
                        }
                    },
                    getOrientationForRotate());
            mErrorDialog.show();
        }
    }

    /**
     * Resumes a suspended surface view and rebuilds the progress dialog from scratch. Its only
     * button opens the cancel prompt, as does backing out.
     */
    final void showOutputGifProgressDialog() {
        if (mCggenSurfaceView != null && mCggenSurfaceView.isSuspending()) {
            mCggenSurfaceView.setSuspend(false);
        }
        removeCancelOutputDialog();
        removeOutputGifProgressDialog();
        mOutputGifProgressDialog = new RotateProgressDialog(CggenEditActivity.this,
                getOrientationForRotate());
        mOutputGifProgressDialog.setIcon(android.R.drawable.ic_dialog_info);
        mOutputGifProgressDialog.setTitle(R.string.txt_info_title);
        mOutputGifProgressDialog.setMessage(
                getString(R.string.txt_exporting_title));
        mOutputGifProgressDialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askOutputGifCancel();
                    }
                });
        mOutputGifProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                askOutputGifCancel();
            }
        });
        mOutputGifProgressDialog.setPositiveButtonEnabled(false);
        // The max is the number of frames in the loop, for example start 5 and end 24 give 20.
        // With a non-zero loop mode the count becomes 20×2-2 = 38, which covers the frames going
        // forward and then back without counting the two end frames twice.
        int max = Cggen.GetLoopEnd() - Cggen.GetLoopStart() + 1;
        if (Cggen.GetLoopMode() != 0) {
            max = max * 2 - 2;
        }
        mOutputGifProgressDialog.setMax(max);
        mOutputGifProgressDialog.setProgress(mSaveProgress);
        mOutputGifProgressDialog.show();
    }

    /**
     * Stops the export in the surface view, turns preview off so editing works again, closes both
     * export dialogs and resumes the view.
     */
    final void stopWritingGifFile() {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.forceStopSaveGif();
            setPreviewEnabled(false);
        }
        removeOutputGifProgressDialog();
        removeCancelOutputDialog();

        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setSuspend(false);
        }
    }

    private void writeGifProgressStopPost() {
        removeOutputGifProgressDialog();
    }

    /**
     * Called for each progress message. Updates are dropped while the cancel prompt has replaced
     * the dialog, but mSaveProgress still keeps the latest value.
     */
    final void writeGifProgressUpdate() {
        if (mOutputGifProgressDialog != null) {
            mOutputGifProgressDialog.setProgress(mSaveProgress);
        }
    }

    /**
     * Maps slider values 0..100 to a smoothness level of 0.5..1.0. For example, 50 gives
     * (25+50)/100 = 0.75 and 100 gives 1.0.
     */
    protected void changeSmoothValue() {
        int smoothDefaultVal = 50; // 0.5f
        float smoothLevel = (mSmoothValue / 2.0f + smoothDefaultVal) / 100.0f;
        setSmooth(smoothLevel);
    }

    /**
     * Centre 40 gives 1.0. Left of centre gives the reciprocal of (40-v+10)/10: 20 gives 1/3 and 0
     * gives 0.2. Right of centre gives (v-40+10)/10: 60 gives 3.0 and 80 gives 5.0. One tick
     * either side of centre already jumps to 1.1 or 1/1.1.
     */
    protected void changeSpeedValue() {
        final int speedDefaultVal = 10;
        float speedLevel = 1.0f;
        if (mSpeedValue < SEEK_BAR_SPEED_NORMAL_POS) {
            float speed = (SEEK_BAR_SPEED_NORMAL_POS
                    - mSpeedValue + speedDefaultVal)
                    / (float) speedDefaultVal;
            speedLevel = 1.0f / speed;
        } else if (mSpeedValue > SEEK_BAR_SPEED_NORMAL_POS) {
            speedLevel = (mSpeedValue - SEEK_BAR_SPEED_NORMAL_POS
                    + speedDefaultVal)
                    / (float) speedDefaultVal;
        }
        setSpeed(speedLevel);
    }

    @Override
    protected void execRotateViewitems(float degrees) {
        // Views are re-laid out only when either orientation check reports a change for these
        // degrees.
        if (Constants.isOrientationChangedToLandscape(degrees, this)
                || Constants.isOrientationChangedToPortrait(degrees, this)) {
            rotateViews();
        }
    }

    /**
     * Without mounted external storage, an insert-storage notice replaces any open error dialog.
     * Otherwise preview is turned on, which locks editing during the export, progress restarts at
     * 0, and the dialog is shown before the surface view starts writing.
     */
    public void onComplete() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String title = getString(R.string.txt_no_memory_title);
            String message = getString(R.string.txt_insert_memory);
            if (mErrorDialog != null) {
                mErrorDialog.dismiss();
                mErrorDialog = null;
            }
            if (!isFinishing()) {
                mErrorDialog = CommonUtility.createRotateDialog(this, title, message,
                        true, null, getOrientationForRotate());
                mErrorDialog.show();
            }
        } else {
            setPreviewEnabled(true);
            mSaveProgress = 0;
            showOutputGifProgressDialog();
            if (mCggenSurfaceView != null) {
                mCggenSurfaceView.startSaveGif();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cggen_edit);
        // With no saved preferences, mIsUserFinished defaults to true. The speed default of 25 and
        // smooth default of 50 read here are then replaced by 40 and 100 when setPage resets the
        // sliders.
        SharedPreferences pref = getSharedPreferences(
            getString(R.string.key_cggen_edit_preference_filename),MODE_PRIVATE);
        mIsUserFinished = pref.getBoolean(
            getString(R.string.key_is_user_finished), true);
        mSpeedValue = pref.getInt(
            getString(R.string.key_speed_value), 25);
        mSmoothValue = pref.getInt(
            getString(R.string.key_smooth_value), 50);
        mIsLoopChecked = pref.getBoolean(
            getString(R.string.key_is_loop_checked), false);
        mIsPreviewChecked = pref.getBoolean(
            getString(R.string.key_is_preview_checked), false);
        mIsMoveChecked = pref.getBoolean(
            getString(R.string.key_is_move_checked), true);
        mRecStartTime = pref.getLong(
            getString(R.string.key_rec_start_time), 0);
        mRecEndTime = pref.getLong(
            getString(R.string.key_rec_end_time), 0);
        mIsSpeedSmoothShown = pref.getBoolean(
            getString(R.string.key_is_speed_smooth_shown), false);
        if (mIsUserFinished) {
            // Bundle.getLong gives 0 for an absent key, so a launch without these extras passes
            // zero times to the view.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mRecStartTime = bundle.getLong(
                    "cameraRecStartTime");
                mRecEndTime = bundle.getLong(
                    "cameraRecEndTime");
            }
            // A fresh session restores the engine loop to the full frame range, from 0 to the last
            // selectable index.
            Cggen.SetLoopStartEnd(0, Cggen.GetFrameNum() - Cggen.GetBlendFrameCount() - 1);
        }

        setSpeedSmoothBaseTouchEvent();
        // The surface view exists from here on but is added to the layout only in setPage, on
        // first focus.
        mIsActive = false;
        mCggenSurfaceView = new CggenEditSurfaceView(this, this, mCallbackHandler,
                mRecStartTime, mRecEndTime);
    }

    @Override
    protected void onDestroy() {
        // Saves every option and the recording times synchronously with commit, so the next
        // onCreate can tell a finished session from one to resume.
        SharedPreferences pref = getSharedPreferences(
                getString(R.string.key_cggen_edit_preference_filename),MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(getString(R.string.key_is_user_finished),
                mIsUserFinished);
        editor.putInt(getString(R.string.key_speed_value), mSpeedValue);
        editor.putInt(getString(R.string.key_smooth_value), mSmoothValue);
        editor.putBoolean(getString(R.string.key_is_loop_checked),
                mIsLoopChecked);
        editor.putBoolean(getString(R.string.key_is_preview_checked),
                mIsPreviewChecked);
        editor.putBoolean(getString(R.string.key_is_move_checked),
                mIsMoveChecked);
        editor.putLong(getString(R.string.key_rec_start_time),
                mRecStartTime);
        editor.putLong(getString(R.string.key_rec_end_time), mRecEndTime);
        editor.putBoolean(getString(R.string.key_is_speed_smooth_shown),
                mIsSpeedSmoothShown);
        editor.commit();

        // Only a finished session drops the surface view here; the progress dialog is always
        // dismissed.
        if (mIsUserFinished) {
            clearSurfaceView();
        }
        removeOutputGifProgressDialog();
        super.onDestroy();
    }

    /**
     * The back key is always consumed. The first press closes an open speed panel; a later press
     * opens the exit confirmation. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCaptured = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isHiddenSpeedBar = hideSpeedSmoothArea();
            if (!isHiddenSpeedBar) {
                askDisposeActivity();
            }
        } else {
            isCaptured = super.onKeyDown(keyCode, event);
        }
        return isCaptured;
    }

    public void onMoveOff() {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setMoveOff();
        }
    }

    public void onMoveOn() {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setMoveOn();
        }
    }

    /**
     * Suspends the surface view and marks the pause, so a pending mFinishRunnable waits until the
     * activity is resumed.
     */
    @Override
    protected void onPause() {
        if (mCggenSurfaceView != null) {
            mCggenSurfaceView.setSuspend(true);
        }
        mIsPause = true;
        cleanUp();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the cancel-export prompt is open, the view stays suspended and mIsPause stays set
        // until the prompt is answered.
        boolean isNoResumeDialog = mCancelOutputDialog != null
                && mCancelOutputDialog.isShowing();
        if (!isNoResumeDialog) {
            if (mCggenSurfaceView != null) {
                mCggenSurfaceView.setSuspend(false);
            }
            mIsPause = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The page is built on the first focus rather than in onCreate, since rotateViews needs
        // views that already have a measured size.
        if (hasFocus && !mIsActive) {
            setPage();
        }
    }
}
