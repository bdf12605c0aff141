package com.velnenor.motiongraphforxperia.capture;

import java.util.ArrayList;

/**
 * Selectable values of one camera option, with the currently chosen entry.
 */
public class CameraOptionInfo {
    /** Character string array of selective item **/
    public ArrayList mAvailableItemTextArray = new ArrayList<String>();
    /** Drawable icon array of selective item **/
    public ArrayList mAvailableItemIconArray = new ArrayList<Integer>();
    /** Each camera option item which is converted to index **/
    public int mConvertedIndex = -1;
}
