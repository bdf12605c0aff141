/*
 * Stateless static helpers for media lookup, dialog setup, text direction, display metrics and
 * file-name filtering. The media lookup is the main path: it queries the external MediaStore files
 * table for the newest image or video, loads a mini thumbnail for it, and returns a filled
 * MediaThumbnail. It returns null at any step where the query, row, MIME type or bitmap yields
 * nothing usable.
 */
package com.velnenor.motiongraphforxperia;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Video;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public final class CommonUtility {

    /**
     * Gets the latest picture or movie thumbnail in data base
     *
     * @param act Activity
     * @return Latest picture or movie thumbnail of database
     */
    public static MediaThumbnail getLatestMedia(Activity act) {
        // Stays null unless every step below succeeds, so null is the single failure signal to
        // callers.
        MediaThumbnail latestMediaSet = null;

        // The external files table holds both images and videos, so one query can cover both
        // kinds.
        Uri uri = Files.getContentUri("external");

        if (uri != null) {
            // Video.Media constants supply the column names, and these four columns are read from
            // the first row below.
            String[] projection =
                { Video.Media._ID, Video.Media.DATA, Video.Media.ORIENTATION, Video.Media.MIME_TYPE };

            ContentResolver resolver = act.getContentResolver();
            if (resolver != null) {

                // Newest first by DATE_TAKEN, so the first row read below is the most recently
                // taken item.
                String orderBy = Video.Media.DATE_TAKEN + " DESC";

                // query latest picture and movie (MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO)
                String where =
                    FileColumns.MEDIA_TYPE + " = " + String.valueOf(FileColumns.MEDIA_TYPE_IMAGE) + " or " +
                        FileColumns.MEDIA_TYPE + " = " + String.valueOf(FileColumns.MEDIA_TYPE_VIDEO);

                // A null or empty result skips to the null return, and the cursor is closed if
                // there is one.
                Cursor cursor = resolver.query(uri, projection, where, null, orderBy);

                if ((cursor != null) && (cursor.getCount() > 0)) {

                    cursor.moveToFirst();

                    long id = cursor.getLong(cursor.getColumnIndex(Video.Media._ID));
                    String filePath = cursor.getString(cursor.getColumnIndex(Video.Media.DATA));
                    int orientation = cursor.getInt(cursor.getColumnIndex(Video.Media.ORIENTATION));
                    String mimeType = cursor.getString(cursor.getColumnIndex(Video.Media.MIME_TYPE));
                    // Kind is decided by substring of the MIME type; for example, "video/mp4" sets
                    // isMovie true and isImage false.
                    boolean isMovie = mimeType.contains("video/");
                    boolean isImage = mimeType.contains("image/");
                    // Closed as soon as the four values are copied out, before the slower
                    // thumbnail load.
                    cursor.close();

                    if (id != -1) {
                        MediaThumbnail thumb = new MediaThumbnail();

                        Bitmap bitmap = null;
                        // Get the thumbnail
                        if (isMovie) {
                            // MINI_KIND asks the provider for its mini-size thumbnail. The last
                            // argument is the optional BitmapFactory.Options, left null.
                            bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id,
                                MediaStore.Video.Thumbnails.MINI_KIND, null);
                        } else if (isImage) {
                            bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, id,
                                MediaStore.Images.Thumbnails.MINI_KIND, null);
                        } else {
                            // A row that is neither image nor video yields null even though the
                            // query matched.
                            return latestMediaSet;
                        }

                        // A missing or zero-sized bitmap also yields null, so a returned
                        // MediaThumbnail always carries a drawable thumbnail.
                        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                            return latestMediaSet;
                        }

                        thumb.mThumbnail = bitmap;
                        thumb.mFilePath = filePath;
                        thumb.mOrientation = orientation;
                        thumb.mMimeType = mimeType;
                        thumb.mIsVideo = isMovie;
                        thumb.mIsImage = isImage;
                        thumb.mId = id;

                        latestMediaSet = thumb;
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return latestMediaSet;
    }

    /**
     * Create RotateDialog with the specified title, message, etc.
     */
    public static RotateDialog createRotateDialog(Context context, String title, String message,
        boolean positiveEnabled, DialogInterface.OnDismissListener listener, int rotate) {

        // rotate goes straight to the RotateDialog constructor.
        RotateDialog dialog = new RotateDialog(context, rotate);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessageTextSize(-1.0F);
        // The caller can turn on only the positive button; the negative button is always disabled.
        dialog.setPositiveButtonEnabled(positiveEnabled);
        dialog.setNegativeButtonEnabled(false);
        // A null listener leaves the dialog's dismiss listener unset.
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        return dialog;
    }

    /**
     * Change the alignment of view to align the text to the right in right-to-left languages.
     */
    public static void applyLayoutDirection(TextView textView) {
        // For other languages the gravity is left as it is rather than reset to the left.
        if (isRtlLanguage()) {
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Check if this language is a right-to-left language.
     *
     * @return boolean result of whether it's RTL or not.
     */
    public static boolean isRtlLanguage() {
        // getLanguage returns the lowercase language code; Java reports Hebrew as "iw" in some
        // versions and "he" in others, so both are checked.
        String language = Locale.getDefault().getLanguage();
        // compareTo equal to 0 means exact equality. Only these four codes count here, so another
        // right-to-left language such as Urdu ("ur") returns false.
        if ((language.compareTo("ar") == 0) // Arabic
            || (language.compareTo("fa") == 0) // Persian
            || (language.compareTo("iw") == 0) // Hebrew
            || (language.compareTo("he") == 0) // Updated Hebrew
        ) {
            return true;
        }
        return false;
    }

    /**
     * Density factor relative to 160 dpi; for example, a 320 dpi screen gives 2.0.
     */
    public static float getDisplayDensity(Activity self) {
        WindowManager windowManager =
            (WindowManager)self.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Reached through the application context's window service, so the metrics are those of
        // the default display.
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.density;
    }

    // Thumbnail information of image or movie
    public static class MediaThumbnail {
      /** Movie or jpeg image Id */
      public long mId;
      /** Movie or jpeg image thumbnail */
      public Bitmap mThumbnail;
      /** File path of movie or jpeg image */
      public String mFilePath;

      /**
       * MIME type string of the media row, for example "image/jpeg".
       */
      public String mMimeType;
      /**
       * Set from the MIME type check; getLatestMedia only returns a thumbnail when this or
       * mIsImage is true.
       */
      public boolean mIsVideo;
      public boolean mIsImage;
      /**
       * Value of the row's orientation column as the media provider stores it.
       */
      public int mOrientation;
    }

    // Accepts or rejects file names by their extension.
    static final class ExtensionFilter implements FilenameFilter {
        /**
         * Suffix compared with endsWith, so the match is case-sensitive: ".gif" does not match
         * "a.GIF".
         */
        final String extension;
        /**
         * When true the filter is inverted and accepts every name that does not end with
         * extension.
         */
        final boolean isExclude;

        ExtensionFilter(String ext, boolean isEx) {
            this.extension = ext;
            this.isExclude = isEx;
        }

        /**
         * dir is ignored and the decision rests on the name alone. For example, "a.gif" with
         * ".gif" is accepted unless isExclude is set.
         */
        public final boolean accept(File dir, String name) {
            if (isExclude) {
                return !name.endsWith(extension);
            }
            return name.endsWith(extension);
        }
    }
}
