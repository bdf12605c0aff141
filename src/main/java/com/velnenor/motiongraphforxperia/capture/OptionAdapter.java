package com.velnenor.motiongraphforxperia.capture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenor.motiongraphforxperia.CommonUtility;
import com.velnenor.motiongraphforxperia.R;

import java.util.List;

/**
 * Adapter in Option screen.
 */
public class OptionAdapter extends ArrayAdapter {
    private LayoutInflater mInflater;

    private List mItems = null;

    /**
     * Constructor.
     *
     * @param context context
     * @param textViewResourceId text view resource id
     * @param objects option items
     */
    public OptionAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        mItems = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.screenmgr_optionlistitem, null);
        } else {
            view = convertView;
        }

        OptionItemBase item = (OptionItemBase) mItems.get(position);

        ImageView imageViewNormal =
                (ImageView) view.findViewById(R.id.imageScreenMgrOptionSettingItemNormal);
        ImageView imageViewWide =
                (ImageView) view.findViewById(R.id.imageScreenMgrOptionSettingItemWide);
        // Only one of the two icon views is shown, picked by CommonUtility.isRtlLanguage().
        if (CommonUtility.isRtlLanguage()) {
            imageViewWide.setVisibility(View.GONE);
            imageViewNormal.setVisibility(View.VISIBLE);
            imageViewNormal.setImageDrawable(item.getItemIcon());
        } else {
            imageViewWide.setVisibility(View.VISIBLE);
            imageViewNormal.setVisibility(View.GONE);
            imageViewWide.setImageDrawable(item.getItemIcon());
        }

        TextView textView = (TextView) view.findViewById(R.id.textScreenMgrOptionSettingItem);
        CommonUtility.applyLayoutDirection(textView);
        String text = item.getItemText();
        if (text != null) {
            textView.setText(text);
            textView.setContentDescription(text);
            CommonUtility.applyLayoutDirection(textView);
        } else {
            // With no text, the wide icon's background is removed too.
            imageViewWide.setBackground(null);
            textView.setContentDescription(null);
        }

        // check column type.
        int colNum = ((GridView) parent).getNumColumns();

        // check last line.
        ImageView imageLineNormal = (ImageView) view.findViewById(R.id.imageSeparatorNormal);
        // A separator is drawn under every item except the last row: the last item, plus the one
        // before it when there are two columns and the last row is full.
        if (position != mItems.size() - 1
                && (colNum != 2 || position != mItems.size() - 2 || mItems.size() % 2 != 0)) {
            imageLineNormal.setVisibility(View.VISIBLE);
        } else {
            imageLineNormal.setVisibility(View.GONE);
        }

        // With two columns, even positions are the left cells and get a vertical separator. Other
        // cells hide it, as a recycled view may have shown it.
        ImageView imageLineWide =
                (ImageView) view.findViewById(R.id.imageSeparatorLandscape);
        if (colNum == 2 && (position % 2) == 0) {
            imageLineWide.setVisibility(View.VISIBLE);
        } else {
            imageLineWide.setVisibility(View.GONE);
        }

        // set background
        if (item.isSelected()) {

            // Selected items pick a background by where they sit in the last row. Unselected items
            // get no background.
            if (position == mItems.size() - 1) {
                // final line.
                if (colNum == 2) {
                    if ((position % 2) != 0) {
                        view.setBackgroundResource(R.drawable.common_list_bg_100);
                    } else {
                        view.setBackgroundResource(R.drawable.common_list_bg_031);
                    }
                } else {
                    view.setBackgroundResource(R.drawable.common_list_bg_002);
                }
            } else {
                if (colNum == 2 && position == mItems.size() - 2 && mItems.size() % 2 == 0) {
                    view.setBackgroundResource(R.drawable.common_list_bg_031);
                } else {
                    view.setBackgroundResource(R.drawable.common_list_bg_001);
                }
            }
        } else {
            view.setBackground(null);
        }

        return view;
    }
}
