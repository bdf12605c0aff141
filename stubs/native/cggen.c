/*
 * cggen.c - stand-in for the motion engine behind cggen/Cggen.java
 * (libmgsonymobilecggen.so).
 *
 * The real engine is a device vendor's library that we do not have. This
 * stand-in does the least the app needs, from the frames it is given:
 *
 *  - Trans() converts each NV21 camera frame to ARGB (alpha 0xFF), takes the
 *    centre square, scales it nearest-neighbour to the CG size given to
 *    CmdInit, turns it 90 degrees clockwise when the last flag is set and
 *    mirrors it for the front camera, and keeps it. It keeps at most
 *    FRAME_NUM frames; the buffer is read during the call only.
 *  - GetData() draws the frame at the current loop position into the
 *    caller's int[] and then moves the loop position on by 1 + skip, either
 *    wrapping to the loop start (mode 0) or bouncing between the loop ends
 *    (loop mode: +1 going up, -1 going down). It returns 1000 once frames
 *    are in.
 *  - OnTouch() paints a disc into a mask: 255 marks a moving area, 0 a still
 *    one. Moving pixels show the current frame, still pixels the loop-start
 *    frame, in grey when the colour mask is on. GetMoveArea() returns the
 *    bounding box of the moving area.
 *
 * The Java wrapper serialises most calls on Cggen.class. The unsynchronised
 * ones (setForceExit, setUseFrontCamera, getCalcurateCount,
 * getBlendFrameCount, getFrameNum) only read or write single ints.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define STATE_NONE 0
#define STATE_INIT 1
#define STATE_REC 3

#define CMD_INIT 1
#define CMD_REC 2
#define CMD_SET_LOOP_COUNT 3
#define CMD_SET_COLOR_MASK 4
#define CMD_RELEASE 5
#define CMD_GET_COLOR_MASK 6

#define FRAME_NUM 50         /* frames per capture: 2 s at 25 fps */
#define BLEND_FRAME_COUNT 0  /* no blend frames */
#define TOUCH_RADIUS 24      /* CG pixels */
#define DATA_READY 1000      /* GetData result once frames are in */

#define MASK_MOVE 255
#define MASK_STILL 0

static int state = STATE_NONE;
static int cg_width;
static int cg_height;

static uint32_t *frames;     /* FRAME_NUM frames of cg_width * cg_height */
static volatile int count;   /* frames kept so far */
static unsigned char *mask;  /* cg_width * cg_height, MASK_MOVE or MASK_STILL */

static int loop_start;
static int loop_end;
static int loop_current;
static int loop_mode;        /* 0 = wrap, +1 = going up, -1 = going down */
static int skip;

static int color_mask;
static int blend;
static int loop_count;
static volatile int front_camera;
static volatile int force_exit;

static size_t frame_size(void)
{
    return (size_t) cg_width * (size_t) cg_height;
}

static int clamp(int value, int low, int high)
{
    if (value < low) {
        return low;
    }
    if (value > high) {
        return high;
    }
    return value;
}

static void free_all(void)
{
    free(frames);
    frames = NULL;
    free(mask);
    mask = NULL;
}

static int init(int width, int height)
{
    unsigned char *new_mask;

    if (width <= 0 || height <= 0) {
        return -1;
    }
    /* The frame store must fit in a size_t. */
    if ((size_t) width > SIZE_MAX / sizeof(uint32_t) / FRAME_NUM / (size_t) height) {
        return -1;
    }
    new_mask = malloc((size_t) width * (size_t) height);
    if (new_mask == NULL) {
        return -1;
    }

    free_all();
    mask = new_mask;
    cg_width = width;
    cg_height = height;
    memset(mask, MASK_MOVE, frame_size());

    count = 0;
    loop_start = 0;
    loop_end = FRAME_NUM - BLEND_FRAME_COUNT - 1;
    loop_current = 0;
    loop_mode = 0;
    skip = 0;
    color_mask = 0;
    blend = 0;
    loop_count = 0;
    force_exit = 0;
    state = STATE_INIT;
    return 0;
}

