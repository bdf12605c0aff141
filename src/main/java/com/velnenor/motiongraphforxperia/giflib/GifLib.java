package com.velnenor.motiongraphforxperia.giflib;

/**
 * This class contains GIF interface methods.
 */
public class GifLib {

    private static final String TAG = "GifLib";

    private static GifLib sGifLib = null;

    private GifLib() {
    }

    /**
     * Get instance.
     *
     * @return this instance
     */
    public static GifLib getInstance() {
        // The check is not synchronized, so getInstance relies on the static initializer having
        // set the instance.
        if (sGifLib == null) {
            sGifLib = new GifLib();
        }

        return sGifLib;
    }

    static {
        // Loading the native library in the static initializer means it is loaded before any
        // native method on this class can be called.
        System.loadLibrary("mgsonymobilegiflib");
        // The instance is created eagerly here, so getInstance never builds a second one after
        // class loading.
        sGifLib = new GifLib();
    }

    public native int nativeGifasm(String[] inPath, String outPath, String workDir,
                                   int delay);

    /**
     * Gifasm.
     *
     * @param inPath Input data path
     * @param outPath Output GIF file path
     * @param workDir Work directory path
     * @param delay Frame delay, in hundredths of a second
     * @return result of giflib
     */
    public int Gifasm(String[] inPath, String outPath, String workDir, int delay) {
        // Passes the arguments unchanged to the native code, so the result is the native return
        // value.
        return nativeGifasm(inPath, outPath, workDir, delay);
    }

    public static final int CREATE_PALLET_TYPE_NORMAL = 0;
    public static final int CREATE_PALLET_TYPE_NEW_SAVE = 1;
    public static final int CREATE_PALLET_TYPE_RECYCLE = 2;
    public static final int CREATE_PALLET_TYPE_RECYCLE_DISPOSE = 3;
}
