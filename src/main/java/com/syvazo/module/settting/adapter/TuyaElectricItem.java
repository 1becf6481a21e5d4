/*
 * Shows a single-section list of DataPointBean entries. An entry whose value is "0000" is drawn as
 * a year heading, and every other entry as a month row with its value. getItemView picks the row
 * form and formats the month or year text. For a month row it also sets the divider from what
 * follows that row. Month rows pass taps, with year, month and value, to a ClickListener
 * registered through setOnClickMonthElectricListener; the section header itself is inflated but
 * kept hidden.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.DateUtils;
import com.syvazo.util.DisplayUtils;
import com.syvazo.util.StringUtils;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.BaseSectionAdapter;
import com.tuya.smart.android.device.bean.DataPointBean;

import java.util.ArrayList;

public class TuyaElectricItem extends BaseSectionAdapter {
    private Activity mActivity;

    private ClickListener clickListener;
    /**
     * Reference to the caller's list; a null list gives a count of zero.
     */
    private ArrayList<DataPointBean> mData;

    public TuyaElectricItem(Activity mActivity, ArrayList<DataPointBean> mList) {
        this.mActivity = mActivity;
        this.mData = mList;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tuya_electric_item_empty_header, null);
            // The section header is inflated only so there is a view to return, and it is hidden
            // at once; year headings come from "0000" rows instead.
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getItemView(int section, final int position, View convertView, ViewGroup parent) {

        // Positions beyond the list return convertView as given, which may be null.
        if (mData.size() <= position) {
            return convertView;
        }

        ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(mActivity).inflate(R.layout.tuya_electric_item_header, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Calling equals on the literal also treats a null value as a month row rather than
        // throwing. A heading row hides the month content and drops any listener that a recycled
        // month row left on the view.
        if ("0000".equals(mData.get(position).getValue())) {
            holder.llHeader.setVisibility(View.VISIBLE);
            holder.rlitem.setVisibility(View.INVISIBLE);
            holder.myDeviceItemHeader.setLocalText(formatYear(mData.get(position).getYear()));
            convertView.setOnClickListener(null);

        } else {
            holder.llHeader.setVisibility(View.INVISIBLE);
            holder.rlitem.setVisibility(View.VISIBLE);


            // The value and month texts are written only when value is non-null.
            if (mData.get(position).getValue() != null) {
                holder.valuse.setLocalText(mData.get(position).getValue());
                holder.month.setLocalText(formatMonth(mData.get(position).getMonth()));
            }
            holder.line.setVisibility(View.VISIBLE);

            // Divider rules: the last row gets no indent, a row followed by another month row is
            // indented 18dp, and a row directly above a "0000" heading hides its divider. For
            // example, with entries [month, "0000", month], position 0 hides its line and position
            // 2 gets margin 0.
            if (mData.size() - position == 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                holder.line.setLayoutParams(lp);
            } else if (!(mData.size() - position - 1 >= 1 && "0000".equals(mData.get(position + 1).getValue()))) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                lp.setMargins(DisplayUtils.dp2px(mActivity,18), 0, 0, 0);
                holder.line.setLayoutParams(lp);
            } else {
                holder.line.setVisibility(View.INVISIBLE);
            }

            if(clickListener != null){
                // The lambda captures position, and onItemClick reads that entry from mData at tap
                // time.
                convertView.setOnClickListener(v -> this.onItemClick(position,v));
            }

        }

        return convertView;
    }


    private void onItemClick(int position, View v ) {
            clickListener.onClick(mData.get(position).getYear(),mData.get(position).getMonth(),mData.get(position).getValue());
    }


    class HeaderViewHolder {
        @BindView(R.id.my_device_item_header)
        LocalTextView myDeviceItemHeader;
    }

    /**
     * One inflated row holds both forms, the heading (llHeader) and the month content (rlItem),
     * and getItemView toggles which one is visible.
     */
    class ViewHolder {
        @BindView(R.id.month)
        LocalTextView month;
        @BindView(R.id.valuse)
        LocalTextView valuse;
        @BindView(com.rinfon.bridge.R.id.line)
        LinearLayout line;
        @BindView(R.id.llHeader)
        LinearLayout llHeader;
        @BindView(R.id.my_device_item_header)
        LocalTextView myDeviceItemHeader;
        @BindView(R.id.rlItem)
        RelativeLayout rlitem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnClickMonthElectricListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
         void onClick(String year,String month,String value);
    }


    private String formatMonth(String month) {
        return DateUtils.getMonthName(month);
    }


    private String formatYear(String year) {

        // The tuya_year string is expected to contain the #year placeholder, which is replaced by
        // the entry's year; without it the text is shown unchanged.
        return StringUtils.s(mActivity.getResources().getString(com.rinfon.bridge.R.string.tuya_year)).replace("#year", year);

    }
}
