/*
 * Pre-allocates a pool of byte arrays, each sized for one preview frame, and hands them out by
 * index. initJavaBuffer must run first: it tries a direct ByteBuffer, falls back to a heap buffer,
 * then keeps adding buffers of the same kind until a count cap or a heap-usage cap is hit.
 * getMemory returns the arrays in allocation order. dispose nulls both lists, so neither getMemory
 * nor initJavaBuffer may be called after it.
 */
package com.velnenor.motiongraphforxperia.capture;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CggenCaptureMemoryManager {

    /**
     * At most this many buffers per initJavaBuffer call: the first one plus up to 14 more.
     */
    private static final int mMaxJavaAllocatedMemNum = 15;

    private ArrayList mBufferMemory = new ArrayList();

    /**
     * Holds the ByteBuffer objects behind the arrays, but not for a first array taken straight
     * from a direct buffer or from the heap path after it.
     */
    private ArrayList mByteBufferPtr = new ArrayList();

    private static final float mMaxUsedMemRatio = 0.3f;

    /**
     * clear() only resets each buffer's position and limit; the arrays are released by emptying
     * and nulling the lists.
     */
    public void dispose() {
        for (int i = 0; i < mByteBufferPtr.size(); i++) {
            final ByteBuffer nbytebuffer = (ByteBuffer) mByteBufferPtr.get(i);
            nbytebuffer.clear();
        }
        mByteBufferPtr.clear();
        mByteBufferPtr = null;
        mBufferMemory.clear();
        mBufferMemory = null;
    }

    /**
     * Out-of-range indexes, including any index at or past the number of buffers created, give
     * null.
     */
    public byte[] getMemory(int index) {
        if (index >= 0 && index < mBufferMemory.size()) {
            return (byte[]) mBufferMemory.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns how many buffers were created, 0 when even the first one fails.
     */
    public int initJavaBuffer(int previewWidth, int previewHeight) {

        int ret = 0;
        boolean isError = false;
        boolean hasArray = false;

        Runtime rt = Runtime.getRuntime();
        // Extra buffers stop once the heap in use plus one more buffer would pass 30% of the
        // maximum heap.
        float maxUsedMemory = mMaxUsedMemRatio * rt.maxMemory();

        // One and a half bytes per pixel, e.g. 640x480 gives 307200 * 3 / 2 = 460800 bytes.
        int bufferSize = (previewWidth * previewHeight) * 3 / 2;

        // Each break leaves this block early, skipping the heap allocation at its end.
        not_exception: {
            try {

                ByteBuffer byteptr = ByteBuffer.allocateDirect(bufferSize);

                if (byteptr != null) {
                    if (byteptr.hasArray()) {
                        hasArray = true;
                        // Extra buffers follow the same kind, because hasArray becomes true here.
                        mBufferMemory.add(byteptr.array());
                        break not_exception;
                    }

                    // This direct buffer has no array to hand out, so it is dropped and control
                    // falls through to the heap allocation below.
                    System.gc();
                    hasArray = false;
                } else {
                    hasArray = false;
                    isError = true;
                    break not_exception;
                }
            } catch (final OutOfMemoryError e) {
                System.gc();
                isError = true;
                // fall back to a heap buffer
                try {
                    ByteBuffer byteptr = ByteBuffer.allocate(bufferSize);
                    if (byteptr != null) {
                        mBufferMemory.add(byteptr.array());
                        mByteBufferPtr.add(byteptr);
                        isError = false;
                    }
                } catch (final OutOfMemoryError e1) {
                    // allocation failed, keep the error state
                }
                break not_exception;
            }

            // the direct buffer has no backing array, use a heap buffer instead
            try {
                ByteBuffer byteptr = ByteBuffer.allocate(bufferSize);
                if (byteptr != null) {
                    mBufferMemory.add(byteptr.array());
                } else {
                    isError = true;
                }
            } catch (final OutOfMemoryError e) {
                isError = true;
            }
        }

        if (!isError) {
            // Counts the first buffer before the loop adds the rest.
            ret++;
            for (int i = 1; i < mMaxJavaAllocatedMemNum; i++) {
                // Heap in use is totalMemory minus freeMemory; e.g. with a 256 MB maximum the
                // limit is about 76.8 MB, so the loop stops once usage plus 460800 bytes would
                // exceed it.
                float usedMemory = (float) rt.totalMemory() - rt.freeMemory();
                if ((usedMemory + bufferSize) > maxUsedMemory) {
                    break;
                }
                try {
                    if (hasArray) {
                        ByteBuffer byteptr = ByteBuffer.allocateDirect(bufferSize);

                        mBufferMemory.add(byteptr.array());
                        mByteBufferPtr.add(byteptr);
                    } else {

                        ByteBuffer byteptr = ByteBuffer.allocate(bufferSize);

                        mBufferMemory.add(byteptr.array());
                        mByteBufferPtr.add(byteptr);
                    }
                    ret++;
                } catch (final OutOfMemoryError e) {
                    // Running out of memory ends the loop, keeping the buffers already made.
                    break;
                }
            }
        }
        return ret;
    }

}