static void release(void)
{
    free_all();
    state = STATE_NONE;
    cg_width = 0;
    cg_height = 0;
    count = 0;
    loop_start = 0;
    loop_end = 0;
    loop_current = 0;
    loop_mode = 0;
    skip = 0;
    color_mask = 0;
    blend = 0;
    loop_count = 0;
    force_exit = 0;
}

/* In loop mode, turn down at the end and up at the start. */
static void fix_loop_direction(void)
{
    if (loop_mode == 0) {
        return;
    }
    if (loop_current >= loop_end) {
        loop_mode = -1;
    } else if (loop_current <= loop_start) {
        loop_mode = 1;
    }
}

static void advance_loop(void)
{
    int step = 1 + skip;

    if (loop_mode == 0) {
        loop_current += step;
        if (loop_current > loop_end) {
            loop_current = loop_start;
        }
    } else if (loop_mode > 0) {
        loop_current += step;
        if (loop_current >= loop_end) {
            loop_current = loop_end;
            loop_mode = -1;
        }
    } else {
        loop_current -= step;
        if (loop_current <= loop_start) {
            loop_current = loop_start;
            loop_mode = 1;
        }
    }
}

static uint32_t nv21_to_argb(const jbyte *nv21, int width, int height, int x, int y)
{
    const unsigned char *yuv = (const unsigned char *) nv21;
    size_t uv = (size_t) width * height + (size_t) (y >> 1) * width + (x & ~1);
    int luma = yuv[(size_t) y * width + x];
    int v = yuv[uv] - 128;
    int u = yuv[uv + 1] - 128;
    /* Full-range BT.601; >> of a negative int is arithmetic with gcc. */
    int r = clamp(luma + ((359 * v) >> 8), 0, 255);
    int g = clamp(luma - ((88 * u + 183 * v) >> 8), 0, 255);
    int b = clamp(luma + ((454 * u) >> 8), 0, 255);

    return 0xFF000000u | (uint32_t) r << 16 | (uint32_t) g << 8 | (uint32_t) b;
}

/*
 * Centre square of the camera frame, scaled to the CG size, turned 90 degrees
 * clockwise when rotate is set, mirrored when mirror is set.
 */
static void convert_frame(const jbyte *nv21, int width, int height, int rotate, int mirror,
                          uint32_t *out)
{
    int side = width < height ? width : height;
    int x0 = (width - side) / 2;
    int y0 = (height - side) / 2;
    int ox, oy;

    for (oy = 0; oy < cg_height; oy++) {
        int cy = (int) ((int64_t) oy * side / cg_height);

        for (ox = 0; ox < cg_width; ox++) {
            int mx = mirror ? cg_width - 1 - ox : ox;
            int cx = (int) ((int64_t) mx * side / cg_width);
            int sx = rotate ? cy : cx;
            int sy = rotate ? side - 1 - cx : cy;

            out[(size_t) oy * cg_width + ox] = nv21_to_argb(nv21, width, height, x0 + sx, y0 + sy);
        }
    }
}

