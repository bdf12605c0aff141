package com.velnenor.motiongraphforxperia;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Does the media scanner's part, which Robolectric leaves out: each scanned file gets a content
 * URI, handed back through the listener.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {
    private static int sLastId = 0;

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // The listener runs at once, on the caller's thread, once per path; mimeTypes is
            // ignored. The first URI ends in /1.
            callback.onScanCompleted(path, Uri.parse("content://media/external/images/media/" + ++sLastId));
        }
    }
}
