/*
 * giflib.c - replacement for the vendor library behind giflib/GifLib.java
 * (libmgsonymobilegiflib.so).
 *
 * The work is handed to Debian's giflib. nativeGifasm(inPath, outPath, workDir,
 * delay) joins the first image of each input GIF, in the order given, into
 * one GIF89a that loops forever (NETSCAPE2.0 block, count 0), with a delay of
 * `delay` hundredths of a second per frame. Each frame keeps its own colour
 * map as a local map.
 *
 * The Java declaration names the arguments (inPath, outPath, workDir, delay),
 * matching the only caller, AnimationGifUtil: the file named by the second
 * argument is written and the third argument, the work directory, is not
 * used.
 *
 * Returns 0 on success and a negative value on failure, after removing the
 * partly written output.
 */
#include <jni.h>
#include <stdio.h>

#include <gif_lib.h>

#define RESULT_OK 0
#define RESULT_BAD_ARGS -1
#define RESULT_NO_INPUT -2
#define RESULT_NO_OUTPUT -3
#define RESULT_BAD_IMAGE -4
#define RESULT_NO_MEMORY -5

#define MAX_DELAY 0xFFFF

/* Application extension that makes the animation loop; count 0 = forever. */
static int put_loop_block(GifFileType *out)
{
    static const GifByteType name[] = "NETSCAPE2.0";
    static const GifByteType loop[] = { 1, 0, 0 };

    return EGifPutExtensionLeader(out, APPLICATION_EXT_FUNC_CODE) == GIF_OK
           && EGifPutExtensionBlock(out, 11, name) == GIF_OK
           && EGifPutExtensionBlock(out, sizeof(loop), loop) == GIF_OK
           && EGifPutExtensionTrailer(out) == GIF_OK;
}

/*
 * Appends the first image of the GIF at path to out. The first frame also
 * sets the screen size and writes the loop block.
 */
static int put_frame(GifFileType *out, const char *path, int first, int delay)
{
    GraphicsControlBlock gcb = {
        .DisposalMode = DISPOSE_DO_NOT,
        .UserInputFlag = false,
        .DelayTime = delay,
        .TransparentColor = NO_TRANSPARENT_COLOR
    };
    GifByteType extension[4];
    GifFileType *in;
    SavedImage *image;
    GifImageDesc *desc;
    ColorMapObject *map;
    int result = RESULT_OK;
    int y;

    in = DGifOpenFileName(path, NULL);
    if (in == NULL) {
        return RESULT_NO_INPUT;
    }
    if (DGifSlurp(in) != GIF_OK || in->ImageCount < 1) {
        DGifCloseFile(in, NULL);
        return RESULT_BAD_IMAGE;
    }
    image = &in->SavedImages[0];
    desc = &image->ImageDesc;
    map = desc->ColorMap != NULL ? desc->ColorMap : in->SColorMap;

    if (map == NULL) {
        result = RESULT_BAD_IMAGE;
    } else if (first && (EGifPutScreenDesc(out, in->SWidth, in->SHeight, 8, 0, NULL) != GIF_OK
                         || !put_loop_block(out))) {
        result = RESULT_NO_OUTPUT;
    } else if (desc->Left + desc->Width > out->SWidth
               || desc->Top + desc->Height > out->SHeight) {
        /* Frames must fit the screen set by the first one. */
        result = RESULT_BAD_IMAGE;
    } else if (EGifPutExtension(out, GRAPHICS_EXT_FUNC_CODE,
                                (int) EGifGCBToExtension(&gcb, extension),
                                extension) != GIF_OK
               || EGifPutImageDesc(out, desc->Left, desc->Top, desc->Width, desc->Height,
                                   false, map) != GIF_OK) {
        result = RESULT_NO_OUTPUT;
    }
    for (y = 0; result == RESULT_OK && y < desc->Height; y++) {
        GifByteType *row = image->RasterBits + (size_t) y * desc->Width;

        if (EGifPutLine(out, row, desc->Width) != GIF_OK) {
            result = RESULT_NO_OUTPUT;
        }
    }

    DGifCloseFile(in, NULL);
    return result;
}

/* Writes the frames to out_path; removes it again if anything fails. */
static int assemble(JNIEnv *env, jobjectArray paths, jsize count, const char *out_path,
                    int delay)
{
    GifFileType *out;
    int result = RESULT_OK;
    jsize i;

    out = EGifOpenFileName(out_path, false, NULL);
    if (out == NULL) {
        return RESULT_NO_OUTPUT;
    }
    EGifSetGifVersion(out, true);

    for (i = 0; i < count && result == RESULT_OK; i++) {
        jstring jpath = (*env)->GetObjectArrayElement(env, paths, i);
        const char *path;

        if (jpath == NULL) {
            result = RESULT_BAD_ARGS;
            break;
        }
        path = (*env)->GetStringUTFChars(env, jpath, NULL);
        if (path == NULL) {
            result = RESULT_NO_MEMORY;
        } else {
            result = put_frame(out, path, i == 0, delay);
            (*env)->ReleaseStringUTFChars(env, jpath, path);
        }
        (*env)->DeleteLocalRef(env, jpath);
    }

    if (EGifCloseFile(out, NULL) != GIF_OK && result == RESULT_OK) {
        result = RESULT_NO_OUTPUT;
    }
    if (result != RESULT_OK) {
        remove(out_path);
    }
    return result;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_giflib_GifLib_nativeGifasm(JNIEnv *env, jobject obj,
                                                                  jobjectArray inPath,
                                                                  jstring outPath,
                                                                  jstring workDir,
                                                                  jint delay)
{
    const char *out_path;
    jsize count;
    int result;

    if (inPath == NULL || outPath == NULL || delay < 0) {
        return RESULT_BAD_ARGS;
    }
    count = (*env)->GetArrayLength(env, inPath);
    if (count == 0) {
        return RESULT_BAD_ARGS;
    }

    out_path = (*env)->GetStringUTFChars(env, outPath, NULL);
    if (out_path == NULL) {
        return RESULT_NO_MEMORY;
    }
    result = assemble(env, inPath, count, out_path, delay > MAX_DELAY ? MAX_DELAY : delay);
    (*env)->ReleaseStringUTFChars(env, outPath, out_path);
    return result;
}