static uint32_t to_grey(uint32_t argb)
{
    uint32_t r = (argb >> 16) & 0xFF;
    uint32_t g = (argb >> 8) & 0xFF;
    uint32_t b = argb & 0xFF;
    uint32_t grey = (77 * r + 150 * g + 29 * b) >> 8;

    return 0xFF000000u | grey << 16 | grey << 8 | grey;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_cmdInt(JNIEnv *env, jobject obj,
                                                          jint cmd, jint a, jint b)
{
    switch (cmd) {
    case CMD_INIT:
        return init(a, b);
    case CMD_REC:
        if (state < STATE_INIT) {
            return -1;
        }
        count = 0;
        state = STATE_REC;
        return 0;
    case CMD_SET_LOOP_COUNT:
        loop_count = a;
        return 0;
    case CMD_SET_COLOR_MASK:
        color_mask = (a != 0);
        return 0;
    case CMD_RELEASE:
        release();
        return 0;
    case CMD_GET_COLOR_MASK:
        return color_mask;
    default:
        return -1;
    }
}

/*
 * trans(width, height, buf, depth, rotate) is called as
 * Trans(width, height, nv21, true, rotate).
 */
JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_trans(JNIEnv *env, jobject obj,
                                                         jint width, jint height, jbyteArray buf,
                                                         jboolean depth, jboolean rotate)
{
    int mirror = front_camera;
    jsize length;
    jbyte *nv21;

    if (state < STATE_INIT || force_exit || buf == NULL) {
        return -1;
    }
    /* NV21 needs even sizes: one V,U pair per 2x2 block. */
    if (width <= 0 || height <= 0 || width % 2 != 0 || height % 2 != 0) {
        return -1;
    }
    length = (*env)->GetArrayLength(env, buf);
    if ((int64_t) length < (int64_t) width * height * 3 / 2) {
        return -1;
    }
    if (count >= FRAME_NUM) {
        return 1;
    }
    if (frames == NULL) {
        frames = malloc(frame_size() * FRAME_NUM * sizeof(uint32_t));
        if (frames == NULL) {
            return -1;
        }
    }

    nv21 = (*env)->GetPrimitiveArrayCritical(env, buf, NULL);
    if (nv21 == NULL) {
        return -1;
    }
    convert_frame(nv21, width, height, rotate, mirror, frames + frame_size() * count);
    (*env)->ReleasePrimitiveArrayCritical(env, buf, nv21, JNI_ABORT);

    count = count + 1;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getLastCggenResult(JNIEnv *env, jobject obj)
{
    if (state != STATE_REC || count == 0) {
        return 0;
    }
    return clamp(count * 100 / FRAME_NUM, 1, 100);
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getState(JNIEnv *env, jobject obj)
{
    return state;
}

JNIEXPORT void JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setForceExit(JNIEnv *env, jobject obj)
{
    force_exit = 1;
}

JNIEXPORT void JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setUseFrontCamera(JNIEnv *env, jobject obj,
                                                                     jboolean front)
{
    front_camera = (front != JNI_FALSE);
}

JNIEXPORT void JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setBlend(JNIEnv *env, jobject obj,
                                                            jboolean on)
{
    /* Kept for the record; there are no blend frames. */
    blend = (on != JNI_FALSE);
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setLoopCurrent(JNIEnv *env, jobject obj,
                                                                  jint frame)
{
    loop_current = clamp(frame, loop_start, loop_end);
    if (loop_mode != 0) {
        loop_mode = loop_current >= loop_end ? -1 : 1;
    }
    return loop_current;
}

JNIEXPORT void JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setLoopStartEnd(JNIEnv *env, jobject obj,
                                                                   jint start, jint end)
{
    int last = FRAME_NUM - BLEND_FRAME_COUNT - 1;

    start = clamp(start, 0, last);
    end = clamp(end, 0, last);
    if (start > end) {
        int tmp = start;
        start = end;
        end = tmp;
    }
    loop_start = start;
    loop_end = end;
    if (loop_current < start || loop_current > end) {
        loop_current = start;
    }
    fix_loop_direction();
}

JNIEXPORT void JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setLoopMode(JNIEnv *env, jobject obj,
                                                               jboolean on)
{
    if (on) {
        loop_mode = loop_current >= loop_end ? -1 : 1;
    } else {
        loop_mode = 0;
    }
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getLoopCurrent(JNIEnv *env, jobject obj)
{
    return loop_current;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getLoopStart(JNIEnv *env, jobject obj)
{
    return loop_start;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getLoopEnd(JNIEnv *env, jobject obj)
{
    return loop_end;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getLoopMode(JNIEnv *env, jobject obj)
{
    return loop_mode;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getCalcurateCount(JNIEnv *env, jobject obj)
{
    int frames_in = count;

    return frames_in < FRAME_NUM ? frames_in : FRAME_NUM;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getBlendFrameCount(JNIEnv *env, jobject obj)
{
    return BLEND_FRAME_COUNT;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getCGWidth(JNIEnv *env, jobject obj)
{
    return cg_width;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getCGHeight(JNIEnv *env, jobject obj)
{
    return cg_height;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getFrameNum(JNIEnv *env, jobject obj)
{
    return FRAME_NUM;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getLoopCnt(JNIEnv *env, jobject obj)
{
    return loop_count;
}

/* Bounding box {left, top, right, bottom} of the moving area, right and bottom exclusive. */
JNIEXPORT jintArray JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getMoveArea(JNIEnv *env, jobject obj,
                                                               jstring baseFrame)
{
    jint box[4] = { 0, 0, 0, 0 };
    int left = cg_width, top = cg_height, right = 0, bottom = 0;
    int x, y;
    jintArray result;

    if (mask != NULL) {
        for (y = 0; y < cg_height; y++) {
            const unsigned char *row = mask + (size_t) y * cg_width;

            for (x = 0; x < cg_width; x++) {
                if (row[x] != MASK_STILL) {
                    if (x < left) {
                        left = x;
                    }
                    if (x >= right) {
                        right = x + 1;
                    }
                    if (y < top) {
                        top = y;
                    }
                    bottom = y + 1;
                }
            }
        }
        if (right > 0) {
            box[0] = left;
            box[1] = top;
            box[2] = right;
            box[3] = bottom;
        }
    }

    result = (*env)->NewIntArray(env, 4);
    if (result == NULL) {
        return NULL;
    }
    (*env)->SetIntArrayRegion(env, result, 0, 4, box);
    return result;
}

JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_setSkipAdd(JNIEnv *env, jobject obj,
                                                              jint add)
{
    /* Any step past the loop range acts the same; the cap keeps cur + step in range. */
    skip = clamp(add, 0, FRAME_NUM);
    return 0;
}

/*
 * onTouch(x, y, move) is called as OnTouch(x, y, move), so the
 * arguments are read in the caller's order.
 */
JNIEXPORT void JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_onTouch(JNIEnv *env, jobject obj,
                                                           jint x, jint y, jint move)
{
    unsigned char value = move != 0 ? MASK_MOVE : MASK_STILL;
    int64_t left, right, top, bottom, px, py;

    if (mask == NULL) {
        return;
    }
    left = (int64_t) x - TOUCH_RADIUS < 0 ? 0 : (int64_t) x - TOUCH_RADIUS;
    right = (int64_t) x + TOUCH_RADIUS >= cg_width ? cg_width - 1 : (int64_t) x + TOUCH_RADIUS;
    top = (int64_t) y - TOUCH_RADIUS < 0 ? 0 : (int64_t) y - TOUCH_RADIUS;
    bottom = (int64_t) y + TOUCH_RADIUS >= cg_height ? cg_height - 1 : (int64_t) y + TOUCH_RADIUS;

    for (py = top; py <= bottom; py++) {
        for (px = left; px <= right; px++) {
            int64_t dx = px - x;
            int64_t dy = py - y;

            if (dx * dx + dy * dy <= TOUCH_RADIUS * TOUCH_RADIUS) {
                mask[py * cg_width + px] = value;
            }
        }
    }
}

/* Draws the frame at the current loop position, then moves the loop on. */
JNIEXPORT jint JNICALL
Java_com_velnenor_motiongraphforxperia_cggen_Cggen_getData(JNIEnv *env, jobject obj,
                                                           jintArray out, jboolean isSetNewCamera)
{
    int last = count - 1;
    const uint32_t *frame;
    const uint32_t *base;
    jint *pixels;
    size_t i, n = frame_size();

    if (state < STATE_INIT || count == 0) {
        return 0;
    }
    if (out == NULL || (size_t) (*env)->GetArrayLength(env, out) < n) {
        return -1;
    }
    frame = frames + n * (size_t) (loop_current < last ? loop_current : last);
    base = frames + n * (size_t) (loop_start < last ? loop_start : last);

    pixels = (*env)->GetPrimitiveArrayCritical(env, out, NULL);
    if (pixels == NULL) {
        return -1;
    }
    for (i = 0; i < n; i++) {
        uint32_t p;

        if (mask[i] != MASK_STILL) {
            p = frame[i];
        } else if (color_mask) {
            p = to_grey(base[i]);
        } else {
            p = base[i];
        }
        pixels[i] = (jint) p;
    }
    (*env)->ReleasePrimitiveArrayCritical(env, out, pixels, 0);

    advance_loop();
    return DATA_READY;
}
