/*
 * Adapts a list of device items to a two-column grid, showing each item's name, a status text and
 * an icon chosen from its type code. getView reuses cells through a ViewHolder stored as the view
 * tag, blanks the padding cells past the end of the list, dims cells in edit mode and shows a
 * spinning icon for type 13. A color-change button passes the item's id and name to a listener set
 * from outside, but appears only when the shared data entry reports permission 30. remove and
 * changeName change the list that was passed in and then refresh the grid.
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
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.model.TuyaItem;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;

public class TuyaPluginGridItem extends BaseAdapter {
    /**
     * The caller's list, kept by reference; remove and changeName change it in place.
     */
    private ArrayList<TuyaItem> mData;
    private Activity mActivity;
    private boolean editMode = false;
    /**
     * Called with an item's id and name when its color-change button is tapped; while it is null,
     * taps are only logged.
     */
    public OnColorChangeClickListener colorChangeListener;

    public TuyaPluginGridItem(Activity activity, ArrayList<TuyaItem> dataList) {
        mActivity = activity;
        mData = dataList;
    }

    // Pads the item count up to an even number so the two-column grid is always filled
    @Override
    public int getCount() {
        // With 5 items, 5 % 2 is 1, so the count becomes 5 + (2 - 1) = 6; with 4 items it stays 4.
        if (mData.size() % 2 != 0) {
            return mData.size() + (2 - mData.size() % 2);
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == view) {

            view = LayoutInflater.from(mActivity).inflate(R.layout.smart_plugin_grid_item, null);
            holder = new ViewHolder(view);
            // Storing the holder on the view lets a recycled view skip the ID lookups.
            view.setTag(holder);

        } else {

            try {
                holder = (ViewHolder) view.getTag();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // Positions from mData.size() up to getCount() - 1 are padding, so with 5 items position 5
        // gets a blank cell. INVISIBLE rather than GONE keeps the blank cell's size. The animation
        // is cleared because the recycled view may still carry the loading spin.
        if (position >= mData.size()) {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionName.setVisibility(View.INVISIBLE);
            holder.mainSectionIcon.setVisibility(View.INVISIBLE);
            holder.mainSectionStatus.setVisibility(View.INVISIBLE);
            holder.smartPluginEdit.setVisibility(View.GONE);
            setColorChangeVisible(holder, false);
            return view;
        }

        // A recycled view may have been a padding cell, so visibility is restored before real data
        // is bound.
        holder.mainSectionName.setVisibility(View.VISIBLE);
        holder.mainSectionIcon.setVisibility(View.VISIBLE);
        holder.mainSectionStatus.setVisibility(View.VISIBLE);

        // Both branches set alpha explicitly so a recycled view never keeps the dimmed 0.4 or the
        // full 1 state from its previous item.
        if (editMode) {
            holder.smartPluginEdit.setVisibility(View.VISIBLE);
            holder.mainSectionIcon.setAlpha(0.4f);
            holder.mainSectionName.setAlpha(0.4f);

        } else {
            holder.smartPluginEdit.setVisibility(View.GONE);
            holder.mainSectionIcon.setAlpha(1f);
            holder.mainSectionName.setAlpha(1f);
        }

        holder.mainSectionName.setText(mData.get(position).getName());
        // A fresh listener is attached on every bind so a tap reports the item now shown at this
        // position.
        holder.btnColorChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("TuyaPluginGridItem", "btnColorChange.setOnClickListener.onClick");
                if (null != colorChangeListener) {
                    colorChangeListener.onClick(mData.get(position).getId(), mData.get(position).getName());
                }
            }
        });

        // Type 13 gets the loading icon with a continuous linear rotation, and only items that are
        // not smart plugins show the button. For other types the status helpers clear the
        // animation in every branch.
        if (mData.get(position).getType() == 13) {

            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_btn_loading);
            Animation rotate = AnimationUtils.loadAnimation(mActivity, com.rinfon.bridge.R.anim.rotation);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            holder.mainSectionIcon.startAnimation(rotate);
            if (!mData.get(position).isTuyaSmartPlugin()) {
                setColorChangeVisible(holder, true);
            }

        } else if (mData.get(position).isTuyaSmartPlugin()) {
            setColorChangeVisible(holder, false);
            updateSwitchStatus(position, holder);

        } else {
            setColorChangeVisible(holder, true);
            updateBulbStatus(position, holder);
        }

        return view;
    }

    /**
     * Maps the item's type to a status string and a switch icon: offline, on, or any other type
     * shown as off.
     */
    private void updateSwitchStatus(int position, ViewHolder holder) {
        if (mData.get(position).getType() == TuyaItem.TUYA_SMARTPLUGIN_OFFLINE) {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.tuya_plugin_offline));
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_switch_tuya_offline);

        } else if (mData.get(position).getType() == TuyaItem.TUYA_SMARTPLUGIN_ON) {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugin_on));
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_switch_tuya_on);

        } else {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugin_off));
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_switch_tuya_off);
        }
    }

    /**
     * Same mapping as updateSwitchStatus but uses the light type constants and bulb icons; the
     * status strings are shared with switches.
     */
    private void updateBulbStatus(int position, ViewHolder holder) {
        if (mData.get(position).getType() == TuyaItem.LIGHT_OFFLINE) {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.tuya_plugin_offline));
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_bulb_tuya_offline);

        } else if (mData.get(position).getType() == TuyaItem.LIGHT_ON) {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugin_on));
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_bulb_tuya_on);

        } else {
            holder.mainSectionIcon.clearAnimation();
            holder.mainSectionStatus.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugin_off));
            holder.mainSectionIcon.setImageResource(R.drawable.icon_main_bulb_tuya_off);
        }
    }

    static class ViewHolder {
        @BindView(R.id.main_section_icon)
        ImageView mainSectionIcon;
        @BindView(R.id.smart_plugin_edit)
        ImageView smartPluginEdit;
        @BindView(R.id.main_section_status)
        LocalTextView mainSectionStatus;
        @BindView(R.id.main_section_name)
        TextView mainSectionName;
        @BindView(R.id.btn_color_change)
        ImageView btnColorChange;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void remove(int position) {
        // A null list or an out-of-range position is ignored instead of throwing.
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void changeName(int position, String name) {
        // Has no bounds check, so position must index an existing item.
        mData.get(position).setName(name);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean enable) {
        editMode = enable;
    }

    public void setOnClickBtnColorChangeListener(OnColorChangeClickListener listener) {
        Logger.d("TuyaPluginGridItem", "setOnClickBtnColorChangeListener0");
        this.colorChangeListener = listener;
    }

    private void setColorChangeVisible(ViewHolder holder, boolean visible) {
        // Unless the shared data entry's permission equals 30, the button stays hidden whatever
        // visible asks for.
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 30) {
            holder.btnColorChange.setVisibility(View.GONE);
            return;
        }

        if (visible) {
            holder.btnColorChange.setVisibility(View.VISIBLE);
        } else {
            holder.btnColorChange.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the id and name of the tapped item.
     */
    public interface OnColorChangeClickListener {
        void onClick(String id, String name);
    }
}
