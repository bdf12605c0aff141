/*
 * Drives the edit preview and animated GIF export on top of the Cggen engine. The drawing thread
 * calls processLoop repeatedly: it pulls the next RGBA frame from Cggen into the preview buffer
 * and returns it as a bitmap. While an export is armed, it writes each loop frame as a numbered
 * temporary GIF through a JPEG round trip, and once enough files exist it merges them into a
 * timestamped GIF. onPreviewStarted must run first, or processLoop returns null. startSaveGif and
 * forceStopSaveGif start and cancel an export, and progress and results reach the Handler through
 * CggenEditCommon.
 */
package com.velnenor.motiongraphforxperia.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnenor.motiongraphforxperia.Constants;
import com.velnenor.motiongraphforxperia.animationgif.AnimationGifUtil;
import com.velnenor.motiongraphforxperia.cggen.Cggen;
import com.velnenor.motiongraphforxperia.libjpeg.Libjpeg;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CggenEditManager {
    /**
     * True from startSaveGif until the export finishes, fails or is forcibly stopped.
     */
    private boolean		 			mSaveGifFlg     = false;
    /**
     * Counts frames written successfully in the current export. Zero makes progressSaveGifFile
     * reload sMoveArea first.
     */
    private int          			mSaveGifCount   = 0;
    private Context 				mContext		= null;
    /**
     * Static, so it is shared by every instance; refreshed from Cggen when the first frame of an
     * export is saved.
     */
    private static int[]			sMoveArea		= null;
    private int[] 					mPreviewRGBA;
    private Bitmap 					mPreviewBitmap;
    /**
     * Set on the first arrival at the loop start after an export begins; that frame is skipped.
     */
    private boolean 				mPreviewClearStart = false;
    /**
     * Set when the loop reaches its start a second time. From then on, frames are saved instead of
     * shown.
     */
    private boolean 				mPreviewClearEnd = false;
    private float mSpeed = 1.0f;
    private float mSmooth = 1;
    private Handler mHandler = null;
    private int mFrameCount = 0;
    /**
     * Recording length in ms, spread over the Cggen frames by getDefaultDuration.
     */
    private long mRecTime = 0;
    
    
    public CggenEditManager(Context context, Handler handler, long recTime) {
    	mContext = context;
    	mHandler = handler;
    	mRecTime = recTime;
	}

    public void onPreviewStarted(int w, int h) {
        synchronized (this) {
            mPreviewRGBA = new int[w * h];
            mPreviewBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    public void onPreviewStopped() {
        synchronized (this) {
            if (mPreviewBitmap != null) {
                mPreviewBitmap.recycle();
                mPreviewBitmap = null;
            }
            mPreviewBitmap = null;
            mPreviewRGBA = null;
        }
    }
    
    
    
    /**
     * Sends the frame index being exported as arg1.
     */
    private void callbackProgressUpdate(int page) {
    	Message msg = new Message();
		msg.what = CggenEditCommon.CALLBACK_PROGRESS_UPDATE;
		msg.arg1 = page;
    	CggenEditCommon.sendCallbackMessage(msg, mHandler);
    }
    
    private void callbackProgressStop() {
    	Message msg = new Message();
		msg.what = CggenEditCommon.CALLBACK_PROGRESS_STOP;
    	CggenEditCommon.sendCallbackMessage(msg, mHandler);
	}
    
    private void callbackFinishingExportAnimationGif() {
    	Message msg = new Message();
		msg.what = CggenEditCommon.CALLBACK_FINISHING_EXPORT_ANIMATION_GIF;
		msg.obj  = null;
    	CggenEditCommon.sendCallbackMessage(msg, mHandler);
    }
    
    private void callbackFinishedExportAnimationGif(File file) {
    	Message msg = new Message();
		msg.what = CggenEditCommon.CALLBACK_FINISHED_EXPORT_ANIMATION_GIF;
		msg.obj  = file;
    	CggenEditCommon.sendCallbackMessage(msg, mHandler);
	}

    /**
     * Uses the same what code as a successful finish but with a null obj, so receivers tell
     * failure apart by the missing file.
     */
    private void callbackErrorExitAnimationGif() {
    	Message msg = new Message();
		msg.what = CggenEditCommon.CALLBACK_FINISHED_EXPORT_ANIMATION_GIF;
		msg.obj  = null;
    	CggenEditCommon.sendCallbackMessage(msg, mHandler);
	}
    
    /**
     * Returns null when Constants gives no directory. Otherwise it creates the directory if
     * needed, without checking that mkdirs succeeded.
     */
    private File getTmpGifDir() {
    	File workAsmGifDir = Constants.getAppWorkAsmGifDir(mContext);
    	if (workAsmGifDir == null) {
			return null;
		}
    	if (!workAsmGifDir.exists()) {			
			workAsmGifDir.mkdirs();
		}
    	return workAsmGifDir;
    }
    
    /**
     * Returns true only when a new, non-empty frame file exists and the decoder returned 0. A file
     * already present for that index yields false, and the caller treats that as a failed export.
     * Progress is reported whether or not the save worked.
     */
    private boolean progressSaveGifFile(File tmpGifDir, int frame, int total, int[] rgba) {
    	boolean result = false;
		// Only the first saved frame of an export loads the move area; a null work path aborts
		// with false.
		if (mSaveGifCount == 0) {
			String path = Constants.getAppWorkAreaGifDirPath(mContext);
			if (path == null) {
				return result;
			}
        	sMoveArea = Cggen.GetMoveArea(path);
		}
		final File desFile = getTmpGifFrameFile(tmpGifDir, frame , total);
		
		int width = Cggen.GetCGWidth();
		int height = Cggen.GetCGHeight();
		if (desFile != null && !desFile.exists()) {
			
			// The RGBA data is encoded as a quality-100 JPEG at the CG size, then decoded into the
			// frame GIF. The intermediate JPEG is deleted afterwards.
			File tmpJpegFile = new File(desFile.getAbsolutePath()+".jpg");
			Libjpeg.getInstance().nativeCjpegRgba(rgba, tmpJpegFile.getAbsolutePath(), 
					width, height, 100);

			if (tmpJpegFile.exists()) {
				int ret = Libjpeg.getInstance().nativeDjpeg(tmpJpegFile.getAbsolutePath(), desFile.getAbsolutePath());
				result = desFile.exists() && desFile.length() > 0 && ret == 0;
				tmpJpegFile.delete();
			}
		}
		if (result) {
			mSaveGifCount++;
		} 
		
    	callbackProgressUpdate(frame);
    	return result;
	}
    
    /**
     * Deletes every entry directly inside the temporary directory and resets the saved-frame
     * count.
     */
    private void clearTmpGifFiles() {
    	mSaveGifCount = 0;
    	File tmpGifDir = getTmpGifDir();
    	if (tmpGifDir == null || !tmpGifDir.exists()) {
			return;
		}
    	File[] files = tmpGifDir.listFiles();    	
    	for (int i = 0; i < files.length; i++) {
    		files[i].delete();
		}
	}
    

    /**
     * Recording time per frame, for example 3000 ms over 31 frames with 0 blend frames gives 3000
     * / 30 = 100 ms.
     */
    private long getDefaultDuration() {
    	return mRecTime / (Cggen.GetFrameNum() - Cggen.GetBlendFrameCount() - 1);
    }
    
    /**
     * Skipped frames stretch the wait and speed shortens it, for example skip 2, 100 ms and speed
     * 2.0 give 3 * 100 / 2 = 150 ms.
     */
    public long getWaitTimeMillisecond() {
    	return (long)((float)(getSkipFrameCount()+1) * getDefaultDuration() / mSpeed);
    }
    
    /**
     * Zero-padded index names, for example index 7 becomes rgba_007.gif, so files sort in frame
     * order. total is not used in the name.
     */
    private File getTmpGifFrameFile(File tmpGifDir, int index, int total) {
    	String path = String.format(Locale.ENGLISH, "%s/rgba_%03d.gif", tmpGifDir.getAbsolutePath(), index);
    	return new File(path);
    }
    
    private File finishedAllSaveGifFile(File[] inputFiles) {
    	SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMdd_HHmmss", Locale.ENGLISH);

		String fileName = String.format("%s.gif", sdf.format(new Date()));
		File desFile = new File(Constants.getAppSaveGifDir().getAbsolutePath()+"/"+fileName);
		// Dividing by 10 turns milliseconds into hundredths of a second, for example 150 ms
		// becomes a delay of 15.
		int delay = (int)(getWaitTimeMillisecond() / 10);
    	AnimationGifUtil.createAnimationGif(mContext, inputFiles, desFile, delay);
    	
    	return desFile;
    }


    /**
     * Returns the shared preview bitmap, or null when buffers are missing, when the first
     * loop-start frame of an export is skipped, or for any frame consumed by saving. The caller
     * skips drawing for null.
     */
    public Bitmap processLoop(byte[] frame, int width, int height) {
        Bitmap ret = null;
        if (mPreviewRGBA != null && mPreviewBitmap != null) {
            int[] RGBA = mPreviewRGBA;
            int loopMode = Cggen.GetLoopMode();
			int loopCurrent = Cggen.GetLoopCurrent();
			int loopStart = Cggen.GetLoopStart();
			int loopEnd = Cggen.GetLoopEnd();
			int loopTotal = loopEnd - loopStart + 1;
			int progress = loopCurrent - loopStart;
            int data = Cggen.GetData(RGBA, true);
            
            // Only the value 1000 enters the export path; every other value just refreshes the
            // preview.
            if (data <= 0 || data > 100) {
                if (data == 1000) {
                    if (mSaveGifFlg) {                							
						if (!mPreviewClearEnd) {
							// Counts the frames of one full pass before saving starts; this
							// becomes the target count when frames are skipped.
							mFrameCount++;
						}
						
						if (!mPreviewClearEnd && loopStart == loopCurrent) {
							if (!mPreviewClearStart) {
								mPreviewClearStart = true;
								return ret;
							} 
							
							// Loop modes 0 and 1, and mode -1 with a start of 0, end the counting
							// pass here. The subtraction removes the start frame, which was
							// counted at both ends of the pass.
							if (loopMode == 0 
										|| loopMode == 1
										|| (loopStart == 0 && loopMode == -1)
										) {
									mPreviewClearEnd = true;
									
									//開始フレームの重複分を差し引く
									mFrameCount--;
								}
							}
							
							if (mPreviewClearEnd) {
								do {
									File tmpGifDir = getTmpGifDir();
									if (tmpGifDir == null) {
										callbackFinishedExportAnimationGif(null);
										break;
									}
									// With a non-zero mode the loop runs forward and back without
									// repeating the ends, for example start 0 and end 9 give 10 *
									// 2 - 2 = 18 frames. Mode -1 counts the way back, so current 7
									// gives 9 + 2 = 11.
									if (loopMode != 0) {
										if (loopMode == -1) {
											progress = (loopEnd - loopStart) + (loopEnd - loopCurrent);
										}
										loopTotal = loopTotal * 2 - 2;
									}									
									synchronized (this) {
										// An out-of-range index skips this frame without saving it
										// or ending the export.
										if (progress < 0 || progress > loopTotal) {
											break;
										}
                		    			if (progressSaveGifFile(tmpGifDir, progress, loopTotal, RGBA)) {
                		    				File[] files = tmpGifDir.listFiles();
                		    				// With skipping, not every index is visited, so the
                		    				// counted pass length replaces the full frame count.
                		    				int targetLength = getSkipFrameCount() > 0 ? mFrameCount : loopTotal;
                		    				// Sent once, just before the last frame is written.
                		    				if (files.length == targetLength-1) {
                		    					callbackFinishingExportAnimationGif();
											}
                		    				if (files.length >= targetLength) {
                		    					File file = finishedAllSaveGifFile(files);
                		    					for (int i = 0; i < files.length; i++) {
													files[i].delete();
												}
                		    					mSaveGifFlg = false;
                		    					if (file != null && file.exists()) {
                		    						callbackFinishedExportAnimationGif(file);
                		    					} else {
                		    						callbackProgressStop();
                		    						callbackErrorExitAnimationGif();
                		    					}
											}
										} else {
											// Any failed frame abandons the whole export, deleting
											// its partial frames.
											File[] files = tmpGifDir.listFiles();    	
											for (int i = 0; i < files.length; i++) {
												files[i].delete();
                		    				}
                		    				mSaveGifFlg = false;
                		    				callbackProgressStop();
                		    				callbackErrorExitAnimationGif();
										}
                		    		} 
				                    
								} while (false);
								return ret;
							}
						}
            		}
        		}

                if (mPreviewBitmap != null) {
					// The preview size is fixed at the output image size, 480x480, whatever size
					// onPreviewStarted was given.
					mPreviewBitmap.setPixels(RGBA, 0, Constants.IMAGE_WIDTH, 0, 0,
							Constants.IMAGE_WIDTH, Constants.IMAGE_HEIGHT);
					ret = mPreviewBitmap;
                }			
            
        }
            return ret;
	}

	public void startSaveGif() {
		// Only acts in the recording state (STATE_REC). Setting the current frame to the loop
		// start makes the first pass through it come at once.
		if (Cggen.GetState() == Cggen.STATE_REC) {
			// Guarded so that a second start while exporting does nothing.
			synchronized (this) {
				if (!mSaveGifFlg) {
					clearTmpGifFiles();
					mPreviewClearEnd = false;
					mPreviewClearStart = false;
					// Passes the current skip count to Cggen so the engine advances frames in the
					// same steps used for timing.
					Cggen.SetSkipAdd(getSkipFrameCount());
					Cggen.SetLoopCurrent(Cggen.GetLoopStart());
					callbackProgressUpdate(0);
					mSaveGifCount = 0;
	    	    	mSaveGifFlg = true;
	    	    	mFrameCount = 0;
	    	    }
	    	}
		}
	}

	public void forceStopSaveGif() {
		if (Cggen.GetState() == Cggen.STATE_REC) {
			synchronized (this) {
				if (mSaveGifFlg) {
					mSaveGifFlg = false;
					clearTmpGifFiles();
				}
			}
		}
	}


	/**
	 * Pushes the new skip count to Cggen at once, even during an export.
	 */
	public void setSmooth(float smooth) {
		mSmooth = smooth;
		Cggen.SetSkipAdd(this.getSkipFrameCount());			
	}
	
	/**
	 * Frames dropped per step, for example 10 loop frames and smooth 0.7 give (int)(10 * 0.3) = 3.
	 * A smooth of 1 gives 0, and values above 1 are clamped to 0.
	 */
	private int getSkipFrameCount() {
		int skip = (int)((Cggen.GetLoopEnd() - Cggen.GetLoopStart() + 1) * (1.0f - mSmooth));
		return skip < 0 ? 0 : skip;
	}


	public float getSmooth() {
		return mSmooth;
	}


	public void setLoop(boolean isLoop) {
		Cggen.SetLoopMode(isLoop);
	}
	
	/**
	 * Any non-zero Cggen loop mode counts as looping.
	 */
	public boolean getLoop() {
		return Cggen.GetLoopMode() == 0 ? false : true;
	}


	public void setSpeed(float speed) {
		mSpeed = speed;
	}

	public float getSpeed() {
		return mSpeed;
	}
}
