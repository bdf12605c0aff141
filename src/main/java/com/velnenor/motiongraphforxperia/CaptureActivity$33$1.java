package com.velnenor.motiongraphforxperia;

/**
 * Finishes the activity held by the enclosing listener.
 */
class CaptureActivity$33$1 implements Runnable {
    final CaptureActivity$33 outer;

    CaptureActivity$33$1(CaptureActivity$33 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.finish();
    }
}
