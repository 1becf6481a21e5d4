/*
 * Supplies the rows and section headers of a sectioned list of recordings, reading from a map from
 * section index to that section's RecordData list. A row whose data has a file shows a hint text,
 * the recording's date and time, a seen or unseen icon and an alternating background color. A row
 * without a file shows an empty-record text and hides the time fields. Section headers are fixed
 * labels chosen by section index from 0 to 5, and setList swaps the whole map that getItemView and
 * the section methods read.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.util.Translator;
import com.syvazo.model.RecordData;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.BaseSectionAdapter;
import com.rinfon.bridge.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecordItem extends BaseSectionAdapter {


    private Activity mActivity;

    static class RecordSectionHolder {
        LocalTextView headerText;
    }

    static class ViewHolder {
        @BindView(com.syvazo.dinnet.R.id.record_item_background)
        RelativeLayout itemBackground;
        @BindView(com.syvazo.dinnet.R.id.record_icon)
        ImageView recordIcon;
        @BindView(com.syvazo.dinnet.R.id.record_item_text)
        TextView recordItemText;
        @BindView(com.syvazo.dinnet.R.id.record_nor)
        ImageView recordNor;
        @BindView(com.syvazo.dinnet.R.id.record_time)
        TextView recordTime;
        @BindView(com.syvazo.dinnet.R.id.record_day)
        TextView recordDay;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int[] rowColors = {R.color.colorMainFragmentListViewItemBG_1,
            R.color.colorMainFragmentListViewItemBG_2};

    /**
     * Keyed by section index: getSectionCount uses the map size and the other methods pass the
     * section number as the key, so keys are expected to run from 0 to size minus one.
     */
    private HashMap<Integer, ArrayList<RecordData>> sections;

    public RecordItem(Activity mActivity, HashMap<Integer, ArrayList<RecordData>> list) {
        this.mActivity = mActivity;
        sections = list;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        if (null == sections) {
            return 0;
        }

        return sections.get(section).size();
    }


    public HashMap<Integer, ArrayList<RecordData>> getList() {

        return sections;
    }

    /**
     * Replaces the map reference without calling notifyDataSetChanged here, so callers refresh the
     * list themselves.
     */
    public void setList(HashMap<Integer, ArrayList<RecordData>> list) {

        this.sections = list;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView,
                            ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(com.syvazo.dinnet.R.layout.record_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        RecordData recorddata = sections.get(section).get(position);

        if (recorddata.getFile() != null) {
            // position % 2 picks the color: positions 0, 2 and 4 get the first color and 1, 3 and
            // 5 the second, restarting in each section.
            holder.itemBackground.setBackgroundColor(mActivity.getResources().getColor(
                    rowColors[position % 2]));
            holder.recordItemText.setText(Translator.s(mActivity.getResources().getString(
                    R.string.record_motionhint)));
            // The time is taken as milliseconds since the epoch. SimpleDateFormat formats it in
            // the default time zone and locale, as a 24-hour time such as 14:05:09 and a
            // year-month-day date, and both formatters are built again on every bind.
            long datetime = sections.get(section).get(position).getTime();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
            holder.recordDay.setText(data.format(datetime));
            holder.recordTime.setText(format.format(datetime));
            // These three views are hidden in the empty branch, so a recycled row must show them
            // again here.
            holder.recordTime.setVisibility(View.VISIBLE);
            holder.recordDay.setVisibility(View.VISIBLE);
            holder.recordNor.setVisibility(View.VISIBLE);
            // isClick false marks an unseen recording, shown with the unseen icon and blue time
            // text at full opacity; otherwise the row gets the seen icon and white time text at 60
            // percent opacity.
            if (!sections.get(section).get(position).isClick()) {
                holder.recordIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_video_list_unseen);
                holder.recordTime.setTextColor(mActivity.getResources().getColor(R.color.text_blue_1));
                holder.recordTime.setAlpha(1F);
            }else {
                holder.recordIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_video_list_seen);
                holder.recordTime.setTextColor(mActivity.getResources().getColor(R.color.white));
                holder.recordTime.setAlpha(0.6f);
            }

        } else {
            holder.recordItemText.setText(Translator.s(mActivity.getResources().getString(
                    R.string.record_empty)));
            holder.recordTime.setVisibility(View.GONE);
            holder.recordDay.setVisibility(View.GONE);
            holder.recordNor.setVisibility(View.GONE);
            holder.recordIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_video_list_norecord);
        }
        return convertView;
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
        RecordSectionHolder holder;

        if (convertView == null) {
            holder = new RecordSectionHolder();
            // A new header is inflated through the system inflater service from the parent's
            // context, and its text view is kept in a RecordSectionHolder tag.
            convertView = ((LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(com.syvazo.dinnet.R.layout.record_item_header, null);
            holder.headerText = (LocalTextView) convertView.findViewById(com.syvazo.dinnet.R.id.record_header);
            convertView.setTag(holder);
        } else {
            try {
                holder = (RecordSectionHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                holder = null;
            }

        }

        // Each index from 0 to 5 gets its own string resource; any other index leaves the text as
        // it was, so a recycled header would keep its earlier label.
        if (section == 0) {
            holder.headerText.setLocalText(mActivity.getResources().getString(
                    R.string.record_one_hour));
        } else if (section == 1) {
            holder.headerText.setLocalText(mActivity.getResources().getString(
                    R.string.record_three_hour));
        } else if (section == 2) {
            holder.headerText.setLocalText(mActivity.getResources().getString(
                    R.string.record_six_hour));
        } else if (section == 3) {
            holder.headerText.setLocalText(mActivity.getResources().getString(
                    R.string.record_one_day));
        } else if (section == 4) {
            holder.headerText.setLocalText(mActivity.getResources().getString(
                    R.string.record_three_day));
        } else if (section == 5) {
            holder.headerText.setLocalText(mActivity.getResources().getString(
                    R.string.record_more));
        }
        return convertView;
    }
}
