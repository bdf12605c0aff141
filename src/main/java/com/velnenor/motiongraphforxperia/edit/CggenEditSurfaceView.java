/*
 * Shows the Cggen edit preview in a square SurfaceView and feeds touches back to Cggen. A drawing
 * thread started in surfaceCreated asks CggenEditManager.processLoop for each frame, waits out the
 * frame duration and draws the bitmap through mMatrix with an optional grid. Null frames,
 * including those used by a GIF export, are skipped without waiting. Touches are mapped back
 * through the inverse matrix, and surfaceDestroyed stops and joins the thread before freeing the
 * preview buffers.
 */
package com.velnenor.motiongraphforxperia.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.velnenor.motiongraphforxperia.CommonUtility;
import com.velnenor.motiongraphforxperia.cggen.Cggen;

@SuppressLint("ViewConstructor")
@SuppressWarnings("deprecation")
public class CggenEditSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	private volatile boolean mThreadRun;
	private Thread mThread;
	private SurfaceHolder mHolder;

	private static final int PREVIEW_WIDTH = 480;
	private static final int PREVIEW_HEIGHT = 480;

	/**
	 * Passed to Cggen.OnTouch as its third argument: 255 after setMoveOn, 0 after setMoveOff.
	 */
	protected int mMove;
	private Paint mPaint;
	/**
	 * Ten line segments of four floats each: five vertical and five horizontal lines dividing the
	 * view into sixths.
	 */
	private float[] mPts;

	/**
	 * Sized at 1.5 bytes per pixel of the 480x480 preview, which is 345,600 bytes.
	 */
	private byte[] mFrame;
	/**
	 * Scales CG pixels to the square view and carries the current rotation. It stays null until
	 * the first surfaceCreated.
	 */
	private Matrix mMatrix;
	private boolean mIsTouchEnabled;
	private long mCameraRecStartTime = 0;
	private long mCameraRecEndTime = 0;
	private float mRotateDegree;
	
	private int mDisplayWidth;
	private int mDisplayHeight;
	private boolean mIsShownLines;
	private boolean mIsSuspend;
	/**
	 * Keeps layout, matrix and grid from being rebuilt when the surface is recreated, so the
	 * rotation survives.
	 */
	private boolean mIsInitialized;

	private CggenEditManager	mCggenEditManager   	= null;

	public CggenEditSurfaceView(Activity activity, Context context, Handler handler, long recStartTime, long recEndTime) {
		super(context);
		
		mCameraRecStartTime = recStartTime;
		mCameraRecEndTime = recEndTime;
		mCggenEditManager = new CggenEditManager(context, handler, mCameraRecEndTime-mCameraRecStartTime);
		
		mDisplayWidth = PREVIEW_WIDTH;
		mDisplayHeight = PREVIEW_HEIGHT;
		
		mIsTouchEnabled = true;
		mRotateDegree = 0;
		mPts = new float[20 * 2];
		mIsShownLines = true;
		mIsSuspend = false;
		mIsInitialized = false;

		mHolder = getHolder();
		if (mHolder != null) {
			mHolder.addCallback(this);
		}

		mMove = 255;
		mFrame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];

		mPaint = new Paint();
		mPaint.setColor(Color.argb(77, 0, 0, 0));
		mPaint.setStrokeWidth(1.0f * CommonUtility.getDisplayDensity(activity));
	}

	public void forceStopSaveGif() {
		if (mCggenEditManager != null) {
			mCggenEditManager.forceStopSaveGif();
		}
	}

	public boolean getLoop() {		
		return mCggenEditManager == null ? false : mCggenEditManager.getLoop();
	}

	public boolean isSuspending() {
		return mIsSuspend;
	}
	
	public void setColorMask(boolean masked) {
		Cggen.CmdSetColorMask(masked);
	}

	public void setDrawLines(boolean show) {
		mIsShownLines = show;
	}
	
	public void setLoop(boolean isLoop) {
		if (mCggenEditManager != null) {
			mCggenEditManager.setLoop(isLoop);
		}
	}

	public void setMoveOff() {
		mMove = 0;
	}

	public void setMoveOn() {
		mMove = 255;
	}
	
	/**
	 * Rotates by the difference about the square's centre, for example going from 0 to 90 on a
	 * 1080-pixel view rotates 90 degrees about (540, 540). Calls made before the matrix exists are
	 * dropped.
	 */
	public void setRotateDegree(final float degree) {
		if ((mRotateDegree != degree) && (mMatrix != null)
				&& (mDisplayWidth > 0) && (mDisplayHeight > 0)) {
			int minSize = Math.min(mDisplayWidth, mDisplayHeight);
			mMatrix.postRotate(degree - mRotateDegree, minSize/2, minSize/2);
			mRotateDegree = degree;
		}
	}

	public void setSmooth(float smooth) {
		if (mCggenEditManager != null) {
			mCggenEditManager.setSmooth(smooth);
		}
	}
	
	public void setSpeed(float speed) {
		if (mCggenEditManager != null) {
			mCggenEditManager.setSpeed(speed);
		}
	}

	public void setSuspend(boolean suspend) {
		mIsSuspend = suspend;
	}
	
	public void setTouchEnabled(boolean enabled) {
		mIsTouchEnabled = enabled;
	}
	
	public void startSaveGif() {
		if (mCggenEditManager != null) {
			mCggenEditManager.startSaveGif();
		}
	}

	/**
	 * Returns false when touch is disabled so the event passes on. Only down and move reach Cggen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		if (mIsTouchEnabled) {
			float[] pts = { event.getX(), event.getY() };
			float[] mappedPts = { event.getX(), event.getY() };
			Matrix invMatrix = new Matrix();
			// When the matrix can't be inverted, the raw view coordinates are used.
			if (mMatrix.invert(invMatrix)) {
				invMatrix.mapPoints(mappedPts, pts);
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				Cggen.OnTouch((int) mappedPts[0], (int) mappedPts[1], mMove);
				break;

			default:
				break;
			}
		} else {
			ret = false;
		}

		return ret;
	}

	public void run() {
        long preTime = System.currentTimeMillis();
		// While suspended, the thread polls every 100 ms without touching Cggen.
		while (mThreadRun) {
			if (mIsSuspend) {
				// suspend
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					continue;
				}
				continue;
			}

			if (mCggenEditManager == null) {
				mThreadRun = false;
				break;
			}
			
			long ms = mCggenEditManager.getWaitTimeMillisecond();
			
			Bitmap canvasBmp = null;
			try {
				canvasBmp = mCggenEditManager.processLoop(mFrame, PREVIEW_WIDTH, PREVIEW_HEIGHT);
			} catch (Exception e) {
				e.printStackTrace();
				// Ending the loop here leaves canvasBmp null, so the following continue leaves the
				// loop.
				mThreadRun = false;	
			}
			
			if (canvasBmp == null) {
				continue;
			}	
			//wait until duration
			long elapsedMs = System.currentTimeMillis() - preTime;
			// Sleeps the rest of the frame time since the last post, for example 150 ms wanted and
			// 40 ms elapsed gives 110 ms.
			if (elapsedMs <= ms) {
				try {
					Thread.sleep(ms - elapsedMs);
				} catch (InterruptedException e){}		           
            } 


			if (mHolder == null) {
				break;
			}
			Canvas canvas = mHolder.lockCanvas();
			if (canvas != null) {
				canvas.drawBitmap(canvasBmp, mMatrix, null);
				if (mIsShownLines) {
					canvas.drawLines(mPts, mPaint);
				}
				if (mHolder != null) {
					mHolder.unlockCanvasAndPost(canvas);
				}
				// Reset only after a frame is actually posted, so failed canvas locks don't
				// restart the timing.
				preTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Reallocates the preview buffers at the fixed 480x480 size on every surface change.
		mCggenEditManager.onPreviewStarted(PREVIEW_WIDTH, PREVIEW_HEIGHT);
		if (!mIsInitialized) {
			mDisplayWidth = getWidth();
			mDisplayHeight = getHeight();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mIsInitialized) {
			// The smaller side sets a square layout, and the matrix scales the CG image to fill
			// it.
			int minSize = Math.min(getWidth(), getHeight());
			// 正方形に調整する
			setLayoutParams(new RelativeLayout.LayoutParams(minSize, minSize));
			mMatrix = new Matrix();
			mMatrix.postScale((float) minSize / Cggen.GetCGWidth(),
					(float) minSize / Cggen.GetCGHeight());
			mDisplayWidth = getWidth();
			mDisplayHeight = getHeight();
			// Starts from the view's own rotation, so later setRotateDegree calls rotate by the
			// difference.
			mRotateDegree = getRotation();
			for (int i = 0; i < 20; i += 4) {
				// Integer division places vertical lines at width * k / 6 for k = 1 to 5, for
				// example 180, 360, 540, 720 and 900 on a 1080-pixel view.
				mPts[i + 0] = mDisplayWidth * (i / 4 + 1) / 6;
				mPts[i + 1] = 0;
				mPts[i + 2] = mDisplayWidth * (i / 4 + 1) / 6;
				mPts[i + 3] = mDisplayHeight;
			}
			for (int i = 20; i < 40; i += 4) {
				mPts[i + 0] = 0;
				// Horizontal lines are placed the same way, at height * k / 6.
				mPts[i + 1] = mDisplayHeight * ((i - 20) / 4 + 1) / 6;
				mPts[i + 2] = mDisplayWidth;
				mPts[i + 3] = mDisplayHeight * ((i - 20) / 4 + 1) / 6;
			}
			mIsInitialized = true;
		}
		// A new drawing thread starts on every surface creation. Destroying the surface stops it
		// through mThreadRun and waits for it to end.
		mThreadRun = true;
		mThread = new Thread(this);
		mThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag lets run exit its loop; join then waits so the buffers aren't freed
		// while a frame is in progress.
		mThreadRun = false;
		try {
			mThread.join();
		} catch (InterruptedException e) {
		}
		mCggenEditManager.onPreviewStopped();
	}
}
