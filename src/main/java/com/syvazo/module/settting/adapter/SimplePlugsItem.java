/*
 * Shows plug entries as a list of name rows with a single row type. Each row has a divider line
 * below it and, for relay entries, a trailing arrow. Every getView call reapplies divider
 * visibility, padding and the arrow, so recycled rows never keep a previous row's state.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.SyvaZoApplication;
import com.syvazo.dinnet.R;
import com.syvazo.model.PlugsData;
import com.syvazo.util.DisplayUtil;

import java.util.ArrayList;

public class SimplePlugsItem extends BaseAdapter {


    private Activity mActivity;
    private ArrayList<PlugsData> mData;

    public SimplePlugsItem(Activity activity, ArrayList<PlugsData> data) {
        this.mActivity = activity;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(mActivity).inflate(R.layout.simple_plugitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                holder = null;
            }
        }
        holder.plugitemName.setText(mData.get(position).getName());

        // The last row hides its divider so the list ends without a trailing line; with three
        // entries, only position 2 hides it. The padding is the same in both branches: right 10
        // and bottom 5, each passed through dip2px.
        if (position == mData.size() - 1) {
            holder.plugitemLine.setVisibility(View.GONE);
            holder.plugitemName.setPadding(0,0, DisplayUtil.dip2px(mActivity,10),DisplayUtil.dip2px(mActivity,5));
        } else {
            holder.plugitemLine.setVisibility(View.VISIBLE);
            holder.plugitemName.setPadding(0,0, DisplayUtil.dip2px(mActivity,10),DisplayUtil.dip2px(mActivity,5));
        }
        // Relay rows show the arrow; other rows clear it, since the view may be recycled.
        if (mData.get(position).isRelay()) {
            Drawable drawableRight=SyvaZoApplication.getAppContext().getResources().getDrawable(R.drawable.btn_device_setting_arrow);

            holder.plugitemName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        } else {
            holder.plugitemName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    public void remove(int position) {
        // Unlike the sectioned adapter, position 0 is allowed because this adapter has no header
        // rows. Out-of-range positions and a null list are ignored without notifying.
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the name, which is the text this adapter displays, and redraws the list.
     */
    public void changeName(int position, String name) {
        mData.get(position).setName(name);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.plugitem_name)
        TextView plugitemName;
        @BindView(R.id.plugitem_line)
        View plugitemLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
