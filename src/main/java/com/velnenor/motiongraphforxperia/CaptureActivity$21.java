package com.velnenor.motiongraphforxperia;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velnenor.motiongraphforxperia.capture.OptionItemBase;

/**
 * Applies a flash, focus or scene choice from the option grid, identified by the menu title, then
 * closes and refreshes the option view.
 */
class CaptureActivity$21 implements AdapterView.OnItemClickListener {
    final CaptureActivity activity;
    final String titleString;

    CaptureActivity$21(CaptureActivity activity, String titleString) {
        this.activity = activity;
        this.titleString = titleString;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        activity.resetCountDownTimer();

        GridView gridView = (GridView)parent;
        OptionItemBase item = (OptionItemBase)gridView.getItemAtPosition(position);
        String itemText = item.getItemText();
        // Items without text are not selectable and leave the popup open.
        if (null == itemText) {
            return;
        }

        if (activity.getString(R.string.mg_menu_flash).compareTo(titleString) == 0) {

            // Flash
            Resources resources = activity.getResources();
            String[] itemsString = resources.getStringArray(R.array.flash_menu_items);
            String[] indexString = resources.getStringArray(R.array.flash_menu_indexs);
            // Display texts and index strings are parallel arrays; position i of one matches
            // position i of the other.
            for (int i = 0; i < itemsString.length; i++) {
                if (itemsString[i].compareTo(itemText) == 0) {
                    // The controller is only told about a mode when the stored index actually
                    // changes.
                    if (activity.mFlashListIndex !=
                            activity.mFlashList.indexOf(indexString[i])) {
                        activity.mFlashListIndex =
                                activity.mFlashList.indexOf(indexString[i]);

                        if (null != activity.mCggenCameraController) {
                            activity.mCggenCameraController
                            .setFlashMode(activity.mFlashListIndex);
                        }
                    }
                    break;
                }
            }
        } else if (activity.getString(R.string.mg_menu_focus).compareTo(titleString)
                == 0) {

            // Focus
            Resources resources = activity.getResources();
            String[] itemsString = resources.getStringArray(R.array.focus_menu_items);
            String[] indexString = resources.getStringArray(R.array.focus_menu_indexs);
            for (int i = 0; i < itemsString.length; i++) {
                if (itemsString[i].compareTo(itemText) == 0) {
                    if (activity.mFocusListIndex !=
                            activity.mFocusList.indexOf(indexString[i])) {
                        activity.mFocusListIndex =
                                activity.mFocusList.indexOf(indexString[i]);

                        if (null != activity.mCggenCameraController) {
                            activity.mCggenCameraController
                            .setFocusMode(activity.mFocusListIndex);
                        }
                    }
                    break;
                }
            }
        } else if (activity.getString(R.string.mg_menu_scene).compareTo(titleString)
                == 0) {

            // Scene
            Resources resources = activity.getResources();
            String[] itemsString = resources.getStringArray(R.array.scene_menu_items);
            String[] indexString = resources.getStringArray(R.array.scene_menu_indexs);
            for (int i = 0; i < itemsString.length; i++) {
                if (itemsString[i].compareTo(itemText) == 0) {
                    if (activity.mSceneListIndex !=
                            activity.mSceneList.indexOf(indexString[i])) {
                        activity.mSceneListIndex =
                                activity.mSceneList.indexOf(indexString[i]);

                        if (null != activity.mCggenCameraController) {
                            activity.mCggenCameraController
                            .setSceneMode(activity.mSceneListIndex);

                            // if the scene mode is changed, set the flash, wb, exposure to off,
                            // auto, 0
                            activity.setFlashToOff();
                            activity.mCggenCameraController
                            .setFlashMode(activity.mFlashListIndex);
                            activity.setWBToAuto();
                            activity.mCggenCameraController
                            .setWBMode(activity.mWBListIndex);
                            activity.mExposureIndex = 0;
                            activity.setExposureValue();
                            activity.setExposureWBIcon();
                        }
                    }
                    break;
                }
            }
        } else {
            // An unknown title returns before the popup is removed or values refreshed.
            return;
        }

        activity.removeCameraOption();
        activity.updateCameraOptionValues();
    }
}
