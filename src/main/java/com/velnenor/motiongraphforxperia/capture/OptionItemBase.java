package com.velnenor.motiongraphforxperia.capture;

import android.graphics.drawable.Drawable;

/**
 * This class is to show image on gridview.
 */
public class OptionItemBase {
    /**
     * Immutable after construction; selection state is fixed when the item is built.
     */
    private Drawable mItemIcon;

    private String mItemText;

    private boolean mIsSelected = false;

    /**
     * Constructor.
     *
     * @param itemText item text
     * @param itemIcon item icon
     * @param isSelected true means selected
     */
    public OptionItemBase(String itemText, Drawable itemIcon, boolean isSelected) {
        this.mItemText = itemText;
        this.mItemIcon = itemIcon;
        this.mIsSelected = isSelected;
    }

    /**
     * Get item Icon.
     *
     * @return item Icon
     */
    public Drawable getItemIcon() {
        return mItemIcon;
    }

    /**
     * Get item String.
     *
     * @return item String
     */
    public String getItemText() {
        return mItemText;
    }

    /**
     * OptionItemBase object.
     *
     * @return OptionItemBase object.
     */
    public OptionItemBase getOptionItemBase() {
        // Returns this same object, not a copy.
        return this;
    }

    /**
     * This item is selected or not.
     *
     * @return This item is selected or not.
     */
    public boolean isSelected() {
        return mIsSelected;
    }
}
