package com.velnenor.motiongraphforxperia.animationgif;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Use preview information
 */
public class AnimationGifInfo {
    /** GIF file path **/
    public File mFile = null;
    /** GIF source file path list **/
    public File[] mFileList = null;
    /** Source file index of GIF **/
    public int mIndex = 0;
    /** First still image of GIF **/
    public Bitmap mFirstBitmap = null;
    /** Animation: delay time **/
    public long delay = 0;
}
