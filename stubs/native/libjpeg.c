/*
 * libjpeg.c - replacement for the vendor library behind libjpeg/Libjpeg.java
 * (libmgsonymobilelibjpeg.so).
 *
 * The work is handed to Debian's libjpeg-turbo and giflib:
 *
 *  - nativeCjpegRgba(argb, jpegPath, width, height, quality) writes the
 *    0xAARRGGBB pixels as an RGB JPEG (alpha is dropped).
 *  - nativeDjpeg(jpegPath, gifPath) decodes that JPEG and writes it as a
 *    one-frame GIF89a, quantised to 256 colours by giflib.
 *
 * Both return 0 on success and a negative value on failure, after removing
 * any partly written output. libjpeg errors longjmp back here instead of
 * calling exit(), so a bad file cannot end the JVM.
 */
#include <jni.h>
#include <setjmp.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include <gif_lib.h>
#include <jpeglib.h>

#define RESULT_OK 0
#define RESULT_BAD_ARGS -1
#define RESULT_NO_INPUT -2
#define RESULT_NO_OUTPUT -3
#define RESULT_BAD_IMAGE -4
#define RESULT_NO_MEMORY -5

#define GIF_COLORS 256

struct jump_error_mgr {
    struct jpeg_error_mgr pub;
    jmp_buf jump;
};

struct rgb_image {
    int width;
    int height;
    unsigned char *pixels; /* width * height * 3, R G B */
};

static void error_exit_jump(j_common_ptr cinfo)
{
    struct jump_error_mgr *err = (struct jump_error_mgr *) cinfo->err;

    (*cinfo->err->output_message)(cinfo);
    longjmp(err->jump, 1);
}

/* Encodes width * height ARGB ints from argb into out. */
static int encode_jpeg(JNIEnv *env, jintArray argb, FILE *out, int width, int height,
                       int quality)
{
    struct jpeg_compress_struct cinfo;
    struct jump_error_mgr jerr;
    jint *ints = malloc(sizeof(jint) * (size_t) width);
    JSAMPLE *row = malloc(3 * (size_t) width);
    int x;

    if (ints == NULL || row == NULL) {
        free(ints);
        free(row);
        return RESULT_NO_MEMORY;
    }

    cinfo.err = jpeg_std_error(&jerr.pub);
    jerr.pub.error_exit = error_exit_jump;
    if (setjmp(jerr.jump)) {
        jpeg_destroy_compress(&cinfo);
        free(ints);
        free(row);
        return RESULT_BAD_IMAGE;
    }

    jpeg_create_compress(&cinfo);
    jpeg_stdio_dest(&cinfo, out);
    cinfo.image_width = width;
    cinfo.image_height = height;
    cinfo.input_components = 3;
    cinfo.in_color_space = JCS_RGB;
    jpeg_set_defaults(&cinfo);
    jpeg_set_quality(&cinfo, quality, TRUE);
    jpeg_start_compress(&cinfo, TRUE);

    while (cinfo.next_scanline < cinfo.image_height) {
        JSAMPROW rows[1] = { row };

        (*env)->GetIntArrayRegion(env, argb, (jsize) cinfo.next_scanline * width, width, ints);
        for (x = 0; x < width; x++) {
            row[3 * x] = (ints[x] >> 16) & 0xFF;
            row[3 * x + 1] = (ints[x] >> 8) & 0xFF;
            row[3 * x + 2] = ints[x] & 0xFF;
        }
        jpeg_write_scanlines(&cinfo, rows, 1);
    }

    jpeg_finish_compress(&cinfo);
    jpeg_destroy_compress(&cinfo);
    free(ints);
    free(row);
    return RESULT_OK;
}

/* Decodes the JPEG in in to RGB; on success the caller frees image->pixels. */
static int decode_jpeg(FILE *in, struct rgb_image *image)
{
    struct jpeg_decompress_struct cinfo;
    struct jump_error_mgr jerr;

    image->pixels = NULL;
    cinfo.err = jpeg_std_error(&jerr.pub);
    jerr.pub.error_exit = error_exit_jump;
    if (setjmp(jerr.jump)) {
        jpeg_destroy_decompress(&cinfo);
        free(image->pixels);
        image->pixels = NULL;
        return RESULT_BAD_IMAGE;
    }

    jpeg_create_decompress(&cinfo);
    jpeg_stdio_src(&cinfo, in);
    jpeg_read_header(&cinfo, TRUE);
    cinfo.out_color_space = JCS_RGB;
    jpeg_start_decompress(&cinfo);

    image->width = cinfo.output_width;
    image->height = cinfo.output_height;
    image->pixels = malloc((size_t) image->width * image->height * 3);
    if (image->pixels == NULL) {
        jpeg_destroy_decompress(&cinfo);
        return RESULT_NO_MEMORY;
    }
    while (cinfo.output_scanline < cinfo.output_height) {
        JSAMPROW rows[1] = {
            image->pixels + (size_t) cinfo.output_scanline * image->width * 3
        };

        jpeg_read_scanlines(&cinfo, rows, 1);
    }

    jpeg_finish_decompress(&cinfo);
    jpeg_destroy_decompress(&cinfo);
    return RESULT_OK;
}

/*
 * Writes a one-frame GIF89a of already quantised pixels to path; removes the
 * file again if writing fails.
 */
