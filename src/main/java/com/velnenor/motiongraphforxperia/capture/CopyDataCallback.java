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
     * @param type source data type
     */
    void processData(int w, int h, byte[] data, int type);

    /**
     * Callback to confirm if copy data should continue
     *
     * @return true means should continue
     */
    boolean isContinueCopyData();
}
