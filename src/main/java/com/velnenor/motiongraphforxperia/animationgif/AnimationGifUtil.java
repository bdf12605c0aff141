package com.velnenor.motiongraphforxperia.animationgif;

import android.content.Context;

import com.velnenor.motiongraphforxperia.Constants;
import com.velnenor.motiongraphforxperia.giflib.GifLib;

import java.io.File;
import java.util.Arrays;

/**
 * Static helpers that build an animated GIF from a set of image files through GifLib.
 */
public final class AnimationGifUtil {

    /**
     * Delete a directory. Delete all files under an appointed directory,
     * then a directory itself.
     * @param path Directory path to delete
     */
    private static void deleteDirectory(final File path) {
        // A null path or a plain file is ignored. listFiles can return null on an I/O error, and
        // the loop below assumes it does not.
        if (path != null && path.isDirectory()) {
            File[] files = path.listFiles();
            for (int itr = 0; itr < files.length; itr++) {
                File file = files[itr];
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Subdirectories are removed depth first, so each one is empty before its own
                    // delete call.
                    deleteDirectory(file);
                }
            }
            // Delete results are not checked, so a file that cannot be removed leaves the
            // directory in place without any error.
            path.delete();
        }
    }

    /**
     * @param context Context
     * @param inFiles Files to make GIF
     * @param outFile Output GIF file
     * @param delay Delay time, in hundredths of a second
     * @return True when success
     */
    public static boolean createAnimationGif(final Context context, final File[] inFiles,
            final File outFile, final int delay) {
        File dummyThumbnail = new File(context.getApplicationContext().getFilesDir(), "AnimationGifUtil_thumbnail.tmp");

        String globalWorkDir = Constants.getAppWorkAreaGifDirPath(context);
        // A null work area aborts before any file is touched.
        if (null == globalWorkDir) {
            return false;
        }

        return createGifFromFiles(inFiles, outFile, globalWorkDir, delay, dummyThumbnail);
    }

    /**
     * @param inFiles Files to make GIF
     * @param outFile Output GIF file
     * @param globalWorkDir Work area directory
     * @param delay Delay time, in hundredths of a second
     * @param dummyThumbnail Dummy thumbnail file
     * @return True when success
     */
    private static boolean createGifFromFiles(final File[] inFiles, final File outFile,
            final String globalWorkDir, final int delay,
            final File dummyThumbnail) {
        // deleteDirectory does nothing when the path exists as a plain file, so the mkdir below
        // then fails.
        if (dummyThumbnail.exists()) {
            deleteDirectory(dummyThumbnail);
        }

        dummyThumbnail.mkdir();
        // The old output is removed first, so the exists check after Gifasm cannot be satisfied by
        // a stale file.
        outFile.delete();

        /* make parameters */
        String[] argv = new String[inFiles.length];
        for (int index = 0; index < argv.length; index++) {
            argv[index] = inFiles[index].getAbsolutePath();
        }
        // Frames are ordered by absolute path, not by array order, so names must sort in playback
        // order, for example frame01 before frame02.
        Arrays.sort(argv);

        /* exec make GIF */
        return GifLib.getInstance().Gifasm(argv, outFile.getAbsolutePath(), globalWorkDir, delay) == 0
                && outFile.exists();

    }

}
