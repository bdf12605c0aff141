/*
 * Holds one lazily created instance whose class loads a native library on first use, exposing
 * native calls that take pixel ints, size and quality with a JPEG path, or input and output paths.
 */
package com.velnenor.motiongraphforxperia.libjpeg;

/**
 * This abstracts a libjpeg.
 */

public class Libjpeg {

    private static Libjpeg sLibjpeg = null;

    private Libjpeg() {

    }

    /**
     * Get instance.
     *
     * @return this instance
     */
    public static Libjpeg getInstance() {
        if (sLibjpeg == null) {
            sLibjpeg = new Libjpeg();
        }

        return sLibjpeg;
    }

    static {
        // Runs once when the class loads, so the library is present before either native method
        // can be called; a load failure stops the class from initializing.
        System.loadLibrary("mgsonymobilelibjpeg");
    }

    public native int nativeCjpegRgba(int[] in, String jpegPath, int width, int height, int quality);

    public native int nativeDjpeg(String inPath, String outPath);
}
