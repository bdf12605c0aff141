package com.velnenor.motiongraphforxperia;

import android.graphics.Bitmap;

// Thumbnail information of image or movie
public class CommonUtility$MediaThumbnail {
  /** Movie or jpeg image Id */
  public long mId;
  /** Movie or jpeg image thumbnail */
  public Bitmap mThumbnail;
  /** File path of movie or jpeg image */
  public String mFilePath;

  public String mMimeType;
  public boolean mIsVideo;
  public boolean mIsImage;
  public int mOrientation;
}
