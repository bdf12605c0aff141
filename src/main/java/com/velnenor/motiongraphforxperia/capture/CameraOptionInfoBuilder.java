package com.velnenor.motiongraphforxperia.capture;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Build Camera Option information
 */
public final class CameraOptionInfoBuilder {

    /**
     * find index of parameter value list
     *
     * @param findValue value to look up in paramArray
     * @param paramArray parameter values
     * @param textArray texts matching paramArray
     * @param targetListArray list searched for the matching text
     * @return index, or -1 if not found
     */
    public static int findIndex(String findValue, String[] paramArray, String[] textArray,
            ArrayList targetListArray) {
        boolean isMatch = false;
        int index = 0;
        int paramIndex = -1;
        int ret = -1;

        // Exact string match. A null findValue or null element throws.
        while (index < paramArray.length) {
            if (paramArray[index].compareTo(findValue) == 0) {
                isMatch = true;
                paramIndex = index;
                break;
            }
            index++;
        }

        if (isMatch) {
            for (index = 0; index < targetListArray.size(); index++) {
                String targetText = (String) targetListArray.get(index);
                // Maps the parameter value to its display text, then finds that text's position in
                // targetListArray. Returns -1 if either lookup fails.
                if (targetText.compareTo(textArray[paramIndex]) == 0) {
                    ret = index;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * create parameter class
     *
     * @param findValueArray values to look up in paramArray
     * @param paramArray parameter values
     * @param textArray texts matching paramArray
     * @param iconArray icons matching paramArray, may be null
     * @return parameter class
     */
    public static CameraOptionInfo buildOptionInfo(List findValueArray, String[] paramArray,
            String[] textArray, Drawable[] iconArray) {
        CameraOptionInfo info = new CameraOptionInfo();

        List paramStrArray = Arrays.asList(paramArray);
        List textStrArray = Arrays.asList(textArray);
        List iconDrawArray = null;
        // iconArray must be at least as long as paramArray when given.
        if (iconArray != null) {
            iconDrawArray = Arrays.asList(iconArray);
        }

        // Keeps the order of findValueArray, with no duplicate texts. When icons are given, each
        // text gets its icon, null included, so icon and text indexes stay paired.
        for (int i = 0; i < findValueArray.size(); i++) {
            String findItem = (String) findValueArray.get(i);

            boolean isMatch = false;
            String textItem = null;
            Drawable drawItem = null;

            for (int j = 0; j < paramStrArray.size(); j++) {
                String searchItem = (String) paramStrArray.get(j);
                if (findItem.compareTo(searchItem) == 0) {
                    isMatch = true;
                    textItem = (String) textStrArray.get(j);
                    if (iconDrawArray != null) {
                        drawItem = (Drawable) iconDrawArray.get(j);
                    }
                    break;
                }
            }

            if (isMatch) {
                boolean isFound = false;
                for (int j = 0; j < info.mAvailableItemTextArray.size(); j++) {
                    String str = (String) info.mAvailableItemTextArray.get(j);
                    if (str.compareTo(textItem) == 0) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    info.mAvailableItemTextArray.add(textItem);
                    if (iconDrawArray != null) {
                        info.mAvailableItemIconArray.add(drawItem);
                    }
                }
            }
        }

        return info;
    }

    /**
     * find index of the target list for the selected item of option information
     *
     * @param info option information; mConvertedIndex is the selected position
     * @param textArray texts matching paramArray
     * @param paramArray parameter values
     * @param targetList list searched for the matching parameter value
     * @return index, or -1 if not found
     */
    public static int findListIndex(CameraOptionInfo info, String[] textArray,
            String[] paramArray, List targetList) {
        String text = (String) info.mAvailableItemTextArray.get(info.mConvertedIndex);
        for (int i = 0; i < textArray.length; i++) {
            if (textArray[i].compareTo(text) == 0) {
                return targetList.indexOf(paramArray[i]);
            }
        }
        return -1;
    }
}
