/*
 * Exposes a native frame-processing library through one private instance, wrapping every native
 * call in a static method. mIsInitialized is set only when CmdInit returns 0 and cleared by
 * CmdRelease; other calls return COMMON_NG, false, null or nothing until then. Most methods lock
 * on the class, but SetForceExit, SetUseFrontCamera, GetCalcurateCount, GetBlendFrameCount and
 * GetFrameNum do not, so they reach native code without waiting for a synchronized call running on
 * another thread.
 */
package com.velnenor.motiongraphforxperia.cggen;

/**
 * Cggen Library Interface
 */
public class Cggen {

	static {
		// Loading happens when the class is initialized; if the library cannot be found, the class
		// fails to initialize.
		System.loadLibrary("mgsonymobilecggen");
	}

	/**
	 * Returned for calls made before a successful CmdInit, so a -1 from a getter can mean either
	 * state.
	 */
	private static final int COMMON_NG = -1;

	private static boolean mIsInitialized = false;
	private static Cggen mCggen = new Cggen();

	/**
	 * Cggen APIs
	 */
	public synchronized static int CmdInit(int previewW, int previewH) {
		// Any nonzero native result is returned as is and leaves the class uninitialized.
		final int res = getInstance().cmdInt(CMD_INIT, previewW, previewH);
		if(res != 0){
			return res;
		}

		mIsInitialized = true;

		return res;
	}

	public synchronized static int CmdRelease() {
		// The flag is cleared before the native release, so later gated calls return early even if
		// the release fails.
		mIsInitialized = false;
		return getInstance().cmdInt(CMD_RELEASE, 0, 0);
	}

	public synchronized static int Trans(int width, int height, byte buf[], boolean depth, boolean rotate) {
		if(!mIsInitialized){
			return COMMON_NG;
		}
		return getInstance().trans(width, height, buf, depth, rotate);
	}

	public synchronized static boolean CmdGetColorMask() {
		if(!mIsInitialized){
			return false;
		}

		final int res = getInstance().cmdInt(CMD_GET_COLOR_MASK, 0, 0);
		// Only a native result of 1 reads as on; errors also give false.
		return (res == 1);
	}

	public synchronized static int CmdSetColorMask(boolean on) {
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().cmdInt(CMD_SET_COLOR_MASK,
				on ? 1 : 0, 0);
	}

	public synchronized static int CmdRec(boolean blendPattern) {
		if(!mIsInitialized){
			return COMMON_NG;
		}

		// when start, set this
		getInstance().setBlend(blendPattern);
		// The blend pattern is set on the native side before the record command is sent.
		return getInstance().cmdInt(CMD_REC, 0, 0);
	}

	public synchronized static int GetLastCggenResult() {
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getLastCggenResult();
	}

	public synchronized static int GetState() {
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getState();
	}


	/**
	 * Not synchronized, so it can reach native code while another thread is inside a synchronized
	 * call such as Trans.
	 */
	public static void SetForceExit(){
		if(!mIsInitialized){
			return;
		}

		getInstance().setForceExit();
	}

	public static void SetUseFrontCamera(boolean frontCamera){
		if(!mIsInitialized){
			return;
		}

		getInstance().setUseFrontCamera(frontCamera);
	}

	public synchronized static void SetBlend(boolean blend){
		if(!mIsInitialized){
			return;
		}

		getInstance().setBlend(blend);
	}

	public synchronized static int SetLoopCurrent(int loopCurrent){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().setLoopCurrent(loopCurrent);
	}

	public synchronized static void SetLoopStartEnd(int start,int end){
		if(!mIsInitialized){
			return;
		}

		getInstance().setLoopStartEnd(start, end);
	}

	public synchronized static void SetLoopMode(boolean loopMode){
		if(!mIsInitialized){
			return;
		}

		getInstance().setLoopMode(loopMode);
	}

	public synchronized static int GetLoopCurrent(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getLoopCurrent();
	}

	public synchronized static int GetLoopStart(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getLoopStart();
	}

	public synchronized static int GetLoopEnd(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getLoopEnd();
	}
	public synchronized static int GetLoopMode(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getLoopMode();
	}

	public static int GetCalcurateCount(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getCalcurateCount();
	}


	public static int GetBlendFrameCount(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getBlendFrameCount();
	}

	public synchronized static int GetCGWidth(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getCGWidth();
	}

	public synchronized static int GetCGHeight(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getCGHeight();
	}

	public static int GetFrameNum(){
		if(!mIsInitialized){
			return COMMON_NG;
		}
		return getInstance().getFrameNum();
	}



	public synchronized static int GetLoopCnt(){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getLoopCnt();
	}

	/**
	 * Returns null, not COMMON_NG, before initialization.
	 */
	public synchronized static int[] GetMoveArea(String baseFrame){
		if(!mIsInitialized){
			return null;
		}

		return getInstance().getMoveArea(baseFrame);
	}

	public synchronized static int SetSkipAdd(int addFrame){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().setSkipAdd(addFrame);
	}

	public synchronized static void OnTouch(int x,int y, int move){
		if(!mIsInitialized){
			return;
		}

		getInstance().onTouch(x,y,move);
	}

	/**
	 * dst is passed to native code to fill; before initialization it is left untouched and
	 * COMMON_NG is returned.
	 */
	public synchronized static int GetData(int[] dst,boolean isSetNewCamera){
		if(!mIsInitialized){
			return COMMON_NG;
		}

		return getInstance().getData(dst,isSetNewCamera);
	}

	private static Cggen getInstance() {
		return mCggen;
	}


	/**
	 * Single entry for the CMD_ codes below; callers pass 0 for both sizes on every command except
	 * CMD_INIT.
	 */
	private native int cmdInt(int cmd, int previewW, int previewH);

	private native int trans(int width, int height, byte buf[], boolean depth, boolean rotate);

	private native int getLastCggenResult();

	private native int getState();

	private native void setForceExit();

	private native void setUseFrontCamera(boolean frontCamera);

	private native void setBlend(boolean blend);

	private native int setLoopCurrent(int frame);

	private native void setLoopStartEnd(int start,int end);

	private native void setLoopMode(boolean loopMode);

	private native int getLoopCurrent();

	private native int getLoopStart();

	private native int getLoopEnd();

	private native int getLoopMode();

	private native int getCalcurateCount();

	private native int getBlendFrameCount();

	private native int getCGWidth();

	private native int getCGHeight();

	private native int getFrameNum();

	private native int getLoopCnt();

	private native int[] getMoveArea(String baseFrame);

	private native int setSkipAdd(int addFrame);

	private native void onTouch(int x,int y, int move);

	private native int getData(int[] dst,boolean isSetNewCamera);


	public static final int STATE_NONE = 0;
	public static final int STATE_INIT = 1;
	public static final int STATE_PREVIEW = 2;
	public static final int STATE_REC = 3;

	/**
	 * Codes used as the cmd argument of cmdInt by CmdInit, CmdRec, CmdSetColorMask, CmdRelease and
	 * CmdGetColorMask.
	 */
	public static final int CMD_INIT = 1;
	public static final int CMD_REC = 2;
	public static final int CMD_SET_LOOP_COUNT = 3;
	public static final int CMD_SET_COLOR_MASK = 4;
	public static final int CMD_RELEASE = 5;
	public static final int CMD_GET_COLOR_MASK = 6;
}