static int write_gif(const char *path, int width, int height, const GifColorType *palette,
                     GifByteType *indexes)
{
    GraphicsControlBlock gcb = {
        .DisposalMode = DISPOSAL_UNSPECIFIED,
        .UserInputFlag = false,
        .DelayTime = 0,
        .TransparentColor = NO_TRANSPARENT_COLOR
    };
    GifByteType extension[4];
    ColorMapObject *map;
    GifFileType *gif;
    int ok, y;

    map = GifMakeMapObject(GIF_COLORS, palette);
    if (map == NULL) {
        return RESULT_NO_MEMORY;
    }
    gif = EGifOpenFileName(path, false, NULL);
    if (gif == NULL) {
        GifFreeMapObject(map);
        return RESULT_NO_OUTPUT;
    }
    EGifSetGifVersion(gif, true);

    ok = EGifPutScreenDesc(gif, width, height, 8, 0, map) == GIF_OK
         && EGifPutExtension(gif, GRAPHICS_EXT_FUNC_CODE,
                             (int) EGifGCBToExtension(&gcb, extension), extension) == GIF_OK
         && EGifPutImageDesc(gif, 0, 0, width, height, false, NULL) == GIF_OK;
    for (y = 0; ok && y < height; y++) {
        ok = EGifPutLine(gif, indexes + (size_t) y * width, width) == GIF_OK;
    }

    if (EGifCloseFile(gif, NULL) != GIF_OK) {
        ok = 0;
    }
    GifFreeMapObject(map);
    if (!ok) {
        remove(path);
        return RESULT_NO_OUTPUT;
    }
    return RESULT_OK;
}

/* Quantises image to 256 colours and writes it to path as a GIF. */
static int rgb_to_gif(const struct rgb_image *image, const char *path)
{
    size_t n = (size_t) image->width * image->height;
    GifByteType *planes = malloc(4 * n);
    GifColorType palette[GIF_COLORS];
    int colors = GIF_COLORS;
    int result;
    size_t i;

    if (planes == NULL) {
        return RESULT_NO_MEMORY;
    }
    for (i = 0; i < n; i++) {
        planes[i] = image->pixels[3 * i];
        planes[n + i] = image->pixels[3 * i + 1];
        planes[2 * n + i] = image->pixels[3 * i + 2];
    }
    memset(palette, 0, sizeof(palette));

    if (GifQuantizeBuffer(image->width, image->height, &colors, planes, planes + n,
                          planes + 2 * n, planes + 3 * n, palette) != GIF_OK) {
        result = RESULT_BAD_IMAGE;
    } else {
        result = write_gif(path, image->width, image->height, palette, planes + 3 * n);
    }
    free(planes);
    return result;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_libjpeg_Libjpeg_nativeCjpegRgba(JNIEnv *env, jobject obj,
                                                                       jintArray argb,
                                                                       jstring jpegPath,
                                                                       jint width, jint height,
                                                                       jint quality)
{
    const char *path;
    FILE *out;
    int result;

    if (argb == NULL || jpegPath == NULL || width <= 0 || height <= 0
        || width > JPEG_MAX_DIMENSION || height > JPEG_MAX_DIMENSION) {
        return RESULT_BAD_ARGS;
    }
    if ((*env)->GetArrayLength(env, argb) < (int64_t) width * height) {
        return RESULT_BAD_ARGS;
    }
    if (quality < 1) {
        quality = 1;
    } else if (quality > 100) {
        quality = 100;
    }

    path = (*env)->GetStringUTFChars(env, jpegPath, NULL);
    if (path == NULL) {
        return RESULT_NO_MEMORY;
    }
    out = fopen(path, "wb");
    if (out == NULL) {
        result = RESULT_NO_OUTPUT;
    } else {
        result = encode_jpeg(env, argb, out, width, height, quality);
        if (fclose(out) != 0 && result == RESULT_OK) {
            result = RESULT_NO_OUTPUT;
        }
        if (result != RESULT_OK) {
            remove(path);
        }
    }
    (*env)->ReleaseStringUTFChars(env, jpegPath, path);
    return result;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_libjpeg_Libjpeg_nativeDjpeg(JNIEnv *env, jobject obj,
                                                                   jstring jpegPath,
                                                                   jstring gifPath)
{
    const char *in_path;
    const char *out_path;
    struct rgb_image image;
    FILE *in;
    int result;

    if (jpegPath == NULL || gifPath == NULL) {
        return RESULT_BAD_ARGS;
    }
    in_path = (*env)->GetStringUTFChars(env, jpegPath, NULL);
    if (in_path == NULL) {
        return RESULT_NO_MEMORY;
    }
    in = fopen(in_path, "rb");
    (*env)->ReleaseStringUTFChars(env, jpegPath, in_path);
    if (in == NULL) {
        return RESULT_NO_INPUT;
    }
    result = decode_jpeg(in, &image);
    fclose(in);
    if (result != RESULT_OK) {
        return result;
    }

    out_path = (*env)->GetStringUTFChars(env, gifPath, NULL);
    if (out_path == NULL) {
        free(image.pixels);
        return RESULT_NO_MEMORY;
    }
    result = rgb_to_gif(&image, out_path);
    (*env)->ReleaseStringUTFChars(env, gifPath, out_path);
    free(image.pixels);
    return result;
}
