/*
 * Posts edit-screen event messages to a Handler from a newly started thread. The what codes
 * defined here cover progress, progress stop and GIF export events.
 */
package com.velnenor.motiongraphforxperia.edit;

import android.os.Handler;
import android.os.Message;

public class CggenEditCommon {
    /** イベント通知: 進捗通知 */
    public static final int CALLBACK_PROGRESS_UPDATE = 92;
    /** イベント通知: 進捗終了通知 */
    public static final int CALLBACK_PROGRESS_STOP = 93;
    /** イベント通知: アニメーションGIF出力完了直前通知 */
    public static final int CALLBACK_FINISHING_EXPORT_ANIMATION_GIF = 94;
    /** イベント通知: アニメーションGIF出力完了通知 */
    public static final int CALLBACK_FINISHED_EXPORT_ANIMATION_GIF = 95;

    /**
     * Does nothing when handler is null. Otherwise each call starts its own thread that only calls
     * sendMessage, so the caller never blocks, and messages sent close together have no guaranteed
     * arrival order.
     */
    public static void sendCallbackMessage(final Message message, final Handler handler) {
        if (handler != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendMessage(message);
                }
            });
            thread.start();
        }
    }
}
