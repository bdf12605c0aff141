package com.velnenor.motiongraphforxperia.capture;

import android.view.View;

/**
 * Show or hide device navigation bar with mode.
 */
public class NavigationBarController {
    private View mView = null;

    /**
     * Constructor.
     *
     * @param view view whose system UI visibility is controlled
     */
    public NavigationBarController(View view) {
        mView = view;
    }

    /**
     * Set device navigation bar visibility mode.
     *
     * @param isVisibility true means visibility mode
     */
    public void setNavVisibility(boolean isVisibility) {
        // Low profile dims the bars rather than hiding them; any other flags set on the view are
        // replaced.
        if (!isVisibility) {
            mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
