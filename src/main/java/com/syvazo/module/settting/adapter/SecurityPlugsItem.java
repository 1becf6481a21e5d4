/*
 * Turns a flat list of plug entries into a sectioned list. An entry with an empty name is drawn as
 * a header, and any other entry as a plug row with its description and a battery status icon. The
 * row kind is derived from the data on each getView call, and recycled views are reused only
 * within their own kind, so each view's tag holds the matching holder.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.model.PlugsData;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.JsonUtil;

import java.util.ArrayList;

public class SecurityPlugsItem extends BaseAdapter {


    private Activity mActivity;
    private ArrayList<PlugsData> mData;

    public SecurityPlugsItem(Activity activity, ArrayList<PlugsData> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null name selects type 0 (header), and any non-empty name selects type 1
        // (plug row).
        if (!TextUtils.isEmpty(mData.get(position).getName())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so the list keeps
        // separate recycle pools and never hands a header view to a plug row.
        return 2;
    }

    public ArrayList<PlugsData> getData() {
        return mData;
    }

    public void setData(ArrayList<PlugsData> data) {
        mData = data;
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder plugitemHolder = null;
        HeaderViewHolder headerViewHolder = null;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.my_device_item_header, null);
                headerViewHolder = new HeaderViewHolder(convertView);
                convertView.setTag(headerViewHolder);
            }else {
                try {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            headerViewHolder.myDeviceItemHeader.setLocalText(mData.get(position).getDescription());

        }else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.security_plug_item, null);
                plugitemHolder = new ViewHolder(convertView);
                convertView.setTag(plugitemHolder);
            } else {
                try {
                    plugitemHolder = (ViewHolder) convertView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The status icon shows only when the entry's extra data holds a power flag set to
            // false, and then with the low-battery image. No data, no flag or a true flag hides
            // it, and each case sets visibility explicitly because the view may be recycled.
            if (mData.get(position).getAskData() != null) {
                if (JsonUtil.has(mData.get(position).getAskData(), "keeplive")) {
                    boolean isOnline = JsonUtil.getBoolean(mData.get(position).getAskData(), "keeplive");
                }
                if (JsonUtil.has(mData.get(position).getAskData(), "power")) {
                    boolean power = JsonUtil.getBoolean(mData.get(position).getAskData(), "power");
                    if (!power) {
                        plugitemHolder.pluginStatus.setImageResource(R.drawable.icon_plugin_cell_low_battery);
                        plugitemHolder.pluginStatus.setVisibility(View.VISIBLE);
                    } else {
                        plugitemHolder.pluginStatus.setVisibility(View.INVISIBLE);
                    }
                } else {
                    plugitemHolder.pluginStatus.setVisibility(View.INVISIBLE);
                }
            } else {
                plugitemHolder.pluginStatus.setVisibility(View.INVISIBLE);
            }
            plugitemHolder.plugsName.setText(mData.get(position).getDescription());
        }

        return convertView;
    }

    public void remove(int position) {
        // Position 0 is rejected, so position - 1 below is always a valid index.
        if (mData != null && position > 0 && position < mData.size()) {
            // The header just above is removed along with the plug when the plug is the last entry
            // or the next entry is another header. The higher index goes first so position - 1
            // still points at the header. Example: with [H, A, H, B], remove(3) drops B then H and
            // leaves [H, A], while remove(1) drops A and H and leaves [H, B].
            if (TextUtils.isEmpty(mData.get(position - 1).getName()) && position + 1 == mData.size()) {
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
    }

    /**
     * Changes the description, which is the text both row types display; the name, which decides
     * the row type, stays as it is.
     */
    public void changeName(int position, String name) {
        mData.get(position).setDescription(name);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.security_text)
        TextView plugsName;
        @BindView(R.id.plugin_status_icon)
        ImageView pluginStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder {
        @BindView(R.id.my_device_item_header)
        LocalTextView myDeviceItemHeader;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
