package com.velnenor.motiongraphforxperia.capture;

/**
 * This class represents the listener which handle the error exit event.
 */
public interface ErrorExitListener
{

    /**
     * Handle the error exit event.
     */
    void onErrorExit();

}
