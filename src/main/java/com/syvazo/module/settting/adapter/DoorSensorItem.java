/*
 * Turns a flat PlugsData list into a list with two row types: an entry with an empty name is a
 * section header showing its description, and any other entry is a sensor row. A sensor row shows
 * its description, and a low-battery icon when the ask data holds power set to false. For sensors
 * that can be ready to arm, it also shows either an open/closed label or a spinning loading icon.
 * remove deletes a row and drops its header once that header has no rows left. remove and
 * changeName refresh the list; setData does not.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.text.TextUtils;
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

import com.syvazo.SyvaZoApplication;
import com.syvazo.dinnet.R;
import com.syvazo.model.PlugsData;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.JsonUtil;

import java.util.ArrayList;

public class DoorSensorItem extends BaseAdapter {
    private Activity mActivity;
    /**
     * The caller's list, kept and returned by reference. The header/row layout of the list depends
     * on the order of entries in it.
     */
    private ArrayList<PlugsData> mData;

    public DoorSensorItem(Activity activity, ArrayList<PlugsData> data) {
        this.mActivity = activity;
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty name marks a header (type 0); any other entry is a sensor row (type 1).
        // Both getView and remove rely on this same test.
        return TextUtils.isEmpty(mData.get(position).getName()) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns. The list then only passes back a
        // convertView of the same type, so each tag cast finds the right holder class.
        return 2;
    }

    public ArrayList<PlugsData> getData() {
        return mData;
    }

    public void setData(ArrayList<PlugsData> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int iType = getItemViewType(position);
        if (iType == 0) {
            HeaderViewHolder holder2 = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.my_device_item_header, null);
                holder2 = new HeaderViewHolder(convertView);
                convertView.setTag(holder2);
            } else {
                try {
                    holder2 = (HeaderViewHolder) convertView.getTag();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Headers show the description, since their name is empty by definition.
            holder2.myDeviceItemHeader.setLocalText(mData.get(position).getDescription());
        } else {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.door_sensor_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                try {
                    holder = (ViewHolder) convertView.getTag();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            PlugsData plugsData = mData.get(position);
            // The status icon is shown only when the ask data has a power key set to false. Every
            // other path hides it, so a recycled row never keeps an earlier icon.
            if (plugsData.getAskData() != null) {
                if (JsonUtil.has(mData.get(position).getAskData(), "keeplive")) {
                    JsonUtil.getBoolean(mData.get(position).getAskData(), "keeplive");
                }
                if (JsonUtil.has(mData.get(position).getAskData(), "power")) {
                    boolean power = JsonUtil.getBoolean(mData.get(position).getAskData(), "power");
                    if (!power) {
                        holder.pluginStatus.setImageResource(R.drawable.icon_plugin_cell_low_battery);
                        holder.pluginStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.pluginStatus.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.pluginStatus.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.pluginStatus.setVisibility(View.INVISIBLE);
            }

            holder.plugsName.setText(mData.get(position).getDescription());
            // Sensors that cannot be ready to arm hide both the label and the loading icon with
            // INVISIBLE, so the row keeps their space.
            if (plugsData.isCanReadyToArm()) {
                holder.doorSensorIsOpen.setVisibility(View.VISIBLE);
                // isEnable true selects the open text, false the closed text. This is set before
                // the loading check, which may then hide the label.
                if (plugsData.isEnable()) {
                    holder.doorSensorIsOpen.setLocalText(SyvaZoApplication.getAppContext().getResources().getString(com.rinfon.bridge.R.string.door_sensor_item_open));
                } else {
                    holder.doorSensorIsOpen.setLocalText(SyvaZoApplication.getAppContext().getResources().getString(com.rinfon.bridge.R.string.door_sensor_close));
                }

                if (plugsData.isLoadingView()) {
                    // While loading, a rotation loaded from the application context with a linear
                    // interpolator spins the icon at an even speed. The label is set to GONE so
                    // the icon takes its place.
                    Animation rotation = AnimationUtils.loadAnimation(SyvaZoApplication.getAppContext(), com.rinfon.bridge.R.anim.rotation);
                    rotation.setInterpolator(new LinearInterpolator());
                    holder.loadingView.startAnimation(rotation);
                    holder.loadingView.setImageResource(R.drawable.icon_main_btn_loading);
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.doorSensorIsOpen.setVisibility(View.GONE);
                } else {
                    // Stops any spin still running from the row's earlier use before the icon is
                    // hidden.
                    holder.loadingView.clearAnimation();
                    holder.loadingView.setVisibility(View.GONE);
                    holder.doorSensorIsOpen.setVisibility(View.VISIBLE);
                }

            } else {
                holder.loadingView.setVisibility(View.INVISIBLE);
                holder.doorSensorIsOpen.setVisibility(View.INVISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Position 0 and out-of-range positions are ignored with no refresh. Example with [H1, A, H2,
     * B]: remove(3) drops B and then H2, leaving [H1, A]. remove(1) finds headers on both sides,
     * leaving [H1, H2, B] minus H1, that is [H2, B].
     */
    public void remove(int position) {
        if (mData == null || position <= 0 || position >= mData.size()) {
            return;
        }
        // Also drop the header above when this was the last item of its section
        if (TextUtils.isEmpty(mData.get(position - 1).getName()) && position + 1 == mData.size()) {
            // The row is removed first so that position - 1 still points at its header for the
            // second removal.
            mData.remove(position);
            mData.remove(position - 1);
        } else if (TextUtils.isEmpty(mData.get(position - 1).getName()) && TextUtils.isEmpty(mData.get(position + 1).getName())) {
            mData.remove(position);
            mData.remove(position - 1);
        } else {
            mData.remove(position);
        }
        notifyDataSetChanged();

    }

    /**
     * Only the description changes, which is the shown text. The name, and with it the row type,
     * stays the same. An invalid position throws.
     */
    public void changeName(int position, String name) {
        mData.get(position).setDescription(name);
        notifyDataSetChanged();
    }

    /**
     * Declared non-static, so each header holder also holds a reference to its adapter.
     */
    class HeaderViewHolder {
        @BindView(R.id.my_device_item_header)
        LocalTextView myDeviceItemHeader;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Caches a sensor row's views, filled through ButterKnife.bind by the matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.security_text)
        TextView plugsName;
        @BindView(R.id.plugin_status_icon)
        ImageView pluginStatus;
        @BindView(R.id.door_sensor_is_open)
        LocalTextView doorSensorIsOpen;
        @BindView(R.id.loading_icon)
        ImageView loadingView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
