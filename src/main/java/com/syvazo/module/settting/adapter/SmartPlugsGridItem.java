/*
 * Lays out smart plug switches as grid cells and pads the cell count to an even number so the last
 * row is complete. Padded positions render as blank cells. Each real cell shows the plug name and
 * either a spinning loading icon or an on/off icon with matching status text. The editMode flag is
 * read during getView; it dims the icon and name and shows an edit badge, but only once the grid
 * next rebinds its cells.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.model.SmartPlugsData;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;

public class SmartPlugsGridItem extends BaseAdapter {


    private Activity mActivity;
    private ArrayList<SmartPlugsData> mData;
    private boolean editMode=false;

    public SmartPlugsGridItem(Activity activity, ArrayList<SmartPlugsData> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Rounds the entry count up to a multiple of two: 3 entries give 3 + (2 - 1) = 4 cells, 4
        // give 4, and 0 give 0.
        return mData.size() % 2 != 0 ? (mData.size() + (2 - mData.size() % 2)) : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.smart_plugin_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Filler cells beyond the data stop any rotation left on a recycled icon and hide every
        // view. They then return before any data is read, since mData has no entry at that index.
        if (position >= mData.size()) {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionName.setVisibility(View.INVISIBLE);
            holder.mainSectionIcon.setVisibility(View.INVISIBLE);
            holder.mainSectionStatus.setVisibility(View.INVISIBLE);
            holder.smartPluginEdit.setVisibility(View.GONE);
            return convertView;

        } else {
            // Real cells make their views visible again because the recycled view may have been a
            // filler.
            holder.mainSectionName.setVisibility(View.VISIBLE);
            holder.mainSectionIcon.setVisibility(View.VISIBLE);
            holder.mainSectionStatus.setVisibility(View.VISIBLE);
        }

        if(editMode){
            holder.smartPluginEdit.setVisibility(View.VISIBLE);
            holder.mainSectionIcon.setAlpha(0.4f);
            holder.mainSectionName.setAlpha(0.4f);
        }else{
            holder.smartPluginEdit.setVisibility(View.GONE);
            holder.mainSectionIcon.setAlpha(1f);
            holder.mainSectionName.setAlpha(1f);
        }
        holder.mainSectionName.setText(mData.get(position).getName());
        if (mData.get(position).isLoading()) {
            // While loading, the loading image spins with a linear interpolator, so the rotation
            // runs at a constant speed instead of easing in and out.
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_btn_loading);
            Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, com.rinfon.bridge.R.anim.rotation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            holder.mainSectionIcon.startAnimation(operatingAnim);
        } else {
            if (mData.get(position).getIsOpen()) {
                // clearAnimation stops any loading spin left on this view before the static switch
                // icon is set.
                holder.mainSectionIcon.clearAnimation();
                holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugin_on));
                holder.mainSectionIcon.setImageResource(R.drawable.icon_main_switch_on);
            } else {
                holder.mainSectionIcon.clearAnimation();
                holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugin_off));
                holder.mainSectionIcon.setImageResource(R.drawable.icon_main_switch_off);
            }
        }

        return convertView;
    }

    public void remove(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            // Removing an entry can change the padded count: 4 entries drop to 3, and the grid
            // then shows 4 cells with one filler.
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void changeName(int position, String name) {
        mData.get(position).setName(name);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Does not call notifyDataSetChanged, so the new mode shows only after the caller refreshes
     * the adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    static class ViewHolder {
        @BindView(R.id.main_section_icon)
        ImageView mainSectionIcon;
        @BindView(R.id.main_section_status)
        LocalTextView mainSectionStatus;
        @BindView(R.id.main_section_name)
        TextView mainSectionName;
        @BindView(R.id.smart_plugin_edit)
        ImageView smartPluginEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
