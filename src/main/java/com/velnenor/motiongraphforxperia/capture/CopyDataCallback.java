package com.velnenor.motiongraphforxperia.capture;

/**
 * Copy data callback.
 */
public interface CopyDataCallback {
    /**
     * Callback to process copy data
     *
     * @param w source data width
     * @param h source data height
     * @param data source data
     * @param frameIndex index of the copied frame, counted from 0 for each recording
     */
    void processData(int w, int h, byte[] data, int frameIndex);

    /**
     * Callback to confirm if copy data should continue
     *
     * @return true means should continue
     */
    boolean isContinueCopyData();
}
