/*
 * Fixed sizes, timings and intent keys for capture, plus helpers that resolve storage directories
 * and classify device orientation. Each directory helper builds a path, creates it with mkdirs if
 * it is absent, and returns it. The orientation checks add an offset based on display rotation to
 * a sensor angle, wrap the sum into 0 to 359, and test it against fixed degree bands.
 */
package com.velnenor.motiongraphforxperia;

import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;

public class Constants {

	/**
	 * Appended to the public DCIM path; the leading slash supplies the separator.
	 */
	private static final String GIF_ANIMATION_DIR = "/XPERIA/MOTIONGRAPH";
	/**
	 * Relative to the app's external files directory; mkdirs creates the whole nested path at
	 * once.
	 */
	private static final String TMP_AREA_DIR = ".cggen_area/area";
	private static final String TMP_ASM_DIR = ".cggen_asm";

	public final static int TOTAL_CAPTURE_TIME_MSEC = 2000;
	public static final int STANDARD_DISPLAY_SIZE_WIDTH_DP = 640;
	public static final int STANDARD_DISPLAY_SIZE_HEIGHT_DP = 360;

	public static final int PREVIEW_WIDTH = 640;
	public static final int PREVIEW_HEIGHT = 480;

	public static final float TOTAL_CAPTURE_FRAME_NUM = 50.0f;

	/**
	 * Output image is square; CaptureActivity$8$2$1 sizes its data buffer from these two values,
	 * 480 × 480 = 230,400 ints.
	 */
	public static final int IMAGE_WIDTH = 480;
	public static final int IMAGE_HEIGHT = 480;

	public static final String REQUESTCODE_ACTIVITY_KEY = "ActivityKeyValue";
	public static final int REQUESTCODE_EDIT = 104;

	public static final String CREATED_GIF_FILE_NAME = "createdGifFileName";

	/**
	 * Portrait band is 330 up to 360 or below 30; landscape is strictly between 60 and 300.
	 */
	private static final int ORIENTATION_PORTRAIT_UPPER = 30;
	private static final int ORIENTATION_PORTRAIT_LOWER = 330;
	private static final int ORIENTATION_LANDSCAPE_UPPER = 300;
	private static final int ORIENTATION_LANDSCAPE_LOWER = 60;

	/**
	 * Offset added to the sensor angle, chosen by the current display rotation; for example,
	 * ROTATION_0 gives -90 and ROTATION_270 gives 180.
	 */
	private static float getAdjustRotationDegree(Context applicationContext) {
		WindowManager wm = (WindowManager)applicationContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		switch (display.getRotation()) {
		case Surface.ROTATION_0:
			return -90;
		case Surface.ROTATION_90:
			return 0;
		case Surface.ROTATION_180:
			return 90;
		case Surface.ROTATION_270:
			return 180;
		default:
			return 0;
		}
	}


	/**
	 * Builds the DCIM path plus GIF_ANIMATION_DIR and creates the directory when it is missing
	 * before returning it.
	 */
	public static File getAppSaveGifDir() {

		File appSaveDir = null;

		String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
		dirPath = dirPath + GIF_ANIMATION_DIR;
		appSaveDir = new File(dirPath);
		if (!appSaveDir.exists()) {
			appSaveDir.mkdirs();
		}
		return appSaveDir;
	}

	/**
	 * Same lookup as getAppWorkAsmGifDir under another sub-directory, returned as a path string.
	 */
	public static String getAppWorkAreaGifDirPath(Context context) {
		return getAppWorkDir(context, TMP_AREA_DIR).getAbsolutePath();
	}

	public static File getAppWorkAsmGifDir(Context context) {
		return getAppWorkDir(context, TMP_ASM_DIR);
	}

	/**
	 * Returns null when getExternalFilesDir(null) returns null; otherwise returns the
	 * sub-directory under it, created if absent.
	 */
	private static File getAppWorkDir(Context context, String targetSubDir) {

		File appWorkDir = null;

		File top = context.getExternalFilesDir(null);
		if (top != null) {
			String workDir = top.getAbsolutePath() + "/" + targetSubDir;
			appWorkDir = new File(workDir);
			if (!appWorkDir.exists()) {
				appWorkDir.mkdirs();
			}
		}
		return appWorkDir;
	}

	/**
	 * Example: angle 180 with ROTATION_0 gives 180 - 90 = 90, which lies between 60 and 300, so
	 * this returns true.
	 */
	public static boolean isOrientationChangedToLandscape(float degree, Context applicationContext) {
		float diff = degree + getAdjustRotationDegree(applicationContext);
		// The sum runs from -90 to 539, so one wrap each way brings it into 0 to 359.
		if (diff < 0) {
			diff = diff + 360;
		} else if (diff >= 360) {
			diff = diff - 360;
		}
		// Both bounds are exclusive, so a sum of exactly 60 or 300 is not landscape.
		return ORIENTATION_LANDSCAPE_LOWER < diff && diff < ORIENTATION_LANDSCAPE_UPPER;
	}

	/**
	 * Example: angle 90 with ROTATION_0 sums to 0 and counts as portrait; angle 45 sums to -45,
	 * which wraps to 315 and fails both bounds.
	 */
	public static boolean isOrientationChangedToPortrait(float degree, Context applicationContext) {
		float diff = degree + getAdjustRotationDegree(applicationContext);
		if (diff < 0) {
			diff = diff + 360;
		} else if (diff >= 360) {
			diff = diff - 360;
		}
		// The band wraps past 360, so the test ORs two halves, and 30 itself is not portrait. Sums
		// from 30 to 60 and from 300 to 330 pass neither this check nor the landscape one.
		return ORIENTATION_PORTRAIT_LOWER <= diff || diff < ORIENTATION_PORTRAIT_UPPER;
	}

}
